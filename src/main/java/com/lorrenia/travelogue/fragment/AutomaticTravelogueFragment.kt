package com.lorrenia.travelogue.fragment

import android.content.BroadcastReceiver
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.animation.RippleBackground
import com.lorrenia.models_module.CityLorreniaResponse
import com.lorrenia.models_module.ContinentsLorreniaResponse
import com.lorrenia.models_module.CountryLorreniaResponse
import com.lorrenia.models_module.PlaceExplurgedResponce
import com.lorrenia.models_module.milefilter.Month
import com.lorrenia.models_module.place.PlaceCategoryResponse
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExDeviceUtil
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.travelogue.AutomaticTravelogueActivityV4
import com.lorrenia.travelogue.R
import com.lorrenia.travelogue.TravelogueCityAdapter
import com.lorrenia.travelogue.TravelogueContinentsAdapter
import com.lorrenia.travelogue.TravelogueCountryAdapter
import com.lorrenia.travelogue.adapters.TravelogueParentMilesAdapter
import com.lorrenia.travelogue.adapters.TraveloguePlaceFilterAdapter
import com.lorrenia.travelogue.adapters.TraveloguePlacesAdapter
import com.lorrenia.travelogue.utils.TravelogueCallback
import com.lorrenia.travelogue.utils.TravelogueUtil
import com.lorrenia.travelogue.viewmodel.AutomaticTravelogueViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout

class AutomaticTravelogueFragment : Fragment() {
    private var editSearchKey: EditText? = null
    private var rl_search_filter: RelativeLayout? = null
    private var txt_search_filter: TextView? = null
    private var imgSearchTextClear: ImageView? = null
    private var img_network_error: ImageView? = null

    /**
     * Assumed minimum number of typed characters before a search starts, for example 2 means "mu"
     * triggers one but "m" does not.
     */
    private var mSearchTextStartMinLength = 2

    // Profile Part
    private var mRecyclerView: RecyclerView? = null
    private var bsheet_coordinatorLayout: CoordinatorLayout? = null
    var exDialog: ExDialog? = null
        private set
    private var mRecycleViewPlaceFilter: RecyclerView? = null
    private var placeFilterLinearLayoutManager: LinearLayoutManager? = null
    private var rlLorreniaSummeryBg: LinearLayout? = null
    private var mProfileUserTokenKey: String? = null
    private var travelogueViewModel = AutomaticTravelogueViewModel()

    var bSheetTravelogueFragment: BSheetTravelogueFragment? = null
        private set
        get() = field

    //Tab Layout Part
    private var mTabLayout: TabLayout? = null
    private var lblTab1: TextView? = null
    private var LLTab1: LinearLayout? = null
    private var lblTab1Count: TextView? = null
    private var lblTab2: TextView? = null
    private var LLTab2: LinearLayout? = null
    private var lblTab2Count: TextView? = null
    private var lblTab3: TextView? = null
    private var LLTab3: LinearLayout? = null
    private var lblTab3Count: TextView? = null

    private var sheetBehavior: BottomSheetBehavior<*>? = null
    private var mBottomSheetLayout: LinearLayout? = null
    private var recyclerViewBackground: LinearLayout? = null
    private var llBottomTab: RelativeLayout? = null
    var travelogueFragment: TravelogueSummeryMapFragment? = null
        private set
        get() = field

    private var mShimmerViewContainer: ShimmerFrameLayout? = null
    private var mUserLevel = "0"
    private var profileContinentAdapter: TravelogueContinentsAdapter? = null
    private var travelogueCountryAdapter: TravelogueCountryAdapter? = null
    private var travelogueCityAdapter: TravelogueCityAdapter? = null
    private var travelogueParentMilesAdapter: TravelogueParentMilesAdapter? = null
    private var traveloguePlacesAdapter: TraveloguePlacesAdapter? = null
    private var mPlaceFilterAdapter: TraveloguePlaceFilterAdapter? = null
    private var continentsLorreniaResponse: List<ContinentsLorreniaResponse> = ArrayList()
    private var countryLorreniaResponses: List<CountryLorreniaResponse> = ArrayList()
    private var cityLorreniaResponses: List<CityLorreniaResponse> = ArrayList()
    private var lblContinentCount: String? = null
    private var lblCountryCount: String? = null
    private var lblCityCount: String? = null
    private var lblExplurgeInCount: String? = null
    private var lblMilesCount: String? = null

    private var txtContinentCount: String? = null
    private var txtCountryCount: String? = null
    private var txtCityCount: String? = null
    private var txtExplurgeInCount: String? = null
    private var txtMilesCount: String? = null

    // Collapsed Button
    private val bsheetPeekDefaultHeight = 90

    // Expand Button
    private val bsheetMaxDefaultHeight = 290

    private var searchedText = ""
    private var onSearchedText = ""
    private var isSearchingOn = false

    private var selectedTabPosition = 0

    //--------------------------------------------------------------------------------------------------------------------------
    // Spread Api Response
    private var mMilesMonthList: ArrayList<Month> = ArrayList()

    //---------------------------------------------------------------------
    // Place List Part Api Response
    private var milesIndex = 0
    /**
     * Fixed position indexes for the list levels; milesIndex is var and can change, while country,
     * city and place stay fixed.
     */
    private val countryIndex = 2
    private val cityIndex = 3
    private val placeIndex = 4
    private var placeLorreniaResponses: List<PlaceExplurgedResponce> = ArrayList()

    private var rippleSpreadButton: RippleBackground? = null
    private var countBundle: Bundle? = null

    private var mPopulareFilterTeamList: List<PlaceCategoryResponse> = ArrayList()
    private var strCategoryType = "1"
    private var lblLorreniaCount: TextView? = null
    private var lblLorrenia: TextView? = null
    private var LL_HexogonBg: RelativeLayout? = null
    private var mSpreadType = ExCommonVar.POST_SPREAD_TYPE_LORRENIA.toString()
    /**
     * The log tag uses the activity's class name rather than this fragment's name.
     */
    private var TAG: String? = AutomaticTravelogueActivityV4::class.java.name
    private var requestSummeryType: String? = "0"
    var isJourneySoFarMapApiCalled = false
    private var SpreadPostStringInfo: String? = null
    private var PostSpreadPostText: String? = null // 17 Places explored in
    private var PostSpreadPostText2: String? = null // 'Mumbai' , 'Indiaâ€™ and ‘Asia’

    //-----------------------------------Take Screen Shot----------------
    var isNeedToTakeScreen = false

    private var mHandler: Handler = Handler(Looper.getMainLooper())
    private var mHandlerTabChange: Handler = Handler(Looper.getMainLooper())
    private var isClickedSpreadButtonAndCheckPermission = false
    private var isSpreadButtonClick = false
    /**
     * Shared by every tab, this callback keeps the map padding, location button and sheet fragment
     * in step with the bottom sheet's state.
     */
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Only tab 0 passes the sheet state on to the sheet fragment; the other tabs manage
            // their own content.
            if (mTabLayout?.selectedTabPosition == 0) {
                bSheetTravelogueFragment?.changeBSheetBehavior(sheetBehavior!!.state)
            }
            when (newState) {
                // Collapsed applies the collapsed drawable and the collapsed map padding,
                // converted from dp to pixels for this screen, with a factor of 1.0f.
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    fullScreenBSheetDrawable()
                    allowNestedScrolling()
                    travelogueFragment?.changeGLocationPosition(sheetBehavior)
                    val googleMapPadding: Int = ExResUtils.dpToPx(
                        activity,
                        TravelogueSummeryMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT_DP
                    )
                    travelogueFragment?.changeGoogleMapPadding(true, googleMapPadding, 1.0f)
                }
                BottomSheetBehavior.STATE_DRAGGING -> allowNestedScrolling()
                BottomSheetBehavior.STATE_EXPANDED -> {
                    // The full-screen drawable on expand is for tabs other than 0; tab 0 keeps its
                    // look and only scrolls its list back to the top.
                    if (mTabLayout?.selectedTabPosition != 0) {
                        fullScreenBSheetDrawable(true)
                    }
                    allowNestedScrolling(true)
                    // Unlike the collapsed branch, this uses !!, so an expanded event with no map
                    // fragment throws before the try block.
                    travelogueFragment!!.changeGLocationPosition(sheetBehavior)
                    try {
                        // Here selectedTabPosition is forced non-null; with no TabLayout the throw
                        // is caught by the surrounding try and both padding and scrolling are
                        // skipped.
                        if (mTabLayout?.selectedTabPosition!! > 0) {
                            val googleMapPadding: Int = ExResUtils.dpToPx(
                                activity,
                                TravelogueSummeryMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT_DP
                            )
                            travelogueFragment?.changeGoogleMapPadding(true, googleMapPadding, 0.0f)
                        } else {
                            mRecyclerView?.layoutManager?.scrollToPosition(0)
                        }
                    } catch (ignore: Exception) {
                    }
                }
                BottomSheetBehavior.STATE_HIDDEN -> {}
                BottomSheetBehavior.STATE_HALF_EXPANDED -> {}
                // The screenshot is taken only on tab 0 and only once per request, since the flag
                // is cleared before posting; the 800 ms delay lets the sheet finish moving first.
                BottomSheetBehavior.STATE_SETTLING ->
                    if (selectedTabPosition == 0) {
                        if (isNeedToTakeScreen) {
                            isNeedToTakeScreen = false
                            mHandler.postDelayed({ takeScreenToSpreadPost() }, 800)
                        }
                    }
                else -> {}
            }
        }

        override fun onSlide(view: View, slideOffset: Float) {
            try {
                // The range -1..0 covers "no tab selected" (-1) and the first tab; a null
                // TabLayout makes the check false, so nothing happens.
                if (mTabLayout?.selectedTabPosition in -1..0) {
                    // Map padding follows the sheet as it moves: for example, a 1000 px sheet at
                    // slideOffset 0.4 gives 400 px of padding.
                    val mGoogleMapWidthPadding = (view.height * slideOffset)
                    travelogueFragment?.changeGoogleMapPadding(
                        sheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED,
                        mGoogleMapWidthPadding.toInt(),
                        slideOffset
                    )
                    bSheetTravelogueFragment?.bSheetBehaviorSlideOffset(slideOffset)
                }
            } catch (e: Exception) {
            }
        }
    }

    private var myLocalBroadcastReceiver: BroadcastReceiver? = null

    /**
     * These are computed while the fragment is being constructed, before it is attached, so
     * activity is null at this point.
     */
    private var heightPixels = ExDeviceUtil.getDisplayHeight(
        activity
    )

    private var widthPixels = ExDeviceUtil.getDisplayWidth(
        activity
    )

    //************************ Search Filter **********************************************************************************************************
    private var selectedCountryCode = ""
    private var selectedCountryName = "All"
    private var selectedCityCode = ""
    private var selectedCityName = ""
    private var isLoaderShow = true
    private var mFragmentView: View? = null
    private var isLoginUser = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are only present when the fragment was built through newInstance or given a
        // bundle; otherwise the token key stays null and requestSummeryType keeps its "0" default.
        if (arguments != null) {
            countBundle = requireArguments()
            mProfileUserTokenKey = countBundle!!.getString("mProfileUserTokenKey")
            requestSummeryType = countBundle!!.getString("mRequestSummeryType")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        mFragmentView = if (ExSession.getInstance(activity).isScreenDarkMode) {
            inflater.inflate(
                R.layout.activity_automatic_travelogue_v4_dm,
                container,
                false
            )
        } else {
            inflater.inflate(
                R.layout.activity_automatic_travelogue_v4,
                container,
                false
            )
        }
        return mFragmentView
    }

    private var isResumedCalled = false
    override fun onResume() {
        super.onResume()
        travelogueViewModel.setNoPlaceDataAvailable(false)
        // Only when the viewed profile belongs to the logged-in user is the cached login-user map
        // response copied into the shared journey response, so another user's profile never shows
        // the login user's map.
        if (mProfileUserTokenKey == ExSession.getInstance(context).getTokenId() && TravelogueUtil.getInstance().getLoginUserJourneySoFarMapApiRes() != null) {
            TravelogueUtil.getInstance()
                .setJourneySoFarMapApiRes(TravelogueUtil.getInstance().getLoginUserJourneySoFarMapApiRes())

            // This log reads spreadSummary[0], so it throws if the copied response has an empty
            // spreadSummary list.
            ExLog.ShowELog("","onResume "+mProfileUserTokenKey +" " +
                    "\nspreadSummary Count "+TravelogueUtil.getInstance()
                .getJourneySoFarMapApiRes().spreadSummary[0].count)
        }
        // The flag makes screenIsVisible(true) run on the first resume only, not on each return to
        // the foreground.
        if (!isResumedCalled) {
            isResumedCalled = true
            screenIsVisible(true)
        }
        // The callback is registered again on every resume, so this fragment takes over the shared
        // TravelogueUtil callback from any other instance that set it earlier.
        TravelogueUtil.setTravelogueCallback(object : TravelogueCallback {


            // Each forwarding call is wrapped in try/catch, so an exception from a callback is
            // dropped and does not reach the caller.
            override fun onShowHideDialog(showDialog: Boolean) {
                try {
                    this@AutomaticTravelogueFragment.showDialog(showDialog)
                } catch (ignore: Exception) {
                }
            }

            override fun onIsSpreadIconVisible(visibility: Int) {
                try {
                    isSpreadIconVisible(visibility)
                } catch (ignore: Exception) {
                }
            }

            override fun onUpdateCityDataWithCountryCode(
                countryCode: String,
                countryName: String
            ) {
                try {
                    updateCityDataWithCountryCode(
                        countryCode, countryName
                    )
                } catch (ignore: Exception) {
                }
            }

            override fun onUpdatePlaceDataWithCityCode(cityCode: String, cityName: String) {
                try {
                    updatePlaceDataWithCityCode(cityCode, cityName)
                } catch (ignore: Exception) {
                }
            }

            override fun onLoadDashboardCountData(profileUserTokenKey: String) {
                bSheetTravelogueFragment?.onLoadDashboardCountData(
                    null,
                    profileUserTokenKey, sheetBehavior?.state
                )
            }

            override fun onTabChange(tabPosition: Int) {
                tabChange(tabPosition)
            }

            override fun onExpandBottomSheet() {
                ExLog.ShowELog(
                    AutomaticTravelogueActivityV4::class.java.simpleName,
                    "bottom_sheet_header onClick"
                )
                // Tapping the header toggles the sheet: an expanded sheet collapses, and any other
                // state, including null or hidden, asks for expanded.
                if (sheetBehavior != null && sheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                } else {
                    sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        })
        setupLiveDataObserve()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The home-screen update broadcast is sent only when the host is
        // AutomaticTravelogueActivityV4; under any other host the view is torn down with no
        // broadcast.
        if (activity != null && activity is AutomaticTravelogueActivityV4) {
            sendBroadcastForHomeScreenUpdateTravelogueTabData()
        }
    }

    companion object {
        fun newInstance(
            profileUserTokenKey: String?,
            bundle: Bundle?, requestSummeryType: String?
        ): AutomaticTravelogueFragment {
            // A null bundle gets a fresh one; a supplied bundle is written into and becomes the
            // fragment's arguments, so its other keys stay readable in onCreate through
            // countBundle.
            val b: Bundle = bundle ?: Bundle()
            val fragment = AutomaticTravelogueFragment()

            // These key strings must match the ones read back in onCreate; a mismatch leaves
            // mProfileUserTokenKey and requestSummeryType null without error.
            b.putString("mProfileUserTokenKey", profileUserTokenKey)
            b.putString("mRequestSummeryType", requestSummeryType)
            fragment.arguments = b
            return fragment
        }
    }
}
