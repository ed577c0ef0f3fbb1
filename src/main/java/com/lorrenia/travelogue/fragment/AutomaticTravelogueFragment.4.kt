package com.lorrenia.travelogue.fragment

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lorrenia.models_module.milefilter.Month
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.travelogue.R
import com.lorrenia.travelogue.adapters.TravelogueParentMilesAdapter
import com.lorrenia.travelogue.utils.TravelogueUtil
import com.lorrenia.travelogue.viewmodel.AutomaticTravelogueViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout

class AutomaticTravelogueFragment : Fragment() {

    //Search Box
    private var txt_search_filter: TextView? = null
    var rl_search_filter: RelativeLayout? = null
        private set
    private var imgSearchTextClear: ImageView? = null
    var isSearchingOn: Boolean = false
    private var editSearchKey: EditText? = null
    var searchedText = ""
    private var onSearchedText: String? = ""
    lateinit var mHandlerTabChange: Handler

    lateinit var travelogueViewModel: AutomaticTravelogueViewModel

    //Search Box

    private var mProfileUserTokenKey: String? = null

    lateinit var mMilesMonthList: ArrayList<Month>

    var mTabLayout: TabLayout? = null

    private var exDialog: ExDialog? = null

    var travelogueParentMilesAdapter: TravelogueParentMilesAdapter? = null

    private var sheetBehavior: BottomSheetBehavior<*>? = null

    //City Data
    var selectedCountryCode: String = ""
    var selectedCityCode: String = ""
    //City Data

    private fun setupSearchView() {
        rl_search_filter = view?.findViewById<View>(R.id.rl_search_filter) as RelativeLayout?
        editSearchKey = view?.findViewById<View>(R.id.editSearchKey) as EditText?
        editSearchKey?.isCursorVisible = false
        // The box starts unfocusable so it does not grab focus or show the keyboard when the
        // screen opens; the touch listener turns focus on.
        editSearchKey?.isFocusable = false
        editSearchKey?.isFocusableInTouchMode = true
        imgSearchTextClear = view?.findViewById<View>(R.id.img_search_text_clear) as ImageView?
        editSearchKey?.hint = "Search"
        editSearchKey?.setTextColor(DarkModeOnOffUtils.getTextColorColor(activity))
        editSearchKey?.setHintTextColor(DarkModeOnOffUtils.getSubTextColor(activity))
        if (ExSession.getInstance(activity).isScreenDarkMode) {
            view?.findViewById<View>(R.id.ll_searchbox)
                ?.setBackgroundResource(R.drawable.treavelogue_search_edittext_bg_dm)
        } else {
            view?.findViewById<View>(R.id.ll_searchbox)
                ?.setBackgroundResource(R.drawable.travelogue_search_edittext_bg)
        }
        view?.findViewById<RelativeLayout>(R.id.rl_search_filter)?.visibility = View.GONE
        view?.findViewById<View>(R.id.travelogue_search_view)?.visibility = View.GONE
        txt_search_filter = view?.findViewById<View>(R.id.txt_search_filter) as TextView?
        view?.findViewById<RelativeLayout>(R.id.rl_search_filter)
            ?.setOnClickListener { v ->
                if (!ClickManager.getInstance().isClickable1s(v.id)) return@setOnClickListener
                if (ExCheckInternet.isNetwork(activity)) {
                    logFirebaseCustomEvent(isCitySelected = true)
                    // Tab position 3 filters by country and position 4 by city; on any other tab a
                    // tap on the filter only logs the event.
                    if (mTabLayout != null && mTabLayout!!.selectedTabPosition == 3) {
                        TravelogueUtil.getInstance().openBSheetFilter(
                            ExCommonVar.POST_SCREEN_CITY_SUMMERY,
                            mProfileUserTokenKey,
                            "Country List",
                            "",
                            selectedCountryCode,
                            childFragmentManager
                        )
                    } else if (mTabLayout != null && mTabLayout!!.selectedTabPosition == 4) {
                        ExResUtils.logFirebaseCustomEvent(
                            activity,
                            ExResUtils.FirebaseTravelogueEvents.atExplurgeInsFilter.action
                        )
                        TravelogueUtil.getInstance().openBSheetFilter(
                            ExCommonVar.POST_SCREEN_PLACE_SUMMERY,
                            mProfileUserTokenKey,
                            "City List",
                            "",
                            selectedCityCode,
                            childFragmentManager
                        )
                    }
                } else {
                    ExToast.internetConnectionErrorSnackbar(activity)
                }
            }
        // Returning false lets the EditText still handle the touch itself, so the cursor is placed
        // and the keyboard opens after focus is enabled here.
        editSearchKey?.setOnTouchListener { _, _ ->
            editSearchKey?.isCursorVisible = true
            editSearchKey?.isFocusable = true
            editSearchKey?.requestFocus()
            // Searches only fire once the user has touched the box; text set before that, such as
            // by the clear button before any touch, triggers no request.
            isSearchingOn = true
            // Expanding the bottom sheet on touch gives the search results the full sheet height
            // while typing.
            sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            false
        }
        editSearchKey?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                var text = s.toString()
                // Trimming only spaces and control characters (code <= ' ') means a box holding
                // just whitespace counts as empty and clears the search.
                val s1 = text.trim { it <= ' ' }

                if (s1.isNotEmpty()) {
                    imgSearchTextClear?.visibility = View.VISIBLE
                } else {
                    imgSearchTextClear?.visibility = View.GONE
                }
                if (ExCheckInternet.isNetwork(activity)) {
                    if (isSearchingOn) {
                        // Clearing every pending callback means only the latest keystroke's search
                        // runs; each new edit cancels the search queued by the one before.
                        mHandlerTabChange.removeCallbacksAndMessages(null)
                        // Search only once at least 3 characters are typed, or when the box is cleared
                        if (s1.length > 2 || s1.isEmpty()) {
                            // searchedText is stored before posting so the delayed callback reads
                            // the latest accepted query, not the text at posting time.
                            searchedText = s1
                            val currentSelectedTab = mTabLayout?.selectedTabPosition
                            // Only tabs 2, 3 and 4 support text search; typing on any other tab
                            // queues nothing.
                            when (currentSelectedTab) {
                                4 -> {
                                    // The 600 ms delay debounces typing: with keystrokes 200 ms
                                    // apart, only the search posted after the last one fires, 600
                                    // ms later.
                                    mHandlerTabChange.postDelayed({
                                        showShimmerAnimation(true)
                                        // Pagination is reset before each new query so results for
                                        // the new text start from the first page instead of
                                        // continuing the previous search's paging.
                                        travelogueViewModel.resetPaginationValue()
                                        callPlaceTabData(
                                            searchedText,
                                            strCategoryType,
                                            selectedCityCode,
                                            selectedCityName
                                        )
                                    }, 600)
                                }
                                3 -> {
                                    mHandlerTabChange.postDelayed({
                                        showShimmerAnimation(true)
                                        travelogueViewModel.resetPaginationValue()
                                        callCityTabData(selectedCountryCode, searchedText)
                                    }, 600)
                                }
                                2 -> {
                                    mHandlerTabChange.postDelayed({
                                        showShimmerAnimation(true)
                                        travelogueViewModel.resetPaginationValue()
                                        callCountryTabData(searchedText)
                                    }, 600)
                                }
                                else -> {

                                }
                            }
                        }
                    }
                } else {
                    ExToast.internetConnectionErrorSnackbar(activity)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        imgSearchTextClear?.setOnClickListener {
            // Setting empty text fires onTextChanged, which, once searching is on, reloads the
            // current tab with an empty query.
            editSearchKey?.setText("")
            searchedText = ""
            onSearchedText = ""
        }
        view?.findViewById<View>(R.id.txt_search_cancel)
            ?.setOnClickListener { v: View? ->
            }
    }

    override fun onPause() {
        super.onPause()
        val activity: FragmentActivity? = activity
        if (activity != null) {
            // Observers are removed when paused so LiveData updates are not delivered to this
            // screen while it is off-screen.
            travelogueViewModel.removeObservers(activity)
        }
        if (exDialog != null) {
            // Any open progress dialog is dismissed when leaving the screen so it is not left
            // showing over another screen.
            exDialog!!.CancelProgressDialog()
        }
    }

    override fun onStop() {
        super.onStop()
        // Dismissed again on stop, covering a dialog shown between pause and stop.
        if (exDialog != null) {
            exDialog!!.CancelProgressDialog()
        }
    }
}
