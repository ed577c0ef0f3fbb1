/*
 * Shows a travelogue screen: a map child fragment under a bottom sheet whose six tabs cover a
 * profile's journey summary, continents, countries, cities, places and miles. Selecting a tab
 * resets search and filter state, resizes the sheet, swaps the list adapter and posts a view-model
 * request after a 600 ms debounce. LiveData observers added in onResume check the selected tab and
 * fill the lists the adapters share, clearing them on a fresh load and appending on later pages.
 * Search text, filter choices and scrolling near the end re-run the same requests. The spread
 * button ends in capturing a layout and handing it to the view model's preview step.
 */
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
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.lorrenia.resources.customeview.TextViewFont
import com.lorrenia.resources.location.ExLocationUtils
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.travelogue.states.ListState
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.FragmentActivity
import com.lorrenia.resources.R as ResourcesR
import com.lorrenia.resources.api.ExApiUrls
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.models_module.profilesummery.JourneySoFarMapApiRes
import com.lorrenia.models_module.spread.SpreadLorreniaResponse
import com.lorrenia.resources.R.array
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.resources.utils.ExTermLayoutUtil
import com.lorrenia.resources.session.ExSessionKeys
import com.lorrenia.resources.utils.ExCommonMethods
import com.lorrenia.resources.utils.ExKeyboardUtil
import com.lorrenia.resources.utils.ExTextFontUtil
import android.content.Context
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorrenia.resources.R.color
import com.lorrenia.resources.R.drawable
import com.lorrenia.resources.utils.ExBroadcastUtil
import com.lorrenia.resources.utils.ExPublicEnumVar

/**
 * Built through newInstance. onCreate reads the arguments, onViewCreated wires the views in a
 * fixed order, onResume registers the TravelogueCallback and the observers, and onPause removes
 * the observers again. Two main-looper handlers carry the delayed work: mHandler for tab selection
 * and screen capture, and mHandlerTabChange for debounced data requests.
 */
class AutomaticTravelogueFragment : Fragment() {
    private var editSearchKey: EditText? = null
    private var rl_search_filter: RelativeLayout? = null
    private var txt_search_filter: TextView? = null
    private var imgSearchTextClear: ImageView? = null
    private var img_network_error: ImageView? = null

    private var mSearchTextStartMinLength = 2

    // Profile Part
    private var mRecyclerView: RecyclerView? = null
    private var bsheet_coordinatorLayout: CoordinatorLayout? = null
    /**
     * Progress dialog created in onViewCreated and replaced by refreshScreenV1. It is null before
     * the view exists, so every caller reaches it through a null check or ?. Most hiding goes
     * through showDialog, which honours isLoaderShow, while some paths call CancelProgressDialog
     * directly and so hide it even while the loader is suppressed.
     */
    var exDialog: ExDialog? = null
        private set
    private var mRecycleViewPlaceFilter: RecyclerView? = null
    private var placeFilterLinearLayoutManager: LinearLayoutManager? = null
    private var rlLorreniaSummeryBg: LinearLayout? = null
    /**
     * Token of the profile being shown. It comes from the arguments and becomes "" in
     * onViewCreated when null or empty. Comparing it with the session token decides whether this
     * is the user's own profile, which the spread button and the create prompt in the empty view
     * require.
     */
    private var mProfileUserTokenKey: String? = null
    /**
     * Constructed directly with the fragment, so its pagination, list state and shared live-data
     * flag belong to this instance; onDestroy clears its data.
     */
    private var travelogueViewModel = AutomaticTravelogueViewModel()

    /**
     * Child fragment looked up by id in onViewCreated. It receives dashboard count loads, the
     * sheet state on tab 0 and the slide offsets; before the lookup it is null, so every use goes
     * through ?.
     */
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

    /**
     * Behavior of bottom_sheet_layout, set in initBottomSheet. Its peek and max heights are
     * rewritten per tab: 90 and 290 dp on the journey tab, a third of and the full screen height
     * on tabs 1 to 4, and the full height on tab 5 and in the stretched empty and network-error
     * views.
     */
    private var sheetBehavior: BottomSheetBehavior<*>? = null
    private var mBottomSheetLayout: LinearLayout? = null
    private var recyclerViewBackground: LinearLayout? = null
    private var llBottomTab: RelativeLayout? = null
    /**
     * Map child fragment looked up in onViewCreated. It loads the journey map and takes padding
     * and location-button updates from the sheet callback.
     */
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
    /**
     * These three lists, like placeLorreniaResponses, mMilesMonthList and mPopulareFilterTeamList,
     * are the same instances handed to the adapters. Observers change them in place and then call
     * notifyDataSetChanged; assigning a new list to one of these fields would leave its adapter
     * showing the old one.
     */
    private var continentsLorreniaResponse: MutableList<ContinentsLorreniaResponse> = ArrayList()
    private var countryLorreniaResponses: MutableList<CountryLorreniaResponse> = ArrayList()
    private var cityLorreniaResponses: MutableList<CityLorreniaResponse> = ArrayList()
    /**
     * Label texts and count values for the summary row. updateTravelogueSummeryCount fills them
     * from countBundle or the journey summary and then lays them into the four rows according to
     * the selected tab.
     */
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

    /**
     * Trimmed search text used by the requests. It changes only when the trimmed input reaches
     * three characters or becomes empty, and is reset to "" on tab change and on filter updates.
     */
    private var searchedText = ""
    private var onSearchedText = ""
    /**
     * True only after the user touches the search box. Text changes request data only while it is
     * set, so tab changes and filter updates set it to false before calling setText(""), which
     * keeps those programmatic clears from starting a search.
     */
    private var isSearchingOn = false

    /**
     * Mirror of the tab layout's selection, set in onTabSelected and at once in tabChange, before
     * the delayed select. The scroll listener, the settling capture and
     * updateTravelogueSummeryCount read this field; setSelectedTabPosition changes only the field,
     * not the visible tab.
     */
    private var selectedTabPosition = 0

    //--------------------------------------------------------------------------------------------------------------------------
    // Spread Api Response
    private var mMilesMonthList: ArrayList<Month> = ArrayList()

    //---------------------------------------------------------------------
    // Place List Part Api Response
    private var milesIndex = 0
    /**
     * Fixed positions of entries in spreadSummary read by updateTravelogueSummeryCount; milesIndex
     * holds 0 and the continent entry is read at the literal 1.
     */
    private val countryIndex = 2
    private val cityIndex = 3
    private val placeIndex = 4
    /**
     * Place rows for tab 4; the place observer clears them on a fresh load and appends to them on
     * later pages.
     */
    private var placeLorreniaResponses: MutableList<PlaceExplurgedResponce> = ArrayList()

    /**
     * Toolbar spread button, found in onViewCreated; isSpreadIconVisible shows and enables it for
     * the user's own profile only.
     */
    private var rippleSpreadButton: RippleBackground? = null
    /**
     * The fragment's own arguments bundle. newInstance builds it from the caller's bundle plus two
     * keys, so any count strings the caller put there come along. It is passed to the bottom-sheet
     * fragment's dashboard load and is preferred by updateTravelogueSummeryCount whenever it holds
     * "MilesCount".
     */
    private var countBundle: Bundle? = null

    /**
     * Category chips for the place tab, shared with the chip adapter and replaced whenever a place
     * response carries categories.
     */
    private var mPopulareFilterTeamList: MutableList<PlaceCategoryResponse> = ArrayList()
    /**
     * Selected place category, "1" by default. Entering tab 4 resets it to "1" and a chip with a
     * different category changes it. The place observer treats an empty result with "1", no search
     * and no city as the full-height empty case.
     */
    private var strCategoryType = "1"
    private var lblLorreniaCount: TextView? = null
    private var lblLorrenia: TextView? = null
    private var LL_HexogonBg: RelativeLayout? = null
    /**
     * Spread type for the capture, set per tab in callApiOnTabChanges and passed to the view
     * model's goPreviewScreen.
     */
    private var mSpreadType = ExCommonVar.POST_SPREAD_TYPE_LORRENIA.toString()
    private var TAG: String? = AutomaticTravelogueActivityV4::class.java.name
    /**
     * Summary type from the arguments. onViewCreated maps each known summary constant to tabs 1 to
     * 5 and anything else to the journey tab.
     */
    private var requestSummeryType: String? = "0"
    /**
     * Public flag the journey observer sets to true when a response succeeds.
     */
    var isJourneySoFarMapApiCalled = false
    /**
     * Texts that go with the captured post. setSpreadLorrenia fills them from the chosen summary
     * entry, with the info converted to JSON; on tab 0 takeScreenToSpreadPost replaces the two
     * post texts with a resource string and "".
     */
    private var SpreadPostStringInfo: String? = null
    private var PostSpreadPostText: String? = null // 17 Places explored in
    private var PostSpreadPostText2: String? = null // 'Mumbai' , 'Indiaâ€™ and ‘Asia’

    //-----------------------------------Take Screen Shot----------------
    var isNeedToTakeScreen = false

    /**
     * Handler for delayed tab selection, delayed captures and the miles prompt's broadcast.
     * takeScreenToSpreadPost clears every pending message on it before posting, so any other work
     * queued here at that moment is dropped as well.
     */
    private var mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Debounce handler for data requests. Each path removes all pending callbacks and posts a new
     * one 600 ms later, so only the last of several quick changes reaches the view model: typing
     * "rom" and then "rome" within 600 ms sends one request, for "rome".
     */
    private var mHandlerTabChange: Handler = Handler(Looper.getMainLooper())
    /**
     * Set when the spread button is tapped; onActivityResult checks it before resuming the preview
     * after the permission request with code 125.
     */
    private var isClickedSpreadButtonAndCheckPermission = false
    /**
     * Set by callJourneySoFarMap. The journey observer continues into setSpreadLorrenia only when
     * it is true and resets it in its finally block.
     */
    private var isSpreadButtonClick = false
    /**
     * Keeps the map padding, the sheet background and the bottom-sheet fragment in step with the
     * sheet. On tab 0 each state change is first forwarded to the bottom-sheet fragment, with the
     * behavior's current state.
     */
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (mTabLayout?.selectedTabPosition == 0) {
                bSheetTravelogueFragment?.changeBSheetBehavior(sheetBehavior!!.state)
            }
            when (newState) {
                // Collapsed: the rounded drawable comes back and the map is padded to the
                // collapsed height with offset 1.0f. The padding uses the static dp field that
                // setupJourneyBsheetHeight or callApiOnTabChanges last wrote.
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
                // Expanded: tabs other than 0 get the flat full-height background, if tall enough
                // (see fullScreenBSheetDrawable). Tabs above 0 pad the map to the expanded height
                // with offset 0.0f, while tab 0 scrolls the list to the top. A null tab layout
                // throws at the !! and the catch skips both.
                BottomSheetBehavior.STATE_EXPANDED -> {
                    if (mTabLayout?.selectedTabPosition != 0) {
                        fullScreenBSheetDrawable(true)
                    }
                    allowNestedScrolling(true)
                    travelogueFragment!!.changeGLocationPosition(sheetBehavior)
                    try {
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
                // Settling on tab 0 with a pending capture starts it 800 ms later. This case reads
                // the selectedTabPosition field, not the tab layout.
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

        // Tracks the drag on tab 0, or when no tab is selected (-1). The padding is the sheet
        // height times the offset: a 600 px sheet at offset 0.5 pads the map by 300 px. Both child
        // fragments get the offset; exceptions, such as one from a null sheetBehavior, are
        // swallowed.
        override fun onSlide(view: View, slideOffset: Float) {
            try {
                if (mTabLayout?.selectedTabPosition in -1..0) {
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

    /**
     * Created in initReceivers, registered in registerLocalBroadcast, and unregistered and set to
     * null in onDestroyView.
     */
    private var myLocalBroadcastReceiver: BroadcastReceiver? = null

    /**
     * Screen size read when the fragment is constructed, before it is attached, and read again in
     * onViewCreated. The sheet sizing uses these pixel values.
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
    /**
     * Gate for showDialog; refreshScreenV1 turns it off for 800 ms so that its refresh runs
     * without the progress dialog.
     */
    private var isLoaderShow = true
    private var mFragmentView: View? = null
    private var isLoginUser = false

    /**
     * Reads the two keys written by newInstance. Without arguments the token stays null and the
     * summary type keeps its initial value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            countBundle = requireArguments()
            mProfileUserTokenKey = countBundle!!.getString("mProfileUserTokenKey")
            requestSummeryType = countBundle!!.getString("mRequestSummeryType")
        }
    }

    /**
     * Inflates the dark or light layout according to the session's dark-mode flag; all later
     * lookups use the same ids whichever one was inflated.
     */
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

    /**
     * Lets screenIsVisible run on the first resume of this instance only.
     */
    private var isResumedCalled = false
    /**
     * Runs on every resume. It clears the view model's no-place flag so tab 4 asks again. For the
     * user's own profile, when a cached login journey response exists, it copies that response
     * into the current slot so the spread and the counts use it.
     */
    override fun onResume() {
        super.onResume()
        travelogueViewModel.setNoPlaceDataAvailable(false)
        if (mProfileUserTokenKey == ExSession.getInstance(context).getTokenId() && TravelogueUtil.getInstance().getLoginUserJourneySoFarMapApiRes() != null) {
            TravelogueUtil.getInstance()
                .setJourneySoFarMapApiRes(TravelogueUtil.getInstance().getLoginUserJourneySoFarMapApiRes())

            // This log reads the first spreadSummary entry, or null when the copied response has
            // an empty spreadSummary list.
            ExLog.ShowELog("","onResume "+mProfileUserTokenKey +" " +
                    "\nspreadSummary Count "+TravelogueUtil.getInstance()
                .getJourneySoFarMapApiRes().spreadSummary?.firstOrNull()?.count)
        }
        // First resume only: load the journey map, or show the network error when offline.
        if (!isResumedCalled) {
            isResumedCalled = true
            screenIsVisible(true)
        }
        // Registered with TravelogueUtil on every resume; each handler routes to this fragment's
        // own methods, and most wrap the call in a try block so a failure inside does not
        // propagate to the caller.
        TravelogueUtil.setTravelogueCallback(object : TravelogueCallback {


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

            // Toggles the sheet: from expanded it collapses, and from any other state it is asked
            // to expand. With no behavior nothing happens.
            override fun onExpandBottomSheet() {
                ExLog.ShowELog(
                    AutomaticTravelogueActivityV4::class.java.simpleName,
                    "bottom_sheet_header onClick"
                )
                if (sheetBehavior != null && sheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                } else {
                    sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        })
        // Observers are attached after the callback. setupLiveDataObserve removes the earlier ones
        // first, so resuming again does not stack them.
        setupLiveDataObserve()
    }

    /**
     * Unregisters the theme receiver. When hosted by the standalone activity, it also sends the
     * AUTOMATIC_TRAVELOGUE_UPDATE local broadcast.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        myLocalBroadcastReceiver?.let { receiver ->
            activity?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver) }
        }
        myLocalBroadcastReceiver = null
        if (activity != null && activity is AutomaticTravelogueActivityV4) {
            sendBroadcastForHomeScreenUpdateTravelogueTabData()
        }
    }

    /**
     * Loads the journey map through the map fragment when online; both host branches make the same
     * call. Offline, setupNetworkErrorGif(true) without the call-again flag only shows the error
     * include and a snackbar.
     */
    private fun screenIsVisible(isFirstTime: Boolean) {
        try {
            if (ExCheckInternet.isNetwork(activity)) {
                if (activity is AutomaticTravelogueActivityV4) {
                    travelogueFragment?.loadJourneySoFarMap(mProfileUserTokenKey)
                } else {
                   travelogueFragment?.loadJourneySoFarMap(mProfileUserTokenKey)
                }
            } else {
                setupNetworkErrorGif(true)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Runs the view setup in order. initReceivers must come before registerLocalBroadcast, which
     * force-unwraps the receiver, and shimmer can only show after setupShimmerAnimation, since
     * showShimmerAnimation returns early without its container.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        exDialog = ExDialog(activity)
        try {
            // Inside the standalone activity the back arrow shows and the navigation bar is
            // hidden; embedded elsewhere, the arrow is invisible and the navigation shows.
            if (activity is AutomaticTravelogueActivityV4) {
                view.findViewById<View>(R.id.img_toolbar_back).visibility = View.VISIBLE
                view.findViewById<ViewGroup>(com.lorrenia.resources.R.id.navigationCustom).visibility = View.GONE
            } else {
                view.findViewById<View>(R.id.img_toolbar_back).visibility = View.INVISIBLE
                view.findViewById<ViewGroup>(com.lorrenia.resources.R.id.navigationCustom).visibility = View.VISIBLE
            }
        } catch (ignore: Exception) {
        }
        isLoginUser =
            mProfileUserTokenKey == ExSession.getInstance(activity).tokenId// If Login user
        ExResUtils.logFirebaseCustomEvent(
            activity,
            ExResUtils.FirebaseTravelogueEvents.travelogueSessions.getAction()
        )
        setupScreenMode()
        mUserLevel = try {
            if (mProfileUserTokenKey != ExSession.getInstance(activity).tokenId) {
                ExSession.getInstance(activity).explurgedLevel
            } else {
                ExSession.getInstance(activity).explurgedLevel
            }
        } catch (ignore: Exception) {
            ExSession.getInstance(activity).explurgedLevel
        }
        // The toolbar title is set as fixed text here.
        view.findViewById<TextViewFont>(R.id.TXT_toolbar_center).text = "Automatic Travelogue"
        view.findViewById<ImageView>(R.id.img_toolbar_back).setOnClickListener {
            val activity = activity
            if (activity != null) {
                if (activity is AutomaticTravelogueActivityV4)activity.finish()
            }
        }
        rippleSpreadButton = view.findViewById(R.id.img_toolbar_right)
        if (rippleSpreadButton != null) {
            // Spread tap: a one-second click guard, a network check, then the location and storage
            // permission check. With permission the preview starts at once; otherwise the
            // permission flow runs with request code 125, and onActivityResult resumes the
            // preview.
            rippleSpreadButton!!.setOnClickListener {
                if (ClickManager.getInstance().isClickable1s(it.id)) {
                    if (ExCheckInternet.isNetwork(activity)) {
                        isClickedSpreadButtonAndCheckPermission = true
                        logFirebaseCustomEvent(false, true, false, false)
                        if (ExLocationUtils.getInstance()
                                .checkUserAllowPermissionForLocationAndStorage(activity)
                        ) {
                            goPreviewScreen()

                        } else {
                            ExLocationUtils.getInstance()
                                .checkPermissionsBeforeUpdateLocation(activity, this, 125)
                        }
                    } else {
                        ExToast.internetConnectionErrorSnackbar(activity)
                    }
                }
            }
        }

        // Child fragments are looked up by id here, after the view exists; until then both fields
        // are null.
        travelogueFragment = childFragmentManager.findFragmentById(R.id.travelogueFragment) as TravelogueSummeryMapFragment?

        if (TextUtils.isEmpty(mProfileUserTokenKey)) mProfileUserTokenKey = ""
        bSheetTravelogueFragment =
            childFragmentManager.findFragmentById(R.id.travelogueSummeryFragment) as BSheetTravelogueFragment?

        heightPixels = ExDeviceUtil.getDisplayHeight(activity)
        widthPixels = ExDeviceUtil.getDisplayWidth(activity)

        setupRecyclerViewPlaceFilter()
        setupRecyclerView()
        setupSearchView()
        setupTabLayout()
        initBottomSheet()
        setupShimmerAnimation()
        initReceivers()
        registerLocalBroadcast()



        // The map fragment gets the token only when it is non-null, which holds after the empty
        // check above.
        mProfileUserTokenKey?.let { travelogueFragment?.setProfileToken(it) }



        // Known summary types open tabs 1 to 5 through tabChange with indirectCall, which also
        // requests the journey response. Any other type stays on tab 0, whose setup is done here,
        // because adding the tab listener does not report the tab that is already selected.
        if (requestSummeryType.equals(
                ExCommonVar.PROFILE_CONTINENTS_SUMMERY, ignoreCase = false
            )
        ) {
            tabChange(1, true)
        } else if (requestSummeryType.equals(
                ExCommonVar.PROFILE_COUNTRY_SUMMERY, ignoreCase = false
            )
        ) {
            tabChange(2, true)
        } else if (requestSummeryType.equals(ExCommonVar.PROFILE_CITY_SUMMERY, false)) {
            tabChange(3, true)
        } else if (requestSummeryType.equals(ExCommonVar.PROFILE_PLACE_SUMMERY, false)) {
            tabChange(4, true)
        } else if (requestSummeryType.equals(ExCommonVar.PROFILE_MILES_SUMMERY, false)) {
            tabChange(5, true)
        } else {

            // Initialize the bottom sheet's default height
            setupJourneyBsheetHeight()
            logFirebaseCustomEvent(true)
            // Call api fetch Data
            if (mProfileUserTokenKey == ExSession.getInstance(activity).tokenId || countBundle != null) {
                bSheetTravelogueFragment?.onLoadDashboardCountData(
                    countBundle, mProfileUserTokenKey ?: return
                )
            }
        }
    }

    /**
     * Resumes the spread preview 180 ms after the permission screen returns RESULT_OK for request
     * 125, but only if the spread button started that flow.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 125 && resultCode == Activity.RESULT_OK) {
            if (isClickedSpreadButtonAndCheckPermission) {
                Handler().postDelayed({ goPreviewScreen() }, 180)

            }
        }
    }

    /**
     * Tab 0 captures the journey sheet: if it is collapsed, the capture is flagged and
     * setupJourneyBsheetHeight expands it, so the sheet callback starts the capture on settling;
     * otherwise it is captured now. Other tabs need the journey response: when absent it is
     * requested with the spread flag and the observer calls setSpreadLorrenia; when cached,
     * setSpreadLorrenia runs at once.
     */
    private fun goPreviewScreen() {
        if (mTabLayout != null &&
            mTabLayout!!.selectedTabPosition == 0 // Journey fragment tab
        ) {
            if (exDialog != null) exDialog!!.ShowProgressDialog(true)
            if (sheetBehavior != null && sheetBehavior!!.state == BottomSheetBehavior.STATE_COLLAPSED) {
                isNeedToTakeScreen = true
                setupJourneyBsheetHeight()
            } else {
                takeScreenToSpreadPost()
            }
        } else if (TravelogueUtil.getInstance().journeySoFarMapApiRes == null) {
            if (mProfileUserTokenKey == null) return
            showDialog(true)
            callJourneySoFarMap(true)
        } else {
            val res = TravelogueUtil.getInstance().journeySoFarMapApiRes
                ?: return
            showDialog(true)
            setSpreadLorrenia(res, ExCommonVar.PROFILE_CONTINENTS_SUMMERY)
        }
    }

    /**
     * Stores the flag before the request so the journey observer knows whether to continue into
     * the spread capture. With a null token it returns without a request.
     */
    private fun callJourneySoFarMap(isSpreadButtonClick: Boolean = false) {
        this.isSpreadButtonClick = isSpreadButtonClick
        if (mProfileUserTokenKey == null) return
        travelogueViewModel.getJourneySoFarMap(activity, mProfileUserTokenKey ?: return, 1)
    }

    /**
     * Binds the main list and builds one adapter per tab over the shared lists;
     * callApiOnTabChanges later picks which adapter is attached. Fixed size and the 500 ms add and
     * remove animations apply to every tab.
     */
    fun setupRecyclerView() {
        mRecyclerView = view?.findViewById(R.id.recyclerViewTravelogue)
        mRecyclerView?.setBackgroundColor(DarkModeOnOffUtils.getTravelogueBgColor(activity))
        mRecyclerView?.setNestedScrollingEnabled(true)
        mRecyclerView?.setHasFixedSize(true)

        changeRecyclerViewLayout();

        val itemAnimator = DefaultItemAnimator()
        itemAnimator.addDuration = 500
        itemAnimator.removeDuration = 500
        mRecyclerView?.itemAnimator = itemAnimator


        profileContinentAdapter =
            TravelogueContinentsAdapter(continentsLorreniaResponse, activity)
        // Continent click passes the continent's country list in the slot used elsewhere for a
        // country code, and the continent name twice, under the continents summary type.
        profileContinentAdapter?.onAdapterItemClickListener { position, responseResourcesKeys, responseResourcesValues ->

            continentsLorreniaResponse?.let {
                // position is force-unwrapped, so a null position throws. A position outside the
                // list (NO_POSITION, or one past the end) is ignored.
                if (position!! >= 0 && it.size > position) {
                    ExResUtils.logFirebaseCustomEvent(
                        activity,
                        ExResUtils.FirebaseTravelogueEvents.atContinentsPostList.getAction()
                    )
                    TravelogueUtil.intentPostListForCountryCity(
                        activity,
                        mProfileUserTokenKey,
                        continentsLorreniaResponse?.get(position)?.countryList,
                        "",
                        ExCommonVar.PROFILE_CONTINENTS_SUMMERY,
                        continentsLorreniaResponse?.get(position)?.continentName,
                        continentsLorreniaResponse?.get(position)?.continentName,
                        ""
                    )
                }
            }
        }


        /**
         * Country adapter
         */
        travelogueCountryAdapter =
            TravelogueCountryAdapter(
                countryLorreniaResponses,
                activity
            )
        // Country click passes the country code and name, with empty city fields, under the
        // country summary type.
        travelogueCountryAdapter?.onAdapterItemClickListener { position, responseResourcesKeys, responseResourcesValues ->
            countryLorreniaResponses?.let {
                if (position!! >= 0 && it.size > position) {
                    ExResUtils.logFirebaseCustomEvent(
                        activity,
                        ExResUtils.FirebaseTravelogueEvents.atCountryPostList.getAction()
                    )
                    TravelogueUtil.intentPostListForCountryCity(
                        activity,
                        mProfileUserTokenKey,
                        countryLorreniaResponses?.get(position)?.countryCode,
                        "",
                        ExCommonVar.POST_SCREEN_COUNTRY_SUMMERY,
                        countryLorreniaResponses?.get(position)?.countryName,
                        "",
                        ""
                    )
                }
            }
        }

        /**
         * City adapter
         */
        travelogueCityAdapter =
            TravelogueCityAdapter(
                cityLorreniaResponses,
               activity
            )
        // City click passes both the country code and the city id; the country code is read with
        // !! after the bounds check.
        travelogueCityAdapter?.onAdapterItemClickListener { position, responseResourcesKeys, responseResourcesValues ->
            cityLorreniaResponses?.let {
                if (position!! >= 0 && it.size > position) {
                    ExResUtils.logFirebaseCustomEvent(
                        activity,
                        ExResUtils.FirebaseTravelogueEvents.atCitiesPostList.getAction()
                    )
                    TravelogueUtil.intentPostListForCountryCity(
                        activity,
                        mProfileUserTokenKey,
                        cityLorreniaResponses!![position].countryCode,
                        cityLorreniaResponses?.get(position)?.cityID,
                        ExCommonVar.POST_SCREEN_CITY_SUMMERY,
                        cityLorreniaResponses?.get(position)?.cityName,
                        cityLorreniaResponses!![position].cityName,
                        ""
                    )
                }
            }
        }


        /**
         * Places adapter
         */
        traveloguePlacesAdapter = TraveloguePlacesAdapter(
            placeLorreniaResponses,
            activity
        )
        // Place click starts the post screen, resolved by class name, with the place summary type,
        // the profile token, the place id and the place name in the intent extras; INTENT_DATA2 is
        // empty.
        traveloguePlacesAdapter?.onAdapterItemClickListener { position, responseResourcesKeys, responseResourcesValues ->
            placeLorreniaResponses?.let {
                if (position!! >= 0 && it.size > position) {
                    ExResUtils.logFirebaseCustomEvent(
                        activity,
                        ExResUtils.FirebaseTravelogueEvents.atExplurgeInsPostList.getAction()
                    )
                    val intent = Intent(
                        activity,
                        Class.forName(AppClassFactoryUtil.APP_POST_CLASS_NAME)
                    )
                    intent.putExtra(ExIntentKeys.INTENT_DATA1, ExCommonVar.POST_SCREEN_PLACE_SUMMERY)
                    intent.putExtra(ExIntentKeys.INTENT_DATA2, "")
                    intent.putExtra(ExIntentKeys.INTENT_DATA3, mProfileUserTokenKey)
                    intent.putExtra(ExIntentKeys.INTENT_DATA4, placeLorreniaResponses?.get(position)?.placeID) // passing place ID
                    intent.putExtra(ExIntentKeys.INTENT_DATA6, placeLorreniaResponses?.get(position)?.placeName) // passing place Name
                    startActivity(intent)
                }
            }


        }





        /**
         * Parent miles adapter
         */
        travelogueParentMilesAdapter = TravelogueParentMilesAdapter(
            mMilesMonthList,
           activity,
            "ProfileTypeLorrenia",
            mProfileUserTokenKey,
            ExSession.getInstance(activity).explurgedLevel
        )

        // Pagination runs only while the view model's list state is IDLE, paging is allowed and
        // the user scrolls down. Each observer returns the state to IDLE in its finally block, so
        // a new page can follow once the previous response has been handled.
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                ExLog.ShowELog("", "travelogueViewModel.listState ${travelogueViewModel.listState} travelogueViewModel.canPaginate ${travelogueViewModel.canPaginate} selectedTabPosition $selectedTabPosition")
                if (travelogueViewModel.listState == ListState.IDLE && travelogueViewModel.canPaginate && dy > 0) {

                    // Places use a linear list and load the next page when the last visible item
                    // is within two of the end: with 20 items, reaching index 18 triggers it. The
                    // loader row shows before the request.
                    if (selectedTabPosition == 4) {//place tab
                        val layoutManager: LinearLayoutManager =
                            recyclerView.layoutManager as LinearLayoutManager
                        val visibleItemCount = layoutManager.itemCount
                        val lastVisible = layoutManager.findLastVisibleItemPosition()

                        if (lastVisible >= visibleItemCount - 2) {
                            if (ExCheckInternet.isNetwork(activity)) {
                                traveloguePlacesAdapter?.showRecyclerViewLoader()

                                callPlaceTabData(
                                    searchedText,
                                    strCategoryType,
                                    selectedCityCode, selectedCityName
                                )
                            } else
                                ExToast.internetConnectionErrorSnackbar(activity)

                        }
                    } else if (selectedTabPosition == 3) {//city tab
                        // Cities use a two-column grid, so the margin is four items, about two
                        // rows: with 20 items, index 16 triggers. The cast holds because
                        // callApiOnTabChanges gives tab 3 a GridLayoutManager.
                        val layoutManager: GridLayoutManager =
                            recyclerView.layoutManager as GridLayoutManager
                        val visibleItemCount = layoutManager.itemCount
                        val lastVisible = layoutManager.findLastVisibleItemPosition()
                        if (lastVisible >= visibleItemCount - 4) {
                            if (ExCheckInternet.isNetwork(activity)) {
                                travelogueCityAdapter?.showRecyclerViewLoader()
                                callCityTabData(
                                    selectedCountryCode,
                                    searchedText
                                )
                            } else
                                ExToast.internetConnectionErrorSnackbar(activity)

                        }
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }


        })
    }

    /**
     * Creates a new layout manager on each call: a two-column grid for cities, a vertical linear
     * list otherwise. The scroll listener's casts depend on this choice.
     */
    private fun changeRecyclerViewLayout(makeMeGridLayout: Boolean = false) {
        if (makeMeGridLayout) {
            val mLayoutManager: GridLayoutManager =
                GridLayoutManager(activity, 2)
            mRecyclerView?.layoutManager = mLayoutManager
        } else {
            val mLayoutManager: LinearLayoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            mRecyclerView?.layoutManager = mLayoutManager
        }


    }

    /**
     * Requests the miles summary for the profile with an empty search string.
     */
    private fun callMilesSummery() {
        travelogueViewModel.getMilesSummaryList(
            activity,
            true,
            mProfileUserTokenKey,
            ""
        )
    }

    /**
     * An empty city code is sent as "0", the same as the default: the "" left by a tab change goes
     * out as "0".
     */
    private fun callPlaceTabData(
        searchText: String = "",
        SelectedFilterType: String = "",
        selectedCityCode: String = "0",
        selectedCityName: String = ""
    ) {
        travelogueViewModel.getUserPlaceSummaryList(
            activity,
            true,
            mProfileUserTokenKey,
            searchText,
            SelectedFilterType,
            if (selectedCityCode.isEmpty()) "0" else selectedCityCode,
            selectedCityName
        )
    }

    /**
     * Skips the request when either the token or the activity is null.
     */
    private fun callContinentTabData(searchText: String = "") {
        mProfileUserTokenKey?.let {
            activity?.let { it1 ->
                travelogueViewModel.getUserContinentSummaryList(
                    it1,
                    it, searchText
                )
            }
        }
    }

    private fun callCountryTabData(typeSearch: String = "") {
        travelogueViewModel.getUserCountrySummaryList(activity,true, mProfileUserTokenKey, typeSearch)



    }

    /**
     * Sends the search text and the country code as they are; unlike the place call, an empty
     * country code is not changed to "0".
     */
    private fun callCityTabData(
        selectedCountryCode: String = "",
        searchText: String = ""
    ) {

        try{
            travelogueViewModel.getUserCitySummaryList(activity, true, mProfileUserTokenKey, searchText, selectedCountryCode)

        }catch (ex:Exception){
            // a failed city request is ignored
        }

    }

    //City Data

    private fun setupSearchView() {
        rl_search_filter = view?.findViewById<View>(R.id.rl_search_filter) as RelativeLayout?
        editSearchKey = view?.findViewById<View>(R.id.editSearchKey) as EditText?
        editSearchKey?.isCursorVisible = false
        editSearchKey?.isFocusable = false
        editSearchKey?.isFocusableInTouchMode = true
        imgSearchTextClear = view?.findViewById<View>(R.id.img_search_text_clear) as ImageView?
        editSearchKey?.hint = "Search"
        // Text and hint colours follow dark mode; requireActivity throws if the fragment is
        // detached.
        editSearchKey?.setTextColor(DarkModeOnOffUtils.getTextColorColor(requireActivity()))
        editSearchKey?.setHintTextColor(DarkModeOnOffUtils.getSubTextColor(requireActivity()))
        if (ExSession.getInstance(activity).isScreenDarkMode) {
            view?.findViewById<View>(R.id.ll_searchbox)
                ?.setBackgroundResource(R.drawable.treavelogue_search_edittext_bg_dm)
        } else {
            view?.findViewById<View>(R.id.ll_searchbox)
                ?.setBackgroundResource(R.drawable.travelogue_search_edittext_bg)
        }
        view?.findViewById<RelativeLayout>(R.id.rl_search_filter)?.visibility = View.GONE
        view?.findViewById<View>(R.id.travelogue_search_view)?.visibility = View.GONE
        // Filter button: tab 3 opens the country list with the current country code, and tab 4 the
        // city list with the current city code. The TravelogueCallback handlers for country and
        // city updates, registered in onResume, call updateCityDataWithCountryCode and
        // updatePlaceDataWithCityCode.
        txt_search_filter = view?.findViewById<View>(R.id.txt_search_filter) as TextView?
        view?.findViewById<RelativeLayout>(R.id.rl_search_filter)
            ?.setOnClickListener { v ->
                if (!ClickManager.getInstance().isClickable1s(v.id)) return@setOnClickListener
                if (ExCheckInternet.isNetwork(activity)) {
                    logFirebaseCustomEvent(isFilter = true)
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
        // Returns false so the EditText still handles the touch itself and places the cursor.
        editSearchKey?.setOnTouchListener { _, _ ->
            editSearchKey?.isCursorVisible = true
            editSearchKey?.isFocusable = true
            editSearchKey?.requestFocus()
            isSearchingOn = true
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
                // Trims spaces and control characters (anything up to ' ') from both ends; the
                // clear icon shows only while something else remains.
                var text = s.toString()
                val s1 = text.trim { it <= ' ' }

                if (s1.isNotEmpty()) {
                    imgSearchTextClear?.visibility = View.VISIBLE
                } else {
                    imgSearchTextClear?.visibility = View.GONE
                }
                if (ExCheckInternet.isNetwork(activity)) {
                    if (isSearchingOn) {
                        // Pending requests are cancelled on every keystroke, even when the length
                        // rule then starts no new one: typing "rom" and deleting back to "ro"
                        // within 600 ms sends nothing.
                        mHandlerTabChange.removeCallbacksAndMessages(null)
                        // Search only once at least 3 characters are typed, or when the box is cleared
                        if (s1.length > 2 || s1.isEmpty()) {
                            searchedText = s1
                            val currentSelectedTab = mTabLayout?.selectedTabPosition
                            // Only countries, cities and places search; tabs 0, 1 and 5 ignore the
                            // text. Each branch shows shimmer and resets pagination before the
                            // request.
                            when (currentSelectedTab) {
                                4 -> {
                                    mHandlerTabChange.postDelayed({
                                        showShimmerAnimation(true)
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
        // setText("") fires the watcher. While searching is on, the empty text reloads the
        // unfiltered list after 600 ms.
        imgSearchTextClear?.setOnClickListener {
            editSearchKey?.setText("")
            searchedText = ""
            onSearchedText = ""
        }
        view?.findViewById<View>(R.id.txt_search_cancel)
            ?.setOnClickListener { v: View? ->
            }
    }

    /**
     * Observers come off here and go back on in onResume; the progress dialog is dismissed as
     * well.
     */
    override fun onPause() {
        super.onPause()
        val activity: FragmentActivity? = activity
        if (activity != null) {
            travelogueViewModel.removeObservers(activity)
        }
        if (exDialog != null) {
            exDialog!!.CancelProgressDialog()
        }
    }

    override fun onStop() {
        super.onStop()
        if (exDialog != null) {
            exDialog!!.CancelProgressDialog()
        }
    }

    // Observes the view model's LiveData for the journey summary and each travelogue tab
    private fun setupLiveDataObserve(){
        // Removes the earlier observers first. Each observer below acts only while the view
        // model's shared live-data flag is set and clears it at once, so one set flag lets exactly
        // one delivery through, and a value LiveData replays to a newly added observer is skipped
        // unless the flag is set again.
        try {
            // The activity is the lifecycle owner, so the observers stay until removed in onPause
            // or onDestroy rather than following this fragment's view.
            activity?.let {lifecycleOwner ->
                travelogueViewModel.removeObservers(lifecycleOwner)

                // Journey response: on success the spread icon turns active and the counts
                // refresh, and when the spread button asked for it, the capture continues through
                // setSpreadLorrenia. A null or failed response shows a toast. The finally block
                // clears the spread flag and hides the dialog, then the dashboard counts reload
                // for any non-null token.
                travelogueViewModel.getJourneySoFarMapApiLiveData().observe(lifecycleOwner) {
                    if(travelogueViewModel.isLiveDataActive()) {
                        travelogueViewModel.setLiveDataActive(false)
                        try {
                            exDialog?.CancelProgressDialog();
                            if (null != it) {
                                if (it.status) {
                                    isJourneySoFarMapApiCalled = true
                                    // View.VISIBLE is 0, which isSpreadIconVisible treats as the
                                    // enabled case.
                                    isSpreadIconVisible(View.VISIBLE)
                                    updateTravelogueSummeryCount();

                                    if (isSpreadButtonClick) {
                                        setSpreadLorrenia(it, ExCommonVar.PROFILE_CONTINENTS_SUMMERY)
                                    }
                                } else {
                                    ExToast.Smsg(activity, resources.getString(ResourcesR.string.something_went_wrong_try_again_1))
                                }
                            } else {
                                ExToast.Smsg(activity, resources.getString(ResourcesR.string.something_went_wrong_try_again_1))
                            }
                        } catch (e: Exception) {
                        } finally {

                            isSpreadButtonClick = false
                            showDialog(false)
                        }

                        mProfileUserTokenKey?.let { tokenKey ->
                            bSheetTravelogueFragment?.onLoadDashboardCountData(countBundle, tokenKey)
                        }
                    }
                }
                // Continents, tab 1 only. A network error shows the error view only while nothing
                // is listed; non-empty data replaces the list, while an empty response leaves the
                // earlier items in place.
                travelogueViewModel.getContinentsListLiveData().observe(lifecycleOwner) {
                    if(travelogueViewModel.isLiveDataActive()) {
                        travelogueViewModel.setLiveDataActive(false)
                        try {
                            exDialog?.CancelProgressDialog();
                            if (mTabLayout?.getSelectedTabPosition() == 1) {
                                if (it.code == travelogueViewModel.getNETWORK_ERROR_CODE()) {
                                    continentsLorreniaResponse?.let { responses ->
                                        if (responses.size == 0) {
                                            // The full error view with retry shows only when the
                                            // list state is LOADING; otherwise
                                            // setupNetworkErrorGif just shows a snackbar. The
                                            // other tabs follow the same rule.
                                            setupNetworkErrorGif(true, travelogueViewModel.getListState() == ListState.LOADING)
                                        }
                                    }

                                } else if (null != continentsLorreniaResponse) {
                                    if (it.data.size > 0) {
                                        continentsLorreniaResponse?.clear()
                                        continentsLorreniaResponse?.addAll(it.data)
                                    }
                                }

                                updateTravelogueSummeryCount()

                                mRecyclerView?.visibility = View.VISIBLE
                                profileContinentAdapter?.notifyDataSetChanged()
                            } else {
                                noDataAvailable(continentsLorreniaResponse?.size == 0)
                            }
                        } catch (exception: Exception) {
                        } finally {
                            // Whatever happened, the list state returns to IDLE so scrolling can
                            // page again, and the dialog and shimmer are hidden.
                            travelogueViewModel.setListState(ListState.IDLE)
                            showDialog(false)
                            showShimmerAnimation(isShowShimmer = false)
                        }
                    }
                }
                // Countries, tab 2. Results arriving while the list state is LOADING replace the
                // list; otherwise they are appended as the next page. An empty response on a fresh
                // load shows the empty view, and on a later page only the response's message.
                travelogueViewModel.getCountryLorreniaLiveData().observe(lifecycleOwner) {
                    if(travelogueViewModel.isLiveDataActive()) {
                        travelogueViewModel.setLiveDataActive(false)
                        try {
                            if (mTabLayout?.getSelectedTabPosition() == 2) {
                                if (it.code == travelogueViewModel.getNETWORK_ERROR_CODE()) {
                                    setupNetworkErrorGif(true, travelogueViewModel.getListState() == ListState.LOADING)
                                } else if (it.getResults().size > 0) {
                                    view?.findViewById<View>(R.id.travelogue_search_view)?.visibility = View.VISIBLE
                                    mRecyclerView?.visibility = View.VISIBLE
                                    if (travelogueViewModel.getListState() == ListState.LOADING) {
                                        countryLorreniaResponses!!.clear()
                                        travelogueCountryAdapter?.notifyDataSetChanged()
                                    }
                                    updateTravelogueSummeryCount()
                                    countryLorreniaResponses!!.addAll(it.getResults())
                                    travelogueCountryAdapter?.notifyDataSetChanged()
                                } else {
                                    if (travelogueViewModel.getListState() == ListState.LOADING) {
                                        countryLorreniaResponses!!.clear()
                                        travelogueCountryAdapter?.notifyDataSetChanged()
                                    }
                                    if (travelogueViewModel.getListState() == ListState.LOADING) {
                                        noDataAvailable(countryLorreniaResponses?.size == 0)
                                    } else {
                                        ExToast.Smsg(activity, it.getMessage())
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            travelogueViewModel.setListState(ListState.IDLE)
                            showDialog(false)
                            showShimmerAnimation(isShowShimmer = false)
                        }
                    }
                }
                // Cities, tab 3, follow the country pattern; the loader row added by the scroll
                // listener is removed first, and the filter button shows with results.
                travelogueViewModel.getCityLorreniaLiveData().observe(lifecycleOwner) {
                    if(travelogueViewModel.isLiveDataActive()) {
                        travelogueViewModel.setLiveDataActive(false)
                        try {
                            if (mTabLayout?.getSelectedTabPosition() == 3) {
                                travelogueCityAdapter?.hideRecyclerViewLoader()
                                if (it.code == travelogueViewModel.getNETWORK_ERROR_CODE()) {
                                    setupNetworkErrorGif(true, travelogueViewModel.getListState() == ListState.LOADING)
                                } else if (it.results.size > 0) {
                                    view?.findViewById<View>(R.id.travelogue_search_view)?.visibility = View.VISIBLE
                                    rl_search_filter?.visibility = View.VISIBLE
                                    mRecyclerView?.visibility = View.VISIBLE
                                    if (travelogueViewModel.getListState() == ListState.LOADING) {
                                        cityLorreniaResponses?.clear()
                                        travelogueCityAdapter?.notifyDataSetChanged()
                                    }
                                    cityLorreniaResponses?.addAll(it.getResults())
                                    travelogueCityAdapter?.notifyDataSetChanged()
                                } else {
                                    if (travelogueViewModel.getListState() == ListState.LOADING) {
                                        cityLorreniaResponses?.clear()
                                        travelogueCityAdapter?.notifyDataSetChanged()
                                    }
                                    if (travelogueViewModel.getListState() == ListState.LOADING) {
                                        noDataAvailable(cityLorreniaResponses?.size == 0)
                                    } else {
                                        ExToast.Smsg(activity, it.getMessage())
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            ExLog.ShowELog(ExApiUrls.Tag_userContinentSummary, e.message);
                        } finally {
                            showDialog(false)
                            showShimmerAnimation(isShowShimmer = false)
                            travelogueViewModel.setListState(ListState.IDLE)
                        }
                    }
                }
                // Places, tab 4: the dialog, shimmer and loader row are cleared before anything
                // else. Results need both status and data. The category chips are replaced
                // whenever the response carries categories, then the places are replaced or
                // appended as on the other tabs.
                travelogueViewModel.getPlaceLorreniaLiveData().observe(lifecycleOwner) {
                    if(travelogueViewModel.isLiveDataActive()) {
                        travelogueViewModel.setLiveDataActive(false)
                        try {
                            showDialog(false)
                            showShimmerAnimation(isShowShimmer = false)
                            traveloguePlacesAdapter?.hideRecyclerViewLoader()
                            if (mTabLayout?.getSelectedTabPosition() == 4) {
                                if (it.code == travelogueViewModel.getNETWORK_ERROR_CODE()) {
                                    setupNetworkErrorGif(true, travelogueViewModel.getListState() == ListState.LOADING)
                                } else if (it.status && it.data.size > 0) {
                                    view?.findViewById<View>(R.id.travelogue_search_view)?.visibility = View.VISIBLE
                                    try {
                                        // Chip errors are only logged, so the place list still
                                        // updates.
                                        if (it.getPlaceCategoryData().size > 0) {
                                            mRecycleViewPlaceFilter?.visibility = View.VISIBLE
                                            rl_search_filter?.visibility = View.VISIBLE
                                            if (mPopulareFilterTeamList.size >= 1) {
                                                mPopulareFilterTeamList.clear()
                                                mPlaceFilterAdapter?.notifyDataSetChanged()
                                            }
                                            ExLog.ShowELog("mPopulareFilterTeamList", "mPopulareFilterTeamList placeCategoryData " + it.getPlaceCategoryData().size)
                                            mPopulareFilterTeamList.addAll(it.getPlaceCategoryData())
                                            ExLog.ShowELog("mPopulareFilterTeamList", "mPopulareFilterTeamList " + mPopulareFilterTeamList.size)
                                            mPlaceFilterAdapter!!.notifyDataSetChanged()
                                            updateTravelogueSummeryCount()
                                        }
                                    } catch (e: Exception) {
                                        ExLog.ShowELog("mPopulareFilterTeamList", "mPopulareFilterTeamList ERROR " + e.message)
                                    }

                                    if (travelogueViewModel.getListState() == ListState.LOADING) {
                                        placeLorreniaResponses?.clear()
                                        traveloguePlacesAdapter?.notifyDataSetChanged()
                                    }
                                    placeLorreniaResponses?.addAll(it.getData())
                                    mRecyclerView?.visibility = View.VISIBLE
                                    traveloguePlacesAdapter?.notifyDataSetChanged()
                                } else {
                                    if (travelogueViewModel.getListState() == ListState.LOADING) {
                                        placeLorreniaResponses?.clear()
                                        traveloguePlacesAdapter?.notifyDataSetChanged()
                                    }
                                    if (travelogueViewModel.getListState() == ListState.LOADING) {
                                        // The stretched empty view, with the create prompt on
                                        // one's own profile, appears only when nothing narrows the
                                        // list: no search text, no city and the default category
                                        // "1". A search for "abc" that returns nothing shows the
                                        // small image and the no-data text instead.
                                        noDataAvailable(true, searchedText.isEmpty() && selectedCityName.isEmpty() && strCategoryType == "1")
                                    } else {
                                        ExToast.Smsg(activity, it.getMessage())
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            ExLog.ShowELog(ExApiUrls.Tag_userContinentSummary, e.message);
                        } finally {
                            travelogueViewModel.setListState(ListState.IDLE)
                        }
                    }
                }

                // Miles, tab 5: a non-empty summary copies the month list and attaches a new
                // single-column grid and a new adapter; an empty summary shows the stretched empty
                // view when the month list is empty. The flag is cleared before the tab check, so
                // a miles value arriving while another tab is selected is dropped.
                travelogueViewModel.getMilesLorreniaLiveData().observe(lifecycleOwner) {
                    if(travelogueViewModel.isLiveDataActive()) {
                        travelogueViewModel.setLiveDataActive(false)
                        if (mTabLayout?.getSelectedTabPosition() == 5) {
                            try {
                                if (it.code == travelogueViewModel.getNETWORK_ERROR_CODE()) {
                                    setupNetworkErrorGif(true, travelogueViewModel.getListState() == ListState.LOADING)
                                } else if (it.getSummary().size > 0) {
                                    mMilesMonthList.clear()
                                    mMilesMonthList.addAll(it.month)

                                    mRecyclerView?.visibility = View.VISIBLE
                                    mRecyclerView?.removeAllViews()

                                    // The activity serves as the context for the new layout
                                    // manager, the adapter and the session lookup.
                                    val mGridLayoutManager = GridLayoutManager(lifecycleOwner, 1)
                                    mRecyclerView?.setLayoutManager(mGridLayoutManager)
                                    travelogueParentMilesAdapter = TravelogueParentMilesAdapter(mMilesMonthList, lifecycleOwner, "ProfileTypeLorrenia", mProfileUserTokenKey, ExSession.getInstance(lifecycleOwner).explurgedLevel)
                                    mRecyclerView?.setAdapter(travelogueParentMilesAdapter)
                                    updateTravelogueSummeryCount()
                                } else {
                                    noDataAvailable(mMilesMonthList?.size == 0, true)
                                }
                            } catch (e: Exception) {
                                ExLog.ShowELog(ExApiUrls.Tag_userContinentSummary, e.message);
                            } finally {
                                travelogueViewModel.setListState(ListState.IDLE)
                                showDialog(false)
                                showShimmerAnimation(isShowShimmer = false)
                            }
                        }
                    }
                }
            }
        }catch (e: Exception){
        }
    }

    /**
     * Builds the horizontal category chip list over mPopulareFilterTeamList. It runs during view
     * setup and again on every selection of tab 4, each time creating a new adapter over the same
     * list.
     */
    private fun setupRecyclerViewPlaceFilter() {
        try {
            /*
       * Set place filter data
       * */
            mRecycleViewPlaceFilter = view?.findViewById(R.id.recyclerViewFilter)
            mRecycleViewPlaceFilter?.visibility = View.VISIBLE

            mRecycleViewPlaceFilter?.setNestedScrollingEnabled(false)

            mRecycleViewPlaceFilter?.setHasFixedSize(true)
            placeFilterLinearLayoutManager =
                LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            mRecycleViewPlaceFilter?.layoutManager = placeFilterLinearLayoutManager
            mPlaceFilterAdapter =
                TraveloguePlaceFilterAdapter(mPopulareFilterTeamList, activity)
            mRecycleViewPlaceFilter?.adapter = mPlaceFilterAdapter

            // handle item click and scroll to the selected item
            mPlaceFilterAdapter?.setOnAdaptorItemClickListener{ position, categoryItem, view ->

                try {
                    // Brings the tapped chip to 50 px from the start, with a plain scroll if that
                    // throws. Tapping the current category does nothing; a different one resets
                    // pagination and reloads places after the 600 ms debounce, keeping the search
                    // text and the city.
                    placeFilterLinearLayoutManager?.scrollToPositionWithOffset(position, 50)
                } catch (e: Exception) {
                    mRecycleViewPlaceFilter?.scrollToPosition(position)
                }
                if (!TextUtils.isEmpty(strCategoryType)) {
                    if (!strCategoryType.equals(categoryItem.categoryType, ignoreCase = false)) {
                        strCategoryType = categoryItem.categoryType

                        // Start search with new category type
                        mHandlerTabChange.removeCallbacksAndMessages(null)
                        mHandlerTabChange.postDelayed( {

                            // Reset pagination number
                            travelogueViewModel.resetPaginationValue()

                            if (ExCheckInternet.isNetwork(activity)) {
                                    showShimmerAnimation(true)
                                    callPlaceTabData(
                                        searchedText,
                                        strCategoryType,
                                        selectedCityCode,
                                        selectedCityName
                                    )

                                } else {
                                    ExToast.internetConnectionErrorSnackbar(activity)
                                }
                        }, 600)
                    }
                }

            }

        } catch (ignored: Exception) {
        }
    }

    /**
     * Fills the square spread background for tabs 1 to 5 from one summary entry, then loads its
     * background image and starts the capture. With no matching entry it only hides the dialog.
     */
    private fun setSpreadLorrenia(res: JourneySoFarMapApiRes, spreadString: String?) {

        rlLorreniaSummeryBg = view?.findViewById(R.id.rlLorreniaSummeryBg)
        recyclerViewBackground = view?.findViewById(R.id.recyclerViewBackground)
        llBottomTab = view?.findViewById(R.id.llBottomTab)
        LL_HexogonBg = view?.findViewById(R.id.LL_profile_one2)

        // The capture area is a square as wide as the screen: a 1080 px wide screen gives 1080 by
        // 1080 px.
        val screenWidth = ExDeviceUtil.getDisplayWidth(activity)
        val params = LinearLayout.LayoutParams(screenWidth, screenWidth)
        rlLorreniaSummeryBg?.layoutParams = params
        rlLorreniaSummeryBg?.visibility = View.VISIBLE
        recyclerViewBackground?.visibility = View.VISIBLE

        lblLorreniaCount = view?.findViewById(R.id.lblLorreniaCount)
        lblLorrenia = view?.findViewById(R.id.lblLorrenia)

        LLTab1 = view?.findViewById(R.id.LLTab1)
        LLTab2 = view?.findViewById(R.id.LLTab2)
        LLTab3 = view?.findViewById(R.id.LLTab3)
        lblTab1 = view?.findViewById(R.id.lblTab1)
        lblTab2 = view?.findViewById(R.id.lblTab2)
        lblTab3 = view?.findViewById(R.id.lblTab3)
        lblTab1Count = view?.findViewById(R.id.lblTab1Count)
        lblTab2Count = view?.findViewById(R.id.lblTab2Count)
        lblTab3Count = view?.findViewById(R.id.lblTab3Count)

        var spreadLorrenia: SpreadLorreniaResponse? = null

        // Two paths pick a summary entry. When the selected tab is 5 and 5 is still below the
        // summary size, entry 0 is used, not entry 5. Otherwise the tab position is used as the
        // index only when it is above 0 and below the size, so tab 0 never matches. With size 4,
        // tab 0 gives no entry, while tabs 1 to 3 give entries 1 to 3.
        // This line checks mTabLayout for null, but the branch below does not.
        if (mTabLayout != null && mTabLayout!!.selectedTabPosition == 5 && mTabLayout!!.selectedTabPosition < res.spreadSummary.size) { // tab 5 shows the first summary
            spreadLorrenia = res.spreadSummary.get(0)
        } else if (mTabLayout!!.selectedTabPosition > 0 && mTabLayout!!.selectedTabPosition < res.spreadSummary.size) {
            spreadLorrenia = res.spreadSummary.get(mTabLayout!!.selectedTabPosition)
        }

        // Everything up to the matching else runs only with an entry; its spreadTabs feed the
        // three tab labels below.
        if (spreadLorrenia != null) {
            val spreadLorreniaTabResponses =
            spreadLorrenia.spreadTabs

        // Colours of the lorrenia_summery array are read once and the typed array is recycled at
        // once; an entry that is not a colour reads as 0.
        val typedArray = resources.obtainTypedArray(array.lorrenia_summery)
        // The array is filled from the typed array. Every fallback colour below reads colors[0].
        val colors = IntArray(typedArray.length()) { typedArray.getColor(it, 0) }
        typedArray.recycle()

        PostSpreadPostText = spreadLorrenia.postString1
        PostSpreadPostText2 = spreadLorrenia.postString2

        SpreadPostStringInfo =
            ExJsonUtil.convertModelToJson(spreadLorrenia.postStringInfo)

        ExLog.ShowELog("PostSpreadPostTextArray", " PostSpreadPostTextArray "+SpreadPostStringInfo)
        //Set Color to different Views
        val hexaColor: Int = if (spreadLorrenia.hexaColor != null)
            (if (spreadLorrenia.hexaColor.contains("#")) Color.parseColor(spreadLorrenia.hexaColor) else colors[0])
        else colors[0]

        // This branch and the next one test their own field for null; then the contains("#")
        // test on hexaCountColor or hexaTextColor decides whether that field gets parsed.
        val hexaCountColor: Int = if (spreadLorrenia.hexaCountColor != null)
            (if (spreadLorrenia.hexaCountColor.contains("#")) Color.parseColor(spreadLorrenia.hexaCountColor) else colors[0])
        else colors[0]

        val hexaTextColor: Int = if (spreadLorrenia.hexaTextColor != null)
            (if (spreadLorrenia.hexaTextColor.contains("#")) Color.parseColor(spreadLorrenia.hexaTextColor) else colors[0])
        else colors[0]


        // MULTIPLY tints the existing drawables of the hexagon and of the second tab with the
        // entry's colour.
        LL_HexogonBg?.background?.setColorFilter(
            hexaColor,
            PorterDuff.Mode.MULTIPLY
        )
        lblLorreniaCount?.setTextColor(hexaCountColor)
        lblLorrenia?.setTextColor(hexaTextColor)
        LLTab2?.background?.setColorFilter(
            hexaColor,
            PorterDuff.Mode.MULTIPLY
        )

        // The entry's count and text go to the hexagon, and its text also to the first tab label.
        lblLorreniaCount?.text = spreadLorrenia.count
        lblLorrenia?.text = spreadLorrenia.text

        lblTab1?.text = spreadLorrenia.text

        // Only the first three spreadTabs fill the three tab labels; further entries are ignored,
        // and with fewer entries the unused labels keep their earlier text and visibility. The
        // first tab entry overwrites the text just given to lblTab1.
        var inc = 0
        for (tabs in spreadLorreniaTabResponses) {
            inc++
            when (inc) {
                1 -> {
                    lblTab1?.visibility = View.VISIBLE
                    lblTab1Count?.visibility = View.VISIBLE
                    ExLog.ShowDebuggerLog("Tab", "Tab 1 "+tabs.hexaColor)
                    ExLog.ShowDebuggerLog("Tab", "Tab 1 "+tabs.hexaColor.replace(Regex("#"), "#CC"))

                    lblTab1Count?.text = tabs.count
                    lblTab1?.text = tabs.text
                }
                2 -> {
                    lblTab2?.visibility = View.VISIBLE
                    lblTab2Count?.visibility = View.VISIBLE

                    lblTab2Count?.text = tabs.count
                    lblTab2?.text = tabs.text
                }
                3 -> {
                    lblTab3?.visibility = View.VISIBLE
                    lblTab3Count?.visibility = View.VISIBLE

                    lblTab3Count?.text = tabs.count
                    lblTab3?.text = tabs.text
                }
            }
        }

        try {
            ExLog.ShowELog(AutomaticTravelogueActivityV4::class.java.name, " bgImagePath : "+spreadLorrenia.bgImagePath)
            // The path goes through decryptionUM before Glide loads it as a bitmap. On success the
            // listener and then the target both call takeScreenToSpreadPost; that method clears
            // mHandler and reposts after 200 ms, so the second call, made after the background is
            // set, is the one that captures. On failure only the dialog is dismissed and nothing
            // is captured.
            Glide.with(this).asBitmap().load(ExTermLayoutUtil.decryptionUM(spreadLorrenia.bgImagePath))
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Bitmap?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        exDialog?.CancelProgressDialog()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any,
                        target: Target<Bitmap?>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        val spin: View? = view?.findViewById(R.id.progressBar)
                        spin?.visibility = View.GONE
                        takeScreenToSpreadPost()
                        return false
                    }
                })
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        val spin: View? = view?.findViewById(R.id.progressBar)
                        spin?.visibility = View.GONE
                        val drawable: Drawable = BitmapDrawable(resources, resource)
                        rlLorreniaSummeryBg?.background = drawable
                        takeScreenToSpreadPost()
                    }
                })
        } catch (e: Exception) {
        }

        } else {
            showDialog(false)
        }
    }

    fun getSelectedTabPosition(): Int = selectedTabPosition

    /**
     * Changes only the field; the visible tab moves only through tabChange or the tab layout
     * itself.
     */
    fun setSelectedTabPosition(selectedTabPosition: Int) {
        this.selectedTabPosition = selectedTabPosition
    }

    fun isSearchingOn(): Boolean {
        return isSearchingOn
    }

    fun setSearchingOn(isSearchingOn: Boolean) {
        this.isSearchingOn = isSearchingOn
    }

    /**
     * Sets up the tab bar. Only onTabSelected loads data, and reselecting a tab does nothing, so
     * tabChange to the tab already selected causes no reload.
     */
    private fun setupTabLayout() {
        mTabLayout = view?.findViewById(R.id.tab_layout_automatic)
        ExCommonMethods.getInstance().setTabLayoutDevider(activity, mTabLayout)
        try {
            mTabLayout?.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(activity))
        } catch (e: Exception) {
        }
        mTabLayout?.setTabRippleColorResource(android.R.color.transparent)
        mTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // On every change: log the tab, reset pagination, clear the map clusters, and wipe
            // search and filters. isSearchingOn goes false before setText("") so clearing the box
            // does not start a search.
            override fun onTabSelected(tab: TabLayout.Tab) {
                try {
                    logFirebaseCustomEvent(true)
                    travelogueViewModel.resetPaginationValue()
                    try {
                        val travelogueFragment = travelogueFragment
                        travelogueFragment?.clearAllCluster()
                        selectedTabPosition = mTabLayout?.selectedTabPosition!!
                        noDataAvailable(false)
                        setupNetworkErrorGif(false)
                        recyclerViewBackground?.visibility = View.GONE
                        searchedText = ""
                        isSearchingOn = false
                        editSearchKey?.setText("")

                        selectedCityCode = ""
                        selectedCityName = ""
                        selectedCountryCode = ""
                        selectedCountryName = ""
                    } catch (e: Exception) {
                    }

                    try {
                        view?.findViewById<View>(R.id.travelogue_search_view)?.visibility = View.GONE
                        // The filter button shows on tabs 3 and 4 only; tab 4 also shows and
                        // rebuilds the category chips.
                        view?.findViewById<View>(R.id.rl_search_filter)?.visibility = if (selectedTabPosition >= 3 && selectedTabPosition < 5) View.VISIBLE else View.GONE
                        if (selectedTabPosition == 4) {
                            mRecycleViewPlaceFilter?.visibility = View.VISIBLE
                            setupRecyclerViewPlaceFilter()
                        } else {
                            mRecycleViewPlaceFilter?.visibility = View.GONE
                        }
                        if (ExCheckInternet.isNetwork(activity)) {
                            // The sheet arrow is hidden on tab 5, whose sheet stays at full
                            // height; offline it keeps its current visibility.
                            view?.findViewById<RelativeLayout>(R.id.rl_preview_bottom_sheet_imgArrow)?.visibility = if (selectedTabPosition != 5) View.VISIBLE else View.INVISIBLE
                        }


                        // Tab 0 shows the journey summary fragment; every other tab shows the list
                        // area.
                        if (selectedTabPosition == 0) {
                            view?.findViewById<View>(R.id.ll_travelogueSummeryFragment)?.visibility = View.VISIBLE
                            view?.findViewById<View>(R.id.travelogue_summery_tab)?.visibility = View.GONE
                        } else {
                            view?.findViewById<View>(R.id.ll_travelogueSummeryFragment)?.visibility = View.GONE
                            view?.findViewById<View>(R.id.travelogue_summery_tab)?.visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                    }
                    // The list stays hidden until an observer shows it.
                    mRecyclerView?.visibility = View.GONE
                    if (ExCheckInternet.isNetwork(activity))
                        showDialog(true)

                    callApiOnTabChanges(selectedTabPosition)

                } catch (e: Exception) {
                }
            }

            // Hides the keyboard 600 ms after a tab is left.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val handler = Handler(Looper.getMainLooper())

                handler.postDelayed({ ExKeyboardUtil.hideKeyboardForView(activity, editSearchKey) }, 600)

            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Apply the app font and single-line text to every tab's label
        try {
            // Reaches into the tab layout's first child, the strip of tab views, and their direct
            // children; a different internal structure makes a cast fail and the catch leaves the
            // default font.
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

    /**
     * Saves the continent spread type in the session on every call, then after 200 ms captures
     * either the journey summary (tab 0, with the sheet expanded and the resource post text) or
     * the square spread background, and hands the view, the texts and mSpreadType to the view
     * model. Pending work on mHandler is cleared first, so repeated calls within 200 ms lead to
     * one capture.
     */
    private fun takeScreenToSpreadPost() {

        ExSession.getInstance(activity).SaveStringPref(ExSessionKeys.Spread_Type, "" + ExCommonVar.POST_SPREAD_TYPE_CONTINENT)


        var layoutToCapture: LinearLayout? = null
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({
            // The tab is checked when the delay ends, so a tab change within those 200 ms changes
            // what is captured.
            if (mTabLayout != null && mTabLayout!!.selectedTabPosition == 0) {
                PostSpreadPostText = resources.getString(ResourcesR.string.post_string_for_spread)
                PostSpreadPostText2 = ""
                if (sheetBehavior != null) {
                    (sheetBehavior as BottomSheetBehavior<*>).setState(BottomSheetBehavior.STATE_EXPANDED)
                }
                layoutToCapture = view?.findViewById(R.id.ll_travelogueSummeryFragment)
            } else {
                layoutToCapture = view?.findViewById(R.id.recyclerViewBackground)
            }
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
                // Nothing to capture: only the dialog is hidden.
                showDialog(false)
            }
        }, 200)
    }

    // Tab positions: 0 journey map, 1 continents, 2 countries, 3 cities, 4 places, 5 miles
    private fun callApiOnTabChanges(tabPosition: Int){

        // With a cached journey response, the spread icon is turned on (type 0).
        try {
            if (TravelogueUtil.getInstance().journeySoFarMapApiRes != null) {
                isSpreadIconVisible(0)
            }

            when(tabPosition){
                0 ->{
                    setupJourneyBsheetHeight()
                }
                // Tab 5: the sheet is pinned open at the full screen height with the flat
                // background, and the counts refresh when online.
                5 -> {
                    sheetBehavior?.peekHeight = heightPixels
                    sheetBehavior?.maxHeight = heightPixels
                    fullScreenBSheetDrawable(true)
                    sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    if (ExCheckInternet.isNetwork(activity)) updateTravelogueSummeryCount()
                }
                else -> {
                    // Tabs 1 to 4: the expanded height is the screen height in dp and the
                    // collapsed one a third of it, by integer division. At 2400 px and density 3
                    // that is 800 dp and 266 dp, so the peek becomes 798 px. These static fields
                    // also drive the map padding in the sheet callback.
                    TravelogueSummeryMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT_DP =
                        ExResUtils.pxToDp(activity, heightPixels)
                    TravelogueSummeryMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT_DP =
                        ExResUtils.pxToDp(activity, heightPixels) / 3

                    sheetBehavior?.maxHeight = heightPixels
                    sheetBehavior?.peekHeight = ExResUtils.dpToPx(activity, TravelogueSummeryMapFragment.
                    MAP_MENU_SHEET_COLLAPSED_HEIGHT_DP)

                    // Collapses only when online; offline the sheet keeps whatever state it had.
                    if (ExCheckInternet.isNetwork(activity)) {
                        updateTravelogueSummeryCount()
                        sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }
            }

        } catch (e: Exception) {
            ExLog.ShowELog("callApiOnTabChanges", "callApiOnTabChanges Exception : " + e.message)
        }


        // Second step: set the spread type and start the tab's data. Tab 0 reloads the counts and
        // the journey map at once; tabs 1 to 5 attach their adapter and layout, show shimmer and
        // request after the 600 ms debounce with no search or filter.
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
                // onTabSelected has just cleared the country name, so this shows "All".
                txt_search_filter?.text = if(selectedCountryName.isNotEmpty()) selectedCountryName
                else "All"
                mHandlerTabChange?.removeCallbacksAndMessages(null)
                mHandlerTabChange?.postDelayed({
                    callCityTabData()
                }, 600)
            }

            4 -> {
                mSpreadType = ExCommonVar.POST_SPREAD_TYPE_PLACE.toString()
                // When the view model already knows there are no places, the stretched empty view
                // shows without a request; onResume clears this flag.
                if (travelogueViewModel.isNoPlaceDataAvailable){
                    showDialog(false)
                    noDataAvailable(true, true)
                }else {
                    try {
                        // Back to the default category: the chips are marked for "1" and scrolled
                        // to the start, with a plain scroll if the offset scroll throws.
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
                // The same shortcut for miles, using the view model's no-miles flag.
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

    /**
     * Puts the sheet at the journey sizes and expands it: at density 2.0 the peek is 180 px and
     * the max 580 px. Expanding from collapsed is what lets goPreviewScreen's pending capture
     * start on settling. The dashboard counts then reload with the new state.
     */
    private fun setupJourneyBsheetHeight() {
        // The expanded and collapsed values are both stored as raw dp, matching the field names.
        TravelogueSummeryMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT_DP =
            bsheetMaxDefaultHeight
        TravelogueSummeryMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT_DP = bsheetPeekDefaultHeight

        sheetBehavior?.peekHeight = ExResUtils.dpToPx(activity, bsheetPeekDefaultHeight)
        sheetBehavior?.maxHeight = ExResUtils.dpToPx(activity, bsheetMaxDefaultHeight)
        sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        if (mProfileUserTokenKey != null && bSheetTravelogueFragment!= null)
            bSheetTravelogueFragment?.onLoadDashboardCountData(countBundle,
                mProfileUserTokenKey?:"", sheetBehavior?.state)
    }

    /**
     * BottomSheetBehavior.from throws when the layout has no bottom-sheet behavior inside a
     * CoordinatorLayout; the catch then leaves sheetBehavior null, and every later ?. call on it
     * does nothing. The callback is added last, after the starting state is set.
     */
    private fun initBottomSheet() {
        try {
            bsheet_coordinatorLayout = view?.findViewById(R.id.bsheet_coordinatorLayout) as CoordinatorLayout?
            mBottomSheetLayout = view?.findViewById(R.id.bottom_sheet_layout) as LinearLayout?

            sheetBehavior = BottomSheetBehavior.from(mBottomSheetLayout!!)
            sheetBehavior?.peekHeight = ExResUtils.dpToPx(activity, bsheetPeekDefaultHeight)
            sheetBehavior?.maxHeight = ExResUtils.dpToPx(activity, bsheetMaxDefaultHeight)
            sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

            sheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
        } catch (e: Exception) {
        }
    }

    /**
     * Acts only for the user's own profile; for others nothing changes. Type 0 with network gives
     * full opacity, an enabled button and the ripple; View.INVISIBLE (4), View.GONE (8) or no
     * network dims it to 0.4 and disables it.
     */
    fun isSpreadIconVisible(type : Int){
        if (mProfileUserTokenKey == ExSession.getInstance(activity).tokenId)
            rippleSpreadButton?.let {
            if (rippleSpreadButton != null){
                rippleSpreadButton?.visibility = View.VISIBLE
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
                rippleSpreadButton?.visibility = View.GONE
            }
        }
    }

    // Refreshes the summary counts and labels, taken from the saved count bundle or,
    // failing that, from the journey summary, and places them by the selected tab.
    private fun updateTravelogueSummeryCount() {
        // Whether the values come from the bundle or the summary, the layout below still runs, so
        // the rows always show the latest values held in the fields.
        try {
            var travelogueSummeryCount = view?.findViewById<View>(R.id.include_travelogue_summery_count)
            travelogueSummeryCount?.visibility = View.VISIBLE
            try {


                // Bundle values win only when "MilesCount" is present; the other keys are then
                // read as they are, even if missing.
                if (countBundle != null && countBundle?.getString("MilesCount") != null) {
                    txtMilesCount = countBundle?.getString("MilesCount")
                    lblMilesCount = countBundle?.getString("lblMilesCount")
                    txtContinentCount = countBundle?.getString("ContinentsCount")
                    lblContinentCount = countBundle?.getString("lblContinentsCount")
                    txtCountryCount = countBundle?.getString("CountriesCount")
                    lblCountryCount = countBundle?.getString("lblCountriesCount")
                    txtCityCount = countBundle?.getString("CitiesCount")
                    lblCityCount = countBundle?.getString("lblCitiesCount")
                    txtExplurgeInCount = countBundle?.getString("ExplurgeInsCount")
                    lblExplurgeInCount = countBundle?.getString("lblExplurgeInsCount")

                } else {
                    // Fallback read from the shared journey summary. The check below only requires
                    // at least one entry, but the reads go up to position 4. A shorter list throws
                    // midway, and the inner catch swallows it. That leaves the fields assigned
                    // before the throw updated and the rest holding earlier values, and the tab
                    // layout below still runs.
                    val spreadSummary: List<SpreadLorreniaResponse>? = TravelogueUtil.getInstance().journeySoFarMapApiRes.spreadSummary
                    if (spreadSummary != null && spreadSummary.size > 0) {


                        // The entries are read by fixed position: miles at 0, continent at 1,
                        // country at 2, city at 3 and place at 4.
                        txtMilesCount = spreadSummary[milesIndex].count
                        lblMilesCount = spreadSummary[milesIndex].text
                        txtContinentCount = spreadSummary[1].count
                        lblContinentCount = spreadSummary[1].text
                        txtCountryCount = spreadSummary[countryIndex].count
                        lblCountryCount = spreadSummary[countryIndex].text
                        txtCityCount = spreadSummary[cityIndex].count
                        lblCityCount = spreadSummary[cityIndex].text
                        txtExplurgeInCount = spreadSummary[placeIndex].count
                        lblExplurgeInCount = spreadSummary[placeIndex].text


                    }
                }

            } catch (e: Exception) {

            }
            // The four rows show the selected tab's figure first and then the others: tab 1
            // continents, countries, cities, miles; tab 2 countries, cities, places, miles; tab 3
            // cities, countries, places, miles; tab 4 places, countries, cities, miles; tab 5
            // miles, countries, cities, places. On tab 0 only the include's visibility changes.
            when (selectedTabPosition) {

                4 -> {
                    var llCitySummery = view?.findViewById<LinearLayout>(R.id.ll_city_summery)
                    llCitySummery?.visibility = View.VISIBLE
                    var txtCitySummery = view?.findViewById<TextView>(R.id.txt_city_summery)
                    txtCitySummery?.text = txtExplurgeInCount
                    var lblCitySummery = view?.findViewById<TextView>(R.id.lbl_city_summery)
                    lblCitySummery?.text = lblExplurgeInCount
                    var llCountrySummery = view?.findViewById<LinearLayout>(R.id.ll_country_summery)
                    llCountrySummery?.visibility = View.VISIBLE
                    var txtCountrySummery = view?.findViewById<TextView>(R.id.txt_country_summery)
                    txtCountrySummery?.text = txtCountryCount
                    var lblCountrySummery = view?.findViewById<TextView>(R.id.lbl_country_summery)
                    lblCountrySummery?.text = lblCountryCount
                    var llPlaceSummery = view?.findViewById<LinearLayout>(R.id.ll_place_summery)
                    llPlaceSummery?.visibility = View.VISIBLE
                    var txtPlaceSummery = view?.findViewById<TextView>(R.id.txt_place_summery)
                    txtPlaceSummery?.text = txtCityCount
                    var lblPlaceSummery = view?.findViewById<TextView>(R.id.lbl_place_summery)
                    lblPlaceSummery?.text = lblCityCount
                    var llMilesSummery = view?.findViewById<LinearLayout>(R.id.ll_miles_summery)
                    llMilesSummery?.visibility = View.VISIBLE
                    var txtMilesSummery = view?.findViewById<TextView>(R.id.txt_miles_summery)
                    txtMilesSummery?.text = txtMilesCount
                    var lblMilesSummery = view?.findViewById<TextView>(R.id.lbl_miles_summery)
                    lblMilesSummery?.text = lblMilesCount
                }
                3 -> {
                    var llCitySummery = view?.findViewById<LinearLayout>(R.id.ll_city_summery)
                    llCitySummery?.visibility = View.VISIBLE
                    var txtCitySummery = view?.findViewById<TextView>(R.id.txt_city_summery)
                    txtCitySummery?.text = txtCityCount
                    var lblCitySummery = view?.findViewById<TextView>(R.id.lbl_city_summery)
                    lblCitySummery?.text = lblCityCount
                    var llCountrySummery = view?.findViewById<LinearLayout>(R.id.ll_country_summery)
                    llCountrySummery?.visibility = View.VISIBLE
                    var txtCountrySummery = view?.findViewById<TextView>(R.id.txt_country_summery)
                    txtCountrySummery?.text = txtCountryCount
                    var lblCountrySummery = view?.findViewById<TextView>(R.id.lbl_country_summery)
                    lblCountrySummery?.text = lblCountryCount
                    var llPlaceSummery = view?.findViewById<LinearLayout>(R.id.ll_place_summery)
                    llPlaceSummery?.visibility = View.VISIBLE
                    var txtPlaceSummery = view?.findViewById<TextView>(R.id.txt_place_summery)
                    txtPlaceSummery?.text = txtExplurgeInCount
                    var lblPlaceSummery = view?.findViewById<TextView>(R.id.lbl_place_summery)
                    lblPlaceSummery?.text = lblExplurgeInCount
                    var llMilesSummery = view?.findViewById<LinearLayout>(R.id.ll_miles_summery)
                    llMilesSummery?.visibility = View.VISIBLE
                    var txtMilesSummery = view?.findViewById<TextView>(R.id.txt_miles_summery)
                    txtMilesSummery?.text = txtMilesCount
                    var lblMilesSummery = view?.findViewById<TextView>(R.id.lbl_miles_summery)
                    lblMilesSummery?.text = lblMilesCount
                }
                2 -> {
                    var llCitySummery = view?.findViewById<LinearLayout>(R.id.ll_city_summery)
                    llCitySummery?.visibility = View.VISIBLE
                    var txtCitySummery = view?.findViewById<TextView>(R.id.txt_city_summery)
                    txtCitySummery?.text = txtCountryCount
                    var lblCitySummery = view?.findViewById<TextView>(R.id.lbl_city_summery)
                    lblCitySummery?.text = lblCountryCount
                    var llCountrySummery = view?.findViewById<LinearLayout>(R.id.ll_country_summery)
                    llCountrySummery?.visibility = View.VISIBLE
                    var txtCountrySummery = view?.findViewById<TextView>(R.id.txt_country_summery)
                    txtCountrySummery?.text = txtCityCount
                    var lblCountrySummery = view?.findViewById<TextView>(R.id.lbl_country_summery)
                    lblCountrySummery?.text = lblCityCount
                    var llPlaceSummery = view?.findViewById<LinearLayout>(R.id.ll_place_summery)
                    llPlaceSummery?.visibility = View.VISIBLE
                    var txtPlaceSummery = view?.findViewById<TextView>(R.id.txt_place_summery)
                    txtPlaceSummery?.text = txtExplurgeInCount
                    var lblPlaceSummery = view?.findViewById<TextView>(R.id.lbl_place_summery)
                    lblPlaceSummery?.text = lblExplurgeInCount
                    var llMilesSummery = view?.findViewById<LinearLayout>(R.id.ll_miles_summery)
                    llMilesSummery?.visibility = View.VISIBLE
                    var txtMilesSummery = view?.findViewById<TextView>(R.id.txt_miles_summery)
                    txtMilesSummery?.text = txtMilesCount
                    var lblMilesSummery = view?.findViewById<TextView>(R.id.lbl_miles_summery)
                    lblMilesSummery?.text = lblMilesCount
                }
                1 -> {
                    var llCitySummery = view?.findViewById<LinearLayout>(R.id.ll_city_summery)
                    llCitySummery?.visibility = View.VISIBLE
                    var txtCitySummery = view?.findViewById<TextView>(R.id.txt_city_summery)
                    txtCitySummery?.text = txtContinentCount
                    var lblCitySummery = view?.findViewById<TextView>(R.id.lbl_city_summery)
                    lblCitySummery?.text = lblContinentCount
                    var llCountrySummery = view?.findViewById<LinearLayout>(R.id.ll_country_summery)
                    llCountrySummery?.visibility = View.VISIBLE
                    var txtCountrySummery = view?.findViewById<TextView>(R.id.txt_country_summery)
                    txtCountrySummery?.text = txtCountryCount
                    var lblCountrySummery = view?.findViewById<TextView>(R.id.lbl_country_summery)
                    lblCountrySummery?.text = lblCountryCount
                    var llPlaceSummery = view?.findViewById<LinearLayout>(R.id.ll_place_summery)
                    llPlaceSummery?.visibility = View.VISIBLE
                    var txtPlaceSummery = view?.findViewById<TextView>(R.id.txt_place_summery)
                    txtPlaceSummery?.text = txtCityCount
                    var lblPlaceSummery = view?.findViewById<TextView>(R.id.lbl_place_summery)
                    lblPlaceSummery?.text = lblCityCount
                    var llMilesSummery = view?.findViewById<LinearLayout>(R.id.ll_miles_summery)
                    llMilesSummery?.visibility = View.VISIBLE
                    var txtMilesSummery = view?.findViewById<TextView>(R.id.txt_miles_summery)
                    txtMilesSummery?.text = txtMilesCount
                    var lblMilesSummery = view?.findViewById<TextView>(R.id.lbl_miles_summery)
                    lblMilesSummery?.text = lblMilesCount
                }
                5 -> {
                    var llCitySummery = view?.findViewById<LinearLayout>(R.id.ll_city_summery)
                    llCitySummery?.visibility = View.VISIBLE
                    var txtCitySummery = view?.findViewById<TextView>(R.id.txt_city_summery)
                    txtCitySummery?.text = txtMilesCount
                    var lblCitySummery = view?.findViewById<TextView>(R.id.lbl_city_summery)
                    lblCitySummery?.text = lblMilesCount
                    var llCountrySummery = view?.findViewById<LinearLayout>(R.id.ll_country_summery)
                    llCountrySummery?.visibility = View.VISIBLE
                    var txtCountrySummery = view?.findViewById<TextView>(R.id.txt_country_summery)
                    txtCountrySummery?.text = txtCountryCount
                    var lblCountrySummery = view?.findViewById<TextView>(R.id.lbl_country_summery)
                    lblCountrySummery?.text = lblCountryCount
                    var llPlaceSummery = view?.findViewById<LinearLayout>(R.id.ll_place_summery)
                    llPlaceSummery?.visibility = View.VISIBLE
                    var txtPlaceSummery = view?.findViewById<TextView>(R.id.txt_place_summery)
                    txtPlaceSummery?.text = txtCityCount
                    var lblPlaceSummery = view?.findViewById<TextView>(R.id.lbl_place_summery)
                    lblPlaceSummery?.text = lblCityCount
                    var llMilesSummery = view?.findViewById<LinearLayout>(R.id.ll_miles_summery)
                    llMilesSummery?.visibility = View.VISIBLE
                    var txtMilesSummery = view?.findViewById<TextView>(R.id.txt_miles_summery)
                    txtMilesSummery?.text = txtExplurgeInCount
                    var lblMilesSummery = view?.findViewById<TextView>(R.id.lbl_miles_summery)
                    lblMilesSummery?.text = lblExplurgeInCount
                }

            }
        } catch (e: Exception) {

        }
    }

    /**
     * Shows or hides the progress dialog; while isLoaderShow is off, both do nothing.
     */
    fun showDialog(isShow: Boolean) {
        if (isLoaderShow) {
            if (isShow) {
                exDialog?.ShowProgressDialog(true)
            } else {
                exDialog?.CancelProgressDialog()
            }
        }
    }

    /**
     * Dark mode recolours the summary background, the sheet, the divider and the four count rows;
     * light mode resets only the backgrounds and the divider, leaving the text colours from the
     * layout.
     */
    private fun setupScreenMode() {
        try {
            if (ExSession.getInstance(activity).isScreenDarkMode) {
                view?.findViewById<View>(R.id.ll_travelogueSummeryFragment)?.setBackgroundColor(resources.getColor(color.dark_mode_screen_background_color))
                view?.findViewById<LinearLayout>(R.id.bottom_sheet_layout)?.setBackgroundResource(R.drawable.top_corner_bs_map_dm)
                view?.findViewById<View>(R.id.travelogue_summery_count_bottom_divider)?.setBackgroundResource(drawable.line_dark_mode)
                view?.findViewById<TextView>(R.id.txt_city_summery)?.setTextColor(resources.getColor(color.dark_mode_text_main_color))
                view?.findViewById<TextView>(R.id.lbl_city_summery)?.setTextColor(resources.getColor(color.dark_mode_text_main_color))
                view?.findViewById<TextView>(R.id.txt_country_summery)?.setTextColor(resources.getColor(color.dark_mode_text_sub_main_color))
                view?.findViewById<TextView>(R.id.lbl_country_summery)?.setTextColor(resources.getColor(color.dark_mode_text_sub_main_color))
                view?.findViewById<TextView>(R.id.txt_place_summery)?.setTextColor(resources.getColor(color.dark_mode_text_sub_main_color))
                view?.findViewById<TextView>(R.id.lbl_place_summery)?.setTextColor(resources.getColor(color.dark_mode_text_sub_main_color))
                view?.findViewById<TextView>(R.id.txt_miles_summery)?.setTextColor(resources.getColor(color.dark_mode_text_sub_main_color))
                view?.findViewById<TextView>(R.id.lbl_miles_summery)?.setTextColor(resources.getColor(color.dark_mode_text_sub_main_color))
            } else {
                view?.findViewById<View>(R.id.ll_travelogueSummeryFragment)?.setBackgroundColor(Color.parseColor("#F9F9F9"))
                view?.findViewById<LinearLayout>(R.id.bottom_sheet_layout)?.setBackgroundResource(R.drawable.top_corner_bs_map)
                view?.findViewById<View>(R.id.travelogue_summery_count_bottom_divider)?.setBackgroundResource(drawable.line)
            }
        } catch (e: Exception) {
        }

    }

    /**
     * The flat background without corners is used only when asked for and when the expanded height
     * in dp exceeds the screen width in dp. Tabs 1 to 4 on a screen 800 dp tall and 360 dp wide
     * qualify; the journey tab's 290 dp does not, so it keeps rounded corners.
     */
    fun fullScreenBSheetDrawable(isExpandFullHeight: Boolean = false) {
        try {
            if (isExpandFullHeight && TravelogueSummeryMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT_DP > ExResUtils.pxToDp(
                    activity,
                    widthPixels
                )
            ) {
                if (ExSession.getInstance(activity).isScreenDarkMode) {
                    mBottomSheetLayout?.setBackgroundColor(resources.getColor(color.dark_mode_screen_background_color))
                } else {
                    mBottomSheetLayout?.setBackgroundColor(resources.getColor(color.normal_mode_travelogue_bsheet_bg))
                }
            } else {
                if (ExSession.getInstance(activity).isScreenDarkMode) {
                    mBottomSheetLayout?.setBackground(resources.getDrawable(R.drawable.top_corner_bs_map_dm))
                } else {
                    mBottomSheetLayout?.setBackground(resources.getDrawable(R.drawable.top_corner_bs_map))
                }
            }
        } catch (e: Exception) {
        }
    }

    //Broadcast receiver
    private fun registerLocalBroadcast() {
        // Needs initReceivers first, since the receiver is force-unwrapped. The same receiver is
        // unregistered before registering, so calling this twice leaves a single registration.
        val activity = activity ?: return
        // Unregister the previous broadcast receiver if necessary
        myLocalBroadcastReceiver?.let { receiver ->
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver)
        }
        // Register the receiver for theme switches
        LocalBroadcastManager.getInstance(activity).registerReceiver(
            myLocalBroadcastReceiver!!, IntentFilter("ACTION_THEME_SWITCH")
        )
    }

    /**
     * On the theme-switch action the host activity is recreated, which inflates the other layout
     * in onCreateView.
     */
    private fun initReceivers() {
        myLocalBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    "ACTION_THEME_SWITCH" -> {
                        activity?.recreate()
                    }
                }
            }
        }
    }

    /**
     * Shimmer can show only after this sets the container; the background of the shimmer root
     * follows dark mode.
     */
    private fun setupShimmerAnimation() {
        try {
            mShimmerViewContainer =
                view?.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_travelogue)
            if (ExSession.getInstance(activity).isScreenDarkMode) {
                view?.findViewById<View>(R.id.root_shimmerFrameLayout_travelogue)?.setBackgroundColor(resources.getColor(color.dark_mode_screen_background_color))
            } else {
                view?.findViewById<View>(R.id.root_shimmerFrameLayout_travelogue)?.setBackgroundColor(
                    resources.getColor(color.normal_mode_card_background_color)
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Showing hides the empty view and the list and starts the shimmer; hiding stops it and leaves
     * the list to the observers.
     */
    private fun showShimmerAnimation(isShowShimmer: Boolean) {
        try {
            if (mShimmerViewContainer == null) {
                return
            }
        } catch (e: Exception) {
            return
        }

        try {
            if (isShowShimmer) {
                noDataAvailable(false, false, "")
                mRecyclerView?.visibility = View.GONE
                view?.findViewById<View>(R.id.layout_travelogue_placeholder_animation)?.visibility =
                    View.VISIBLE
                mShimmerViewContainer?.startShimmer()
            } else {
                view?.findViewById<View>(R.id.layout_travelogue_placeholder_animation)?.visibility =
                    View.GONE
                mShimmerViewContainer?.stopShimmer()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Applies a country choice on the city tab: it clears the search with searching off, so
     * setText does not fire a request, stores the code and name, labels the filter ("All" for an
     * empty name) and reloads cities with pagination reset after 600 ms. Offline it only shows a
     * snackbar.
     */
    fun updateCityDataWithCountryCode(countryCode: String, countryName: String) {
        try {
            if (ExCheckInternet.isNetwork(activity)) {
                searchedText = ""
                isSearchingOn = false
                editSearchKey?.setText("")
                selectedCountryCode = countryCode.ifEmpty { "" }
                selectedCountryName = countryName.ifEmpty { "" }
                txt_search_filter?.text = countryName.ifEmpty { "All" }
                showShimmerAnimation(true)
                mHandlerTabChange.removeCallbacksAndMessages(null)
                mHandlerTabChange.postDelayed({
                    travelogueViewModel.resetPaginationValue()
                    callCityTabData(selectedCountryCode, searchedText)
                }, 600)
            } else {
                ExToast.internetConnectionErrorSnackbar(activity)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The same for the place tab with a city: an empty city code is stored as "0", and the current
     * category is kept.
     */
    fun updatePlaceDataWithCityCode(cityCode: String, cityName: String) {
        try {
            if (ExCheckInternet.isNetwork(activity)) {
                searchedText = ""
                isSearchingOn = false
                editSearchKey?.setText("")
                txt_search_filter?.text = cityName.ifEmpty { "All" }
                selectedCityCode = cityCode.ifEmpty { "0" }
                selectedCityName = cityName.ifEmpty { "" }
                showShimmerAnimation(true)
                mHandlerTabChange.removeCallbacksAndMessages(null)
                mHandlerTabChange.postDelayed({
                    travelogueViewModel.resetPaginationValue()
                    callPlaceTabData(searchedText, strCategoryType, selectedCityCode, selectedCityName)
                }, 600)
            } else {
                ExToast.internetConnectionErrorSnackbar(activity)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Three shapes: show false hides the empty layout; isStretchList opens the sheet at full
     * height with the large image, plus a create prompt on one's own profile or the empty-view
     * text otherwise; the plain case shows a message with the small image.
     */
    private fun noDataAvailable(show: Boolean, isStretchList: Boolean = false, networkError: String = "") {
        if (show) {
            showShimmerAnimation(isShowShimmer = false)
            view?.findViewById<View?>(R.id.layout_travelogue_no_data_available)
                ?.visibility = View.VISIBLE
            // The message colour follows dark mode whenever the empty layout is shown.
            view?.findViewById<TextView?>(R.id.txt_no_travelogue)?.apply {
                this.setTextColor(
                    DarkModeOnOffUtils.getTextColorColor(context)
                )
            }
            view?.findViewById<View?>(R.id.text_travelogue_create_lorrenia)?.visibility = View.GONE

            if(isStretchList) {
                sheetBehavior?.peekHeight = heightPixels
                sheetBehavior?.maxHeight = heightPixels
                sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                fullScreenBSheetDrawable(true)
                view?.findViewById<RelativeLayout?>(R.id.rl_preview_bottom_sheet_imgArrow)?.visibility = View.INVISIBLE
                view?.findViewById<View?>(R.id.travelogue_search_view)?.visibility = View.GONE
                view?.findViewById<View?>(R.id.img_no_travelogue_large)?.visibility = View.VISIBLE
                view?.findViewById<View?>(R.id.img_no_travelogue_small)?.visibility = View.GONE
                view?.findViewById<TextView?>(R.id.txt_no_travelogue)?.visibility = View.GONE

                // Own profile: the prompt text comes from mapConstMsg of the cached journey
                // response, or from the view model's copy when none is cached; tab 4 uses the
                // places call to action and tab 5 the miles one.
                if(mProfileUserTokenKey != null && mProfileUserTokenKey == ExSession.getInstance(activity).tokenId){
                    view?.findViewById<View?>(R.id.text_travelogue_create_lorrenia)?.visibility = View.VISIBLE
                    try{
                        if(mTabLayout != null && mTabLayout?.selectedTabPosition == 4){
                            view?.findViewById<TextView?>(R.id.text_travelogue_create_lorrenia)?.let {
                                it.text = if(TravelogueUtil.getInstance().journeySoFarMapApiRes != null){
                                    TravelogueUtil.getInstance().journeySoFarMapApiRes.mapConstMsg?.explurgeInCTA
                                } else{
                                    travelogueViewModel.getMapConstMsg()?.explurgeInCTA
                                }
                            }
                        } else if(mTabLayout != null && mTabLayout?.selectedTabPosition == 5){
                            view?.findViewById<TextView?>(R.id.text_travelogue_create_lorrenia)?.let {
                                it.text = if(TravelogueUtil.getInstance().journeySoFarMapApiRes != null){
                                    TravelogueUtil.getInstance().journeySoFarMapApiRes.mapConstMsg?.milesCTA
                                } else {
                                    travelogueViewModel.getMapConstMsg()?.milesCTA
                                }
                            }
                        }

                    } catch (e: Exception) {
                    }

                    // On tab 5 the prompt opens the home screen with INTENT_DATA1 set to 12 and,
                    // 600 ms later, broadcasts a switch to the home tab TAB_POSITION_EXPLURGE_IN;
                    // on any other tab it opens the create screen for that post type. Both targets
                    // are resolved by class name.
                    view?.findViewById<View>(R.id.text_travelogue_create_lorrenia)?.setOnClickListener {
                        if (ClickManager.getInstance().isClickable1s(it.id)) {
                            if(mTabLayout != null && mTabLayout?.selectedTabPosition == 5){
                                val intent = Intent(
                                    activity,
                                    Class.forName(AppClassFactoryUtil.APP_HOME_CLASS_NAME)
                                )
                                intent.putExtra(ExIntentKeys.INTENT_DATA1, 12)
                                startActivity(intent)
                                mHandler.postDelayed(
                                    {
                                        ExBroadcastUtil.sendBroadcastForHomeScreenTabChange(activity,
                                            ExCommonVar.TAB_POSITION_EXPLURGE_IN)
                                    },
                                    600
                                )
                            } else {
                                val intent = Intent(
                                    activity,
                                    Class.forName(
                                        AppClassFactoryUtil
                                            .APP_CREATE_EXPLUGEIN_CLASS_NAME
                                    )
                                )
                                intent.putExtra(
                                    ExIntentKeys.INTENT_DATA1,
                                    ExPublicEnumVar.postType.explurgIn.toString()
                                )
                                intent.putExtra(ExIntentKeys.INTENT_DATA2, false)
                                intent.putExtra(
                                    ExIntentKeys.INTENT_DATA3,
                                    ExPublicEnumVar.ScreenType.travelogueSummery.toString()
                                )
                                startActivity(intent)
                            }
                        }
                    }
                } else {
                    // Other profiles see the empty-view text from the same sources instead of the
                    // prompt.
                    view?.findViewById<TextView?>(R.id.txt_no_travelogue)?.visibility = View.VISIBLE
                    view?.findViewById<TextView?>(R.id.txt_no_travelogue)?.text =
                        if(TravelogueUtil.getInstance().journeySoFarMapApiRes != null){
                            TravelogueUtil.getInstance().journeySoFarMapApiRes.mapConstMsg?.emptyViewText
                        } else {
                            travelogueViewModel.getMapConstMsg()?.emptyViewText
                        }
                    view?.findViewById<View?>(R.id.text_travelogue_create_lorrenia)?.visibility = View.GONE
                }
            } else {
                // Every call in this class leaves networkError empty, so the default no-data
                // string is what shows here.
                if(networkError.length > 0){
                    view?.findViewById<TextView?>(R.id.txt_no_travelogue)?.text = networkError
                } else {
                    view?.findViewById<TextView?>(R.id.txt_no_travelogue)?.text = resources.getString(com.lorrenia.resources.R.string.no_data_on_list)
                }
                view?.findViewById<TextView?>(R.id.txt_no_travelogue)?.visibility = View.VISIBLE
                view?.findViewById<View?>(R.id.img_no_travelogue_large)?.visibility = View.GONE
                view?.findViewById<View?>(R.id.img_no_travelogue_small)?.visibility = View.VISIBLE
                view?.findViewById<TextView?>(R.id.text_travelogue_create_lorrenia)?.visibility = View.GONE
            }
        } else {
            view?.findViewById<View?>(R.id.layout_travelogue_no_data_available)?.visibility = View.GONE
        }
    }

    /**
     * Clears the view model's data and removes any observers still on the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        travelogueViewModel?.clearAllData()
        activity?.let { travelogueViewModel.removeObservers(it) }
    }

    /**
     * Sets selectedTabPosition now and selects the tab 200 ms later on mHandler, so onTabSelected
     * does the loading; without a tab layout nothing is selected. indirectCall also requests the
     * journey response, without the spread flag.
     */
    fun tabChange(tabPosition: Int, indirectCall: Boolean = false) {
        try{
            selectedTabPosition = tabPosition
            if(indirectCall){
                callJourneySoFarMap()
            }
            if(mTabLayout != null) {
                mHandler?.postDelayed({
                    mTabLayout?.getTabAt(tabPosition)?.select()
                }, 200)
            }
        }catch (e: Exception){}
    }

    /**
     * Observers pass isCallAgain as whether the list state is LOADING. With it, the error view
     * takes the whole sheet, with a GIF matching the theme and a refresh button; without it, only
     * the include shows, plus a snackbar. false hides the include.
     */
    private fun setupNetworkErrorGif(showNetworkError: Boolean = false, isCallAgain: Boolean = false) {
        view?.findViewById<View?>(R.id.include_ll_network_error)?.visibility =
            if (showNetworkError) View.VISIBLE else View.GONE
        if (showNetworkError) {
            if (isCallAgain) {
                img_network_error = view?.findViewById(com.lorrenia.resources.R.id.img_network_error)
                view?.findViewById<LinearLayout?>(R.id.ll_travelogueSummeryFragment)?.visibility =
                    View.GONE
                view?.findViewById<TextView?>(com.lorrenia.resources.R.id.txt_network_msg)?.setTextColor(
                    DarkModeOnOffUtils.getTextColorColor(
                        requireActivity()
                    )
                )
                view?.findViewById<TextView?>(com.lorrenia.resources.R.id.txt_network_sub_msg)?.setTextColor(
                    DarkModeOnOffUtils.getSubTextColor(
                        requireActivity()
                    )
                )
                fullScreenBSheetDrawable(true)
                sheetBehavior?.let {
                    it.peekHeight = heightPixels
                    it.maxHeight = heightPixels
                    it.state = BottomSheetBehavior.STATE_EXPANDED
                }
                view?.findViewById<View?>(R.id.include_travelogue_summery_count)?.visibility =
                    View.INVISIBLE
                view?.findViewById<RelativeLayout?>(R.id.rl_preview_bottom_sheet_imgArrow)?.visibility =
                    View.INVISIBLE
                if(ExSession.getInstance(activity).isScreenDarkMode){
                    img_network_error?.let {
                        Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif).into(it)
                    }
                } else{
                    img_network_error?.let {
                        Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif).into(it)
                    }
                }
                // Refresh hides the error, waits 500 ms and checks the network. Online, it reloads
                // the journey map if none is cached and reruns the current tab's setup 300 ms
                // later; offline, it shows the error again.
                view?.findViewById<View?>(com.lorrenia.resources.R.id.txt_network_error_refresh)?.setOnClickListener {
                    showDialog(true)
                    view?.findViewById<View?>(R.id.include_ll_network_error)?.visibility = View.GONE
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (ExCheckInternet.isNetwork(context)) {
                            showDialog(false)
                            view?.findViewById<View?>(R.id.include_ll_network_error)?.visibility = View.GONE
                            mRecyclerView?.visibility = View.VISIBLE
                            mTabLayout?.visibility = View.VISIBLE
                            if(TravelogueUtil.getInstance().journeySoFarMapApiRes == null) {
                                showDialog(true)
                                travelogueFragment?.loadJourneySoFarMap(mProfileUserTokenKey)
                            }
                            Handler(Looper.getMainLooper()).postDelayed({
                                mTabLayout?.selectedTabPosition?.let { tabPosition ->
                                    callApiOnTabChanges(tabPosition)
                                }
                            }, 300)
                        } else {
                            showDialog(false)
                            view?.findViewById<View?>(R.id.include_ll_network_error)?.visibility = View.VISIBLE
                        }
                    }, 500)
                }
            } else {
                ExToast.internetConnectionErrorSnackbar(activity)
            }
        }
    }

    /**
     * Only the first true flag counts, in the order tab, shortcut, filter. Tab and shortcut events
     * cover tabs 0 to 5, filter events only tabs 3 and 4.
     */
    fun logFirebaseCustomEvent(isTab: Boolean = false, isShortcut: Boolean = false, isFilter: Boolean = false, isExtra: Boolean = false) {
        if (isTab) {
            val index = mTabLayout?.selectedTabPosition
            if (index == 0) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atMyJourneyTab.action)
            } else if (index == 1) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atContinentsTab.action)
            } else if (index == 2) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atCountryTab.action)
            } else if (index == 3) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atCitiesTab.action)
            } else if (index == 4) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atExplurgeInsTab.action)
            } else if (index == 5) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atMilesTab.action)
            }
        } else if (isShortcut) {
            val index = mTabLayout?.selectedTabPosition
            if (index == 0) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atMyJourneySC.action)
            } else if (index == 1) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atContinentsSC.action)
            } else if (index == 2) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atCountrySC.action)
            } else if (index == 3) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atCitiesSC.action)
            } else if (index == 4) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atExplurgeInsSC.action)
            } else if (index == 5) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atMilesSC.action)
            }
        } else if (isFilter) {
            val index = mTabLayout?.selectedTabPosition
            if (index == 3) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atCitiesFilter.action)
            } else if (index == 4) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atExplurgeInsFilter.action)
            }
        }
    }

    /**
     * Goes back to tab 0, shows the dialog, resets pagination and reloads the journey map.
     */
    fun refreshScreen() {
        if (travelogueViewModel != null) {
            tabChange(0)
            showDialog(true)
            travelogueViewModel.resetPaginationValue()
            screenIsVisible(true)
        }
    }

    /**
     * Quiet variant: the loader is suppressed for 800 ms and the dialog is replaced with a new
     * one, so the refresh that follows shows no progress dialog.
     */
    fun refreshScreenV1() {
        val activity = activity ?: return
        if (travelogueViewModel == null) return
        isLoaderShow = false
        exDialog?.CancelProgressDialog()
        exDialog = ExDialog(activity)
        tabChange(0)
        travelogueViewModel.resetPaginationValue()
        screenIsVisible(true)

        // Allow the loader to show again after 800 milliseconds
        Handler(Looper.getMainLooper()).postDelayed({
            isLoaderShow = true
        }, 800)
    }

    /**
     * Sends AUTOMATIC_TRAVELOGUE_UPDATE locally; requireContext throws once the fragment is
     * detached, and the catch only prints the trace.
     */
    private fun sendBroadcastForHomeScreenUpdateTravelogueTabData(){
        try{
            val intent = Intent("AUTOMATIC_TRAVELOGUE_UPDATE")
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun allowNestedScrolling(allow: Boolean = false) {
    }

    companion object {
        /**
         * The caller's bundle, if given, becomes the arguments with the token and summary type
         * added, so its other entries, such as counts, reach updateTravelogueSummeryCount through
         * countBundle.
         */
        fun newInstance(
            profileUserTokenKey: String?,
            bundle: Bundle?, requestSummeryType: String?
        ): AutomaticTravelogueFragment {
            val b: Bundle = bundle ?: Bundle()
            val fragment = AutomaticTravelogueFragment()

            b.putString("mProfileUserTokenKey", profileUserTokenKey)
            b.putString("mRequestSummeryType", requestSummeryType)
            fragment.arguments = b
            return fragment
        }
    }
}
