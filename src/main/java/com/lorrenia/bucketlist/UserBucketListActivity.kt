/*
 * Shows the user's bucket list of places in two tabs, with a category strip, a miles-range seek
 * bar, a keyword search box and a city/country filter, each of which writes request parameters
 * into BucketListViewModel. Most filter changes reset pagination, clear bucketListData and ask the
 * view model for a fresh first page; search, category and seek-bar changes do this after a 600 ms
 * debounce on mHandlerTabChange. Answers arrive through placesApiBaseLiveData, whose observer
 * fills the shared list, switches the empty, shimmer and filter views, and always returns
 * listState to IDLE. The first load, the add action and the network retry all start with a
 * location permission check using request code 124: RESULT_OK starts a location service tagged
 * with screenTag, and the EVENT_LOCATION_UPDATE local broadcast it answers with either opens
 * AddBucketListActivity or reloads the list. Scrolling near the end of the list asks for the next
 * page while listState is IDLE and canPaginate is true.
 */
package com.lorrenia.bucketlist

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lorrenia.animation.slidr.Slidr
import com.lorrenia.bucketlist.viewmodel.BucketListViewModel
import com.lorrenia.indicatorseekbar.widget.IndicatorSeekBar
import com.lorrenia.indicatorseekbar.widget.OnSeekChangeListener
import com.lorrenia.indicatorseekbar.widget.SeekParams
import com.lorrenia.models_module.ApiResponseMsg
import com.lorrenia.models_module.CountryModel
import com.lorrenia.models_module.place.PlaceCategoryResponse
import com.lorrenia.models_module.place.PlaceResponseModel
import com.lorrenia.networking.apis.services.BucketListApisServices
import com.lorrenia.placemod.PlaceModBaseActivity
import com.lorrenia.placemod.R
import com.lorrenia.placemod.adapters.BucketListAdapter
import com.lorrenia.placemod.adapters.PlaceCategoryAdapter
import com.lorrenia.placemod.fragments.BSSearchCityCountryFragment
import com.lorrenia.placemod.listeners.PlaceModLibrary
import com.lorrenia.popularplaces.states.ListState
import com.lorrenia.popularplaces.viewmodel.BucketListRepository
import com.lorrenia.resources.R.array
import com.lorrenia.resources.R.color
import com.lorrenia.resources.R.drawable
import com.lorrenia.resources.R.string
import com.lorrenia.resources.location.ExLocationUtils
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExBottomSheetUtils
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonMethods
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExTextFontUtil
import com.lorrenia.resources.utils.ExToast
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout

/**
 * The activity owns the row list bucketListData and changes it in place, then calls a notify
 * method on the BucketListAdapter that was built with that list. Because of this, every change to
 * the list must be followed by a notify call on the main thread, or the rows on screen fall out of
 * step with the data.
 */
class UserBucketListActivity : PlaceModBaseActivity() {

    /**
     * Index of the row last opened for details, -1 until a row is tapped; onActivityResult uses it
     * to update that row's bucketStatus when the details screen returns.
     */
    var SELECTED_ITEM_POSITION = -1
    private var SELECTED_USER_POSITION = -1
    /**
     * Place id of the row last opened or deleted; it is sent to the remove request and to the
     * bucket-status check after the details screen closes.
     */
    var mSelectedPlaceId: String? = null
    /**
     * Holds every request parameter (searchType, categoryId, radius, keyword, coordinates), the
     * paging state in listState and canPaginate, and the cached first pages for both tabs; it is
     * created in onCreate before any setup method uses it.
     */
    var mViewModel: BucketListViewModel? = null
        private set
    private var mRecycleViewPlaceFilter: RecyclerView? = null
    private var mPlaceFilterAdapter: PlaceCategoryAdapter? = null
    var placeFilterLinearLayoutManager: LinearLayoutManager? = null
        private set
    private var mRecyclerView: RecyclerView? = null
    private var mShimmerViewContainer: ShimmerFrameLayout? = null
    private var mShimmerViewContainerSearch: ShimmerFrameLayout? = null
    private var myLocalBroadcastReceiver: BroadcastReceiver? = null
    var bucketListAdapter: BucketListAdapter? = null
    var mTabLayout: TabLayout? = null
        private set
    /**
     * Filled from the miles_range_array resource in setupSeekBarRange.
     */
    private var mMilesRangeList: Array<String>? = null
    /**
     * Set together with mSelectedPlaceId when a delete is requested.
     */
    var mPlaceId: String? = null
    /**
     * Sent to startLocationUpdateService and compared with the screenRequested extra of each
     * location broadcast, so this screen acts only on location updates that it asked for itself.
     */
    private val screenTag = "UserBucketListActivity"
    private var img_network_error: ImageView? = null
    /**
     * Gate for the seek-bar listener: while false, onSeeking still updates the radius and the
     * indicator text but sends no analytics event and starts no reload; it is cleared around
     * setProgress calls made by code.
     */
    private var onSeekChangeListener = true
    /**
     * Main-thread handler shared by the debounced reloads from search, category and seek bar; each
     * of them calls removeCallbacksAndMessages(null) before posting, so only the last change made
     * within 600 ms sends a request.
     */
    val mHandlerTabChange: Handler = Handler(Looper.getMainLooper())
    var mIndicatorSeekBar: IndicatorSeekBar? = null
        private set
    /**
     * Category chips; the observer fills the list only while it is empty, so the categories of the
     * first response that has any are kept for the life of the screen.
     */
    val mPopularPlaceCategoryList: MutableList<PlaceCategoryResponse> = ArrayList()
    /**
     * Rows bound to the bucket list adapter; it is cleared before each first-page load and
     * extended page by page while paginating.
     */
    var bucketListData: MutableList<PlaceResponseModel?>? = ArrayList()
        private set
    /**
     * Tick text from the last seek position above zero; a value containing "All" drops the "
     * Miles" suffix from the indicator.
     */
    var mMilesRangeText = "All"
    private var editSearchKey: EditText? = null
    private var imgSearchTextClear: ImageView? = null
    /**
     * Turns true on the first touch of the search box; until then text changes send no search
     * request.
     */
    var isSearchingOn = false
        private set
    var rl_search_filter: RelativeLayout? = null
        private set
    private var isTicViewActive = false
    /**
     * Sent as INTENT_DATA3 to the city/country sheet.
     */
    private var mGAS = ""
    /**
     * City or country chosen in the filter sheet; null means the "All" state shown after
     * resetCountryCityFilter.
     */
    private var masterDataModelSelected: CountryModel? = null
    var exDialog: ExDialog? = null
        private set
    /**
     * Marks a location check started by the add action, so that the location broadcast opens the
     * add screen instead of reloading the list; it is cleared when it is used, when permission is
     * cancelled and in onDestroy.
     */
    var isAddBucketClick = false

    /**
     * The order of setup calls matters: the view model must exist before any listener or the
     * observer is attached, the receiver must be built before it is registered, and the tab
     * listener must be attached before the requested tab is selected so that choosing a tab other
     * than the current one runs onTabSelected.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen layout is inflated into frameContainer, the content area provided by
        // PlaceModBaseActivity, rather than set with setContentView.
        layoutInflater.inflate(R.layout.activity_user_bucket_list, frameContainer)

        setupToolbar(
            resources.getString(string.title_bucket_list),
            ExPublicEnumVar.appToolbarType.backTitleInfoRightAdd.toString()
        )

        // Edge-to-edge insets and status bar colour
        try {
            // The first child of android.R.id.content is the root of the inflated activity layout;
            // any failure while styling it is swallowed so that creation continues.
            val androidContent: ViewGroup = findViewById(android.R.id.content)
            val rootView: View = androidContent.getChildAt(0)
            ExResUtils.applyAndroid35(this, window, rootView)
            ExResUtils.setStatusBarColor(this, window)
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                rootView.setBackgroundColor(resources.getColor(color.dark_mode_toolbar_background_color, null))
            } else {
                rootView.setBackgroundColor(resources.getColor(color.normal_mode_screen_background_color, null))
            }
        } catch (_: Exception) {}

        // Enables closing the screen by swiping from the left edge, with a 23 dp edge zone
        // converted to pixels.
        Slidr.attachForLeftEdgeSwipe(
            this,
            resources.getColor(color.status_bar_color),
            resources.getColor(color.status_bar_color),
            ExCommonMethods.convertDpToPx(23)
        )

        exDialog = ExDialog(this)

        // The view model is built directly rather than through a ViewModelProvider, so a new
        // instance with empty caches is created every time onCreate runs.
        val viewModeFactory = BucketListRepository()
        mViewModel = BucketListViewModel(viewModeFactory)

        // The key is passed through a string template, so a missing INTENT_DATA1 extra becomes the
        // text "null" rather than a Kotlin null.
        mViewModel!!.apiAuthKey =
            "${intent.getStringExtra(ExIntentKeys.INTENT_DATA1)}"

        // Adapters and recycler views are created before the receiver, the observer and the tabs,
        // because their callbacks use bucketListAdapter and mRecyclerView.
        setupRecyclerViewPlaceFilter()
        setupRecyclerView()
        initReceivers()
        registerLocalBroadcast()
        setupShimmerAnimation()
        setupSeekBarRange()
        setupSearchbar()
        setupTabLayout()
        subscribeObserve()
        setupDarkMode()
        ExResUtils.logFirebaseCustomEvent(
            this,
            ExResUtils.FirebaseBucketListEvents.bucketlistScreenSessions.action
        )


        try {
            // Tab index from the "Tab_Request_Type" extra, 0 when absent; getTabAt returns null
            // for an index out of range and the safe call then selects nothing.
            val iTabPositionP =
                intent.getIntExtra("Tab_Request_Type", 0)
            if (mTabLayout != null) {
                val tab: TabLayout.Tab? = mTabLayout!!.getTabAt(iTabPositionP)
                tab?.select()
            }
        } catch (_: java.lang.Exception) {}

        //--------Add option stays hidden until the list is loaded--//
        findViewById<View>(R.id.txt_toolbar_add).visibility = View.GONE
        //--------Add option opens the add-bucket flow--//
        findViewById<View>(R.id.txt_toolbar_add)?.setOnClickListener {
            // Hidden just above; the observer shows it again once any API answer arrives.
            openAddBucketScreen(it)
        }

        findViewById<View>(R.id.img_toolbar_info).setOnClickListener {
            // Ignores repeat taps on the same view id that come within one second.
            if (!ClickManager.getInstance().isClickable1s(it.id)) return@setOnClickListener
            ExBottomSheetUtils.openBSheetToolTipForBucketList(
                applicationContext,
                supportFragmentManager
            ) { _ ->
                isTicViewActive = false
            }
        }

        // fetch list
        if (ExCheckInternet.isNetwork(this)) {
            // No list request is sent here; in this class loads start from the location broadcast
            // receiver, or from the RESULT_CANCELED branch of onActivityResult for request code
            // 124.
            showShimmerAnimationFullScreen(true)
            ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(this, 124)
        } else {
            // Both flags are true, so besides the error view the category strip, the app bar and
            // the add option are hidden as well.
            setupNetworkErrorGif(true, true)
        }
    }

    /**
     * Paints the root of the bucket list layout with the background colour for the current light
     * or dark mode; a missing view or any error leaves the default background.
     */
    private fun setupDarkMode() {
        try {
            val llRootMainBucketList = findViewById<LinearLayout?>(R.id.root_view_bucket_list)
            llRootMainBucketList?.setBackgroundColor(
                DarkModeOnOffUtils.getScreenBackgroundColor(
                    this
                )
            )
        } catch (e: Exception) { }
    }

    /**
     * method called to setup tab layout
     */
    private fun setupTabLayout() {

        // The tab layout takes the screen background colour and loses its ripple so it blends with
        // the page.
        mTabLayout = findViewById(R.id.tab_layout_bucket_list)
        mTabLayout?.setBackgroundColor(DarkModeOnOffUtils.getScreenBackgroundColor(this))
        if (mTabLayout != null) {
            mTabLayout!!.setTabRippleColorResource(android.R.color.transparent)
        }
        // On every tab change pagination is reset, searchType is set to 1 for the first tab and 2
        // for any other tab, and the list is emptied. A non-empty cached first page for that tab
        // is shown at once with no request; otherwise a request is sent when online. For example,
        // returning to the second tab after it once loaded ten rows fills those ten rows from
        // firstPagePlacesApiBaseTab2 and sets canPaginate so scrolling can fetch page two.
        mTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {

                // 🔥 ViewModel API pagination
                mViewModel?.resetPaginationValue()

                try {

                    // Clears any empty or network-error state left by the previous tab before the
                    // new tab's data is shown.
                    noDataAvailable(false, null)
                    setupNetworkErrorGif(false)

                    if (mTabLayout?.selectedTabPosition == 0) {

                        mViewModel?.searchType = 1

                        ExResUtils.logFirebaseCustomEvent(
                            this@UserBucketListActivity,
                            ExResUtils.FirebaseBucketListEvents.bucketlistAwaitingClick.action
                        )

                    } else {

                        mViewModel?.searchType = 2

                        ExResUtils.logFirebaseCustomEvent(
                            this@UserBucketListActivity,
                            ExResUtils.FirebaseBucketListEvents.bucketlistCompletedClick.action
                        )
                    }

                    // Emptied before the cache check so the rows of the previous tab never appear
                    // under the new tab, even for a moment.
                    bucketListData?.clear()
                    bucketListAdapter?.notifyDataSetChanged()
                    setupNetworkErrorGif(false)

                    try {
                        // Scroll back to the top
                        mRecyclerView?.layoutManager?.scrollToPosition(0)

                        // 🔥 ViewModel CACHE API
                        if (
                            mViewModel?.searchType == 1 &&
                            mViewModel?.firstPagePlacesApiBaseTab1 != null &&
                            mViewModel?.firstPagePlacesApiBaseTab1?.data != null &&
                            (mViewModel?.firstPagePlacesApiBaseTab1?.data?.size) != null &&
                            mViewModel!!.firstPagePlacesApiBaseTab1?.data!!.size > 0
                        ) {

                            // The cached path never passes through the observer, so paging is
                            // re-enabled here to let scrolling load the pages after the cached
                            // one.
                            mViewModel?.canPaginate = true

                            bucketListData?.addAll(mViewModel?.firstPagePlacesApiBaseTab1?.data!!)

                            mRecyclerView?.visibility = View.VISIBLE
                            bucketListAdapter?.notifyDataSetChanged()

                            // Returning here skips the network request and leaves listState
                            // untouched.
                            return
                        }

                        if (
                            mViewModel?.searchType == 2 &&
                            mViewModel?.firstPagePlacesApiBaseTab2 != null &&
                            mViewModel?.firstPagePlacesApiBaseTab2?.data != null &&
                            (mViewModel?.firstPagePlacesApiBaseTab2?.data?.size) != null &&
                            mViewModel!!.firstPagePlacesApiBaseTab2?.data!!.size > 0
                        ) {

                            mViewModel?.canPaginate = true

                            bucketListData?.addAll(mViewModel?.firstPagePlacesApiBaseTab2?.data!!)

                            mRecyclerView?.visibility = View.VISIBLE
                            bucketListAdapter?.notifyDataSetChanged()

                            return
                        }

                        // 🔥 ViewModel API CALL
                        if (ExCheckInternet.isNetwork(this@UserBucketListActivity)) {

                            // The progress dialog is dismissed by the observer when the answer
                            // arrives.
                            exDialog?.ShowProgressDialog(true)
                            refreshToCallApi()

                        } else {
                            setupNetworkErrorGif(true)
                        }

                    } catch (e1: Exception) {
                        setupNetworkErrorGif(true)
                    }

                } catch (e: Exception) {

                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        try {
            // Walks the TabLayout's internal views (the tab strip is its first child and each tab
            // is a ViewGroup) to set the app font and single-line labels on each TextView; if that
            // structure differs, the cast fails and the styling is skipped.
            val tabs = mTabLayout!!.getChildAt(0) as ViewGroup
            for (i in 0 until tabs.childCount) {
                val tab = tabs.getChildAt(i) as ViewGroup
                for (j in 0 until tab.childCount) {
                    val tabViewChild = tab.getChildAt(j)
                    if (tabViewChild is TextView) {
                        tabViewChild.typeface = (ExTextFontUtil.getTextTypeface(this))
                        tabViewChild.setSingleLine(true)
                    }
                }
            }
        } catch (_: Exception) {

        }

    }

    /**
     * Builds the keyword search box and the city/country filter chip. The box starts without a
     * cursor and unfocusable so the keyboard does not open with the screen; the touch listener
     * turns focus on, and dispatchTouchEvent turns the cursor off again when the user taps
     * elsewhere.
     */
    private fun setupSearchbar() {

        editSearchKey = findViewById(R.id.editSearchKey)
        rl_search_filter = findViewById(R.id.rl_search_filter)
        editSearchKey?.isCursorVisible = false
        editSearchKey?.isFocusable = false
        editSearchKey?.isFocusableInTouchMode = true
        imgSearchTextClear = findViewById(R.id.img_search_text_clear)
        rl_search_filter?.visibility = View.VISIBLE
        (findViewById<View>(R.id.img_search_filter) as ImageView).setImageResource(drawable.ic_ex_new_filter)
        (findViewById<View>(R.id.txt_search_filter) as TextView).setText("All")

        //----------------Country & City Filter---------------//
        rl_search_filter?.setOnClickListener {
            // Each tap on the filter chip logs an event and, when online, opens the city/country
            // bottom sheet.
            if (!ClickManager.getInstance().isClickable1s(it.id)) return@setOnClickListener
            ExResUtils.logFirebaseCustomEvent(
                this,
                ExResUtils.FirebaseBucketListEvents.bucketlistFilterClick.action
            )
            // The sheet receives an empty INTENT_DATA2, mGAS as INTENT_DATA3 and the label of the
            // current selection as INTENT_DATA4: cityCountryV1 when it is present and non-empty,
            // otherwise cityCountry, or null when nothing is selected. A selection is applied
            // through updateSelectionPlaces and cleared through resetCountryCityFilter.
            if (ExCheckInternet.isNetwork(this)) {
                val bsCountryCityFragment = BSSearchCityCountryFragment()
                val bundle = Bundle()
                bundle.putString(ExIntentKeys.INTENT_DATA2, "")
                bundle.putString(ExIntentKeys.INTENT_DATA3, mGAS)
                if (masterDataModelSelected != null && (masterDataModelSelected!!.cityCountryV1 != null) && masterDataModelSelected!!.cityCountryV1!!.isNotEmpty()) {
                    bundle.putString(
                        ExIntentKeys.INTENT_DATA4,
                        if ((masterDataModelSelected != null)) masterDataModelSelected!!.cityCountryV1 else null
                    )
                } else {
                    bundle.putString(
                        ExIntentKeys.INTENT_DATA4,
                        if ((masterDataModelSelected != null)) masterDataModelSelected!!.cityCountry else null
                    )
                }
                bsCountryCityFragment.arguments = bundle
                bsCountryCityFragment.show(
                    supportFragmentManager,
                    bsCountryCityFragment.tag
                )
            } else ExToast.showToastForInternetError(this)
        }

        editSearchKey?.hint = resources.getString(string.hint_search)
        editSearchKey?.setTextColor(DarkModeOnOffUtils.getTextColorColor(this))
        editSearchKey?.setHintTextColor(DarkModeOnOffUtils.getSubTextColor(this))
        try {
            // Tints the search box background for the current mode; if ll_searchbox has no
            // background, the tint is skipped.
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                val txt: LinearLayout? = findViewById(R.id.ll_searchbox)
                val unwrappedDrawable = txt?.background
                if (unwrappedDrawable != null) (unwrappedDrawable.setTint(resources.getColor(color.dark_mode_search_box_color)))
            } else {
                val txt: LinearLayout? = findViewById(R.id.ll_searchbox)
                val unwrappedDrawable = txt?.background
                if (unwrappedDrawable != null) (unwrappedDrawable.setTint(resources.getColor(color.normal_mode_search_box_color)))
            }
        } catch (_: Exception) { }
        editSearchKey?.setOnClickListener {
            ExResUtils.logFirebaseCustomEvent(
                this,
                ExResUtils.FirebaseBucketListEvents.bucketlistSearchClick.action
            )
        }
        // Returns false so the EditText still handles the touch itself, placing the cursor and
        // opening the keyboard after focus is turned on here.
        editSearchKey?.setOnTouchListener { _, _ ->
            editSearchKey?.isCursorVisible = true
            editSearchKey?.isFocusable = true
            editSearchKey?.requestFocus()
            isSearchingOn = true
            false
        }
        editSearchKey?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // The trimmed text decides both the clear icon and the search. Cached data is flushed
            // whenever the text differs from the stored keyword, but a request is scheduled only
            // for an empty value or one longer than two characters. For example, typing "p" and
            // then "pa" sends nothing, "par" schedules a load in 600 ms, and typing "pari" within
            // that time cancels it and schedules a new one. No request is scheduled before the
            // user has touched the box.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val value = s.toString().trim { it <= ' ' }
                if (value.isNotEmpty()) imgSearchTextClear?.visibility = View.VISIBLE
                else imgSearchTextClear?.visibility = View.GONE
                // Compared before searchKeyword is updated below, so the flush also runs for the
                // one- and two-character values that never become the keyword.
                if (mViewModel?.searchKeyword != value) mViewModel?.flushLocalData()

                if (ExCheckInternet.isNetwork(this@UserBucketListActivity)) {
                    if (isSearchingOn) {
                        //--------------------Api Call when searching---------
                        mHandlerTabChange.removeCallbacksAndMessages(null)
                        if (value.length > 2 || value.isEmpty()) {
                            mViewModel?.searchKeyword = value
                            noDataAvailable(false, null)
                            mHandlerTabChange.postDelayed({
                                // Hides the list under the row shimmer; the observer stops the
                                // shimmer when the answer arrives.
                                showShimmerAnimation(true)
                                refreshToCallApi()
                            }, 600)
                        }
                    }
                } else {
                    ExToast.showToastForInternetError(this@UserBucketListActivity)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        imgSearchTextClear?.setOnClickListener {
            // Setting empty text fires onTextChanged with an empty value, which schedules a reload
            // of the unfiltered list when searching is on and the device is online.
            editSearchKey?.setText("")
            mViewModel?.searchKeyword = ""
        }
    }

    // Receives the location updates requested by this screen
    private fun initReceivers() {
        // Acts only on EVENT_LOCATION_UPDATE broadcasts whose screenRequested equals screenTag. A
        // status of "1", compared ignoring case, means the location was updated: a pending add
        // action then opens AddBucketListActivity with the auth key and the total item count, and
        // otherwise the list reloads, but only while listState is IDLE so that loads never
        // overlap. Any other status just stops the shimmer. The finally block always dismisses the
        // progress dialog, even when nothing else is done offline.
        myLocalBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == "EVENT_LOCATION_UPDATE") {
                    try {
                        val screenRequested =
                            intent.getStringExtra("screenRequested")
                        if (screenRequested != null && screenRequested == screenTag) {
                            val locationUpdated =
                                intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS)
                            if (locationUpdated != null && locationUpdated.equals(
                                    "1",
                                    ignoreCase = true
                                )
                            ) {

                                if (ExCheckInternet.isNetwork(this@UserBucketListActivity)) {
                                    if (isAddBucketClick) {
                                        // Cleared before the add screen starts, so a later
                                        // location update reloads the list instead of opening the
                                        // add screen a second time.
                                        isAddBucketClick = false
                                        // Open the add-bucket screen
                                        val addBucketListActivity =
                                            Intent(
                                                this@UserBucketListActivity,
                                                AddBucketListActivity::class.java
                                            )
                                        addBucketListActivity.putExtra(
                                            ExIntentKeys.INTENT_DATA1,
                                            mViewModel?.apiAuthKey
                                        )
                                        addBucketListActivity.putExtra(
                                            ExIntentKeys.INTENT_DATA2,
                                            mViewModel?.totalBucketListCount
                                        )
                                        // Its result comes back in onActivityResult under
                                        // INTENT_REQUEST_BUCKET_LIST_ADD, which starts a new
                                        // location check and then a reload.
                                        startActivityForResult(
                                            addBucketListActivity,
                                            ExIntentKeys.INTENT_REQUEST_BUCKET_LIST_ADD
                                        )
                                    } else {
                                        if (mViewModel?.listState == ListState.IDLE) {
                                            showShimmerAnimation(true)
                                            // Cached pages are flushed and the view model's data
                                            // is set up again from this context before the fresh
                                            // first-page request.
                                            mViewModel?.flushLocalData()
                                            mViewModel?.initData(this@UserBucketListActivity)
                                            refreshToCallApi()
                                        }
                                    }
                                }
                            } else {
                                // hide shimmer animation
                                showShimmerAnimation(false)
                                ExLog.ShowDebuggerLog(
                                    "onReceive ",
                                    "onReceive Error EVENT_LOCATION_UPDATE"
                                )
                            }
                        }
                    } catch (ignored: Exception) {
                    } finally {
                        exDialog?.CancelProgressDialog()
                    }
                }
            }
        }
    }

    // Register the broadcast receiver
    private fun registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null) LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(myLocalBroadcastReceiver!!)
        LocalBroadcastManager.getInstance(this).registerReceiver(
            myLocalBroadcastReceiver!!, IntentFilter("EVENT_LOCATION_UPDATE")
        )
    }

    /**
     * The observer is tied to this activity's lifecycle. Each answer first dismisses the dialog
     * and both shimmers and shows the add option. An answer counts as successful only when status
     * is true and code is "200", and it is applied only when requestApiTag matches a key built
     * from the current searchType, categoryId and radius, so an answer to older filter values is
     * dropped. A LOADING state treats it as a first page and a PAGINATING state appends it; in
     * every case the finally block shows the list again and puts listState back to IDLE.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun subscribeObserve() {
        // Data from ViewModel
        mViewModel?.placesApiBaseLiveData?.observe(this) { plApiBModel ->
            try {
                if (exDialog != null) exDialog!!.CancelProgressDialog()
                showShimmerAnimation(false)
                showShimmerAnimationFullScreen(false)
                findViewById<TextView>(R.id.txt_toolbar_add).visibility = View.VISIBLE

                if (plApiBModel.status && plApiBModel.code == "200") {
                    // For example, searchType 2, categoryId "3" and radius "25" give the key
                    // "bucketList_2_3_25".
                    val key = "bucketList_${mViewModel?.searchType}_${mViewModel?.categoryId}_${mViewModel?.mSelectMilesRadius}"

                    if (mViewModel?.requestApiTag?.equals(key) == true) {
                        if (mViewModel?.listState == ListState.LOADING) {
                            if (!TextUtils.isEmpty(BucketListUtils.getTab1Heading()) && !TextUtils.isEmpty(
                                    BucketListUtils.getTab2Heading()
                                )
                            ) {
                                // Server-provided tab titles replace the layout titles only when
                                // both headings are non-empty.
                                mTabLayout?.getTabAt(0)!!.text = BucketListUtils.getTab1Heading()
                                mTabLayout?.getTabAt(1)!!.text = BucketListUtils.getTab2Heading()
                            }

                            // No bucket items at all: hide filters and disable search
                            if (mViewModel?.totalBucketListCount == 0) {
                                findViewById<View>(R.id.indicatorStayLayout)?.visibility = View.GONE
                                findViewById<View>(R.id.bucket_list_appbar_layout).visibility =
                                    View.GONE
                                editSearchKey?.isFocusable = false
                                rl_search_filter?.isClickable = false
                                findViewById<View>(R.id.searchView).alpha = 0.5f
                                findViewById<View>(R.id.searchView).isEnabled = false

                                noDataAvailable(true, plApiBModel.responseMsg)
                            } else {
                                ExLog.ShowELog(
                                    "placesApiBaseLiveData",
                                    " placesApiBaseLiveData placeLatitude " + mViewModel?.placeLatitude + " :: " + ExSession.getInstance(this).getUserLatitude() + " API Lat_Long " + plApiBModel.currentLat
                                )
                                // The miles range is shown only when searching around the current location
                                try {
                                    // The range seek bar is shown only when the search point
                                    // equals the device location and is not "0.0", the value
                                    // written when location permission is cancelled; a city chosen
                                    // in the filter sets other coordinates and hides the range.
                                    if (mViewModel?.placeLatitude != "0.0" && mViewModel?.placeLatitude == mViewModel?.currentLatitude) {
                                        findViewById<View>(R.id.indicatorStayLayout)?.visibility = View.VISIBLE
                                        // Re-applies the current progress through the gated helper
                                        // so the indicator redraws without starting another
                                        // request.
                                        mIndicatorSeekBar?.let { setIndicatorSeekBar(it.progressFloat) }
                                    } else {
                                        ExLog.ShowELog("placesApiBaseLiveData", " indicatorStayLayout GONE ")
                                        findViewById<View>(R.id.indicatorStayLayout)?.visibility = View.GONE
                                    }
                                } catch (_: Exception) {
                                }
                                editSearchKey?.isFocusable = true
                                rl_search_filter?.isClickable = true
                                findViewById<View>(R.id.searchView).alpha = 1.0f
                                findViewById<View>(R.id.searchView).isEnabled = true
                                if (!plApiBModel.data.isEmpty() && plApiBModel.data.size != 0) {
                                    // Restores the app bar and the category strip when an earlier
                                    // empty or network-error state had hidden them.
                                    if (findViewById<View>(R.id.bucket_list_appbar_layout).visibility != View.VISIBLE) {
                                        mIndicatorSeekBar?.let { setIndicatorSeekBar(it.progressFloat) }
                                        findViewById<RelativeLayout>(R.id.rl_recycler_place_filter).visibility =
                                            View.VISIBLE
                                        findViewById<View>(R.id.bucket_list_appbar_layout).visibility =
                                            View.VISIBLE
                                    }
                                    noDataAvailable(false, null)
                                    // Recyclerview Data Display
                                    mRecyclerView?.visibility = View.VISIBLE
                                    mRecyclerView?.scrollToPosition(0)
                                    // This branch is only reached in the LOADING state, so the
                                    // list is always cleared before the first page is added and
                                    // rows never appear twice.
                                    if (mViewModel?.listState == ListState.LOADING) {
                                        bucketListData?.clear()
                                        bucketListAdapter?.notifyDataSetChanged()
                                    }
                                    //-----ADD ITEM
                                    bucketListData?.addAll(plApiBModel.data)
                                    // notify all data binded with adapter
                                    bucketListAdapter?.notifyDataSetChanged()
                                } else {
                                    noDataAvailable(true, plApiBModel.responseMsg)
                                }

                                //---------------Category Data
                                if (plApiBModel.categoryData.isNotEmpty() && mPopularPlaceCategoryList.isEmpty()) {
                                    // Category Recyclerview Data Display
                                    mRecycleViewPlaceFilter?.visibility = View.VISIBLE
                                    mPopularPlaceCategoryList.clear()
                                    mPopularPlaceCategoryList.addAll(plApiBModel.categoryData)
                                    //---------------------Logic for Setting Select Category-----------------//
                                    mViewModel?.categoryId = plApiBModel.categoryData[0].categoryType
                                    mPlaceFilterAdapter?.notifyDataSetChanged()
                                }
                            }

                            //-----------------Next page loaded while paginating-----------//
                        } else if (mViewModel?.listState == ListState.PAGINATING) {
                            // The footer loader is removed even when the next page is empty; an
                            // empty page appends nothing.
                            bucketListAdapter?.hideRecyclerViewLoader()
                            //----------Append the next page---------------//
                            if (!plApiBModel.data.isEmpty() && plApiBModel.data.size > 0) {
                                bucketListData?.addAll(plApiBModel.data)
                                bucketListAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                } else {
                    // A failed first page shows the empty state; a failed later page leaves the
                    // rows already shown in place and takes off the footer loader.
                    if (mViewModel?.pageNo == 1) noDataAvailable(true, plApiBModel.responseMsg)
                    else if (mViewModel?.listState == ListState.PAGINATION_EXHAUST) bucketListAdapter?.hideRecyclerViewLoader()
                }
            } catch (_: Exception) {
            } finally {
                mRecyclerView?.visibility = View.VISIBLE
                // Returning to IDLE re-enables pagination on scroll and location-triggered
                // reloads, whichever branch ran above.
                mViewModel?.listState = ListState.IDLE
            }
        }
    }

    /**
     * Closes the listener gate, moves the thumb after 200 ms and reopens the gate after 600 ms, so
     * an onSeeking raised by this move updates the radius and the indicator text but sends no
     * request. The two delays run in order on the main looper, so the gate is always still closed
     * when the progress is applied.
     */
    private fun setIndicatorSeekBar(prosCount: Float) {
        try {
            onSeekChangeListener = false
            Handler(Looper.getMainLooper()).postDelayed({
                mIndicatorSeekBar?.setProgress(prosCount)
            }, 200)
            Handler(Looper.getMainLooper()).postDelayed(
                { onSeekChangeListener = true }, 600
            )
        } catch (e: Exception) {
        }
    }

    //----------Reset paging and load the list again from the first page---------------//
    fun refreshToCallApi() {
        mViewModel?.resetPaginationValue()
        bucketListData?.clear()
        bucketListAdapter?.notifyDataSetChanged()
        mViewModel?.getBucketListData(this, ExSession.getInstance(this).getTokenId())
    }

    /**
     * Builds the horizontal category strip over mPopularPlaceCategoryList. A tap scrolls the chip
     * into view after 600 ms, falling back to a plain scroll if the offset scroll throws, and
     * reloads only when the current categoryId is non-empty and differs from the tapped category's
     * type. Tapping the selected chip, or tapping before any category is set, just scrolls.
     */
    private fun setupRecyclerViewPlaceFilter() {

        try {
            mRecycleViewPlaceFilter = findViewById(R.id.recycler_place_filter)
            mRecycleViewPlaceFilter?.visibility = View.VISIBLE
            mRecycleViewPlaceFilter?.isNestedScrollingEnabled = false
            mRecycleViewPlaceFilter?.setHasFixedSize(true)
            placeFilterLinearLayoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            mRecycleViewPlaceFilter?.layoutManager = placeFilterLinearLayoutManager
            mPlaceFilterAdapter = PlaceCategoryAdapter(mPopularPlaceCategoryList, this)
            mRecycleViewPlaceFilter?.adapter = mPlaceFilterAdapter
            mPlaceFilterAdapter?.setOnAdaptorItemClickListener(object :
                PlaceCategoryAdapter.OnPlaceFilterAdapterListener {
                override fun onItemClickListener(
                    vPosition: Int,
                    popularPlaceCategoryResponse: PlaceCategoryResponse,
                    vView: View?
                ) {
                    //----------------------Log the category click
                    ExResUtils.logFirebaseCustomEvent(
                        this@UserBucketListActivity,
                        ExResUtils.FirebaseBucketListEvents.bucketlistCategoryClick.action
                    )
                    //----------------------Item Scroll Logic----------------------------------//
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        try {
                            if (placeFilterLinearLayoutManager != null) {
                                // Places the tapped chip 50 pixels from the strip's start so the
                                // chips on either side stay visible.
                                placeFilterLinearLayoutManager!!.scrollToPositionWithOffset(
                                    vPosition,
                                    50
                                )
                            }
                        } catch (ignored: Exception) {
                            try {
                                if (mRecycleViewPlaceFilter != null) {
                                    mRecycleViewPlaceFilter!!.scrollToPosition(vPosition)
                                }
                            } catch (ignored1: Exception) {
                            }
                        }
                    }, 600)
                    //----------Change The Select item of Category Filter---------------//
                    if (!TextUtils.isEmpty(mViewModel?.categoryId)
                        && !mViewModel?.categoryId!!.equals(popularPlaceCategoryResponse?.categoryType)
                    ) {
                        mViewModel?.categoryId = popularPlaceCategoryResponse?.categoryType.toString()
                        mViewModel?.flushLocalData()
                        //---------------------API Call For Category Filter Click Pass category_id To the Request------//
                        exDialog?.ShowProgressDialog(true)
                        mHandlerTabChange.removeCallbacksAndMessages(null)
                        // Debounced on the shared handler, so several quick chip taps send only
                        // one request, for the last category tapped.
                        mHandlerTabChange.postDelayed({
                            mViewModel?.resetPaginationValue()
                            if (ExCheckInternet.isNetwork(this@UserBucketListActivity)) {
                                bucketListData?.clear()
                                bucketListAdapter?.notifyDataSetChanged()

                                mViewModel?.getBucketListData(this@UserBucketListActivity)
                            } else {
                                ExToast.showToastForInternetError(
                                    this@UserBucketListActivity
                                )
                            }
                        }, 600)
                    }
                }
            })
        } catch (ignored: Exception) {
        }
    }

    /**
     * Builds the vertical bucket list with 500 ms add and remove animations. Its listeners open a
     * place's details, send a remove request for a row, and load further pages as the user
     * scrolls.
     */
    fun setupRecyclerView() {
        try {
            mRecyclerView = findViewById(R.id.recyclerView_bucket)
            mRecyclerView?.visibility = View.VISIBLE
            mRecyclerView?.isNestedScrollingEnabled = true
            mRecyclerView?.setHasFixedSize(true)
            val itemAnimator = DefaultItemAnimator()
            itemAnimator.addDuration = 500
            itemAnimator.removeDuration = 500
            mRecyclerView?.itemAnimator = itemAnimator
            val linearLayoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            mRecyclerView?.layoutManager = linearLayoutManager
            bucketListAdapter = BucketListAdapter(bucketListData, this)
            mRecyclerView?.adapter = bucketListAdapter
            bucketListAdapter?.onAdapterItemClickListener(object :
                BucketListAdapter.OnItemAdapterClickListener {
                //Open place details
                override fun onItemClick(vPosition: Int, vView: View?, vActionName: String?) {
                    ExResUtils.logFirebaseCustomEvent(
                        this@UserBucketListActivity,
                        ExResUtils.FirebaseBucketListEvents.bucketlistPlaceClick.action
                    )
                    // Saved so that onActivityResult can refresh this row's bucket status when the
                    // details screen closes.
                    SELECTED_ITEM_POSITION = vPosition
                    val placeResponseModel: PlaceResponseModel? =
                        bucketListData?.get(vPosition)
                    mSelectedPlaceId = placeResponseModel?.placeID

                    // Coordinates are joined as "lat,long", so a place at 12.5 and 77.1 gives the
                    // "from" extra "0<->12.5,77.1".
                    val mFromDefault =
                        placeResponseModel?.placeLat.toString() + "," + placeResponseModel?.placeLong.toString()
                    // The details activity is resolved at run time from the class name held in
                    // AppClassFactoryUtil rather than referenced directly.
                    val intent = Intent(
                        this@UserBucketListActivity,
                        Class.forName(AppClassFactoryUtil.APP_PLACE_DETAILS_CLASS_NAME)
                    )
                    intent.putExtra("from", "0<->$mFromDefault")
                    intent.putExtra(
                        ExIntentKeys.INTENT_DATA1,
                        placeResponseModel?.placeName
                    )
                    intent.putExtra(
                        ExIntentKeys.INTENT_DATA2,
                        placeResponseModel?.placeName
                    )
                    intent.putExtra(ExIntentKeys.INTENT_DATA3, placeResponseModel)
                    intent.putExtra(
                        ExIntentKeys.INTENT_DATA4,
                        ExPublicEnumVar.ScreenType.popularLocation.toString()
                    )

                    // Reuse the activity if it is already on top of the stack
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    // Returns under INTENT_PLACE_DETAILS_REQUEST, where the row's bucket status is
                    // checked again.
                    startActivityForResult(
                        intent,
                        ExIntentKeys.INTENT_PLACE_DETAILS_REQUEST
                    )
                }

                //Delete Item From Bucket list
                override fun onItemDeleteClickListener(
                    vPosition: Int,
                    vView: View?,
                    vActionName: String?
                ) {
                    try {
                        // The place id is read before the request, and the row at the same
                        // position is removed when the server answers (see
                        // UserBucketListActivityItemDeleteListener).
                        mSelectedPlaceId = bucketListData?.get(vPosition)?.placeID
                        mPlaceId = bucketListData?.get(vPosition)?.placeID
                        exDialog?.ShowProgressDialog(true)
                        BucketListApisServices.addRemoveBucketList(
                            this@UserBucketListActivity,
                            placeId = mSelectedPlaceId!!,
                            isAdd = false,
                            itemListener = UserBucketListActivityItemDeleteListener(this@UserBucketListActivity, vPosition)
                        )

                    } catch (ignored: Exception) {
                    }
                }
            })

            // A next page is requested only when scrolling down, listState is IDLE, canPaginate is
            // true and the adapter shows no loader. The last two rows are the threshold: with 20
            // items, reaching index 18 triggers the request. The observer later returns listState
            // to IDLE, which lets the next page be requested.
            mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    //---------------API Call For Pagination On Recyclerview Scrolling---------//
                    if (mViewModel?.listState == ListState.IDLE && mViewModel?.canPaginate == true && bucketListAdapter != null && !bucketListAdapter!!.isLoading && dy > 0) {
                        val llManager = recyclerView.layoutManager as LinearLayoutManager
                        val totalItemCount = llManager.itemCount
                        val lastVisibleItem = llManager.findLastVisibleItemPosition()
                        ExLog.ShowELog(
                            "onScrolled",
                            " totalItemCount $totalItemCount lastVisibleItem $lastVisibleItem"
                        )

                        // Trigger loader at a safe threshold (last 2 items)
                        if (lastVisibleItem >= totalItemCount - 2) {
                            if (ExCheckInternet.isNetwork(this@UserBucketListActivity)) {
                                bucketListAdapter?.showRecyclerViewLoader()
                                mViewModel?.getBucketListData(
                                    this@UserBucketListActivity,
                                    ExSession.getInstance(this@UserBucketListActivity).getTokenId()
                                )
                            } else {
                                ExToast.showToastForInternetError(this@UserBucketListActivity)
                            }
                        }
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
        } catch (ignored: Exception) {
        }
    }

    //Setup For Shimmer Animation
    private fun setupShimmerAnimation() {
        try {
            mShimmerViewContainer = findViewById(R.id.shimmer_view_container)
            mShimmerViewContainerSearch = findViewById(R.id.shimmer_view_container_search)
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                findViewById<View>(R.id.include_shimmer_view_bucket_list)?.setBackgroundColor(
                    resources.getColor(
                        color.dark_mode_card_background_color
                    )
                )
                findViewById<View>(R.id.include_shimmer_view_places_search_filter)?.setBackgroundColor(
                    resources.getColor(
                        color.dark_mode_card_background_color
                    )
                )
            } else {
                findViewById<View>(R.id.include_shimmer_view_bucket_list)?.setBackgroundColor(
                    resources.getColor(
                        color.normal_mode_card_background_color
                    )
                )
                findViewById<View>(R.id.include_shimmer_view_places_search_filter)?.setBackgroundColor(
                    resources.getColor(
                        color.normal_mode_card_background_color
                    )
                )
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Showing the row shimmer also hides the empty state and the list; hiding it does not show the
     * list again, which is left to the observer's finally block.
     */
    internal fun showShimmerAnimation(vShow: Boolean, vShowTab: Boolean = false) {
        try {
            if (mShimmerViewContainer != null) {
                if (vShow) {
                    noDataAvailable(false)
                    mRecyclerView?.visibility = View.GONE
                    findViewById<View>(R.id.include_shimmer_view_bucket_list)?.visibility =
                        View.VISIBLE
                    mShimmerViewContainer!!.startShimmer()
                } else {
                    findViewById<View>(R.id.include_shimmer_view_bucket_list)?.visibility = View.GONE
                    mShimmerViewContainer!!.stopShimmer()
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Full-screen placeholder covering the filters and the list, used for the first load and after
     * returning from the add screen.
     */
    private fun showShimmerAnimationFullScreen(vShow: Boolean) {
        try {
            if (mShimmerViewContainerSearch != null) {
                if (vShow) {
                    findViewById<View>(R.id.include_shimmer_view_places_search_filter)?.visibility =
                        View.VISIBLE
                    mShimmerViewContainerSearch!!.startShimmer()
                } else {
                    findViewById<View>(R.id.include_shimmer_view_places_search_filter)?.visibility =
                        View.GONE
                    mShimmerViewContainerSearch!!.stopShimmer()
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Always hides the empty state and the row shimmer before switching the network-error view.
     * When shown, it hides the list, optionally the filters and add option, and plays the Wi-Fi
     * GIF that matches the mode. Retry hides the view, checks the connection again after 500 ms,
     * and either shows the error again or restarts the location check, which leads to a reload.
     */
    private fun setupNetworkErrorGif(vShow: Boolean = false, forFullHide: Boolean = false) {
        noDataAvailable(false) // Ensure no data message is hidden
        showShimmerAnimation(false) // hide shimmer animation
        findViewById<View>(R.id.include_ll_network_error)?.visibility =
            if (vShow) View.VISIBLE else View.GONE
        if (vShow) {
            mRecyclerView?.visibility = View.GONE
            if (forFullHide) {
                findViewById<View>(R.id.rl_recycler_place_filter).visibility = View.GONE
                findViewById<View>(R.id.bucket_list_appbar_layout).visibility = View.GONE
                findViewById<TextView>(R.id.txt_toolbar_add).visibility = View.GONE
            }
            img_network_error = findViewById(com.lorrenia.resources.R.id.img_network_error)
            val textNetworkMessage = findViewById<TextView?>(com.lorrenia.resources.R.id.txt_network_msg)
            textNetworkMessage?.setTextColor(DarkModeOnOffUtils.getTextColorColor(this))
            val textNetworkSubMessage = findViewById<TextView?>(com.lorrenia.resources.R.id.txt_network_sub_msg)
            textNetworkSubMessage?.setTextColor(DarkModeOnOffUtils.getSubTextColor(this))

            if (ExSession.getInstance(this).isScreenDarkMode()) {
                if (img_network_error != null) Glide.with(this)
                    .asGif()
                    .load(drawable.wifi_white_gif)
                    .into(img_network_error!!)
            } else {
                if (img_network_error != null) Glide.with(this)
                    .asGif()
                    .load(drawable.wifi_black_gif)
                    .into(img_network_error!!)
            }

            // set up retry button
            val retryTxt = findViewById<View>(com.lorrenia.resources.R.id.txt_network_error_refresh)
            // Set again each time the error is shown, which replaces the previous listener rather
            // than adding another.
            retryTxt?.setOnClickListener {
                findViewById<View>(R.id.include_ll_network_error)?.visibility = View.GONE
                mHandlerTabChange.postDelayed({
                    if (!ExCheckInternet.isNetwork(this)) {
                        findViewById<View>(R.id.include_ll_network_error)?.visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.include_ll_network_error)?.visibility = View.GONE
                        if (ExCheckInternet.isNetwork(this)) {
                            // check location permission request
                            ExLocationUtils.getInstance()
                                .checkPermissionsBeforeUpdateLocation(this, 124)
                        }
                    }
                }, 500)
            }
        }
    }

    /**
     * Fills and toggles the empty-state view; the texts and image are styled on every call, even
     * when the view is being hidden. With no search keyword and categoryId exactly "1", the
     * server's heading and text are used, with an optional button that starts the add flow. Any
     * other case shows the server heading when present, or else the generic no_data_on_list
     * string.
     */
    private fun noDataAvailable(vShow: Boolean, responseMsg: ApiResponseMsg? = null) {
        try {
            val textHeading = findViewById<TextView?>(com.lorrenia.resources.R.id.textNoDataFound)
            textHeading?.setTextColor(DarkModeOnOffUtils.getTextColorColor(this))
            val textDesNoDataFound = findViewById<TextView?>(com.lorrenia.resources.R.id.text_no_data_found_des)
            textDesNoDataFound?.setTextColor(DarkModeOnOffUtils.getTextColorColor(this))
            // Without a search keyword and with category "1" the empty state offers the add action
            if (mViewModel?.searchKeyword.isNullOrEmpty() && mViewModel?.categoryId.equals(
                    "1",
                    ignoreCase = false
                )
            ) {
                textHeading?.visibility = View.VISIBLE
                textDesNoDataFound?.visibility = View.VISIBLE
                if (responseMsg != null) {
                    textHeading?.text = responseMsg.heading
                    textDesNoDataFound?.text = responseMsg.text
                } else {
                    textDesNoDataFound?.visibility = View.GONE
                }
                // The action button appears only when the server message carries non-empty button
                // text.
                if ((responseMsg != null) && (responseMsg.btnText != null) && (responseMsg.btnText!!.isNotEmpty())) {
                    findViewById<View>(com.lorrenia.resources.R.id.btn_no_data_found_action).visibility = View.VISIBLE
                    val view = findViewById<TextView>(com.lorrenia.resources.R.id.btn_no_data_found_action)
                    view.text = (responseMsg?.btnText)
                } else {
                    findViewById<View>(com.lorrenia.resources.R.id.btn_no_data_found_action).visibility = View.GONE
                }
                findViewById<View?>(com.lorrenia.resources.R.id.btn_no_data_found_action)?.setOnClickListener {
                    openAddBucketScreen(it)
                }

            } else {
                findViewById<View>(com.lorrenia.resources.R.id.btn_no_data_found_action).visibility = View.GONE
                textHeading?.visibility = View.VISIBLE
                textDesNoDataFound?.visibility = View.VISIBLE
                if (responseMsg != null && responseMsg.heading.isNotEmpty()) {
                    textHeading?.text = responseMsg.heading
                    textDesNoDataFound?.text = responseMsg.text
                } else {
                    textHeading?.setText(resources.getString(string.no_data_on_list))
                    textDesNoDataFound?.text = ""
                }
            }


            val imgNoDataFound = findViewById<ImageView>(com.lorrenia.resources.R.id.imgNoDataFound)
            imgNoDataFound.setPadding(10, 10, 10, 10)
            imgNoDataFound.setImageResource(drawable.no_data_found)
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                imgNoDataFound.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        color.dark_mode_text_sub_main_color
                    )
                )
            } else {
                imgNoDataFound.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        color.normal_mode_text_sub_main_color
                    )
                )
            }

            // Only this final step depends on vShow; everything above it runs for both showing and
            // hiding.
            if (vShow) {
                findViewById<View>(R.id.layout_reward_no_data_available).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.layout_reward_no_data_available).visibility = View.GONE
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Sets up the range seek bar, which stays hidden until the observer confirms a search around
     * the device location. In the indicator format "\${TICK_TEXT}" the backslash escapes the
     * Kotlin string template, so the literal placeholder reaches the seek bar library to be
     * replaced with the tick label.
     */
    private fun setupSeekBarRange() {
        findViewById<View>(R.id.indicatorStayLayout)?.visibility = View.GONE
        mMilesRangeList = resources.getStringArray(array.miles_range_array)
        mIndicatorSeekBar = findViewById(R.id.indicatorSeekBar)
        mIndicatorSeekBar?.indicator?.hideThumbArrow()
        mIndicatorSeekBar?.indicator?.setTopContentTextBackground(
            DarkModeOnOffUtils.getScreenBackgroundColor(
                this
            )
        )
        mIndicatorSeekBar?.indicator?.setTopContentTextColor(
            DarkModeOnOffUtils.getTextColorColor(
                this
            )
        )
        mIndicatorSeekBar?.setIndicatorTextFormat("\${TICK_TEXT}")
        mIndicatorSeekBar?.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                // Position 0 keeps the previous text, so the suffix choice there follows the last
                // non-zero tick.
                if (seekParams.thumbPosition > 0) mMilesRangeText = seekParams.tickText
                if (mMilesRangeText.contains("All")) {
                    mIndicatorSeekBar?.setIndicatorTextFormat("\${TICK_TEXT}")
                } else {
                    mIndicatorSeekBar?.setIndicatorTextFormat("\${TICK_TEXT} Miles")
                }

                //-----------------Passing Miles Radius in The Request--------------//
                try {
                    // Runs before the gate check, so even moves made by code update the radius
                    // used by the next request.
                    mViewModel?.setMilesRadius(seekParams.tickText)
                } catch (ignored: Exception) {
                }
                // Moves made by code stop here: no analytics event, no flush and no reload.
                if (!onSeekChangeListener) return
                ExResUtils.logFirebaseCustomEvent(
                    this@UserBucketListActivity,
                    ExResUtils.FirebaseBucketListEvents.bucketlistMilemeterClick.action
                )
                //----------------------API Call For Seekbar Ranger Changed Pass Miles Value---------------//
                mViewModel?.flushLocalData()
                if (ExCheckInternet.isNetwork(this@UserBucketListActivity)) {
                    exDialog?.ShowProgressDialog(true)
                    mHandlerTabChange.removeCallbacksAndMessages(null)
                    // Debounced on the shared handler so dragging across several ticks sends one
                    // request for the tick where the thumb settles.
                    mHandlerTabChange.postDelayed({
                        mViewModel?.resetPaginationValue()
                        bucketListData?.clear()
                        bucketListAdapter?.notifyDataSetChanged()
                        mViewModel?.getBucketListData(this@UserBucketListActivity)
                    }, 600)

                } else {
                    ExToast.showToastForInternetError(this@UserBucketListActivity)
                }
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                ExLog.ShowELog("", "onStartTrackingTouch " + seekBar.progress + " ")
                try {
                    // At progress 5 the bare tick text is shown, and at any other progress "
                    // Miles" is added.
                    if (seekBar.progress == 5) mIndicatorSeekBar?.setIndicatorTextFormat("\${TICK_TEXT}")
                    else mIndicatorSeekBar?.setIndicatorTextFormat("\${TICK_TEXT} Miles")
                } catch (_: Exception) {
                }
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                ExLog.ShowELog("", "onStopTrackingTouch " + seekBar.progress + " ")
                try {
                    if (seekBar.progress == 5) mIndicatorSeekBar?.setIndicatorTextFormat("\${TICK_TEXT}")
                    else mIndicatorSeekBar?.setIndicatorTextFormat("\${TICK_TEXT} Miles")
                } catch (_: Exception) {
                }
            }
        })
        // The gate is closed around the first setProgress(7f), so an onSeeking raised during that
        // call sets the radius without starting a request before the location is known.
        onSeekChangeListener = false
        mIndicatorSeekBar?.setProgress(7f)
        onSeekChangeListener = true
    }

    //------------Reset the country & city filter---------------//
    fun resetCountryCityFilter() {
        (findViewById<View>(R.id.txt_search_filter) as TextView).setText("All")
        mViewModel?.flushLocalData()
        // Reinit
        mViewModel?.initData(this)
        mViewModel?.citySearchKeywords = ""
        masterDataModelSelected = null
        showShimmerAnimation(true)
        refreshToCallApi()
    }

    //-----------Updated With New Selected FILTER VALUE-------------//
    fun updateSelectionPlaces(masterDataSelected: CountryModel, isSearchCity: Boolean = false) {
        // Applies a city/country choice: the label prefers cityCountryV1 over cityCountry, then
        // the city name and coordinates become request parameters. Coordinates that differ from
        // the device location make the observer hide the miles range.
        masterDataModelSelected = masterDataSelected
        if ((masterDataModelSelected!!.cityCountryV1 != null) && masterDataModelSelected!!.cityCountryV1!!.isNotEmpty()) {
            (findViewById<View>(R.id.txt_search_filter) as TextView).text =
                masterDataModelSelected?.cityCountryV1
        } else {
            (findViewById<View>(R.id.txt_search_filter) as TextView).text =
                masterDataModelSelected?.cityCountry
        }
        mViewModel?.flushLocalData() // flush record while changing the filter
        try {
            mViewModel?.citySearchKeywords = masterDataModelSelected?.city_Name.toString()
            // Stored as strings, the same form the observer compares with currentLatitude and
            // "0.0".
            mViewModel?.placeLatitude = masterDataSelected.latitude.toString()
            mViewModel?.placeLongitude = masterDataSelected.longitude.toString()
        } catch (ignored: Exception) {
        }
        // The dialog is dismissed by the observer when the filtered first page arrives.
        exDialog?.ShowProgressDialog(true)
        refreshToCallApi()
    }

    override fun onDestroy() {
        super.onDestroy()
        this.isAddBucketClick = false
        // Undoes registerLocalBroadcast so the receiver is not kept after the screen is gone.
        myLocalBroadcastReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
    }

    /**
     * Shared by the toolbar add option and the empty-state button. Online, it marks the add action
     * and starts a location check; the location broadcast then opens AddBucketListActivity instead
     * of reloading.
     */
    private fun openAddBucketScreen(it: View) {
        if (!ClickManager.getInstance().isClickable1s(it.id)) return
        ExResUtils.logFirebaseCustomEvent(
            this,
            ExResUtils.FirebaseBucketListEvents.bucketlistAddClick.action
        )
        if (ExCheckInternet.isNetwork(this@UserBucketListActivity)) {
            this.isAddBucketClick = true
            exDialog?.ShowProgressDialog(true)
            ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(this, 124)
        } else ExToast.showToastForInternetError(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 124 is the location permission check started in several places. RESULT_OK starts a
        // location update service tagged with screenTag, whose broadcast is handled by the
        // receiver. RESULT_CANCELED dismisses the dialog; when the check was not started by the
        // add action, the coordinates are set to "0.0" and the list reloads without location,
        // which also keeps the miles range hidden.
        if (requestCode == 124) {
            if (resultCode == RESULT_OK) ExLocationUtils.getInstance()
                .startLocationUpdateService(
                    this,
                    screenTag
                )
            else if (resultCode == RESULT_CANCELED) {
                exDialog?.CancelProgressDialog()
                val wasAddBucketClick = this.isAddBucketClick
                this.isAddBucketClick = false
                if (!wasAddBucketClick) {
                    isAddBucketClick = false
                    mViewModel?.placeLatitude = "0.0"
                    mViewModel?.placeLongitude = "0.0"
                    refreshToCallApi()
                }
            }
        } else if (requestCode == ExIntentKeys.INTENT_REQUEST_BUCKET_LIST_ADD) {
            // Any result from the add screen triggers a new location check, so the list is rebuilt
            // through the receiver with the new item included.
            if (ExCheckInternet.isNetwork(this@UserBucketListActivity)) {
                mViewModel?.flushLocalData()
                showShimmerAnimationFullScreen(true)
                // check for user current location
                ExLocationUtils.getInstance()
                    .checkPermissionsBeforeUpdateLocation(this, 124)
            }
        } else if (requestCode == ExIntentKeys.INTENT_PLACE_DETAILS_REQUEST) {
            try {
                // Asks the place library whether the last opened place is still in the bucket and
                // writes the answer, as a string, to that row before redrawing only that row. An
                // index of -1 or one beyond the list throws, and the catch leaves the rows
                // unchanged.
                val isInBucket = PlaceModLibrary.placeLibrary.checkPlaceInBucketStatus(
                    context,
                    mSelectedPlaceId
                )
                bucketListData?.get(SELECTED_ITEM_POSITION)?.bucketStatus = "" + isInBucket
                bucketListAdapter?.notifyItemChanged(SELECTED_ITEM_POSITION)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * On each touch-down, when an EditText has focus and the touch falls outside its visible
     * rectangle, focus and cursor are cleared and the keyboard is hidden. The event is then
     * dispatched normally, so the tap still reaches its target.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        try {
            // Hide soft keyboard and clear focus on click out side of edit text
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val currentFocus = currentFocus
                if (currentFocus is EditText) {
                    try {
                        val outRect = Rect()
                        currentFocus.getGlobalVisibleRect(outRect)
                        // Raw touch coordinates are compared with the field's global visible
                        // rectangle, so a tap inside the search box keeps the keyboard open.
                        if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                            currentFocus.clearFocus()
                            currentFocus.isCursorVisible = false
                            val imm =
                                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0)

                        }
                    } catch (e: java.lang.Exception) {
                    }
                }
            }
            return super.dispatchTouchEvent(ev)
        } catch (e: java.lang.Exception) {
        }
        return false
    }

}
