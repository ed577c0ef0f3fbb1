package com.lorrenia.travelogue.fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.resources.R as ResourcesR
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonMethods
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExKeyboardUtil
import com.lorrenia.resources.utils.ExTextFontUtil
import com.lorrenia.travelogue.R
import com.lorrenia.travelogue.viewmodel.AutomaticTravelogueViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout

class AutomaticTravelogueFragment : Fragment() {

    private var mTabLayout: TabLayout? = null
    private var mRecycleViewPlaceFilter: RecyclerView? = null
    private var selectedTabPosition = 0

    private var rl_search_filter: RelativeLayout? = null
    private var recyclerViewBackground: LinearLayout? = null
    private var mRecyclerView: RecyclerView? = null
    private var sheetBehavior: BottomSheetBehavior<*>? = null

    private lateinit var mHandler: Handler
    private var isSearchingOn: Boolean = false

    private var PostSpreadPostText: String? = null
    private var PostSpreadPostText2: String? = null
    private lateinit var travelogueViewModel: AutomaticTravelogueViewModel
    private lateinit var mSpreadType: String
    private var editSearchKey: EditText? = null
    private var SpreadPostStringInfo: String? = null
    private var travelogueFragment: TravelogueSummeryMapFragment? = null

    fun getSelectedTabPosition(): Int = selectedTabPosition

    fun setSelectedTabPosition(selectedTabPosition: Int) {
        this.selectedTabPosition = selectedTabPosition
    }

    fun isSearchingOn(): Boolean {
        return isSearchingOn
    }

    fun setSearchingOn(isSearchingOn: Boolean) {
        this.isSearchingOn = isSearchingOn
    }

    private fun setupTabLayout() {
        mTabLayout = view?.findViewById(R.id.tab_layout_automatic)
        ExCommonMethods.getInstance().setTabLayoutDevider(activity, mTabLayout)
        try {
            mTabLayout?.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(activity))
        } catch (e: Exception) {
        }
        mTabLayout?.setTabRippleColorResource(android.R.color.transparent)
        mTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                try {
                    logFirebaseCustomEvent(true)
                    // Pagination is reset before the new tab's request so the first page is loaded
                    // again, not the next page of the previous tab.
                    travelogueViewModel.resetPaginationValue()
                    try {
                        val travelogueFragment = travelogueFragment
                        travelogueFragment?.clearAllCluster()
                        // This throws if the tab layout is null. The catch then skips the rest of
                        // this block, including clearing the search and the city and country
                        // selections.
                        selectedTabPosition = mTabLayout?.selectedTabPosition!!
                        noDataAvailable(false)
                        setupNetworkErrorGif(false)
                        recyclerViewBackground?.visibility = View.GONE
                        setSearchedText("")
                        isSearchingOn = false
                        editSearchKey?.setText("")

                        // The city and country selections are cleared together so the new tab does
                        // not start with a stale place filter.
                        setSelectedCityCode("")
                        setSelectedCityName("")
                        setSelectedCountryCode("")
                        setSelectedCountryName("")
                    } catch (e: Exception) {
                    }

                    try {
                        view?.findViewById<View>(R.id.travelogue_search_view)?.visibility = View.GONE
                        // Only tabs 3 and 4 show the search filter row; every other position hides
                        // it.
                        view?.findViewById<View>(R.id.rl_search_filter)?.visibility = if (selectedTabPosition >= 3 && selectedTabPosition < 5) View.VISIBLE else View.GONE
                        // Tab 4 is the only tab with the place filter list, so the list is rebuilt
                        // each time that tab is chosen.
                        if (selectedTabPosition == 4) {
                            mRecycleViewPlaceFilter?.visibility = View.VISIBLE
                            setupRecyclerViewPlaceFilter()
                        } else {
                            mRecycleViewPlaceFilter?.visibility = View.GONE
                        }
                        if (ExCheckInternet.isNetwork(activity)) {
                            // With no network this arrow keeps whatever visibility it had before.
                            // On tab 5 it is made INVISIBLE rather than GONE, so it still takes up
                            // layout space.
                            view?.findViewById<RelativeLayout>(R.id.rl_preview_bottom_sheet_imgArrow)?.visibility = if (selectedTabPosition != 5) View.VISIBLE else View.INVISIBLE
                        }


                        // Tab 0 shows the summary fragment in place of the generic tab content;
                        // all other tabs reverse this.
                        if (selectedTabPosition == 0) {
                            view?.findViewById<View>(R.id.ll_travelogueSummeryFragment)?.visibility = View.VISIBLE
                            view?.findViewById<View>(R.id.travelogue_summery_tab)?.visibility = View.GONE
                        } else {
                            view?.findViewById<View>(R.id.ll_travelogueSummeryFragment)?.visibility = View.GONE
                            view?.findViewById<View>(R.id.travelogue_summery_tab)?.visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                    }
                    // The list stays hidden until the new tab's data arrives. The loading dialog
                    // is shown only when a network is present.
                    mRecyclerView?.visibility = View.GONE
                    if (ExCheckInternet.isNetwork(activity))
                        showDialog(true)

                    callApiOnTabChanges(selectedTabPosition)

                } catch (e: Exception) {
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val handler = Handler(Looper.getMainLooper())

                // Hiding the keyboard is delayed by 600 ms, apparently to let the tab switch
                // finish first.
                handler.postDelayed({ ExKeyboardUtil.hideKeyboardForView(activity, editSearchKey) }, 600)

            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Apply the app font and single-line text to every tab's label
        try {
            // This relies on the tab layout's first child being the strip that holds one view
            // group per tab. If that cast fails, the labels keep their default font.
            val tabStrip: ViewGroup = mTabLayout!!.getChildAt(0) as ViewGroup
            for (i in 0 until tabStrip.childCount) {
                val tabViewChild: ViewGroup = tabStrip.getChildAt(i) as ViewGroup
                for (j in 0 until tabViewChild.childCount) {
                    val tabViewChildChild: View = tabViewChild.getChildAt(j)
                    if (tabViewChildChild is TextView) {
                        tabViewChildChild.typeface = ExTextFontUtil.getTextTypeface(activity)
                        tabViewChildChild.isSingleLine = true
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    private fun takeScreenToSpreadPost() {

        // The spread type is saved as continent before the capture runs, whichever tab is
        // selected.
        ExSession.getInstance(activity).SaveStringPref(ExSessionKeys.Spread_Type, "" + ExCommonVar.POST_SPREAD_TYPE_CONTINENT)


        var layoutToCapture: LinearLayout? = null
        // Pending captures are cancelled first so repeated calls within 200 ms produce only one
        // preview.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({
            // The tab is read when the delayed block runs, not when it is posted. On tab 0 the
            // bottom sheet is expanded so the summary view is laid out in full before capture.
            if (mTabLayout != null && mTabLayout!!.selectedTabPosition == 0) {
                PostSpreadPostText = resources.getString(ResourcesR.string.post_string_for_spread)
                PostSpreadPostText2 = ""
                if (sheetBehavior != null) {
                    (sheetBehavior as BottomSheetBehavior<*>).setState(BottomSheetBehavior.STATE_EXPANDED)
                }
                layoutToCapture = view?.findViewById(R.id.ll_travelogueSummeryFragment)
            } else {
                // Every tab other than 0 captures the list background instead.
                layoutToCapture = view?.findViewById(R.id.recyclerViewBackground)
            }
            // If the fragment's view is gone by the time this runs, no view is found. The loading
            // dialog is then dismissed instead of opening the preview.
            if (layoutToCapture != null) {

                ExLog.ShowELog("PostSpreadPostTextArray", "PostSpreadPostTextArray_10 " + SpreadPostStringInfo)
                travelogueViewModel.goPreviewScreen(
                    activity,
                    layoutToCapture!!,
                    PostSpreadPostText,
                    PostSpreadPostText2,
                    SpreadPostStringInfo, mSpreadType
                )
            } else {
                showDialog(false)
            }
        }, 200)
    }


}
