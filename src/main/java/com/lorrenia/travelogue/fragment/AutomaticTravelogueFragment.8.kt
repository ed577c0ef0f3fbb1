package com.lorrenia.travelogue.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.animation.RippleBackground
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.travelogue.R
import com.lorrenia.travelogue.TravelogueCityAdapter
import com.lorrenia.travelogue.TravelogueContinentsAdapter
import com.lorrenia.travelogue.TravelogueCountryAdapter
import com.lorrenia.travelogue.adapters.TravelogueParentMilesAdapter
import com.lorrenia.travelogue.adapters.TraveloguePlaceFilterAdapter
import com.lorrenia.travelogue.adapters.TraveloguePlacesAdapter
import com.lorrenia.travelogue.utils.TravelogueUtil
import com.lorrenia.travelogue.viewmodel.AutomaticTravelogueViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout

class AutomaticTravelogueFragment : Fragment() {
    var mTabLayout: TabLayout? = null
    /**
     * Both handlers bind to the looper of the thread that creates the fragment; construction on a
     * thread without a looper throws here.
     */
    var mHandler : Handler = Handler(Looper.myLooper()!!)
    var mHandlerTabChange : Handler = Handler(Looper.myLooper()!!)
    private var bSheetTravelogueFragment: BSheetTravelogueFragment? = null
    private var bsheet_coordinatorLayout: CoordinatorLayout? = null
    private var mBottomSheetLayout: LinearLayout? = null
    private var rippleSpreadButton : RippleBackground? = null

    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        }
    private val bsheetPeekDefaultHeight = 330
    private val bsheetMaxDefaultHeight = 800

    private var countBundle: Bundle? = null
    private var mProfileUserTokenKey: String? = null

    private var travelogueViewModel = AutomaticTravelogueViewModel()
    private var travelogueFragment: TravelogueSummeryMapFragment? = null

    private var mRecyclerView: RecyclerView? = null
    private var txt_search_filter: TextView? = null

    private var profileContinentAdapter: TravelogueContinentsAdapter? = null
    private var travelogueCountryAdapter: TravelogueCountryAdapter? = null
    private var travelogueCityAdapter: TravelogueCityAdapter? = null
    private var traveloguePlacesAdapter: TraveloguePlacesAdapter? = null
    private var travelogueParentMilesAdapter: TravelogueParentMilesAdapter? = null

    private var mPlaceFilterAdapter: TraveloguePlaceFilterAdapter? = null
    private var mRecycleViewPlaceFilter: RecyclerView? = null

    private var strCategoryType = "1"

    private var heightPixels = 0

    private var selectedCountryName = ""
    private var selectedCityName = ""

    private var mSpreadType = ""
    private var placeFilterLinearLayoutManager: LinearLayoutManager? = null

    private var sheetBehavior: BottomSheetBehavior<*>? = null

    companion object {
        fun newInstance(mProfileUserTokenKey: String?,
                        countBundle: Bundle?,
                        mRequestSummeryType: String?
        ): AutomaticTravelogueFragment {
            val fragment = AutomaticTravelogueFragment()
            // The caller's count bundle is reused as the arguments bundle, so the token and
            // request type are written into that same bundle object rather than a copy.
            val args = countBundle ?: Bundle()
            args.putString("mProfileUserTokenKey", mProfileUserTokenKey)
            args.putString("mRequestSummeryType", mRequestSummeryType)
            fragment.arguments = args

            return fragment
        }

    }


    // Tab positions: 0 journey map, 1 continents, 2 countries, 3 cities, 4 places, 5 miles
    private fun callApiOnTabChanges(tabPosition: Int){

        try {
            // The spread button is refreshed only once a journey map response exists; before that,
            // its visibility is left as it was.
            if (TravelogueUtil.getInstance().journeySoFarMapApiRes != null) {
                isSpreadIconVisible(0)
            }

            when(tabPosition){
                0 ->{
                    setupJourneyBsheetHeight()
                }
                // The miles tab uses the whole pixel height as both peek and max, so collapsed and
                // expanded look the same and the sheet is shown full screen.
                5 -> {
                    sheetBehavior?.peekHeight = heightPixels
                    sheetBehavior?.maxHeight = heightPixels
                    fullScreenBSheetDrawable(true)
                    sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    if (ExCheckInternet.isNetwork(activity)) updateTravelogueSummeryCount()
                }
                else -> {
                    // Expanded height is the full pixel height converted to dp, and collapsed is a
                    // third of it; for example, 1800 dp expanded gives 600 dp collapsed, using
                    // integer division.
                    TravelogueSummeryMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT_DP =
                        ExResUtils.pxToDp(activity, heightPixels)
                    TravelogueSummeryMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT_DP =
                        ExResUtils.pxToDp(activity, heightPixels) / 3

                    sheetBehavior?.maxHeight = heightPixels
                    // Peek height is converted back to pixels from the collapsed dp value, so it
                    // tracks the static value set just above rather than a fresh one.
                    sheetBehavior?.peekHeight = ExResUtils.dpToPx(activity, TravelogueSummeryMapFragment.
                    MAP_MENU_SHEET_COLLAPSED_HEIGHT_DP)

                    // The sheet collapses only when a network is available; offline, the sheet
                    // keeps its previous state while its heights still change.
                    if (ExCheckInternet.isNetwork(activity)) {
                        updateTravelogueSummeryCount()
                        sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }
            }

        } catch (e: Exception) {
            ExLog.ShowELog("callApiOnTabChanges", "callApiOnTabChanges Exception : " + e.message)
        }


        // Runs even when the sheet-sizing block above threw, since that block catches and logs its
        // own exceptions, so tab content is still switched after a sizing failure.
        when(tabPosition){
            0 ->{
                mSpreadType = ExCommonVar.POST_SPREAD_TYPE_LORRENIA.toString()
                if (mProfileUserTokenKey != null && bSheetTravelogueFragment!= null)
                    bSheetTravelogueFragment?.onLoadDashboardCountData(
                        countBundle,
                        mProfileUserTokenKey?:"")

                if (travelogueFragment != null) {
                    travelogueFragment?.loadJourneySoFarMap(mProfileUserTokenKey)
                }

            }

            1 ->{
                mSpreadType = ExCommonVar.POST_SPREAD_TYPE_CONTINENT.toString()
                mRecyclerView?.removeAllViews()
                changeRecyclerViewLayout(false)
                mRecyclerView?.adapter = profileContinentAdapter
                showShimmerAnimation(true)

                // Pending tab loads are dropped before a new one is posted, so a fast run of tab
                // switches triggers only the last tab's load, 600 ms after its selection.
                mHandlerTabChange?.removeCallbacksAndMessages(null)
                mHandlerTabChange?.postDelayed({
                    callContinentTabData()
                }, 600)
            }

            2 -> {
                mSpreadType = ExCommonVar.POST_SPREAD_TYPE_COUNTRY.toString()
                mRecyclerView?.removeAllViews()
                changeRecyclerViewLayout(false)
                mRecyclerView?.adapter = travelogueCountryAdapter
                showShimmerAnimation(true)
                mHandlerTabChange?.removeCallbacksAndMessages(null)
                mHandlerTabChange?.postDelayed({
                    callCountryTabData()
                }, 600)
            }

            3 -> {
                mSpreadType = ExCommonVar.POST_SPREAD_TYPE_CITY.toString()
                mRecyclerView?.removeAllViews()
                changeRecyclerViewLayout(true)
                mRecyclerView?.adapter = travelogueCityAdapter
                showShimmerAnimation(true)
                // The city tab header shows the selected country, or "All" when none is selected
                // (empty string).
                txt_search_filter?.text = if(selectedCountryName.isNotEmpty()) selectedCountryName
                else "All"
                mHandlerTabChange?.removeCallbacksAndMessages(null)
                mHandlerTabChange?.postDelayed({
                    callCityTabData()
                }, 600)
            }

            4 -> {
                mSpreadType = ExCommonVar.POST_SPREAD_TYPE_PLACE.toString()
                // When the view model has already marked places as empty, the list and filter are
                // left untouched and only the no-data view is shown.
                if (travelogueViewModel.isNoPlaceDataAvailable){
                    showDialog(false)
                    noDataAvailable(true, true)
                }else {
                    try {
                        // Switching to places always resets the category filter to "1" and scrolls
                        // the filter strip back to the start, so an earlier filter choice is not
                        // kept.
                        strCategoryType = "1"
                        mPlaceFilterAdapter?.updatePlaceFilter("1")
                        try {
                            placeFilterLinearLayoutManager?.let {
                                if (placeFilterLinearLayoutManager != null) {
                                    placeFilterLinearLayoutManager?.scrollToPositionWithOffset(
                                        0,
                                        50)
                                }
                            }
                        } catch (e: Exception) {
                            if (mRecycleViewPlaceFilter != null && mRecycleViewPlaceFilter != null) {
                                mRecycleViewPlaceFilter?.scrollToPosition(0)
                            }
                        }
                    } catch (e: Exception) {
                    }
                    mRecyclerView?.removeAllViews()
                    changeRecyclerViewLayout(false)
                    mRecyclerView?.adapter = traveloguePlacesAdapter
                    showShimmerAnimation(true)
                    // The places tab header shows the selected city, or "All" when none is
                    // selected.
                    txt_search_filter?.text = if(selectedCityName.isNotEmpty()) selectedCityName
                    else "All"
                    mHandlerTabChange?.removeCallbacksAndMessages(null)
                    mHandlerTabChange?.postDelayed({
                        callPlaceTabData()
                    }, 600)
                }
            }

            5 -> {
                mSpreadType = ExCommonVar.POST_SPREAD_TYPE_MILES.toString()
                // Same as the places tab: a known-empty miles result skips the list setup and
                // delayed load.
                if (travelogueViewModel.isNoMilesDataAvailable) {
                    showDialog(false)
                    noDataAvailable(true, true)
                } else {
                    mRecyclerView?.removeAllViews()
                    changeRecyclerViewLayout(false)
                    mRecyclerView?.adapter = travelogueParentMilesAdapter
                    showShimmerAnimation(true)
                    mHandlerTabChange?.removeCallbacksAndMessages(null)
                    mHandlerTabChange?.postDelayed({
                        callMilesSummery()
                    }, 600)
                }
            }

        }

    }

    private fun setupJourneyBsheetHeight() {
        // The expanded value is stored as pixels (converted from dp) even though the field name
        // says dp, while the collapsed value is stored as raw dp; readers of these two fields get
        // different units.
        TravelogueSummeryMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT_DP =
            ExResUtils.dpToPx(activity, bsheetMaxDefaultHeight)
        TravelogueSummeryMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT_DP = bsheetPeekDefaultHeight

        sheetBehavior?.peekHeight = ExResUtils.dpToPx(activity, bsheetPeekDefaultHeight)
        sheetBehavior?.maxHeight = ExResUtils.dpToPx(activity, bsheetMaxDefaultHeight)
        sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        if (mProfileUserTokenKey != null && bSheetTravelogueFragment!= null)
            // Passes the sheet state just set above, so the dashboard data is loaded knowing the
            // sheet is expanded.
            bSheetTravelogueFragment?.onLoadDashboardCountData(countBundle,
                mProfileUserTokenKey?:"", sheetBehavior?.state)
    }

    private fun initBottomSheet() {
        try {
            // If the bottom sheet view is missing, the non-null assertion throws and the catch
            // below swallows it, leaving sheetBehavior null and every later sheet call a no-op.
            bsheet_coordinatorLayout = view?.findViewById(R.id.bsheet_coordinatorLayout) as CoordinatorLayout?
            mBottomSheetLayout = view?.findViewById(R.id.bottom_sheet_layout) as LinearLayout?

            sheetBehavior = BottomSheetBehavior.from(mBottomSheetLayout!!)
            sheetBehavior?.peekHeight = ExResUtils.dpToPx(activity, bsheetPeekDefaultHeight)
            sheetBehavior?.maxHeight = ExResUtils.dpToPx(activity, bsheetMaxDefaultHeight)
            // The sheet starts expanded at the default 330 dp peek and 800 dp max heights.
            sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

            sheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
        } catch (e: Exception) {
        }
    }

    fun isSpreadIconVisible(type : Int){
        // The button is handled only when the shown profile's token matches the session token; for
        // any other profile the button is left as it is.
        if (mProfileUserTokenKey == ExSession.getInstance(activity).tokenId)
            rippleSpreadButton?.let {
            if (rippleSpreadButton != null){
                rippleSpreadButton?.visibility = View.VISIBLE
                // The button is active and animating only for type 0 with a network; every other
                // case dims it to 0.4 alpha and disables it.
                if (type == 0 && ExCheckInternet.isNetwork(activity))  {
                    if (mProfileUserTokenKey.equals(
                        ExSession.getInstance(activity).tokenId, ignoreCase = false)){
                        rippleSpreadButton?.alpha = 1f
                        rippleSpreadButton?.isEnabled = true
                        rippleSpreadButton?.startRippleAnimation()
                    }else{
                        rippleSpreadButton?.alpha = 0.4f
                        rippleSpreadButton?.isEnabled = false
                        rippleSpreadButton?.stopRippleAnimation()
                    }
                } else {
                    rippleSpreadButton?.alpha = 0.4f
                    rippleSpreadButton?.isEnabled = false
                    rippleSpreadButton?.stopRippleAnimation()
                }
            }
            else {
                // Not reachable in practice, because the let block runs only when the button is
                // non-null.
                rippleSpreadButton?.visibility = View.GONE
            }
        }
    }



}
