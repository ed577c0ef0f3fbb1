/*
 * Shows a searchable vertical list of business account categories, reading its headings and
 * category data from static fields on AccountTypeCategoryActivity when hosted there and on
 * SwitchAccountTypeActivity otherwise. onViewCreated builds the views in a fixed order and empties
 * the list, then onResume refills that same list from the host's selected account type and
 * notifies the adapter. Each edit in the search box filters the adapter, and onFilterDataUpdate
 * swaps between the list and a no-data layout. A separate free-text reason field is trimmed on
 * every edit and written into SwitchAccountTypeActivity.businessAccountRequestModel.otherMsg.
 */
package com.lorrenia.businessmod.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorrenia.businessmod.AccountTypeCategoryActivity
import com.lorrenia.businessmod.R
import com.lorrenia.businessmod.SwitchAccountTypeActivity
import com.lorrenia.businessmod.adapters.BusinessCategoryAdapter
import com.lorrenia.businessmod.models.BusinessCatResponseModel
import com.lorrenia.businessmod.models.BusinessCategoryApiResponseModel
import com.lorrenia.businessmod.utils.GridSpacingItemDecorationV1
import com.lorrenia.businessmod.utils.SwitchToAccountTypeListener
import com.lorrenia.resources.customeview.EditTextFont
import com.lorrenia.resources.customeview.TextViewFont
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExKeyboardUtil
import com.lorrenia.resources.utils.ExResUtils
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * The listener is passed to the constructor, so a fragment recreated by the system through the
 * no-arg path gets null and the adapter falls back to the host activity's listener.
 */
class BusinessCategoriesListFragment(private var switchToAccountTypeListener: SwitchToAccountTypeListener? = null) : Fragment() {
    /**
     * The inflated root view; most view lookups in this class go through it, and initView returns
     * early when it is null.
     */
    var mFragmentView: View? = null
        private set

    private var mParam1: String? = null
    private var mParam2: String? = null

    private var mRecyclerView: RecyclerView? = null
    private var myDialog: ExDialog? = null
    /**
     * Holds the host activity captured in onViewCreated; inside this class the name context refers
     * to this field, not to the fragment's own context.
     */
    private var context: Activity? = null
    private  var mCategoryAdapter: BusinessCategoryAdapter?= null
    private var mEmptyList: TextView? = null
    private var mySwipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * Backing list given to the adapter in setupRecyclerView; after that, onViewCreated and
     * onResume change it in place with clear and addAll, then notify the adapter.
     */
    private var mCategoryList: MutableList<BusinessCatResponseModel> = ArrayList()
    var imgeditSearchClear : ImageView?=null
        private set
    private var editOtherReason : EditTextFont ?= null
    private var toolbar_reportSubmit: TextViewFont?= null
    private var isReportActive =false
    /**
     * Latest reason text with leading and trailing characters at or below a space removed; written
     * by the editOtherReason watcher in initListener.
     */
    var reasonText : String = ""

    private var switchAccountBaseData: BusinessCategoryApiResponseModel? = null
    private var mShimmerViewContainer: ShimmerFrameLayout? = null

    companion object {
        /**
         * Shared by every instance and reset to an empty string each time a view is created.
         */
        private var strReasonId: String? = null
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private var mPostID = ""

        /**
         * Creates the fragment with an empty arguments bundle, so onCreate finds neither param1
         * nor param2 and both stay null.
         */
        fun newInstance(listener: SwitchToAccountTypeListener?): BusinessCategoriesListFragment{
            val fragment = BusinessCategoriesListFragment(listener)
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParam1 = requireArguments().getString(ARG_PARAM1)
            mParam2 = requireArguments().getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Picks the dark-mode layout when the session says dark mode is on; both layouts need the
        // ids looked up later, since failed lookups are swallowed by the try blocks.
        mFragmentView = if (ExSession.getInstance(activity).isScreenDarkMode) {
            inflater.inflate(R.layout.frame_business_account_category_dm, container, false)
        } else {
            inflater.inflate(R.layout.frame_business_account_categoryv1, container, false)
        }
        return mFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context = activity
        strReasonId = ""
        // Order matters: initView needs context set above, setAdaptorListener only attaches when
        // setupRecyclerView has already built the adapter, and an exception in any step skips
        // every later step because they share this try.
        try {
            initView()
            setupSearch()
            initListener()
            setupRecyclerView()
            setAdaptorListener()
            initContentPlaceholderAnimation()
            var model: BusinessCategoryApiResponseModel? = null
            try {
                // Any host that is not AccountTypeCategoryActivity is read as
                // SwitchAccountTypeActivity.
                if (activity is AccountTypeCategoryActivity) {
                    model = AccountTypeCategoryActivity.businessCategoryApiResponseMode
                } else {
                    model = SwitchAccountTypeActivity.businessCategoryApiResponseMode
                }
            } catch (e: Exception) {}
            switchAccountBaseData = model
            // Headings are set only when both the model and its data are present.
            if (switchAccountBaseData != null && switchAccountBaseData!!.data != null) {
                        mFragmentView?.findViewById<TextView>(R.id.txt_report_title)!!
                            .text = switchAccountBaseData?.heading
                try {
                    // The subheading is parsed as HTML in compact mode; its own try keeps a
                    // failure here from skipping the list reset below.
                    mFragmentView?.findViewById<TextView>(R.id.txtSubPreview)!!.text = Html.fromHtml(switchAccountBaseData?.subHeading, Html.FROM_HTML_MODE_COMPACT)
                }catch (e:Exception){}
                // The list is emptied here; onResume, which runs after this, refills it from the
                // selected account type.
                mCategoryList.clear()
                mCategoryAdapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the search text also runs afterTextChanged, and the explicit empty filter makes
        // sure the full list is back when the fragment returns.
        activity?.let {
            ExKeyboardUtil.hideKeyboard(it)
            editSearchKey?.setText("")
            mCategoryAdapter?.filter?.filter("")
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Replaces headings and categories with those of the host's selected account type on
            // every resume; unlike onViewCreated, the subheading is set as plain text, not parsed
            // as HTML.
            if (activity is AccountTypeCategoryActivity) {
                val mAccountType = AccountTypeCategoryActivity.selectedAccountType
                if (mAccountType != null) {
                    view!!.findViewById<TextView>(R.id.txt_report_title)!!.text =
                        mAccountType.Cat_Heading
                    mFragmentView!!.findViewById<TextView>(R.id.txtSubPreview)!!.text =
                        mAccountType.Cat_Sub_Heading
                    val mCategoryData = mAccountType.category_Data
                    // A null category_Data leaves the current list untouched.
                    if (mCategoryData != null) {
                        mCategoryList.clear()
                        mCategoryList.addAll(mCategoryData)
                        if (mCategoryAdapter != null) {
                            mCategoryAdapter!!.notifyDataSetChanged()
                        }
                    }
                }
            } else {
                val mAccountType = SwitchAccountTypeActivity.selectedAccountType
                if (mAccountType != null) {
                    view!!.findViewById<TextView>(R.id.txt_report_title)!!.text =
                        mAccountType.Cat_Heading
                    mFragmentView!!.findViewById<TextView>(R.id.txtSubPreview)!!.text =
                        mAccountType.Cat_Sub_Heading
                    val mCategoryData = mAccountType.category_Data
                    if (mCategoryData != null) {
                        mCategoryList.clear()
                        mCategoryList.addAll(mCategoryData)
                        mCategoryAdapter?.notifyDataSetChanged()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }


    private var editSearchKey: EditText? = null

    /**
     * Wires the search field: focus is enabled on touch, a click logs an analytics event, each
     * edit filters the adapter and the clear icon empties the field.
     */
    private fun setupSearch() {
        try {
            editSearchKey = mFragmentView?.findViewById(com.lorrenia.resources.R.id.editSearchKey)
            editSearchKey?.hint = "Search a Category"
            // Returning false lets the touch continue to the field's normal handling after cursor
            // and focus are turned on.
            editSearchKey?.setOnTouchListener { v, event ->
                editSearchKey?.isCursorVisible = true
                editSearchKey?.isFocusable = true
                editSearchKey?.isFocusableInTouchMode = true
                false
            }
            editSearchKey?.setOnClickListener {
                val mAccounType = SwitchAccountTypeActivity.selectedAccountType
                // The event name depends on SwitchAccountTypeActivity's selected type whichever
                // activity hosts the fragment; any Profile_Type not equal to the creator action,
                // compared case-sensitively, logs the business event.
                if (mAccounType?.Profile_Type.equals(ExCommonVar.ProfileType.creator.action, ignoreCase = false)) {
                    ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.SwitchAccountEvents.CA_Category_Type_Search_Button.action)
                } else {
                    ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.SwitchAccountEvents.BA_Category_Type_Search_Button.action)
                }
            }
            editSearchKey?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable) {
                    // The no-data layout is hidden before each filter run; onFilterDataUpdate is
                    // where it is shown again for an empty result.
                    isNoDataView(View.GONE)
                    val searchKey = editable.toString()
                    if (!TextUtils.isEmpty(searchKey)) {
                        imgeditSearchClear?.visibility = View.VISIBLE
                    } else {
                        imgeditSearchClear?.visibility = View.GONE
                    }
                    mCategoryAdapter?.filter?.filter(searchKey)
                }
            })
            imgeditSearchClear =
                mFragmentView?.findViewById(com.lorrenia.resources.R.id.img_search_text_clear)
            // Setting empty text also fires afterTextChanged, which hides this icon and filters
            // with an empty key.
            imgeditSearchClear?.setOnClickListener {
                editSearchKey?.setText("")
                imgeditSearchClear?.visibility = View.GONE
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Sets the starting state of the reason area: the toolbar is hidden, the reason box is
     * invisible but keeps its layout space, and the submit button starts disabled.
     */
    private fun initView() {
        try {
            if (mFragmentView == null) return
            myDialog = ExDialog(context)
            // Replaced again in setupRecyclerView before the adapter is created.
            mCategoryList = ArrayList()
            val bundle = arguments
            mFragmentView?.findViewById<View>(R.id.Toolbar)?.visibility = View.GONE
            mFragmentView?.findViewById<View>(R.id.rl_other_reason_edittext_box)?.visibility = View.INVISIBLE
            editOtherReason = mFragmentView?.findViewById(R.id.editOtherReason)
            toolbar_reportSubmit = mFragmentView?.findViewById(R.id.toolbar_reportSubmit)
            activeInactiveSubmit(false)
            // While a finger is on the reason field its parent is asked not to intercept touches,
            // so the field can scroll its own text; the request is lifted on ACTION_UP, masked so
            // pointer-index bits do not hide it.
            editOtherReason?.setOnTouchListener { v, event ->
                v.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
                false
            }
        } catch (e: Exception) {
        }
    }
    private fun initListener() {
        try {

            mFragmentView?.findViewById<View>(R.id.toolbar_back)?.visibility = View.GONE
            mFragmentView?.findViewById<View>(R.id.toolbar_cross)?.visibility = View.GONE

            // Hides the keyboard opened for the reason field; errors such as requireActivity
            // throwing on a detached fragment are swallowed.
            mFragmentView?.findViewById<View>(R.id.toolbar_cross)?.setOnClickListener {
                try {
                    val imm: InputMethodManager =
                        requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(editOtherReason?.windowToken, 0)
                }catch (e: Exception){}
                Handler().postDelayed({
                },200)
            }
            // The text-style close button is the visible one; its click hides the keyboard the
            // same way as the cross icon.
            mFragmentView?.findViewById<View>(R.id.toolbar_txt_cross)?.visibility = View.VISIBLE
            mFragmentView?.findViewById<View>(R.id.toolbar_txt_cross)?.setOnClickListener {
                try {
                    val imm: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(editOtherReason?.windowToken, 0)
                }catch (e:Exception){}
                Handler().postDelayed({
                },200)
            }
            editOtherReason?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                override fun afterTextChanged(editable: Editable) {
                    // Trim leading and trailing whitespace/control characters
                    var start = 0
                    // Example: for "  ab " start moves past two spaces to 2, then end moves back
                    // from 4 to 3, giving "ab"; for all-space or empty input start passes end and
                    // the result is an empty string.
                    var end = editable.toString().length - 1
                    var startFlag = true
                    while (start <= end) {
                        val startChar: Char =
                            editable.toString()[if (startFlag) start else end]
                        // Any character with code at or below U+0020 counts as trimmable, which
                        // covers space, tab, newline and other control characters.
                        val isSpace: Boolean = startChar.compareTo('\u0020') <= 0
                        if (startFlag) {
                            if (isSpace) {
                                start++
                            } else {
                                startFlag = false
                            }
                        } else {
                            if (isSpace) {
                                end--
                            } else {
                                break
                            }
                        }
                    }
                    reasonText =
                        editable.toString().subSequence(start, end + 1).toString()
                    // A non-empty reason shows the clear icon and is copied into the shared
                    // request model; with no model the watcher just returns.
                    if (reasonText.isNotEmpty() && reasonText.length >= 1) {
                        mFragmentView?.findViewById<View>(R.id.imgOtherReasonClear)?.visibility = View.VISIBLE
                        val mAccountType = SwitchAccountTypeActivity.businessAccountRequestModel
                        if (mAccountType == null) {
                            return
                        }
                        mAccountType.otherMsg = reasonText
                    } else {
                        // An empty reason still overwrites otherMsg, so clearing the field clears
                        // the stored message.
                        mFragmentView?.findViewById<View>(R.id.imgOtherReasonClear)?.visibility = View.GONE

                        val mAccountType = SwitchAccountTypeActivity.businessAccountRequestModel

                        if (mAccountType != null) {
                            mAccountType.otherMsg = reasonText
                        }
                    }
                }
            })

            // Emptying the field runs the watcher above; only the isReportActive flag is reset
            // here, leaving the submit button's enabled state and alpha unchanged.
            mFragmentView?.findViewById<View>(R.id.imgOtherReasonClear)?.setOnClickListener {
                editOtherReason?.setText("")
                isReportActive = false
            }

        }catch (e: Exception){}
    }
    /**
     * Builds the list: a fresh backing list, pull-to-refresh turned off, a vertical layout,
     * spacing decoration and the adapter.
     */
    private fun setupRecyclerView() {
        try {
            mCategoryList = ArrayList()
            mySwipeRefreshLayout = mFragmentView?.findViewById(com.lorrenia.resources.R.id.swipeRefreshLayout)
            mRecyclerView = mFragmentView?.findViewById(com.lorrenia.resources.R.id.recyclerView)
            mySwipeRefreshLayout?.isRefreshing = false
            mySwipeRefreshLayout?.isEnabled = false
            // These as casts throw when a view is missing; the outer catch then skips everything
            // below, so no adapter is created and setAdaptorListener does nothing.
            mEmptyList = mFragmentView?.findViewById<View>(com.lorrenia.resources.R.id.textViewEmptyList) as TextView
            mEmptyList?.visibility = View.GONE
            mRecyclerView = mFragmentView?.findViewById<View>(com.lorrenia.resources.R.id.recyclerView) as RecyclerView
            mRecyclerView?.isNestedScrollingEnabled = true
            mRecyclerView?.setHasFixedSize(true)
            val mLayoutManager: LinearLayoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )
            mRecyclerView?.setLayoutManager(mLayoutManager)
            mRecyclerView?.addItemDecoration(
                GridSpacingItemDecorationV1(
                    4,
                    5,
                    false
                )
            )
            // The listener comes from the constructor first, then from whichever host activity
            // type matches; with no activity nothing is built and mCategoryAdapter becomes null.
            mCategoryAdapter = context?.let {
                BusinessCategoryAdapter(mCategoryList, it, switchToAccountTypeListener
                    ?: (it as? SwitchAccountTypeActivity)?.switchToAccountTypeListener
                    ?: (it as? AccountTypeCategoryActivity)?.switchToAccountTypeListener)
            }
            val itemAnimator: RecyclerView.ItemAnimator =
                DefaultItemAnimator()
            // Add and remove animations run for 500 ms each.
            itemAnimator.addDuration = 500
            itemAnimator.removeDuration = 500
            mRecyclerView?.setItemAnimator(itemAnimator)
            mRecyclerView?.setAdapter(mCategoryAdapter)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Attaches the filter callback only if the adapter exists, so it has to run after
     * setupRecyclerView.
     */
    private fun setAdaptorListener() {
        if (mCategoryAdapter != null) {
            mCategoryAdapter!!.setOnAdaptorItemClickListener(object :
                BusinessCategoryAdapter.OnAdaptorItemClickListener {
                // An empty filtered list hides the list and shows the no-data layout, any other
                // size does the reverse; calls after the fragment has lost its activity or view
                // are ignored.
                override fun onFilterDataUpdate(data: List<BusinessCatResponseModel?>) {
                    try {
                        ExLog.ShowELog("onFilterDataUpdate", "onFilterDataUpdate data size " + data.size)
                        if (activity != null && mFragmentView != null) {
                            if (data.isEmpty()) {
                                mRecyclerView?.visibility = View.GONE
                                mFragmentView?.findViewById<View>(com.lorrenia.resources.R.id.layout_no_data_found)?.visibility =
                                    View.VISIBLE
                            } else {
                                mRecyclerView?.visibility = View.VISIBLE
                                mFragmentView?.findViewById<View>(com.lorrenia.resources.R.id.layout_no_data_found)?.visibility =
                                    View.GONE
                            }
                        }
                    } catch (ignored: Exception) {
                    }
                }
            })
        }
    }



    /**
     * Only looks up the shimmer container; nothing here starts or stops its animation.
     */
    private fun initContentPlaceholderAnimation() {
        mShimmerViewContainer = mFragmentView?.findViewById(R.id.shimmer_view_container_business)
    }

    /**
     * Enabled is shown by full opacity and disabled by half opacity, and the flag is kept in
     * isReportActive.
     */
    private fun activeInactiveSubmit(activeFlag: Boolean) {
        try {
            isReportActive = activeFlag
            if (isReportActive) {
                toolbar_reportSubmit?.isEnabled = true
                toolbar_reportSubmit?.alpha = 1.0f
            } else {
                toolbar_reportSubmit?.isEnabled = false
                toolbar_reportSubmit?.alpha = 0.5f
            }
        } catch (e: java.lang.Exception) {
        }
    }
    /**
     * Sets the no-data layout's visibility directly; the search watcher uses it to hide that
     * layout before each filter.
     */
    private fun isNoDataView(visibility: Int) {
        try {
            mFragmentView?.findViewById<View>(com.lorrenia.resources.R.id.layout_no_data_found)?.visibility =
                visibility
        } catch (ignored: java.lang.Exception) {
        }
    }
}
