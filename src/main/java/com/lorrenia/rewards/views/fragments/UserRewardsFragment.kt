/*
 * Shows the user's rewards as a vertical list with a horizontal category filter, a search box,
 * pull-to-refresh, a shimmer placeholder and paging on scroll, all fed by UserRewardsViewModelV1.
 * onViewCreated looks up and wires every view, then starts the first load. Each reload clears
 * rewardInfoModelData, starts the shimmer and asks the view model for data using the shared
 * strCategoryType and searchedText. Results come back through rewardsBaseModelLiveData, whose
 * observer checks the view model's listState to decide between replacing the list (LOADING) and
 * appending to it (PAGINATING), then sets the state to IDLE, which lets the scroll listener ask
 * for the next page. Search and category changes wait 600 ms on mHandler, which onDestroyView
 * clears, while rewardInfoLiveData and a background database read drive the reward detail sheet
 * and the "coming soon" panel.
 */
package com.lorrenia.rewards.views.fragments

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lorrenia.dbmod.ExDbClient
import com.lorrenia.models_module.rewards.RewardInfoModel
import com.lorrenia.models_module.rewards.RewardsCategoryDataModel
import com.lorrenia.resources.R as ResR
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar.ScreenType
import com.lorrenia.resources.utils.ExPublicEnumVar.masterDataType
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.rewards.R
import com.lorrenia.rewards.adapter.RewardCategoryFilterAdapter
import com.lorrenia.rewards.adapter.RewardsAdapter
import com.lorrenia.rewards.listener.RewardDetailsListener
import com.lorrenia.rewards.utils.ExRewards
import com.lorrenia.rewards.utils.RewardsUtil
import com.lorrenia.rewards.v1.composes.states.ListState
import com.lorrenia.rewards.viewmodels.UserRewardsViewModelV1
import com.facebook.shimmer.ShimmerFrameLayout

import org.json.JSONObject

/**
 * The fragment keeps its state in plain fields rather than the saved-instance bundle, so only the
 * screen type and reward id survive recreation, because they travel in the arguments bundle built
 * by newInstance.
 */
class UserRewardsFragment : Fragment {
    /**
     * Read from the arguments in onCreate and compared with ScreenType values, both to toggle the
     * toolbar and to decide whether a single reward's details are fetched on start.
     */
    private var mParam_Screen_Type: String? = null
    /**
     * Passed to apiRewardsInfo only when the screen type is notification or pushNotification; it
     * may be null if no argument was given.
     */
    private var mParam_Reward_Id: String? = null
    /**
     * Built directly in onViewCreated rather than through a ViewModelProvider, so a new instance
     * is made each time the view is created.
     */
    private var userRewardsViewModelV1: UserRewardsViewModelV1? = null
    private var rewardsAdapterV1: RewardsAdapter? = null
    private var mFragmentView: View? = null
    private var exDialog: ExDialog? = null
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    private var mShimmerViewContainer: ShimmerFrameLayout? = null
    private var mRecycleViewPlaceFilter: RecyclerView? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * Kept hidden by setupToolbarSearch and shown only when a LOADING response brings a non-empty
     * reward list.
     */
    var searchView: LinearLayout? = null
        private set
    private var editSearchKey: EditText? = null
    private var imgSearchTextClear: ImageView? = null
    private var img_rewards_coming_soon: ImageView? = null
    private var img_network_error: ImageView? = null
    /**
     * Holds the trimmed query only when it is empty or at least 3 characters long; a 1–2 character
     * query sets it back to "". It is sent with every reward request, including page requests.
     */
    var searchedText: String = ""
    /**
     * The same list instance is handed to RewardCategoryFilterAdapter, so filling it in place
     * changes what the adapter shows. It is filled only from the first response that carries
     * categories, while this list is still empty.
     */
    val rewardsCategoryDataModel: MutableList<RewardsCategoryDataModel> = mutableListOf()
    /**
     * Category ID sent with every reward request. Category taps, clearing the search and the
     * LiveData observer all change it, and the observer compares it with "00" and with an empty
     * string to choose between the no-data view and the coming-soon panel.
     */
    var strCategoryType = ""
    /**
     * Main-thread handler shared by the search debounce and the category-tap debounce, so
     * removeCallbacksAndMessages(null) on either path also cancels a pending post from the other
     * one.
     */
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * Backing list of RewardsAdapter. It is always changed in place and followed by
     * notifyDataSetChanged, because the adapter holds this exact instance.
     */
    val rewardInfoModelData: MutableList<RewardInfoModel> = mutableListOf()
    private var rewardCategoryFilterAdapter: RewardCategoryFilterAdapter? = null
    /**
     * Kept as a field so scrollToCategory and the filter tap handler can call
     * scrollToPositionWithOffset on it.
     */
    var placeFilterLinearLayoutManager: LinearLayoutManager? = null
        private set
    private var exDetailsListener: RewardDetailsListener? = null

    /**
     * Used by newInstance. The listener is held only in this field, so a fragment that the
     * framework recreates through the no-arg constructor has none.
     */
    constructor(exDetailsListener: RewardDetailsListener?) {
        this.exDetailsListener = exDetailsListener
    }

    /**
     * No-argument constructor that the framework needs to recreate the fragment; exDetailsListener
     * stays null in that case.
     */
    constructor() {

    }

    /**
     * Reads both arguments; each stays null when no bundle was set or the key is absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParam_Screen_Type = arguments?.getString(ARG_PARAM_SCREEN_TYPE)
            mParam_Reward_Id = arguments?.getString(ARG_PARAM_REWARD_ID)
        }
    }

    /**
     * Keeps the inflated root in mFragmentView because every setup method looks up its views
     * through that field instead of the view parameter.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mFragmentView = inflater.inflate(R.layout.fragment_user_reward_list, container, false)
        return mFragmentView
    }

    /**
     * Order matters: setupRecyclerViewFilter and setupRecyclerView create the adapters before the
     * observers can deliver data, and setupShimmerAnimation sets mShimmerViewContainer before
     * showShimmerAnimation(true) is called below, since showShimmerAnimation does nothing while
     * that field is null. The first load or the network-error view is chosen last, after all
     * listeners are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog helper and the view model are created for each view; init receives the host
        // activity, which can be null if the fragment is detached.
        exDialog = ExDialog(activity)
        userRewardsViewModelV1 = UserRewardsViewModelV1()
        userRewardsViewModelV1?.init(activity)
        try {
            // The toolbar background is shown only for an exact match with ScreenType.home; a null
            // screen type leaves the layout's own visibility unchanged.
            if (mParam_Screen_Type != null) {
                if (mParam_Screen_Type == ScreenType.home.toString()) {
                    mFragmentView?.findViewById<View>(R.id.rl_reward_toolbar_bg)?.visibility = View.VISIBLE
                } else {
                    mFragmentView?.findViewById<View>(R.id.rl_reward_toolbar_bg)?.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            // If the lookup above throws, the toolbar is hidden as a fallback, through
            // requireView().
            requireView().findViewById<View>(R.id.rl_reward_toolbar_bg).visibility = View.GONE
        }
        // The back arrow is hidden no matter which screen opened the fragment.
        mFragmentView?.findViewById<View>(R.id.img_toolbar_back)?.visibility = View.GONE
        setupRecyclerViewFilter()
        setupRecyclerView()
        setupComingSoonText()
        setupShimmerAnimation()
        setupLiveDataObserve()
        setupDarkMode()
        setupToolbarSearch()
        mFragmentView?.findViewById<View>(R.id.toolbar_bottom_line)?.setBackgroundColor(
            DarkModeOnOffUtils.getToolbarDividerLine(
                activity
            )
        )
        // The info icon starts hidden and is made visible by setupComingSoonText when no
        // master-data message exists. Tapping it opens the inactive-rewards sheet with
        // INTENT_DATA1 set to true and an empty INTENT_DATA2, and any exception from show is
        // swallowed.
        mFragmentView?.findViewById<View>(R.id.img_toolbar_info)?.setOnClickListener {
            try {
                val exDialogFragment = BSheetRewardsInactiveFragment()
                val bundle = Bundle()
                bundle.putBoolean(ExIntentKeys.INTENT_DATA1, true)
                bundle.putString(ExIntentKeys.INTENT_DATA2, "")
                exDialogFragment.arguments = bundle
                exDialogFragment.show(childFragmentManager, exDialogFragment.tag)
            } catch (ignore: Exception) {
            }
        }
        mSwipeRefreshLayout = mFragmentView?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_reward)
        // On pull-to-refresh, a connected device clears the list, shows the shimmer and reloads
        // with the current category and search text. Without a connection the spinner is stopped
        // at once so it does not keep spinning, and a snackbar is shown.
        mSwipeRefreshLayout?.setOnRefreshListener {
            activity?.let {
                if (ExCheckInternet.isConnectedNetwork(it)) {
                    rewardInfoModelData.clear()
                    rewardsAdapterV1?.notifyDataSetChanged()
                    showShimmerAnimation(true)
                    refreshToCallApi()
                } else {
                    mSwipeRefreshLayout?.isRefreshing = false
                    ExToast.internetConnectionErrorSnackbar(activity)
                }
            }
        }
        // With no network at start, the error view is shown with its animated image and retry
        // link. Otherwise the first page is requested; for notification screen types (compared
        // ignoring case) the single reward is also fetched, and its result arrives on
        // rewardInfoLiveData, which opens the detail sheet.
        if (!ExCheckInternet.isNetwork(activity)) {
            setupNetworkErrorGif(true, true)
        } else {
            showShimmerAnimation(true)
            refreshToCallApi()
            if (mParam_Screen_Type != null && (mParam_Screen_Type
                    .equals(ScreenType.notification.toString(), ignoreCase = true)
                        || mParam_Screen_Type
                    .equals(ScreenType.pushNotification.toString(), ignoreCase = true))
            ) {
                userRewardsViewModelV1?.apiRewardsInfo(activity, mParam_Reward_Id)
            }
        }
    }

    /**
     * Looks views up through the fragment's view, which at this point is the same root as
     * mFragmentView. The cursor stays hidden until the field is touched, and the search bar stays
     * hidden until results arrive.
     */
    private fun setupToolbarSearch() {
        searchView = view?.findViewById<LinearLayout>(ResR.id.searchView)
        searchView?.visibility = View.GONE
        editSearchKey = view?.findViewById<EditText>(ResR.id.editSearchKey)
        editSearchKey?.isCursorVisible = false
        editSearchKey?.isFocusable = true
        editSearchKey?.isFocusableInTouchMode = true
        imgSearchTextClear = view?.findViewById<ImageView>(ResR.id.img_search_text_clear)
        editSearchKey?.hint = "Search"
        editSearchKey?.requestFocus()
        // Returning false lets the EditText handle the touch as usual after the cursor is made
        // visible.
        editSearchKey?.setOnTouchListener { _, _ ->
            editSearchKey?.isCursorVisible = true
            editSearchKey?.isFocusable = true
            false
        }
        editSearchKey?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Typing "a" then "ab" only clears searchedText and sends no request, so the list
            // keeps showing its earlier results. Typing "abc" stores it and reloads 600 ms after
            // the last keystroke, because each keystroke cancels the earlier pending post.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Trims spaces and control characters (every char up to ' ') so that a query of
                // only spaces counts as empty.
                val searchKeyWord = s.toString().trim { it <= ' ' }
                val length = searchKeyWord.length
                // The clear icon shows for any non-empty trimmed text, even below the 3-character
                // search threshold.
                if (length >= 1) {
                    imgSearchTextClear?.visibility = View.VISIBLE
                } else {
                    imgSearchTextClear?.visibility = View.GONE
                }
                if (length >= 3 || length == 0) {
                    searchedText = searchKeyWord
                    mHandler.removeCallbacksAndMessages(null)
                    // The lambda captures length at the time of the keystroke, so the empty-query
                    // branch below uses the length that scheduled this post.
                    mHandler.postDelayed({
                        if (ExCheckInternet.isConnectedNetwork(activity)) {
                            // When the query becomes empty, the category goes back to the first
                            // loaded category's ID before the reload; if no categories are loaded,
                            // the current one is kept.
                            if (length == 0 && rewardsCategoryDataModel.size > 0) {
                                strCategoryType = rewardsCategoryDataModel[0].rewardCategoryID
                            }
                            // Sets the filter's selection to "00" for the reload; the observer
                            // later chooses the real selection through setSelectedCategory.
                            rewardCategoryFilterAdapter?.selectedItem = "00"
                            rewardCategoryFilterAdapter?.notifyDataSetChanged()
                            rewardInfoModelData.clear()
                            rewardsAdapterV1?.notifyDataSetChanged()
                            showShimmerAnimation(true)
                            noDataAvailable(false)
                            refreshToCallApi()
                        } else {
                            mSwipeRefreshLayout?.isRefreshing = false
                            ExToast.internetConnectionErrorSnackbar(activity)
                        }
                    }, 600)
                } else {
                    searchedText = ""
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // setText("") also fires onTextChanged with an empty string, which schedules the 600 ms
        // reload described above, in addition to the reload this click starts at once.
        imgSearchTextClear?.setOnClickListener {
            editSearchKey?.setText("")
            searchedText = ""
            if (ExCheckInternet.isConnectedNetwork(activity)) {
                rewardInfoModelData.clear()
                rewardsAdapterV1?.notifyDataSetChanged()
                noDataAvailable(false)
                showShimmerAnimation(true)
                refreshToCallApi()
            } else {
                mSwipeRefreshLayout?.isRefreshing = false
                ExToast.internetConnectionErrorSnackbar(activity)
            }
        }
    }

    /**
     * The search box tint, search text color and white clear icon are applied only in dark mode;
     * the back-arrow tint, toolbar and screen backgrounds, and title color are set in either mode
     * from DarkModeOnOffUtils.
     */
    private fun setupDarkMode() {
        activity?.let {
            if (ExSession.getInstance(activity).isScreenDarkMode()) {
                mFragmentView?.findViewById<LinearLayout>(ResR.id.ll_searchbox)?.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            it,
                            ResR.color.dark_mode_search_box_color
                        )
                    )
                mFragmentView?.findViewById<EditText>(ResR.id.editSearchKey)?.setTextColor(
                    DarkModeOnOffUtils.getTextColorColor(
                        requireActivity()
                    )
                )
                mFragmentView?.findViewById<ImageView>(ResR.id.img_search_text_clear)
                    ?.setImageResource(ResR.drawable.cross_white)
            }
            // SRC_OVER draws the chosen color over the arrow image using its alpha.
            mFragmentView?.findViewById<ImageView>(R.id.img_toolbar_back)?.setColorFilter(
                ContextCompat.getColor(
                    it,
                    if (ExSession.getInstance(it)
                            .isScreenDarkMode()
                    ) ResR.color.dark_mode_toolbar_title else ResR.color.normal_mode_toolbar_title
                ), PorterDuff.Mode.SRC_OVER
            )
            mFragmentView?.findViewById<RelativeLayout>(R.id.rl_reward_toolbar_bg)?.setBackgroundColor(
                DarkModeOnOffUtils.getToolbarBgColor(
                    it
                )
            )
            mFragmentView?.findViewById<LinearLayout>(R.id.root_view)?.setBackgroundColor(
                DarkModeOnOffUtils.getScreenBackgroundColor(
                    it
                )
            )
            mFragmentView?.findViewById<TextView>(R.id.TXT_toolbar_center)?.setTextColor(
                DarkModeOnOffUtils.getToolbarTextColor(
                    it
                )
            )
        }
    }

    /*============================================================================================================*/
    /*============================================ LIVE DATA OBSERVER ============================================*/
    /*============================================================================================================*/
    private fun setupLiveDataObserve() {
        // If the fragment has no activity at this point, neither observer is registered. Both
        // observe with viewLifecycleOwner, so they stop when the view is destroyed.
        activity?.let {
            userRewardsViewModelV1?.rewardInfoLiveData?.observe(viewLifecycleOwner) { rewardInfoBaseModel ->
                val totalPoints: String = try {
                    if (ExRewards.getInstance().rewardsBaseModel != null) {
                        ExRewards.getInstance().rewardsBaseModel.count
                    } else {
                        "0"
                    }
                } catch (e: Exception) {
                    "0"
                }
                // Any failure to open the sheet is swallowed, so a bad detail response does not
                // crash the screen.
                try {
                    RewardsUtil.openBottomSheetRewardsInfoFragment(
                        rewardInfoBaseModel.data,
                        totalPoints,
                        childFragmentManager
                    )
                } catch (ignore: Exception) {
                }
            }
            // Handles every reward-list response: initial loads, reloads and page loads.
            userRewardsViewModelV1?.rewardsBaseModelLiveData?.observe(viewLifecycleOwner) { validateContactModel ->
                try {
                    // The shimmer and refresh spinner are stopped first on every response,
                    // whatever its status.
                    showShimmerAnimation(false)
                    mSwipeRefreshLayout?.isRefreshing = false
                    // When status is false, only the paging footer is hidden; the list keeps its
                    // current rows, and the finally block still resets listState.
                    if (validateContactModel.status) {
                        if (userRewardsViewModelV1?.listState == ListState.LOADING) {
                            // An empty first page shows the no-data view if a search is active or
                            // a category other than "00" or empty is selected. Otherwise the
                            // coming-soon panel replaces the whole swipe layout, which hides
                            // pull-to-refresh as well.
                            if (validateContactModel.rewardData.isEmpty() || validateContactModel.rewardData.size == 0) {
                                if (searchedText.isNotEmpty()) {
                                    //NO DATA AVAILABLE
                                    noDataAvailable(true)
                                } else if (strCategoryType != "00" && strCategoryType.isNotEmpty()) {
                                    //NO DATA AVAILABLE
                                    noDataAvailable(true)
                                } else {
                                    mFragmentView?.findViewById<View>(R.id.rl_coming_soon)?.visibility = View.VISIBLE
                                    mSwipeRefreshLayout?.visibility = View.GONE
                                }
                            } else {
                                // A non-empty first page shows the search bar, scrolls to the top
                                // and replaces the list contents in place.
                                searchView?.visibility = View.VISIBLE
                                noDataAvailable(false)
                                mRecyclerView?.visibility = View.VISIBLE
                                mRecyclerView?.scrollToPosition(0)
                                rewardInfoModelData.clear()
                                rewardsAdapterV1?.notifyDataSetChanged()
                                rewardInfoModelData.addAll(validateContactModel.rewardData)
                                rewardsAdapterV1?.notifyDataSetChanged()
                            }
                            //================ PLACE FILTER DATA ================//
                            try {
                                // Categories are copied only while the local list is empty, so
                                // later responses never replace the filter chips.
                                if (validateContactModel.categoryData.isNotEmpty() && rewardsCategoryDataModel.isEmpty()) {
                                    mRecycleViewPlaceFilter?.visibility = View.VISIBLE
                                    rewardsCategoryDataModel.clear()
                                    rewardsCategoryDataModel.addAll(validateContactModel.categoryData)
                                    try {
                                        // The category is chosen as follows. With a search active,
                                        // it is the first category of this response. With no
                                        // search, it is activeCategoryID if non-empty, otherwise
                                        // the first category, otherwise "0". For example, an empty
                                        // activeCategoryID with categories [A, B] selects A.
                                        if (!TextUtils.isEmpty(searchedText)) {
                                            if (validateContactModel.categoryData != null && validateContactModel.categoryData.size > 0) {
                                                strCategoryType =
                                                    validateContactModel.categoryData[0].rewardCategoryID
                                            } else {
                                                if (rewardsCategoryDataModel.size > 0) {
                                                    strCategoryType =
                                                        rewardsCategoryDataModel[0].rewardCategoryID
                                                }
                                            }
                                        } else {
                                            if (!TextUtils.isEmpty(validateContactModel.activeCategoryID)) {
                                                strCategoryType =
                                                    validateContactModel.activeCategoryID
                                            } else if (validateContactModel.categoryData.size > 0) {
                                                strCategoryType =
                                                    validateContactModel.categoryData[0].rewardCategoryID
                                            } else {
                                                strCategoryType = "0"
                                            }
                                        }

                                    } catch (ex: Exception) {
                                    }
                                    // Scrolls the filter to the chosen chip and marks it selected.
                                    scrollToCategory(strCategoryType)
                                    rewardCategoryFilterAdapter?.setSelectedCategory(strCategoryType)
                                    rewardCategoryFilterAdapter?.notifyDataSetChanged()
                                } else {
                                    // When categories were loaded earlier and a search is active,
                                    // the selection goes back to the first loaded category;
                                    // without a search the current selection stays as it is.
                                    if (!TextUtils.isEmpty(searchedText)) {
                                        if (rewardsCategoryDataModel.size > 0) {
                                            strCategoryType =
                                                rewardsCategoryDataModel[0].rewardCategoryID
                                        } else {
                                            if (validateContactModel.categoryData != null && validateContactModel.categoryData.size > 0) {
                                                strCategoryType =
                                                    validateContactModel.categoryData[0].rewardCategoryID
                                            }
                                        }
                                        scrollToCategory(strCategoryType)
                                        rewardCategoryFilterAdapter?.setSelectedCategory(strCategoryType)
                                        rewardCategoryFilterAdapter?.notifyDataSetChanged()
                                    }
                                }
                            } catch (ignore: Exception) {
                            }
                        } else {
                            // A page response hides the footer loader and appends rows; an empty
                            // page appends nothing.
                            if (userRewardsViewModelV1?.listState == ListState.PAGINATING) {
                                rewardsAdapterV1?.hideRecyclerViewLoader()

                                if (validateContactModel.rewardData.isNotEmpty() && validateContactModel.rewardData.size > 0) {
                                    rewardInfoModelData.addAll(validateContactModel.rewardData)
                                    rewardsAdapterV1?.notifyDataSetChanged()
                                }
                            }
                        }
                    } else {
                        rewardsAdapterV1?.hideRecyclerViewLoader()
                    }
                } catch (ignore: Exception) {
                } finally {
                    // The finally block runs even when the code above throws. Setting listState to
                    // IDLE is what lets the scroll listener request another page. With a search
                    // active, the filter is again set to the first category.
                    mRecyclerView?.visibility = View.VISIBLE
                    userRewardsViewModelV1?.listState = ListState.IDLE
                    if (!TextUtils.isEmpty(searchedText)) {
                        if (rewardsCategoryDataModel.size > 0) {
                            strCategoryType = rewardsCategoryDataModel[0].rewardCategoryID
                        } else {
                            if (validateContactModel.categoryData != null && validateContactModel.categoryData.size > 0) {
                                strCategoryType =
                                    validateContactModel.categoryData[0].rewardCategoryID
                            }
                        }
                        scrollToCategory(strCategoryType)
                        rewardCategoryFilterAdapter?.setSelectedCategory(strCategoryType)
                        rewardCategoryFilterAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Finds the first category whose ID equals strPlaceKey and scrolls the filter to it after 300
     * ms; if there is no match, nothing happens. The delay uses a new Handler on the calling
     * thread, not mHandler, so onDestroyView does not cancel it.
     */
    private fun scrollToCategory(strPlaceKey: String?) {
        try {
            val placeListSize = rewardsCategoryDataModel.size
            for (j in 0 until placeListSize) {
                ExLog.ShowELog(
                    "scrollToCategory",
                    "scrollToCategory_AA " + strPlaceKey + " and " + rewardsCategoryDataModel[j].rewardCategoryID
                )
                if (strPlaceKey == rewardsCategoryDataModel[j].rewardCategoryID) {
                    val position = j
                    Handler().postDelayed({
                        ExLog.ShowELog(
                            "scrollToCategory",
                            "scrollToCategory_0 " + strPlaceKey + " " + rewardsCategoryDataModel[position].rewardCategoryID
                        )
                        try {
                            if (placeFilterLinearLayoutManager != null) {
                                ExLog.ShowELog(
                                    "scrollToCategory",
                                    "scrollToCategory_1 j = $position "
                                )
                                // Places the chip 50 pixels from the start edge of the horizontal
                                // list; if that throws, the fallback below just scrolls it into
                                // view.
                                placeFilterLinearLayoutManager?.scrollToPositionWithOffset(position, 50)
                            }
                        } catch (e: Exception) {
                            try {
                                if (mRecycleViewPlaceFilter != null) {
                                    ExLog.ShowELog(
                                        "scrollToCategory",
                                        "scrollToCategory_2.........j = $position "
                                    )
                                    mRecycleViewPlaceFilter?.scrollToPosition(position)
                                }
                            } catch (ignore: Exception) {
                                ExLog.ShowELog(
                                    "scrollToCategory",
                                    "scrollToCategory_2 ERROR......................."
                                )
                            }
                        }
                    }, 300)
                    // Only the first matching ID is scrolled to, even if IDs repeat.
                    break
                }
            }
        } catch (ignore: Exception) {
            ExLog.ShowELog(
                "scrollToCategory",
                "scrollToCategory_2 OUTER ERROR......................."
            )
        }
    }

    /*===================================================*/
    /*=============== API CALL FUNCTION =================*/
    /*===================================================*/
    private fun refreshToCallApi() {
        // Does nothing without an activity or a network. Otherwise it calls resetData before
        // requesting, with the session token, current category and search text; paging through the
        // scroll listener skips the reset.
        activity?.let {
            if (ExCheckInternet.isNetwork(it)) {
                userRewardsViewModelV1?.resetData()
                userRewardsViewModelV1?.getUserRewardsData(
                    it,
                    ExSession.getInstance(activity).getTokenId(),
                    strCategoryType,
                    searchedText
                )
            }
        }
    }

    /**
     * Exposes the root view to other classes; it is null before onCreateView.
     */
    fun getMFragmentView(): View? {
        return mFragmentView
    }

    /**
     * The horizontal filter adapter is built on rewardsCategoryDataModel itself. If there is no
     * activity, the adapter stays null and taps are never wired.
     */
    private fun setupRecyclerViewFilter() {
        try {
            mRecycleViewPlaceFilter = mFragmentView?.findViewById<RecyclerView>(R.id.recycler_reward_filter)
            mRecycleViewPlaceFilter?.visibility = View.VISIBLE
            mRecycleViewPlaceFilter?.isNestedScrollingEnabled = false
            mRecycleViewPlaceFilter?.setHasFixedSize(true)

            placeFilterLinearLayoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            mRecycleViewPlaceFilter?.layoutManager = placeFilterLinearLayoutManager
            rewardCategoryFilterAdapter =
                activity?.let { RewardCategoryFilterAdapter(rewardsCategoryDataModel, it) }
            mRecycleViewPlaceFilter?.adapter = rewardCategoryFilterAdapter
            rewardCategoryFilterAdapter?.setOnAdaptorItemClickListener(object :
                RewardCategoryFilterAdapter.OnRewardFilterAdapterListener {
                // A tap always scrolls the chip toward the start. A request is made only when the
                // tapped ID differs from strCategoryType and a network is present, and that
                // request runs 600 ms later through mHandler. strCategoryType changes only when
                // the post runs, so a second quick tap cancels the first.
                override fun onItemClickListener(
                    i: Int,
                    exUserRewardCategoryData: RewardsCategoryDataModel,
                    view: View
                ) {
                    try {
                        if (placeFilterLinearLayoutManager != null) {
                            placeFilterLinearLayoutManager?.scrollToPositionWithOffset(i, 50)
                        }
                    } catch (e: Exception) {
                        try {
                            if (mRecycleViewPlaceFilter != null) {
                                mRecycleViewPlaceFilter?.scrollToPosition(i)
                            }
                        } catch (ignore: Exception) {
                        }
                    }
                    if (strCategoryType != exUserRewardCategoryData?.rewardCategoryID) {
                        if (ExCheckInternet.isNetwork(activity)) {
                            mHandler.removeCallbacksAndMessages(null)
                            mHandler.postDelayed({
                                // Resets the view model, clears the rows and shows the shimmer
                                // before requesting the tapped category with the current search
                                // text.
                                userRewardsViewModelV1?.resetData()
                                rewardInfoModelData.clear()
                                rewardsAdapterV1?.notifyDataSetChanged()
                                showShimmerAnimation(true)
                                exUserRewardCategoryData?.rewardCategoryID?.let {
                                    strCategoryType = it
                                    userRewardsViewModelV1?.getUserRewardsData(
                                        activity,
                                        ExSession.getInstance(activity).getTokenId(),
                                        strCategoryType,
                                        searchedText
                                    )
                                }
                            }, 600)
                        } else {
                            ExToast.internetConnectionErrorSnackbar(activity)
                        }
                    }
                }
            })
        } catch (ignore: Exception) {
        }
    }

    /**
     * Vertical list with 500 ms add and remove animations. The adapter is built on
     * rewardInfoModelData, so the list changes only through that list.
     */
    fun setupRecyclerView() {
        try {
            mRecyclerView = mFragmentView?.findViewById<RecyclerView>(R.id.recyclerView_reward_list)
            mRecyclerView?.visibility = View.VISIBLE
            mRecyclerView?.isNestedScrollingEnabled = true
            mRecyclerView?.setHasFixedSize(true)
            val dispatches_item_animator = DefaultItemAnimator()
            dispatches_item_animator.addDuration = 500
            dispatches_item_animator.removeDuration = 500
            mRecyclerView?.itemAnimator = dispatches_item_animator
            val manager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            mRecyclerView?.layoutManager = manager
            rewardsAdapterV1 = activity?.let { RewardsAdapter(it, rewardInfoModelData) }
            mRecyclerView?.adapter = rewardsAdapterV1

            // Logs an analytics event and stores the tapped reward in the ExRewards singleton. It
            // opens the detail sheet only when a non-empty points count exists and the fragment is
            // still added.
            rewardsAdapterV1?.setOnAdaptorItemClickListener(object : RewardsAdapter.onRewardAdapterListener {
                override fun onItemClick(
                    pos: Int,
                    exView: View?,
                    rewardInfoModel: RewardInfoModel?
                ) {
                    ExResUtils.logFirebaseCustomEvent(
                        activity,
                        ExResUtils.FIREBASE_EVENT_unique_reward_session
                    )
                    ExRewards.getInstance().rewardInfoModel = rewardInfoModel
                    try {
                        if (ExRewards.getInstance().rewardsBaseModel != null && !TextUtils.isEmpty(
                                ExRewards.getInstance()
                                    .rewardsBaseModel.count
                            )
                        ) {
                            val totalPoints = ExRewards.getInstance().rewardsBaseModel.count
                            if (activity != null && isAdded) {
                                RewardsUtil.openBottomSheetRewardsInfoFragment(
                                    rewardInfoModel,
                                    totalPoints,
                                    childFragmentManager
                                )
                            }
                        }
                    } catch (e: NullPointerException) {
                    }
                }
            })
            // A page is requested only when all of these hold: listState is IDLE, the view model
            // allows paging, the adapter is not already loading, and the scroll is downward (dy >
            // 0). Also the last visible row must be within two of the end; for example, with 20
            // rows, a last visible index of 18 meets 18 >= 18.
            mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, i: Int, twoDY: Int) {
                    super.onScrolled(recyclerView, i, twoDY)
                    if (userRewardsViewModelV1?.listState == ListState.IDLE && userRewardsViewModelV1?.canPaginate == true) {
                        if (rewardsAdapterV1 != null && !rewardsAdapterV1!!.isLoading && twoDY > 0) {
                            val linearLayoutManager =
                                recyclerView.layoutManager as LinearLayoutManager?
                            val totalItemCount = linearLayoutManager!!.itemCount
                            val lastVisibleItem =
                                linearLayoutManager.findLastVisibleItemPosition()
                            ExLog.ShowELog(
                                "onScrolled",
                                " totalItemCount " + totalItemCount + " lastVisibleItem " + lastVisibleItem
                            )
                            // Load the next page when the list is scrolled near its end
                            if (lastVisibleItem >= totalItemCount - 2) {
                                if (ExCheckInternet.isNetwork(activity)) {
                                    // Shows the footer loader before the request; the observer
                                    // hides it when the page arrives or the status is false.
                                    rewardsAdapterV1?.showRecyclerViewLoader()
                                    userRewardsViewModelV1?.getUserRewardsData(
                                        activity,
                                        ExSession.getInstance(activity).getTokenId(),
                                        strCategoryType,
                                        searchedText
                                    )
                                } else {
                                    ExToast.internetConnectionErrorSnackbar(activity)
                                }
                            }
                        }
                    }
                }
            })
        } catch (ignore: Exception) {
        }
    }

    /**
     * Only sets the placeholder's card background for the current mode; the shimmer itself starts
     * in showShimmerAnimation.
     */
    private fun setupShimmerAnimation() {
        try {
            mShimmerViewContainer = mFragmentView?.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
            if (ExSession.getInstance(activity).isScreenDarkMode()) {
                val shimmerLayout = mFragmentView?.findViewById<View>(R.id.include_shimmer_view_reward)
                shimmerLayout?.setBackgroundColor(resources.getColor(ResR.color.dark_mode_card_background_color))
            } else {
                mFragmentView?.findViewById<View>(R.id.include_shimmer_view_reward)
                    ?.setBackgroundColor(resources.getColor(ResR.color.normal_mode_card_background_color))
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * Does nothing until setupShimmerAnimation has found the container. Starting it hides the
     * no-data view and the list. Stopping it hides only the placeholder, and the observer's
     * finally block shows the list again.
     */
    private fun showShimmerAnimation(isAnimation: Boolean) {
        try {
            if (mShimmerViewContainer != null) {
                if (isAnimation) {
                    noDataAvailable(false)
                    mRecyclerView?.visibility = View.GONE
                    val shimmerLayout = mFragmentView?.findViewById<View>(R.id.include_shimmer_view_reward)
                    shimmerLayout?.visibility = View.VISIBLE
                    mShimmerViewContainer?.startShimmer()
                } else {
                    val shimmerLayout = mFragmentView?.findViewById<View>(R.id.include_shimmer_view_reward)
                    shimmerLayout?.visibility = View.GONE
                    mShimmerViewContainer?.stopShimmer()
                }
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * isNetworkError toggles the error layout. With isSetImage, it colors the texts, loads a white
     * or black animated image to match the mode, and wires the retry link; without it, only a
     * snackbar is shown.
     */
    private fun setupNetworkErrorGif(isNetworkError: Boolean, isSetImage: Boolean) {
        mFragmentView?.findViewById<View>(R.id.include_ll_network_error)?.visibility =
            if (isNetworkError) View.VISIBLE else View.GONE
        if (isNetworkError) {
            if (isSetImage) {
                img_network_error =
                    mFragmentView?.findViewById<ImageView>(ResR.id.img_network_error)
                val TXT_network_msg =
                    mFragmentView?.findViewById<TextView>(ResR.id.txt_network_msg)
                TXT_network_msg?.setTextColor(
                    DarkModeOnOffUtils.getTextColorColor(
                        requireActivity()
                    )
                )
                val txt_network_sub_msg =
                    mFragmentView?.findViewById<TextView>(ResR.id.txt_network_sub_msg)
                txt_network_sub_msg?.setTextColor(DarkModeOnOffUtils.getSubTextColor(requireActivity()))
                if (ExSession.getInstance(activity).isScreenDarkMode()) {
                    img_network_error?.let {
                        Glide.with(this).asGif().load(ResR.drawable.wifi_white_gif).into(it)
                    }
                } else {
                    img_network_error?.let {
                        Glide.with(this).asGif().load(ResR.drawable.wifi_black_gif).into(it)
                    }
                }
                val txt_network_error_refresh =
                    mFragmentView?.findViewById<View>(ResR.id.txt_network_error_refresh)
                if (txt_network_error_refresh != null) {
                    // Retry hides the error view and checks the network again 500 ms later. If
                    // still offline, the view returns. If online, it waits 300 ms more before
                    // showing the shimmer and reloading, so a reload starts about 800 ms after the
                    // tap.
                    txt_network_error_refresh.setOnClickListener {
                        mFragmentView?.findViewById<View>(R.id.include_ll_network_error)?.visibility = View.GONE
                        Handler().postDelayed({
                            if (!ExCheckInternet.isNetwork(context)) {
                                mFragmentView?.findViewById<View>(R.id.include_ll_network_error)?.visibility =
                                    View.VISIBLE
                            } else {
                                mFragmentView?.findViewById<View>(R.id.include_ll_network_error)?.visibility =
                                    View.GONE
                                Handler().postDelayed(
                                    {
                                        showShimmerAnimation(true)
                                        refreshToCallApi()
                                    }, 300
                                )
                            }
                        }, 500)
                    }
                }
            } else {
                ExToast.internetConnectionErrorSnackbar(activity)
            }
        }
    }

    /**
     * The message text and color are reset on every call. Showing the no-data view also stops the
     * shimmer and hides the list; hiding it leaves the list visibility unchanged.
     */
    private fun noDataAvailable(isNoData: Boolean) {
        mFragmentView?.findViewById<TextView>(ResR.id.textNoDataFound)?.setTextColor(
            DarkModeOnOffUtils.getTextColorColor(
                requireContext()
            )
        )
        mFragmentView?.findViewById<TextView>(ResR.id.textNoDataFound)?.setText("No Reward Found")
        if (isNoData) {
            showShimmerAnimation(false)
            mRecyclerView?.visibility = View.GONE
            val NoDataLayout =
                mFragmentView?.findViewById<View>(R.id.layout_reward_no_data_available)
            NoDataLayout?.visibility = View.VISIBLE
        } else {
            val NoDataLayout =
                mFragmentView?.findViewById<View>(R.id.layout_reward_no_data_available)
            NoDataLayout?.visibility = View.GONE
        }
    }

    /**
     * Reads the master-count row from the local database on a background thread, then switches to
     * the UI thread to apply it. If the activity is gone by then, nothing is applied.
     */
    private fun setupComingSoonText() {
        //coming_soon_text
        img_rewards_coming_soon = mFragmentView?.findViewById(R.id.img_rewards_coming_soon)
        AsyncTask.execute {
            try {
                val myQuery =
                    ExDbClient.getInstance(activity).appDatabase
                        .masterDataDao().getMasterData(
                            masterDataType.MasterCount.toString()
                        )
                val fragmentActivity = activity
                fragmentActivity?.runOnUiThread {
                    // A missing or empty row shows the toolbar info icon instead of filling the
                    // panel.
                    if (myQuery != null && myQuery.data != null && myQuery.data.length > 0) {
                        try {
                            val jsonObject = JSONObject(myQuery.data)
                            // Only when the stored JSON has a true status are the HTML benefits
                            // message and the remote image applied; a parse error skips both.
                            if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                                try {
                                    val msg =
                                        jsonObject.optString(ExApiKeys.Rewards_Msg)
                                    if (!TextUtils.isEmpty(msg)) {
                                        val txt_rewards_benefits_text =
                                            mFragmentView?.findViewById<TextView>(R.id.txt_rewards_benefits_text)
                                        txt_rewards_benefits_text?.setTextColor(
                                            DarkModeOnOffUtils.getTextColorColor(
                                                fragmentActivity
                                            )
                                        )
                                        txt_rewards_benefits_text?.text =
                                            Html.fromHtml(
                                                msg,
                                                Html.FROM_HTML_MODE_COMPACT
                                            )
                                    }
                                } catch (ignore: Exception) {
                                }
                                val imageUrl =
                                    jsonObject.optString(ExApiKeys.Reward_Image)
                                if (!TextUtils.isEmpty(imageUrl)) {
                                    // Loads the image with the coming-soon drawable as a
                                    // placeholder and caches every form on disk. If the ImageView
                                    // was not found, the !! below throws and the outer catch
                                    // swallows it.
                                    Glide.with(fragmentActivity).load(imageUrl)
                                        .placeholder(ResR.drawable.rewards_coming_soon)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .listener(object : RequestListener<Drawable> {
                                            override fun onLoadFailed(
                                                e: GlideException?,
                                                model: Any?,
                                                target: Target<Drawable>,
                                                isFirstResource: Boolean
                                            ): Boolean {
                                                // Returning false in both callbacks lets Glide go on
                                                // with its normal handling, so the image or error
                                                // state is still set on the view.
                                                return false
                                            }

                                            override fun onResourceReady(
                                                resource: Drawable,
                                                model: Any,
                                                target: Target<Drawable>?,
                                                dataSource: DataSource,
                                                isFirstResource: Boolean
                                            ): Boolean {
                                                return false
                                            }
                                        })
                                        .into(img_rewards_coming_soon!!)
                                }
                            }
                        } catch (ignore: Exception) {
                        }
                    } else {
                        mFragmentView?.findViewById<View>(R.id.img_toolbar_info)?.visibility = View.VISIBLE
                    }
                }
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * Cancels pending search and category posts so they cannot touch views that are being
     * destroyed; delays posted on other Handler instances are not affected.
     */
    override fun onDestroyView() {
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Accessors for other classes; both return null before onViewCreated has run.
     */
    fun getMSwipeRefreshLayout(): SwipeRefreshLayout? {
        return mSwipeRefreshLayout
    }

    fun getUserRewardsViewModelV1(): UserRewardsViewModelV1? {
        return userRewardsViewModelV1
    }

    /**
     * Argument keys stay private, so callers set them only through newInstance.
     */
    companion object {
        private const val ARG_PARAM_SCREEN_TYPE = "screen_type"
        private const val ARG_PARAM_REWARD_ID = "reward_id"
        fun newInstance(
            exDetailsListener: RewardDetailsListener?,
            screenType: String?, rewardID: String?
        ): UserRewardsFragment {
            // Both values go into the arguments bundle, so they are read again in onCreate after
            // the framework recreates the fragment; a null value is stored as null and read back
            // as null.
            val fragment = UserRewardsFragment(exDetailsListener)
            val args = Bundle()
            args.putString(ARG_PARAM_SCREEN_TYPE, screenType)
            args.putString(ARG_PARAM_REWARD_ID, rewardID)
            fragment.arguments = args
            return fragment
        }
    }
}
