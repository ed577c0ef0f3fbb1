/*
 * Shows the details of one place as a classic view layout that hosts three Compose views: a main
 * header area, the content of a draggable bottom sheet, and a bar pinned to the bottom. onCreate
 * runs a fixed sequence: theming, edge-to-edge window setup, inset listeners, reading intent
 * extras into a seed PlaceDetailsResponse, bottom sheet behaviour, creating then registering a
 * broadcast receiver, setting Compose content, and applying the peek height. Most screen state
 * lives in PlaceDetailsViewModel, which this activity and the Compose helpers it passes itself to
 * both read and write. Sheet drag callbacks resize the main Compose view and push the sheet state
 * into the view model. Local broadcasts update a conversation id, re-fetch details after a
 * requested location update, or swap in an uploaded map path. A report menu in a BottomSheetDialog
 * collects a category and free text and submits them through the view model, with a flag that
 * blocks a second submission.
 */
package com.lorrenia.placedetailsmod

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import coil.ImageLoader
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.states.UiState
import com.lorrenia.composemod.utils.BSheetStickUi
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.models_module.place.PlaceResponseModel
import com.lorrenia.models_module.placedetails.PlaceDetailsResponse
import com.lorrenia.resources.R.string
import com.lorrenia.resources.R.style
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.location.ExLocationUtils
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonMethods
import com.lorrenia.resources.utils.ExDeviceUtil
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExKeyboardUtil
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Many fields are public with private setters, so code handed this activity can read them while
 * only this class assigns them.
 */
class PlaceDetailsActivity : BaseComposeActivity() {
    /**
     * Passed to the location update service and compared with the "screenRequested" extra in the
     * receiver, so only location updates started for this screen trigger a refresh.
     */
    val ScreenTag = "PlaceDetailsActivity"
    /**
     * Set true only by a RESULT_OK permission result. The receiver handles EVENT_LOCATION_UPDATE
     * only while this is true and clears it at once, so each grant yields at most one refresh.
     * Updates started in onCreate leave it false and are ignored.
     */
    var isLocationUpdateClick: Boolean = false
    /**
     * Taken from placeID of the intent's parcelable. It stays null when that extra is absent, and
     * then setDefaultData, the fetch on permission cancel and the fetch after a location update
     * are all skipped.
     */
    var mSelectedPlaceId: String? = null
        private set
    /**
     * Filled from placePhotoUrlPath of the seed response in setupIntentData.
     */
    private var mMapPlacePhotoUrl: String? = null
    /**
     * The seed response built from the intent's list model. It is a separate object from
     * viewModel.placeDetailsResponse. The map-upload broadcast writes to this one, and the sheet
     * content is composed only when it is non-null.
     */
    var placeDetailsResponse: PlaceDetailsResponse? = null
        private set
    /**
     * Map path of the place, first from mapUrlPath and later replaced by a map uploaded through
     * the "custom-event-post-map-uploded" broadcast.
     */
    var mWallPlaceMap: String? = null

    private var mBottomSheetLayout: LinearLayout? = null
    /**
     * A JSON string passed along with every details fetch; it becomes "{}" when the intent carries
     * none.
     */
    var Analytics_Info: String = ""
    private var mPostId: String? = ""
    private var sourceLocation: String? = null
    private var destinationLocation: String? = null

    /**
     * Null when the extra is missing; it becomes "0" only if reading the extra throws.
     */
    var requestType: String? = ""
        private set

    var placeInfo: String? = ""
        private set

    var sheetBehavior: BottomSheetBehavior<*>? = null
        private set

    private var myLocalBroadcastReceiver: BroadcastReceiver? = null
    var exDialog: ExDialog? = null
        private set
    var composeView: ComposeView? = null
        private set
    private var composeViewSheet: ComposeView? = null
    private var composeViewBSheetStick: ComposeView? = null

    /**
     * Built lazily on first use, so the loader is created only once some Compose content asks for
     * it. Crossfade is enabled for image loads.
     */
    internal val imageLoader: ImageLoader by lazy {
        ImageLoader.Builder(this)
            .crossfade(true)
            .build()
    }

    /**
     * Created through GenericViewModelFactory wrapping an initializer that receives this activity,
     * and kept across configuration changes by the viewModels delegate.
     */
    val viewModel: PlaceDetailsViewModel by viewModels {
        GenericViewModelFactory(PlaceDetailsViewModelInitializer(this))
    }

    /**
     * Full physical display height in pixels from the system resources, read once when the
     * activity object is constructed. It is not the window height.
     */
    private val screenHeight: Int = Resources.getSystem().displayMetrics.heightPixels
    /**
     * 110 dp in pixels. onSlide adds it so the main view reaches down behind the sheet's rounded
     * top corners.
     */
    private val sheetCornerOverlapHeight: Int = ExResUtils.dpToPx(this, 110f)
    /**
     * 40% of the display height, e.g. 2400 px gives 960 px. onSlide stops growing the main view
     * once its computed height is at or below this.
     */
    private val mapMinHeight: Float = screenHeight * 0.4f
    /**
     * Bottom navigation bar inset in pixels, kept current by the inset listener on root_view.
     */
    var navBarHeight: Int = 0

    /**
     * Report category sent with the submission: 1 suggest edit, 2 not a public place, 3
     * duplicates, 4 inappropriate content. The back button in the menu sets 0.
     */
    private var categoryType: Int = 1
    /**
     * Set true just before submitPlaceReviewByUser is called. While it is true, any further submit
     * tap falls into the toast branch instead of calling the API again.
     */
    var PLACE_REVIEW_BY_USER_API_CALLING: Boolean = false
    internal var bsPlaceDetailMenu: BottomSheetDialog? = null
    internal var mBottomSheetInputAlertDialog: AlertDialog? = null

    /**
     * Registered as a property initializer so it exists before the activity reaches STARTED, as
     * the Activity Result API requires. RESULT_OK arms isLocationUpdateClick and starts location
     * updates, so the details load after a location arrives. RESULT_CANCELED loads the details
     * straight away without a fresh location. Any other result code does nothing.
     */
    private val permissionResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        ExLog.ShowELog("permissionResult", "requestCode LOCATION_STORAGE resultCode ${result.resultCode}")
        when (result.resultCode) {
            RESULT_OK -> {
                isLocationUpdateClick = true
                ExLocationUtils.getInstance().startLocationUpdateService(this, ScreenTag)
            }
            RESULT_CANCELED ->
                mSelectedPlaceId?.let {
                    viewModel.showLoading()
                    viewModel.getExplurgePlaceDetails(this, it, requestType, placeInfo, Analytics_Info)
                }
        }
    }

    /**
     * Keeps the view model in step with the sheet and resizes the main Compose view while the
     * sheet is dragged.
     */
    private var bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // The raw state is stored first. The LaunchedEffect in the sheet content is keyed on
            // this value, so PlaceDetailsSyncSheetState runs again for each new state.
            viewModel.bottomSheetBehavior = newState
            when (newState) {
                // Collapsed uses the default peek height. Half-expanded and expanded both use half
                // the display height passed through pxToDp. Dragging, settling and hidden leave
                // sheetHeightState unchanged.
                BottomSheetBehavior.STATE_COLLAPSED -> viewModel.sheetHeightState = viewModel.sheetPeekDefaultHeight
                BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                    viewModel.sheetHeightState = ExCommonMethods.pxToDp(ExDeviceUtil.getDisplayHeight(this@PlaceDetailsActivity) / 2)
                }

                BottomSheetBehavior.STATE_EXPANDED -> {
                    viewModel.sheetHeightState = ExCommonMethods.pxToDp(ExDeviceUtil.getDisplayHeight(this@PlaceDetailsActivity) / 2)
                }
            }
        }

        // The new height works out to the sheet's top plus the corner overlap. For example, with a
        // 2400 px screen, a sheet top of 1000 and a 330 px overlap, visible is 1400 and calculated
        // is 2400 - 1400 + 330 = 1330. That is capped at 2400, and since it exceeds a 960 px
        // minimum the main view becomes 1330 px tall.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            val currentHeight = bottomSheet.top
            val visibleSheetHeight = screenHeight - currentHeight
            // Only used in the log message below.
            val mapHeight = (bottomSheet.height * slideOffset)
            val calculatedHeight = screenHeight - visibleSheetHeight + sheetCornerOverlapHeight
            val safeMapHeight = calculatedHeight.coerceAtMost(screenHeight)

            ExLog.ShowELog(
                "",
                "onSlide slideOffset currentHeight $mapHeight mapHeight $safeMapHeight slideOffset $slideOffset height $screenHeight visibleSheetHeight $visibleSheetHeight"
            )
            // Above the minimum the main view follows the sheet's top edge. Otherwise the else
            // branch leaves it at its current height, so it never shrinks below about 40% of the
            // screen.
            if (safeMapHeight > mapMinHeight) {
                ExLog.ShowELog("", "onSlide If.........................")
                try {
                    // Handle map visibility and size
                    composeView?.let {
                        // Reassigning layoutParams makes the view request a new layout; changing
                        // the height field alone would not re-measure the view.
                        val layoutParams = composeView!!.layoutParams
                        layoutParams.height = safeMapHeight
                        it.layoutParams = layoutParams
                    }
                } catch (e: java.lang.Exception) {
                }
            } else {
                try {
                    // Handle map visibility and size
                    composeView?.let {
                        val layoutParams = composeView!!.layoutParams
                        // The view's measured height is written back as a fixed height, which
                        // keeps it at its last size.
                        layoutParams.height = composeView!!.height
                        it.layoutParams = layoutParams
                    }
                } catch (e: Exception) {
                }
                ExLog.ShowELog("", "onSlide Else .........................")
            }
        }
    }

    /**
     * The order matters. setContentView must come before every findViewById. initReceivers must
     * run before registerLocalBroadcast, which dereferences the receiver with !!. setupIntentData
     * fills placeDetailsResponse before setupComposeView composes the sheet. applyPeekHeight runs
     * last, once the sticky Compose view has been looked up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_place_details_compose)

        exDialog = ExDialog(this@PlaceDetailsActivity)

        // Read before any Compose content is set, so the first composition already uses the
        // session's theme.
        viewModel.isDarkMode = ExSession.getInstance(this).isScreenDarkMode

        ///======================================
        ///Setup Dark Mode
        ///======================================
        setupDarkMode()

        ///======================================
        ///Setup Window
        ///======================================
        setupWindow()

        // setOnApplyWindowInsetsListener replaces any earlier listener on the view, so the second
        // call from initBottomSheet just installs the same listener again.
        observeNavBarHeight()

        // Below Android 10 the sticky bar view is padded by the navigation bar inset. The insets
        // are returned unchanged so they keep dispatching to its children.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below Android 10 → pad the sticky sheet for the navigation bar
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.composeView_sheet_stick)) { view, insets ->
                view.setPadding(
                    0,
                    0,
                    0,
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                )
                insets
            }
        }

        // Location updates start here only if permission was already granted.
        // isLocationUpdateClick stays false, so the receiver ignores the update this produces.
        val mLatLng = ExLocationUtils.getInstance()
        if (mLatLng.checkUserAllowPermissionForLocation(this)) {
            mLatLng.startLocationUpdateService(this, ScreenTag)
        }
        // Logs the session analytics event off the main onCreate path, inside a coroutine tied to
        // the activity's lifecycle.
        lifecycleScope.launch {
            ExResUtils.logFirebaseCustomEvent(
                this@PlaceDetailsActivity,
                ExResUtils.PlaceDetailsEvent.Place_Detail_Sessions.action
            )
        }

        // Observe the Flow
        lifecycleScope.launch {
            // repeatOnLifecycle suspends this coroutine. It keeps the dialog-state collector
            // running for as long as the lifecycle is at least CREATED, which means until destroy.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                PlaceDetailsCollectDialogState(this@PlaceDetailsActivity).invoke()
            }

            repeatOnLifecycle(Lifecycle.State.STARTED) {
            }
        }

        ///==============================
        ///Set values from intent
        ///==============================
        setupIntentData()

        ///==============================
        ///Sheet
        ///==============================
        initBottomSheet()

        ///==============================
        ///InitReceivers
        ///==============================
        initReceivers()

        registerLocalBroadcast()

        ///==============================
        ///Setup Compose View
        ///==============================
        setupComposeView()

        applyPeekHeight()
    }

    override fun onDestroy() {
        // The receiver is removed from LocalBroadcastManager before the activity is torn down, so
        // no broadcast reaches a destroyed activity.
        myLocalBroadcastReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }
        super.onDestroy()
    }

    /**
     * Apply Dark Mode settings
     */
    private fun setupDarkMode() {
        // The same background colour is applied to the root, the coordinator and the sheet layout.
        // A return of -1 from getScreenBgColor means no colour, and the layout backgrounds are
        // left as they are. Any exception is swallowed so theming cannot stop onCreate.
        try {
            val rootView = findViewById<RelativeLayout>(R.id.root_view)
            val rootViewCoordinator = findViewById<CoordinatorLayout>(R.id.bsheet_coordinatorLayout)
            val mBottomSheetLayout = findViewById<LinearLayout>(R.id.bottom_sheet_layout)
            val bgColor = DarkModeOnOffUtils.getScreenBgColor(this)
            if (rootView != null && bgColor != -1) {
                rootView.setBackgroundColor(ContextCompat.getColor(this, bgColor))
                rootViewCoordinator.setBackgroundColor(ContextCompat.getColor(this, bgColor))
                mBottomSheetLayout.setBackgroundColor(ContextCompat.getColor(this, bgColor))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Setup data from intent extras
     */
    private fun setupIntentData() {
        try {
            // Null when the intent has no post id; an empty string only if reading the extra
            // throws.
            mPostId = intent.getStringExtra(ExIntentKeys.INTENT_POST_ID)
        } catch (e: Exception) {
            mPostId = ""
        }

        try {
            // toString() on a missing String extra gives the text "null". The check below maps
            // that, or an empty value, to the JSON "{}".
            Analytics_Info = intent.getStringExtra(ExApiKeys.Analytics_Info).toString()
            if (Analytics_Info == "null" || Analytics_Info.isEmpty()) Analytics_Info =
                JSONObject().toString()
        } catch (_: Exception) {
            Analytics_Info = ""
        }

        try {
            sourceLocation = intent.getStringExtra(ExIntentKeys.INTENT_DATA1)
            destinationLocation = intent.getStringExtra(ExIntentKeys.INTENT_DATA2)
            ExLog.ShowELog("PlaceDetailsActivity", "PlaceDetailsActivity sourceLocation $sourceLocation destinationLocation $destinationLocation mPostId $mPostId")
        } catch (e: Exception) {
        }
        try {
            // Like placeInfo below, a missing extra leaves null here, not "0".
            requestType = intent.getStringExtra(ExIntentKeys.INTENT_DATA11)
        } catch (e: Exception) {
            requestType = "0"
        }

        try {
            placeInfo = intent.getStringExtra(ExIntentKeys.INTENT_DATA12)
        } catch (_: Exception) {
            placeInfo = "0"
        }

        // API 33 and newer use the type-safe overload; older releases fall back to the deprecated
        // untyped call.
        try {
            val bucketListResponse =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(ExIntentKeys.INTENT_DATA3, PlaceResponseModel::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra(ExIntentKeys.INTENT_DATA3)
                }

            if (bucketListResponse != null) {
                // 🔄 Convert PlaceResponseModel → PlaceDetailsResponse
                val detailsResponse = PlaceDetailsResponse().apply {
                    placeName = bucketListResponse.placeName
                    placeAddress = bucketListResponse.placeAddress
                    placeRating = bucketListResponse.placeRating
                    // The list model carries no lorrenia rating, so it starts at "0" until the
                    // full details load.
                    rateByLorrenia = "0"
                    totalExplurgeins = bucketListResponse.totalExplurgeins
                    explurgeText = bucketListResponse.explurgeText
                    placeLat = bucketListResponse.placeLat
                    placeLong = bucketListResponse.placeLong
                    mapUrlPath = bucketListResponse.mapUrlPath
                    placeID = bucketListResponse.placeID
                    mapUrl = bucketListResponse.mapUrl
                    placePhotoUrlPath = bucketListResponse.placePhotoUrlPath
                }

                placeDetailsResponse = detailsResponse
                mSelectedPlaceId = placeDetailsResponse?.placeID
                mMapPlacePhotoUrl = placeDetailsResponse?.placePhotoUrlPath
                mWallPlaceMap = placeDetailsResponse?.mapUrlPath
            } else {
                ExLog.ShowELog("PlaceDetailsActivity", "PlaceDetailsActivity bucketListResponse is null")
            }
        } catch (e: Exception) {
        }

        // Seeds the view model with the place id, post id and destination. This is skipped
        // entirely when no place id came in.
        mSelectedPlaceId?.let { viewModel.setDefaultData(it, mPostId, destinationLocation) }

        // Hands the seed response to the view model so its Compose state starts filled rather than
        // empty.
        placeDetailsResponse?.let {
            viewModel.setPlaceDetailsData(this, it)
            ExLog.ShowELog("checkPlaceInBucketStatus", "checkPlaceInBucketStatus PlaceDetailsV2Activity ${viewModel.bucketStatus}")
        }
    }

    /**
     * Setup Compose Views
     */
    private fun setupComposeView() {
        // The three Compose views must exist in activity_place_details_compose. Each one is looked
        // up here and then given its own content.
        composeView = findViewById<ComposeView>(R.id.composeView_main)
        composeViewSheet = findViewById<ComposeView>(R.id.composeView_sheet)
        // A first estimate of the sheet height. The one-shot layout listener set in
        // initBottomSheet replaces it with the measured height once the sheet has a nonzero size.
        viewModel.sheetHeightStatePx = viewModel.getDefaultSheetHeightInPx(this)
        composeViewBSheetStick = findViewById<ComposeView>(R.id.composeView_sheet_stick)

        // Shadows the property of the same name and reads the same system display height.
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        // The main view starts at half the display height, e.g. 2400 px gives 1200 px. onSlide
        // changes it afterwards.
        composeView?.layoutParams = composeView?.layoutParams?.apply {
            height = (screenHeight * 0.50f).toInt() // 50% of total height
        }

        // An Error state whose code equals error204 shows a dialog that cannot be cancelled, and
        // its OK button finishes the activity. All other states and error codes only render the
        // root content below.
        composeView?.setContent {
            val uiState = viewModel.uiStatePlace.collectAsState()
            when (val state = uiState.value) {
                is UiState.Error -> {
                    try {
                        val errorCode = state.errorCode
                        val errorString = state.message
                        if (errorCode == ExApiUrls.APIResCode.error204.action) {
                            ExToast.showNonCancelableOkDialog(this, "", errorString) {
                                finish()
                            }
                        }
                    } catch (e: Exception) {
                    }
                }

                else -> {

                }
            }
            // Padding for the navigation bars keeps the root content clear of the gesture or
            // button bar in edge-to-edge mode.
            Box(
                modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars)
            ) {
                PlaceDetailsRootCompose(
                    activity = this@PlaceDetailsActivity,
                    viewModel = viewModel,
                    callback = PlaceDetailsFinishCallback(this@PlaceDetailsActivity)
                )
            }
        }

        // The sticky bottom bar. Its background comes from the theme-aware bottom sheet colour,
        // and its content receives the place UI state as a State object.
        composeViewBSheetStick?.setContent {
            Box(
                modifier = Modifier
                    .background(colorResource(DarkModeUtils.getInstance().getBottomSheetColor(this@PlaceDetailsActivity)))
                    .windowInsetsPadding(WindowInsets.navigationBars)
            ) {
                val uiStatePlace = viewModel.uiStatePlace.collectAsState()
                AnimatedVisibility(
                    visible = true,
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically()
                ) {
                    // The content object is built with this activity and the place state, then
                    // invoked with the AnimatedVisibility scope as its receiver.
                    PlaceDetailsBottomBarContent(this@PlaceDetailsActivity, uiStatePlace)(this)
                }
            }
        }

        composeViewSheet?.setContent {
            // LaunchedEffect runs on first composition and again whenever the key differs at a
            // later recomposition, so each sheet state change re-syncs the view model.
            LaunchedEffect(viewModel.bottomSheetBehavior) {
                PlaceDetailsSyncSheetState(this@PlaceDetailsActivity).invoke()
            }

            // Runs the refresh action once on first composition and again each time the flag's
            // value changes between recompositions.
            LaunchedEffect(viewModel.isRefreshReloadScreen.value) {
                PlaceDetailsRefreshReloadAction(this@PlaceDetailsActivity)()
            }

            Box(
                modifier = Modifier.windowInsetsPadding(WindowInsets.systemBars)
            ) {
                // This is a plain property, not Compose state. Its value is read when this content
                // composes, and the sheet body is empty when the intent carried no place.
                placeDetailsResponse?.let {
                    Box {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(
                                    color = colorResource(DarkModeUtils.getInstance().getBottomSheetColor(this@PlaceDetailsActivity)),
                                    RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp)
                                ), verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Spacer(
                                modifier = Modifier.height(15.dp)
                            )
                            BSheetStickUi(this@PlaceDetailsActivity)
                            Spacer(
                                modifier = Modifier.height(15.dp)
                            )
                            SetupPlaceDetailsCompose(this@PlaceDetailsActivity, viewModel)
                        }
                    }
                }
            }
        }
    }

    /**
     * On Android 10 and newer the decor stops fitting system windows; older releases get the
     * layout-stable and fullscreen flags instead. Both let content draw behind the status and
     * navigation bars. If decorView is null on an older release the rest is skipped. Status bar
     * icons are dark only on Android 10 and newer in light mode. Older releases get a solid black
     * or white navigation bar. From Android 11 the system contrast scrim is turned off. Any
     * failure is printed, not thrown.
     */
    private fun setupWindow() {
        runCatching {
            val isAndroid11OrNewer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
            val isAndroid10OrNewer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            val sessionDarkMode = ExSession.getInstance(this).isScreenDarkMode

            with(window) {
                if (isAndroid10OrNewer) {
                    WindowCompat.setDecorFitsSystemWindows(this, false)
                } else {
                    @Suppress("DEPRECATION")
                    decorView?.let {
                        it.systemUiVisibility = it.systemUiVisibility or
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    } ?: return@runCatching
                }

                statusBarColor = android.graphics.Color.TRANSPARENT

                // Set light status bar only for Android 10+
                val controller = WindowCompat.getInsetsController(this, decorView)
                // For example, API 28 in light mode gives false, so the icons stay light over the
                // transparent bar.
                controller.isAppearanceLightStatusBars = isAndroid10OrNewer && !sessionDarkMode

                if (isAndroid10OrNewer) {
                    controller.isAppearanceLightNavigationBars = !sessionDarkMode
                } else {
                    // For Android 9 and below, set navigation bar color explicitly
                    navigationBarColor = if (sessionDarkMode) {
                        android.graphics.Color.BLACK
                    } else {
                        android.graphics.Color.WHITE
                    }
                }

                // Remove semi-transparent overlay on Android 11+
                if (isAndroid11OrNewer) {
                    isNavigationBarContrastEnforced = false
                }
            }
        }.onFailure { it.printStackTrace() }
    }

    private fun observeNavBarHeight() {
        // Records the bottom navigation inset in pixels and returns the insets unconsumed, so
        // views below root_view still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_view)) { _, insets ->
            val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            navBarHeight = navInsets.bottom
            insets
        }
    }

    /**
     * Setup Bottom Sheet behavior
     */
    private fun initBottomSheet() {
        // The sheet layout must be a direct child of the coordinator for BottomSheetBehavior.from
        // to find its behaviour.
        mBottomSheetLayout = findViewById(R.id.bottom_sheet_layout)
        // A one-shot listener. Layout passes where the height is still 0 are ignored, and the
        // first nonzero height is stored in pixels before the listener removes itself.
        mBottomSheetLayout?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val h = mBottomSheetLayout?.height ?: 0
                if (h > 0) {
                    viewModel.sheetHeightStatePx = h.toFloat()
                    mBottomSheetLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            }
        })

        mBottomSheetLayout?.let {
            sheetBehavior = BottomSheetBehavior.from(it)
            sheetBehavior?.apply {
                // Turning off fit-to-contents enables the half-expanded state. A ratio of 0.70
                // makes the sheet cover 70% of its parent there, e.g. 1680 px of 2400. The sheet
                // opens in that state.
                isFitToContents = false
                halfExpandedRatio = 0.70f
                state = BottomSheetBehavior.STATE_HALF_EXPANDED
                addBottomSheetCallback(bottomSheetCallback)
            }
        }

        observeNavBarHeight()
    }

    /**
     * Runs onReady once, with the first nonzero height. The listener is removed before the
     * callback, so later layouts cannot trigger it again. If the height never becomes positive,
     * onReady never runs.
     */
    private fun waitForHeight(view: View, onReady: (height: Int) -> Unit) {
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val h = view.height
                if (h > 0) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    onReady(h)
                }
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    private fun applyPeekHeight() {
        // The default peek height in dp and a 10 dp padding are converted to pixels before the
        // sticky bar's measured height is known.
        val peekPx = ExResUtils.dpToPx(this, viewModel.sheetPeekDefaultHeight)
        val padding = ExResUtils.dpToPx(this, 10f)

        // Measure your compose content position
        composeViewBSheetStick?.let { compose ->
            waitForHeight(compose, PlaceDetailsApplyPeekHeight(peekPx, this, padding))
        }
    }

    /**
     * Exposes the private layout values for code outside this class; the values are fixed when the
     * activity is constructed.
     */
    fun getScreenHeight(): Int {
        return screenHeight
    }

    fun getSheetCornerOverlapHeight(): Int {
        return sheetCornerOverlapHeight
    }

    fun getMapMinHeight(): Float {
        return mapMinHeight
    }

    private fun registerLocalBroadcast() {
        // Any earlier registration is dropped first, so calling this again does not deliver each
        // broadcast twice.
        myLocalBroadcastReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it) //unregister it if it was already registered
        }
        // One receiver is registered under three filters. The single unregisterReceiver call in
        // onDestroy removes all of them.
        LocalBroadcastManager.getInstance(this).registerReceiver(myLocalBroadcastReceiver!!, IntentFilter("ACTION_EVENT_NIVU_CONVERSATION_ID_CHANGE"))
        LocalBroadcastManager.getInstance(this).registerReceiver(myLocalBroadcastReceiver!!, IntentFilter("EVENT_LOCATION_UPDATE"))
        LocalBroadcastManager.getInstance(this).registerReceiver(myLocalBroadcastReceiver!!, IntentFilter("custom-event-post-map-uploded"))
    }

    private fun initReceivers() {
        // The receiver is only created here; registerLocalBroadcast connects it. The branch taken
        // depends on the intent's action.
        myLocalBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                ExLog.ShowELog("onPermissionCheck", "initReceivers PlaceDetailsActivity onReceive action ${intent.action}..............")
                if (intent.action == "ACTION_EVENT_NIVU_CONVERSATION_ID_CHANGE") {
                    val placeDetailsResponse = viewModel.placeDetailsResponse
                    val placeID = intent.getStringExtra("Place_ID")
                    val conversationID = intent.getStringExtra("Conversation_ID")
                    ExLog.ShowELog(
                        "ACTION_EVENT_NIVU_CONVERSATION_ID_CHANGE",
                        "ACTION_EVENT_NIVU_CONVERSATION_ID_CHANGE placeID $placeID conversationID$conversationID"
                    )
                    // The new conversation id is stored only when the broadcast's Place_ID equals
                    // the id of the place the view model is showing; broadcasts for other places
                    // are ignored.
                    if (placeID == placeDetailsResponse.placeID) {
                        viewModel.placeDetailsResponse.conversationID = conversationID
                    }
                } else if (isLocationUpdateClick && intent.action == "EVENT_LOCATION_UPDATE") {
                    // The flag is cleared before the screen check, so an update meant for another
                    // screen still uses up the pending refresh.
                    isLocationUpdateClick = false
                    try {
                        val sc = intent.getStringExtra("screenRequested")
                        ExLog.ShowELog(ScreenTag, "initReceivers onReceive screenRequested $sc")
                        // Returning here ends onReceive, so neither the details fetch nor the tab
                        // check below runs.
                        if (sc == null || sc != ScreenTag) return
                        // Refresh UI
                        mSelectedPlaceId?.let {
                            viewModel.getExplurgePlaceDetails(
                                this@PlaceDetailsActivity, it, requestType, placeInfo, Analytics_Info
                            )
                        }
                        val tabClickType: String? = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS)
                        // Only a status of "1" (any case) recomputes isAllowExplurgeIns from
                        // checkAndAllowPostTypeIn50Miles against the current details; any other
                        // status is just logged.
                        if (tabClickType != null && tabClickType.equals("1", ignoreCase = true)) {
                            ExLog.ShowELog(ScreenTag, "initReceivers onReceive tabClickType ${viewModel.tabClickType}")
                            viewModel.isAllowExplurgeIns.value = viewModel.checkAndAllowPostTypeIn50Miles(this@PlaceDetailsActivity, viewModel.placeDetailsResponse)
                        } else {
                            ExLog.ShowELog(ScreenTag, "initReceivers onReceive Error EVENT_LOCATION_UPDATE")
                        }
                    } catch (_: Exception) {
                    }
                } else if (intent.action == "custom-event-post-map-uploded") {
                    val data: String? = intent.getStringExtra("Status")
                    // A status of "1" with a non-empty map path updates the activity's own seed
                    // response and mWallPlaceMap. The view model's copy is not touched here, and
                    // the place picture extra is only logged.
                    if (data != null && data == "1") {
                        val mapIntentData = intent.getStringExtra(ExIntentKeys.INTENT_PLACE_MAP)
                        val placeIntentData = intent.getStringExtra(ExIntentKeys.INTENT_PLACE_PICTURE)
                        ExLog.ShowELog(ScreenTag, "initReceivers onReceive mapIntentData $mapIntentData")
                        ExLog.ShowELog(ScreenTag, "initReceivers onReceive placeIntentData $placeIntentData")
                        if (!TextUtils.isEmpty(mapIntentData)) {
                            placeDetailsResponse?.mapUrlPath = mapIntentData
                            placeDetailsResponse?.mapUpdateStatus = "1"
                            mWallPlaceMap = mapIntentData
                        }
                    } else {
                        ExLog.ShowELog(ScreenTag, "initReceivers onReceive Error custom-event-post-map-uploded")
                    }
                }
            }
        }
    }

    /**
     * A touch down outside the focused EditText's visible rectangle clears its focus, hides the
     * cursor and closes the keyboard. The event is still dispatched as normal, and if anything
     * throws the event is reported as not handled.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        try {
            if (event.action == MotionEvent.ACTION_DOWN) {
                val v = currentFocus
                if (v is EditText) {
                    val outRect = Rect()
                    v.getGlobalVisibleRect(outRect)
                    if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        v.clearFocus()
                        v.isCursorVisible = false
                        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(v.windowToken, 0)
                    }
                }
            }
            return super.dispatchTouchEvent(event)
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Exposes the current menu dialog. It is replaced on each call to showBottomSheetDialogMenu.
     */
    fun getBsPlaceDetailMenu(): BottomSheetDialog? {
        return bsPlaceDetailMenu
    }

    fun getMBottomSheetInputAlertDialog(): AlertDialog? {
        return mBottomSheetInputAlertDialog
    }

    //PlacePageMsgList Bottom Sheet Menu Get clicked
    fun showBottomSheetDialogMenu(context: Context?, postId: String?) {
        // The context is used only to read the dark-mode setting that picks the layout. Each call
        // builds and shows a new dialog and stores it in bsPlaceDetailMenu.
        val popPlacePageMsgListReport: View = if (ExSession.getInstance(context).isScreenDarkMode) {
            layoutInflater.inflate(R.layout.frame_placedetail_menu_dm, null)
        } else {
            layoutInflater.inflate(R.layout.frame_placedetail_menu, null)
        }

        bsPlaceDetailMenu = BottomSheetDialog(this, style.BottomSheetDialog)
        bsPlaceDetailMenu?.setContentView(popPlacePageMsgListReport)
        bsPlaceDetailMenu?.show()
        // Both dismissal paths hide the keyboard, so it does not stay open over the activity once
        // the menu is gone.
        bsPlaceDetailMenu?.setOnDismissListener {
            ExKeyboardUtil.hideKeyboard(this)
        }
        bsPlaceDetailMenu?.setOnCancelListener {
            ExKeyboardUtil.hideKeyboard(this)
        }

        val editIvPlaceholder = popPlacePageMsgListReport.findViewById<ImageView>(R.id.img_edit_placeholder)
        val editTitle = popPlacePageMsgListReport.findViewById<TextView>(R.id.bs_toolbar_title)
        val edittextBox = popPlacePageMsgListReport.findViewById<EditText>(R.id.editOtherReason)
        val btnReportSubmit = popPlacePageMsgListReport.findViewById<TextView>(R.id.bs_toolbar_report_submit)
        // Submit starts disabled and half transparent. The text watcher below enables it once the
        // trimmed input is non-empty.
        btnReportSubmit.setAlpha(0.5f)
        btnReportSubmit.setEnabled(false)
        edittextBox?.setTextColor(DarkModeOnOffUtils.getTextColorColor(this))
        edittextBox?.setHintTextColor(DarkModeOnOffUtils.getSubTextColor(this))
        edittextBox?.setCursorVisible(false)
        edittextBox?.setFocusableInTouchMode(true)
        // The dialog opens on the menu list with the input box hidden. Each category button swaps
        // the two.
        popPlacePageMsgListReport.findViewById<View>(R.id.bottom_sheet_input_box)?.setVisibility(View.GONE)
        popPlacePageMsgListReport.findViewById<View>(R.id.bottom_sheet_menu_list)?.setVisibility(View.VISIBLE)
        popPlacePageMsgListReport.findViewById<RelativeLayout>(R.id.btn_menu_copy)
            ?.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.ripple_effect_item_dash))
        popPlacePageMsgListReport.findViewById<RelativeLayout>(R.id.btn_menu_suggested_edit)
            ?.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.ripple_effect_item_dash))
        popPlacePageMsgListReport.findViewById<RelativeLayout>(R.id.btn_menu_not_a_public_place)
            ?.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.ripple_effect_item_dash))
        popPlacePageMsgListReport.findViewById<RelativeLayout>(R.id.btn_menu_inappropriate_content)
            ?.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.ripple_effect_item_dash))
        popPlacePageMsgListReport.findViewById<RelativeLayout>(R.id.btn_menu_report_duplicate)
            ?.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.ripple_effect_item_dash))

        // Copy and share needs a network connection. An existing deep link is copied to the
        // clipboard and opened in a share intent. Without one, the view model creates the link and
        // the share listener handles the result.
        popPlacePageMsgListReport.findViewById<View?>(R.id.btn_menu_copy)?.setOnClickListener {
            if (ExCheckInternet.isNetwork(this@PlaceDetailsActivity)) {
                bsPlaceDetailMenu?.dismiss()

                ExResUtils.logFirebaseCustomEvent(this@PlaceDetailsActivity, ExResUtils.PlaceDetailsEvent.Place_Link_Share.action)
                // Call to Share Link for PlaceDetails
                viewModel.placeDetailsResponse.let { data ->
                    try {
                        ExLog.ShowELog("deepLinkURL", "data.deepLinkURL ${data.deepLinkURL}")
                        if (!data.deepLinkURL.isNullOrBlank()) {
                            try {
                                viewModel.copyClipboard(this@PlaceDetailsActivity, data.deepLinkURL)
                            } catch (e: Exception) {
                            }

                            ExResUtils.openLinkViewIntent(this@PlaceDetailsActivity, PlaceDetailsActivity::class.java.simpleName, data.deepLinkURL, "Share Place")
                        } else {
                            viewModel.showLoading()
                            viewModel.createPlaceDetailsDeepLink(this@PlaceDetailsActivity, false, true, data, PlaceDetailsShareLinkResponseListener(this@PlaceDetailsActivity))
                        }
                    } catch (e: Exception) {
                    }
                }
            } else {
                ExToast.internetConnectionErrorToast(this@PlaceDetailsActivity)
            }
        }

        // Suggest an Edit sets category 1. Focus and the keyboard are posted 100 ms later, after
        // the switch from the list to the input box has been handled.
        popPlacePageMsgListReport.findViewById<View>(R.id.btn_menu_suggested_edit)?.setOnClickListener {
            ExResUtils.logFirebaseCustomEvent(this@PlaceDetailsActivity, ExResUtils.PlaceDetailsEvent.Place_Detail_SuggestEdit_Click.action)
            if (ExCheckInternet.isNetwork(this@PlaceDetailsActivity)) {
                popPlacePageMsgListReport.findViewById<View?>(R.id.bottom_sheet_input_box)?.setVisibility(View.VISIBLE)
                popPlacePageMsgListReport.findViewById<View?>(R.id.bottom_sheet_menu_list)?.setVisibility(View.GONE)
                categoryType = 1

                if (ExSession.getInstance(this@PlaceDetailsActivity).isScreenDarkMode) editIvPlaceholder.setImageResource(R.drawable.ic_bs_edit_dm)
                else editIvPlaceholder.setImageResource(R.drawable.ic_bs_edit)
                editTitle?.setText("Suggest an Edit")

                android.os.Handler(Looper.getMainLooper()).postDelayed({
                    edittextBox?.setCursorVisible(true)
                    edittextBox?.requestFocus()
                    ExKeyboardUtil.showKeyboard(this@PlaceDetailsActivity, edittextBox)
                }, 100)
            } else {
                ExToast.internetConnectionErrorToast(this@PlaceDetailsActivity)
            }
        }

        // Not a Public Place sets category 2 and uses the same delayed focus as the other
        // categories.
        popPlacePageMsgListReport.findViewById<View?>(R.id.btn_menu_not_a_public_place)?.setOnClickListener {
            ExResUtils.logFirebaseCustomEvent(this@PlaceDetailsActivity, ExResUtils.PlaceDetailsEvent.Place_Detail_NotPublicPlace_Click.action)
            if (ExCheckInternet.isNetwork(this@PlaceDetailsActivity)) {
                categoryType = 2
                popPlacePageMsgListReport.findViewById<View?>(R.id.bottom_sheet_input_box)?.setVisibility(View.VISIBLE)
                popPlacePageMsgListReport.findViewById<View?>(R.id.bottom_sheet_menu_list)?.setVisibility(View.GONE)
                if (ExSession.getInstance(this@PlaceDetailsActivity).isScreenDarkMode) editIvPlaceholder.setImageResource(R.drawable.ic_bs_notplublicplace_dm)
                else editIvPlaceholder.setImageResource(R.drawable.ic_bs_notplublicplace)
                editTitle?.setText("Not a Public Place")

                // The no-argument Handler binds to the calling thread's looper, which inside a
                // click listener is the main thread.
                android.os.Handler().postDelayed({
                    edittextBox?.setCursorVisible(true)
                    edittextBox?.requestFocus()
                    ExKeyboardUtil.showKeyboard(this@PlaceDetailsActivity, edittextBox)
                }, 100)
            } else {
                ExToast.internetConnectionErrorToast(this@PlaceDetailsActivity)
            }
        }

        // Report Duplicates sets category 3.
        popPlacePageMsgListReport.findViewById<View?>(R.id.btn_menu_report_duplicate)?.setOnClickListener {
            ExResUtils.logFirebaseCustomEvent(this@PlaceDetailsActivity, ExResUtils.PlaceDetailsEvent.Place_Detail_Report_Click.action)
            if (ExCheckInternet.isNetwork(this@PlaceDetailsActivity)) {
                categoryType = 3
                editTitle?.setText("Report Duplicates")
                popPlacePageMsgListReport.findViewById<View?>(R.id.bottom_sheet_input_box)?.setVisibility(View.VISIBLE)
                popPlacePageMsgListReport.findViewById<View?>(R.id.bottom_sheet_menu_list)?.setVisibility(View.GONE)
                if (ExSession.getInstance(this@PlaceDetailsActivity).isScreenDarkMode) editIvPlaceholder.setImageResource(R.drawable.ic_bs_report_dublicate_dm)
                else editIvPlaceholder.setImageResource(R.drawable.ic_bs_report_dublicate)

                android.os.Handler().postDelayed({
                    edittextBox?.setCursorVisible(true)
                    edittextBox?.requestFocus()
                    ExKeyboardUtil.showKeyboard(this@PlaceDetailsActivity, edittextBox)
                }, 100)
            } else {
                ExToast.internetConnectionErrorToast(this@PlaceDetailsActivity)
            }
        }

        // Inappropriate Content sets category 4 and uses the same red icon in both light and dark
        // mode.
        popPlacePageMsgListReport.findViewById<View?>(R.id.btn_menu_inappropriate_content)?.setOnClickListener {
            ExResUtils.logFirebaseCustomEvent(this@PlaceDetailsActivity, ExResUtils.PlaceDetailsEvent.Place_Detail_Inappropriate_Click.action)
            if (ExCheckInternet.isNetwork(this@PlaceDetailsActivity)) {
                categoryType = 4
                editTitle?.setText("Inappropriate Content")
                editIvPlaceholder.setImageResource(R.drawable.ic_bs_report_info_red)
                popPlacePageMsgListReport.findViewById<View?>(R.id.bottom_sheet_input_box)?.setVisibility(View.VISIBLE)
                popPlacePageMsgListReport.findViewById<View?>(R.id.bottom_sheet_menu_list)?.setVisibility(View.GONE)

                android.os.Handler().postDelayed({
                    edittextBox?.setCursorVisible(true)
                    edittextBox?.requestFocus()
                    ExKeyboardUtil.showKeyboard(this@PlaceDetailsActivity, edittextBox)
                }, 100)
            } else {
                ExToast.internetConnectionErrorToast(this@PlaceDetailsActivity)
            }
        }

        // Back clears the category to 0 and closes the whole dialog rather than returning to the
        // menu list.
        popPlacePageMsgListReport.findViewById<View?>(R.id.img_bs_toolbar_back)?.setOnClickListener {
            categoryType = 0
            edittextBox?.setCursorVisible(false)
            ExKeyboardUtil.hideKeyboard(this@PlaceDetailsActivity)
            bsPlaceDetailMenu?.dismiss()
        }

        edittextBox?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(arg0: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // The trimmed text is stored on the view model, so whitespace-only input such as "   "
            // becomes "" and leaves submit disabled.
            override fun afterTextChanged(s: Editable) {
                viewModel.reasonText = s.toString().trim()
                if (viewModel.reasonText != null && viewModel.reasonText!!.length > 0) {
                    btnReportSubmit.setAlpha(1.0f)
                    btnReportSubmit.setEnabled(true)
                } else {
                    btnReportSubmit.setAlpha(0.5f)
                    btnReportSubmit.setEnabled(false)
                }
            }
        })

        // Loading is shown and the keyboard hidden before anything else. After 200 ms the text and
        // the in-flight flag are checked again. On a double tap, the first delayed run sets the
        // flag and submits, and the second sees the flag and shows the toast instead.
        btnReportSubmit?.setOnClickListener {
            if (ExCheckInternet.isNetwork(this@PlaceDetailsActivity)) {
                viewModel.showLoading()
                ExKeyboardUtil.hideKeyboardForView(this@PlaceDetailsActivity, popPlacePageMsgListReport)
                android.os.Handler(Looper.getMainLooper()).postDelayed({
                    if (viewModel.reasonText != null && viewModel.reasonText!!.length > 0 && !PLACE_REVIEW_BY_USER_API_CALLING) {
                        PLACE_REVIEW_BY_USER_API_CALLING = true
                        viewModel.showLoading()
                        // The post id, trimmed reason and current category go to the view model.
                        // The listener also receives the EditText.
                        viewModel.submitPlaceReviewByUser(this@PlaceDetailsActivity, postId, viewModel.reasonText, categoryType, PlaceDetailsOtherReasonResponseListener(this@PlaceDetailsActivity, edittextBox))
                    } else {
                        ExToast.showToast(this@PlaceDetailsActivity, getResources().getString(string.say_something))
                        viewModel.hideLoading()
                    }
                }, 200)
            } else {
                ExToast.internetConnectionErrorToast(this@PlaceDetailsActivity)
            }
        }
    }
}
