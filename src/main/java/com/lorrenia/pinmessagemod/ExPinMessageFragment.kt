/*
 * Shows pin messages as a map of the user's position with a Received/Sent toggle, and a draggable
 * sheet below it that lists results, both drawn in Compose inside views of an inflated layout.
 * onCreate makes the progress dialog and PinMessageViewModel and reads the arguments.
 * onViewCreated hands the arguments to the view model and registers a local broadcast receiver.
 * The first onResume of each view runs initBottomSheet, which sets up the sheet and both Compose
 * trees, then either asks for location permission (the answer arrives in onActivityResult under
 * code 124) or fetches results. Both trees redraw from the view model's _pmApiState, and
 * bSheetChangeState shares isBottomSheetCallback with the slide callback to mute its snapping for
 * 600 ms after each programmatic move.
 */
package com.lorrenia.pinmessagemod

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.lorrenia.composemod.states.ListState
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.ExpBottomSheetMenuItem
import com.lorrenia.composemod.utils.NetworkErrorCompose
import com.lorrenia.composemod.utils.clickable
import com.lorrenia.models_module.BSheetMenuItemModel
import com.lorrenia.pinmessagemod.model.PMDataModel
import com.lorrenia.pinmessagemod.screens.PinMessageEachMarkerRow
import com.lorrenia.pinmessagemod.screens.bottomsheetCompose
import com.lorrenia.pinmessagemod.screens.fullScreenNoDataCompose
import com.lorrenia.pinmessagemod.states.PMApiState
import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel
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
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_SETTLING
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Most fields stay null until onCreate, onViewCreated and the first onResume have run in that
 * order, so every null-safe call before then does nothing.
 */
class ExPinMessageFragment : Fragment() {
    /**
     * Attached to bsheet_composeView in initBottomSheet and null before the first onResume. Every
     * assignment to its state goes through bSheetChangeState.
     */
    var sheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Tab argument that onViewCreated turns into viewModel.requestType, where "0" highlights
     * Received and "1" Sent. It stays 0 without arguments, and getInt also yields 0 when the key
     * was never put.
     */
    private var mParam1: Int? = 0
    /**
     * Pin id argument. onViewCreated stores it with toString, so an absent id becomes the text
     * "null", which initBottomSheet checks for explicitly.
     */
    private var mParam2: String? = null
    /**
     * Argument that becomes intentRequestFrom and is forwarded as requestFrom to the first
     * getPinMessageResult call only.
     */
    private var mParam3: String? = null
    private var localFocusManager: FocusManager? = null
    private var mViewpager: ViewPager? = null
    /**
     * Parent of the sheet, looked up in initBottomSheet. The map tree sets it VISIBLE when results
     * contain data and GONE when they do not.
     */
    private var bsheet_coordinatorLayout: CoordinatorLayout? = null
    /**
     * Banner view for incoming pins. The push broadcast writes its text and hides it again after 4
     * seconds.
     */
    private var new_pm_received: TextView? = null

    /**
     * Progress dialog that is shown or cancelled from viewModel.isDialogShow on each recomposition
     * of the map tree.
     */
    var exDialog: ExDialog? = null
        private set
    /**
     * Created in onCreate only when an activity is present. Both Compose trees, the receiver and
     * the sheet callback share their state through this one instance.
     */
    var viewModel: PinMessageViewModel? = null
        private set

    /**
     * Starts as "" and is overwritten in onViewCreated with the pin id argument. A usable id makes
     * the sheet start collapsed and is passed as pinMessageID to the first fetch.
     */
    private var intentPinMessageID: String? = ""
    var intentRequestFrom: String? = ""
        private set

    /**
     * One receiver serves both local broadcast actions. It is rebuilt in each onViewCreated and
     * unregistered in onDestroyView.
     */
    private var broadcastReceiver: BroadcastReceiver? = null

    /**
     * Despite the name, it turns true once initBottomSheet has run for the current view.
     * onDestroyView sets it back to false so a rebuilt view is initialised again.
     */
    private var isResumedFirstTime: Boolean? = false

    /**
     * Location updates are started with this tag, and the receiver accepts EVENT_LOCATION_UPDATE
     * only when its screenRequested extra equals it, so updates tagged for other screens are
     * ignored.
     */
    private val screenTag = "PinMessageModule"

    /**
     * False for 600 ms after each bSheetChangeState call. While false, onSlide neither hides the
     * keyboard, nor snaps the sheet, nor records the slide offset.
     */
    private var isBottomSheetCallback = true

    /**
     * Last state reported by the sheet. Property initializers run in declaration order, so it
     * starts as mParam1's initial 0, not the argument read later in onCreate. onStateChanged
     * overwrites it, and only STATE_SETTLING is acted on.
     */
    private var bottomSheetEventsFilterBehavior = mParam1
    /**
     * Listener added to sheetBehavior in initBottomSheet. onStateChanged records the state, and
     * onSlide sizes the recenter button's offset and moves a settling sheet to collapsed,
     * half-expanded or expanded depending on drag direction and offset.
     */
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        // Previous slide offset, compared with the current one to tell the drag direction. The
        // onSlide parameter shadows it, so it is reached as this.oldOffSet.
        private var oldOffSet = 0f
        override fun onStateChanged(
            bottomSheet: View,
            i: Int
        ) {
            bottomSheetEventsFilterBehavior = i
        }

        // The parameter named oldOffSet is the current slide offset from BottomSheetBehavior, 0
        // when collapsed and 1 when expanded. The field of the same name holds the previous one.
        override fun onSlide(
            bottomSheet: View,
            oldOffSet: Float
        ) {
            try {
                // Both direction flags end up false when the offset has not changed, so a repeated
                // offset snaps nothing.
                var inRangeCollapsing: Boolean
                var inRangeExpanding: Boolean?
                var maxHeight = bottomSheet.height * oldOffSet
                // maxHeight is the sheet height times the offset, e.g. 1500 px at offset 0.5 gives
                // 750 px. Once it exceeds a 30 dp margin (in px from dpTopx), the margin is
                // subtracted, so the subtraction never drives small heights below zero.
                val topHeightOffset = ExCommonMethods.dpTopx(activity, 30)
                if (maxHeight > topHeightOffset) {
                    maxHeight -= topHeightOffset.toFloat()
                }
                // The limit is the screen height in pixels minus the same margin. Integer division
                // halves it below, e.g. 2000 - 90 = 1910 gives 955.
                val max_height =
                    Resources.getSystem().displayMetrics.heightPixels - topHeightOffset
                // Feeds the bottom padding of the recenter button in PMMapView. Up to half the
                // limit it is maxHeight through pxToDp; past that, the fixed 30 is used. With the
                // numbers above, 750 - 90 = 660 px is under 955 and is converted, while 1200 px
                // would fall back to 30.
                viewModel?.bottomsheetHeight = if (maxHeight > max_height / 2) 30 else ExCommonMethods.pxToDp(
                    maxHeight.toInt()
                )
                // Skipped during the 600 ms after bSheetChangeState, so the fragment's own moves
                // do not feed back into further snaps.
                if (isBottomSheetCallback) {
                    // Any user drag of the sheet closes the soft keyboard.
                    ExKeyboardUtil.hideKeyboard(activity)
                    val upperState = 0.66
                    val lowerState = 0.1
                    // Direction is judged against the offset stored at the end of the last unmuted
                    // call.
                    inRangeExpanding = oldOffSet > this.oldOffSet
                    inRangeCollapsing = oldOffSet < this.oldOffSet
                    ExLog.ShowELog(
                        "onSlide",
                        "onSlide upperState $upperState lowerState $lowerState slideOffset $oldOffSet inRangeExpanding $inRangeExpanding inRangeCollapsing $inRangeCollapsing"
                    )
                    // Snap the sheet to the next state while it is settling
                    when (bottomSheetEventsFilterBehavior) {
                        // Only a settling sheet is moved; other states fall to the empty branch.
                        // The checks run one after another with the same offset, so the last
                        // matching one wins: expanding at 0.3 ends half-expanded, while expanding
                        // at 0.6 calls half-expanded and then expanded.
                        STATE_SETTLING -> {
                            if (inRangeExpanding && oldOffSet > 0.002f) {
                                bSheetChangeState(STATE_HALF_EXPANDED)
                            }
                            if (inRangeExpanding && oldOffSet > 0.5002f) {
                                bSheetChangeState(STATE_EXPANDED)
                            }
                            // Collapsing anywhere below 1 goes half-expanded, and below 0.499 the
                            // next check overrides that with collapsed. For example, 0.7 stays
                            // half-expanded while 0.4 collapses.
                            if (inRangeCollapsing && oldOffSet < 1f) {
                                bSheetChangeState(STATE_HALF_EXPANDED)
                            }
                            if (inRangeCollapsing && oldOffSet < 0.499f) {
                                bSheetChangeState(STATE_COLLAPSED)
                                // After the 600 ms muting window, the map's top content padding is
                                // reset from googleMapPadding. Any exception here, including one
                                // from the !! on a null googleMapPadding, is swallowed.
                                val handler = Handler(Looper.getMainLooper())
                                handler.postDelayed({
                                    try {
                                        viewModel?.let {
                                            it.googleMapTopPadding =
                                                viewModel?.googleMapPadding!!
                                        }
                                    } catch (e: java.lang.Exception) {

                                    }
                                }, 600)
                            }
                        }

                        else -> {}
                    }
                    // Stored only when unmuted, so the first drag after a programmatic move
                    // compares against the offset from before that move.
                    this.oldOffSet = oldOffSet
                }
            } catch (e: java.lang.Exception) {

            }
        }
    }

    /**
     * Action-menu dialog built by pmShortBSheetMenu. It is shown when isSortBSheetShow turns true
     * or when the sheet asks for its short menu, and both show sites skip it while the activity is
     * finishing.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * The ComposeView that BottomSheetBehavior.from is attached to, which requires
     * CoordinatorLayout layout params on it.
     */
    private var mBottomSheetLayout: ComposeView? = null

    /**
     * Draws the map with the user's marker, the location-lock overlay, the recenter button, the
     * Received/Sent toggle and the card of a pin chosen for map view. It reads view-model state
     * directly, so userLocation, googleMapTopPadding, bottomsheetHeight, requestType and the
     * map-view selection drive what it shows. onTabChange runs after viewModel.onTabChange, and
     * onMenuClick receives the model of the card whose menu was opened.
     */
    @SuppressLint("MissingPermission")
    @Composable
    fun PMMapView(
        pContext: Activity,
        defaultTabSelected: Int? = 0,
        viewModel: PinMessageViewModel,
        scaffoldState: BottomSheetScaffoldState,
        onTabChange: (Int) -> Unit,
        onMenuClick: (PMDataModel) -> Unit
    ) {
        // The initial centre comes from the coordinates saved in the session, converted to Double.
        // Zoom 18 is used for every recentring in this method.
        val lat = ExSession.getInstance(pContext)
            .userLatitude.toDouble()
        val longi =
            ExSession.getInstance(pContext).userLongitude.toDouble()
        val startMyLocation = LatLng(lat, longi)
        // The initializer runs only on first composition. Later moves come from the effects and
        // the recenter button.
        val cameraPositionState =
            rememberCameraPositionState {
                position =
                    CameraPosition.fromLatLngZoom(startMyLocation, 18f)
            }
        // Delegated read of the State, so a new LatLng in viewModel._userLocation recomposes this
        // function.
        val userLocation by viewModel.userLocation
        // Remembered so that recompositions reuse one fused location client.
        val fusedLocationClient =
            remember {
                LocationServices.getFusedLocationProviderClient(
                    pContext
                )
            }
        var hasLocationPermission by remember { mutableStateOf(false) }
        // Handles the result of the fine-location request. The flag is set locally and on the view
        // model; on a grant, the last known fix is written to _userLocation, and a null fix leaves
        // the location unchanged.
        val permissionLauncher =
            rememberLauncherForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted ->
                hasLocationPermission = isGranted
                viewModel.hasLocationPermission = isGranted
                if (isGranted) {
                    fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                        if (location != null) {
                            viewModel._userLocation.value =
                                LatLng(location.latitude, location.longitude)
                        }
                    }
                }
            }
        // Runs once when the map enters composition. An existing grant only sets the flag;
        // otherwise the system permission prompt is launched.
        LaunchedEffect(Unit) {
            if (ExLocationUtils.getInstance().checkUserAllowPermissionForLocation(pContext)) {
                viewModel.hasLocationPermission = true
            } else {
                permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }
        // The position given here is only the initial one. Later positions are set explicitly by
        // the effect below and by the recenter button.
        val markerState =
            rememberMarkerState(key = "pmmarkerState", position = userLocation)
        // Only a latitude change restarts this effect, so a new location with the same latitude
        // leaves the camera and marker where they were.
        LaunchedEffect(userLocation.latitude) {
            cameraPositionState.position =
                CameraPosition.fromLatLngZoom(userLocation, 18f)
            markerState.position = userLocation
        }
        // Restarts on every change of the camera target, cancelling the previous run. Each run
        // passes the camera state, the view model and the location State to
        // pmMapViewCameraTracking.
        LaunchedEffect(key1 = cameraPositionState.position.target) {
            ExLog.ShowELog(
                "PMMapView",
                "cameraTarget ${cameraPositionState.position.target} userLocation $userLocation outOfRadius ${viewModel.isMapCameraOutOfRadius}"
            )
            pmMapViewCameraTracking(cameraPositionState, viewModel, viewModel.userLocation)
        }

        val coroutineScope =
            rememberCoroutineScope()
        // Remembered once. The built-in my-location layer is off, and the position is shown only
        // by the Marker below.
        val mapProperties =
            remember {
                MapProperties(
                    isBuildingEnabled = false,
                    isIndoorEnabled = true,
                    isMyLocationEnabled = false,
                    isTrafficEnabled = false,
                    mapType = MapType.NORMAL
                )
            }
        val infiniteTransition =
            rememberInfiniteTransition()
        val animatedFloat =
            infiniteTransition.animateFloat(
                initialValue = 49f,
                targetValue = 50f,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = 3000
                    ),
                    repeatMode = RepeatMode.Restart
                )
            )

        // The 80 dp bottom padding equals the sheet's peek height set in initBottomSheet, keeping
        // the map above the collapsed sheet.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(bottom = 80.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            // When the view model flags the no-data screen as full-screen, an empty box replaces
            // the map, overlay and recenter button. The toggle row below still draws.
            if (!viewModel.isNoDataFullscreenUi) {
                // Gestures allow scroll and zoom, but no scrolling during rotate or zoom. The top
                // content padding follows googleMapTopPadding, which onSlide resets 600 ms after a
                // collapse.
                GoogleMap(
                    cameraPositionState = cameraPositionState,
                    properties =
                    mapProperties,
                    uiSettings = MapUiSettings(
                        compassEnabled = false,
                        mapToolbarEnabled = false,
                        myLocationButtonEnabled = false,
                        scrollGesturesEnabled = true,
                        scrollGesturesEnabledDuringRotateOrZoom = false,
                        zoomControlsEnabled = false,
                        zoomGesturesEnabled = true,
                    ),
                    onMapLoaded = {},
                    contentPadding = PaddingValues(
                        top = viewModel.googleMapTopPadding.dp
                    ),
                    content =
                    {
                        Marker(
                            state = markerState,
                            draggable = false,
                        )
                    },
                )
                // Without location permission, the map is covered by a half-transparent black
                // layer with a lock icon, and the outer Box's empty clickable consumes taps that
                // reach it.
                if (!viewModel.hasLocationPermission) {
                    Box(
                        modifier =
                        Modifier
                            .clickable {},
                        contentAlignment =
                        Alignment.Center,
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .pointerInput(Unit) {
                                    // A tap asks ExLocationUtils to request permission with code
                                    // 124, the code that onActivityResult handles.
                                    detectTapGestures {
                                        ExLocationUtils.getInstance()
                                            .checkPermissionsBeforeUpdateLocation(
                                                pContext,
                                                this@ExPinMessageFragment,
                                                ExLocationUtils.getInstance().screenTagPM,
                                                124
                                            )
                                    }
                                }
                                .background(Color.Black.copy(alpha = 0.5f))
                        )
                        Icon(
                            painter = painterResource(R.drawable.ic_pm_lock),
                            contentDescription = "",
                            modifier = Modifier.size(50.dp),
                            tint = Color.White
                        )
                    }
                }

                /*recenter button*/
                if (viewModel.isMapCameraOutOfRadius) {
                    val halfScreenHeight =
                        ExCommonMethods.pxToDp(Resources.getSystem().displayMetrics.heightPixels).dp / 2
                    // Bottom-end box whose bottom padding follows bottomsheetHeight from onSlide,
                    // so the button rises with the sheet.
                    Box(
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentWidth()
                            .align(Alignment.BottomEnd)
                            .padding(
                                end = 10.dp,
                                bottom = viewModel.bottomsheetHeight.dp
                            ),
                    ) {
                        // animate suspends until the camera move ends, so the marker jumps to the
                        // current location only after the animation.
                        IconButton(
                            onClick = {
                                coroutineScope.launch {
                                    cameraPositionState.animate(
                                        CameraUpdateFactory.newLatLngZoom(
                                            viewModel.userLocation.value,
                                            18f
                                        )
                                    )
                                    markerState.position = viewModel.userLocation.value
                                }
                            },
                            modifier = Modifier
                                .size(35.dp),
                        ) {
                            Icon(
                                painter = painterResource(
                                    R.drawable.ic_pm_lock
                                ),
                                contentDescription = null,
                            )
                        }
                    }
                }
            } else {
                Box(modifier = Modifier.fillMaxSize())
            }

            /*received sent button*/
            val buttons = listOf("Received", "Sent")

            // Two equal-width buttons. The one whose index matches requestType ("0" or "1") gets a
            // white background, and the other stays transparent.
            Row(
                modifier = Modifier
                    .padding(
                        start = 10.dp,
                        end = 10.dp,
                        top = 10.dp
                    )
                    .fillMaxWidth()
                    .height(35.dp)
                    .background(
                        colorResource(id = com.lorrenia.resources.R.color.search_box),
                        RoundedCornerShape(10.dp)
                    )
                    .padding(2.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The view model switches tabs first, then the caller's callback runs; in
                // initBottomSheet that callback half-expands the sheet.
                TextButton(
                    onClick = {
                        viewModel.onTabChange(pContext, 0)
                        onTabChange(0)
                    },
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor =
                        if (viewModel.requestType
                            == "0"
                        )
                            Color.White
                        else Color.Transparent
                    )
                ) {
                    Text(buttons[0])
                }
                TextButton(
                    onClick = {
                        viewModel.onTabChange(pContext, 1)
                        onTabChange(1)
                    },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor =
                        if (viewModel.requestType
                            == "1"
                        )
                            Color.White
                        else Color.Transparent
                    )
                ) {
                    Text(buttons[1])
                }
            }

            /*MapView Single Item Row*/
            if (viewModel.isPMSHowOnMapView.value) {
                // item is nullable and is passed on to the card as is.
                val item = (viewModel.selectedPMForMapView.value)
                // Keyed on the pin id, so only choosing another pin re-zooms to 18. The camera
                // target is not moved.
                LaunchedEffect(item?.id) {
                    cameraPositionState.animate(CameraUpdateFactory.zoomTo(18f))
                }
                // The area below the 40 dp toggle strip closes map view on any tap the card does
                // not consume. The card is inset 150 dp from the bottom.
                Box(
                    modifier = Modifier
                        .padding(top = 40.dp)
                        .fillMaxSize()
                        .clickable {
                            viewModel.isPMSHowOnMapView.value = false
                        }
                        .padding(
                            start = 10.dp,
                            end = 10.dp,
                            bottom = 150.dp
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        PinMessageEachMarkerRow(
                            pContext,
                            childFragmentManager,
                            viewModel,
                            item,
                            {
                                // Before unlocking, the list state goes back to IDLE and
                                // isCalledApi to false, then getPMUnlock runs with the chosen
                                // model.
                                viewModel.listState = ListState.IDLE
                                viewModel.isCalledApi = false
                                viewModel.getPMUnlock(pContext, it, viewModel)
                            },
                            { onMenuClick(it) }
                        )

                        // A non-empty unlock message shows as a pill under the card. Otherwise a
                        // 35 dp spacer keeps the same height, so the card does not shift when a
                        // message appears.
                        if (viewModel.unlockApiMSG.isNotEmpty()
                            && viewModel.isPMSHowOnMapView.value
                        )
                            Row(
                                modifier = Modifier.height(
                                    35.dp
                                ),
                                horizontalArrangement =
                                Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Weights 1.2 and 1 give the pill 1/2.2, about 45 %, of the row,
                                // on its right side.
                                Spacer(Modifier.weight(1.2f))

                                Box(
                                    modifier =
                                    Modifier
                                        .weight(1f)
                                        .background(
                                            colorResource(
                                                id = com.lorrenia.resources.R.color.outofradiusbg
                                            ),
                                            RoundedCornerShape(20.dp)
                                        )
                                        .padding(3.dp),
                                    contentAlignment =
                                    Alignment.Center
                                ) {
                                    Text(
                                        modifier =
                                        Modifier,
                                        text =
                                        viewModel.unlockApiMSG,
                                        textAlign =
                                        TextAlign.Center,
                                        style = TextStyle(
                                            color =
                                            colorResource(
                                                id = com.lorrenia.resources.R.color.exp_date_red
                                            ),
                                            fontSize = 10.sp,
                                            fontWeight =
                                            FontWeight.Medium,
                                            fontFamily = AppFontUtil.openSansFamily,
                                        ),
                                    )
                                }
                            }
                        else Spacer(Modifier.height(35.dp))
                    }
                }
            }
        }
    }

    /**
     * Builds the action menu for the pin held in selectPMDataModel and draws nothing when the item
     * list is empty. Each row's selection goes to function, so the caller decides what a tap does.
     */
    @Composable
    private fun ShowBottomSheetRowMenu(
        activity: Activity,
        model: PinMessageViewModel,
        function: (BSheetMenuItemModel) -> Unit
    ) {
        // Read on each composition from selectPMDataModel's current value.
        val list =
            model
                .getBottomSheetRowItem(
                    model
                        .selectPMDataModel.value
                )
        if (list.size > 0)
            Column(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalArrangement =
                Arrangement.Bottom,
                horizontalAlignment =
                Alignment.CenterHorizontally
            ) {
                // Sheet body coloured for the current dark-mode setting, with 30 dp left clear at
                // the bottom.
                Column(
                    modifier =
                    Modifier
                        .background(
                            colorResource(
                                DarkModeUtils.getInstance()
                                    .getBottomSheetColor(
                                        activity
                                    )
                            )
                        )
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(bottom = 30.dp),
                    verticalArrangement =
                    Arrangement.Top,
                    horizontalAlignment =
                    Alignment.Start
                ) {
                    Spacer(Modifier.height(10.dp))
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment =
                        Alignment.Center
                    ) {
                        // A 40 by 4 dp rounded handle bar, centred at the top.
                        Spacer(
                            modifier =
                            Modifier
                                .width(40.dp)
                                .height(4.dp)
                                .background(
                                    colorResource(
                                        DarkModeUtils.getInstance(
                                            activity
                                        )
                                            .getBottomSheetStickColor(
                                                activity
                                            )
                                    ),
                                    RoundedCornerShape(20.dp)
                                )
                        )
                    }
                    Spacer(Modifier.height(10.dp))
                    // Inside the loop, model names the menu item and shadows the view-model
                    // parameter.
                    for (model in list) {
                        ExpBottomSheetMenuItem(
                            activity,
                            null,
                            model
                        ) { function(it) }
                    }
                }
            }
    }

    /**
     * Banner button for a pushed pin message. It shows only while newPmBroadCastMsg is non-empty
     * and the Received tab ("0") is active; the push receiver clears the message after 4 seconds,
     * which removes the button.
     */
    @Composable
    fun newPMBroadcastCompose(activity: Activity) {
        val new_pm =
            viewModel?.newPmBroadCastMsg?.value ?: ""

        if (new_pm.isNotEmpty() && viewModel?.requestType == "0") {
            TextButton(
                onClick = {
                    try {
                        // A tap maps the push's notify type to a tab: "137" gives "0", "138" gives
                        // "1", and anything else keeps the current requestType. For example, a
                        // "138" push moves to Sent and calls onTabChange with 1.
                        val state =
                            viewModel?.newPmBroadCastMsgNotifyType?.value
                        // Without a network, the tap does nothing.
                        if (ExCheckInternet.isNetwork(activity)) {
                            viewModel?.let {
                                it.requestType = when (state) {
                                    "137" -> {
                                        "0"
                                    }

                                    "138" -> {
                                        "1"
                                    }

                                    else -> {
                                        viewModel?.requestType
                                            .toString()
                                    }
                                }
                            }

                            // toInt throws on a non-numeric requestType; the catch below absorbs
                            // it, and no tab change happens.
                            viewModel?.requestType?.let {
                                viewModel?.onTabChange(activity,
                                    it.toInt()
                                )
                            }
                        }
                    } catch (e: java.lang.Exception) {
                    }
                },
                modifier =
                Modifier
                    .wrapContentWidth()
                    .height(40.dp),
                enabled = true,
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor =
                    colorResource(
                        id =
                        com.lorrenia.resources.R.color
                            .app_blue_color
                    ),
                    disabledBackgroundColor =
                    colorResource(
                        id =
                        com.lorrenia.resources.R.color
                            .app_blue_color
                    ),
                    disabledContentColor =
                    colorResource(
                        id =
                        com.lorrenia.resources.R.color
                            .app_blue_color
                    )
                ),
                contentPadding =
                PaddingValues(
                    start = 15.dp, top = 0.dp, end = 15.dp, bottom =
                    0.dp
                )
            ) {
                Text(text = new_pm)
            }
        }
    }

    fun getIntentPinMessageID(): String? {
        return intentPinMessageID
    }

    fun setIntentPinMessageID(pIntentPinMessageID: String?) {
        intentPinMessageID = pIntentPinMessageID
    }

    fun getLocalFocusManager(): FocusManager? {
        return localFocusManager
    }

    fun getBsheet_coordinatorLayout(): CoordinatorLayout? {
        return bsheet_coordinatorLayout
    }

    fun isBottomSheetCallback(): Boolean {
        return isBottomSheetCallback
    }

    override fun onResume() {
        super.onResume()
        ExLog.ShowELog(context?.javaClass?.simpleName, "onResume")
        // initBottomSheet needs the views from onViewCreated and must only run once per view. Later
        // resumes of the same view skip it, so the sheet and the compose content are not rebuilt
        // or fetched again here.
        if (!isResumedFirstTime!!) {
            isResumedFirstTime = true
            initBottomSheet()

        }
    }

    /**
     * Arguments are read only when present. A missing string key yields null, which onViewCreated
     * later turns into "null".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            exDialog = ExDialog(it)
            viewModel = PinMessageViewModel(it)
        }

        if (arguments != null) {
            mParam1 = requireArguments().getInt(ARG_PARAM1)
            mParam2 = requireArguments().getString(ARG_PARAM2)
            mParam3 = requireArguments().getString(ARG_PARAM3)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout must provide root_view, bsheet_composeView, bsheet_coordinatorLayout,
        // map_composeView and new_pm_received, all of which are looked up later.
        val view = inflater.inflate(R.layout.fragment_ex_pin_message_bs, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments reach the view model only after initViewModel, and only when the fragment has
        // an activity.
        activity?.let { fragmentActivity ->
            mViewpager = fragmentActivity.findViewById(com.lorrenia.explurgercamera_module.R.id.viewpager)
            viewModel?.let {
                it.initViewModel(fragmentActivity)

            }
            // For example, an mParam1 of 1 becomes "1", which highlights Sent in the toggle.
            viewModel?.requestType = mParam1.toString()
            intentPinMessageID = mParam2.toString()
            intentRequestFrom = mParam3.toString()
        }


        // initReceivers must run before registerLocalBroadcast, which does nothing while
        // broadcastReceiver is null.
        setupDarkMode()
        initNewPMReceived()
        initReceivers()
        registerLocalBroadcast()
    }

    /**
     * Sets the root and sheet background colours from DarkModeOnOffUtils; the sheet's Compose
     * content paints its own background on top.
     */
    private fun setupDarkMode() {
        activity?.let { activity ->
            view?.let { view ->
                val root_view =
                    view.findViewById<ViewGroup>(R.id.root_view)
                root_view.setBackgroundColor(
                    DarkModeOnOffUtils.getCardBackgroundColor(
                        activity
                    )
                )
                val bsheet_composeView =
                    view.findViewById<ComposeView>(R.id.bsheet_composeView)
                bsheet_composeView.setBackgroundColor(
                    DarkModeOnOffUtils.getPostsCardBackgroundColor(activity)
                )
            }
        }
    }

    /**
     * Builds the receiver for both actions. It acts only while the fragment has an activity.
     */
    private fun initReceivers() {
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent
            ) {
                activity?.let { activity ->
                    ExLog.ShowELog(
                        "onReceive",
                        "onReceive " + intent.action
                    )

                    // Location update, accepted only for this screen's tag. A status of "1",
                    // compared case-insensitively, means the session's coordinates are pushed to
                    // _userLocation, which moves the map through its latitude effect.
                    if ("EVENT_LOCATION_UPDATE" == intent.action) {
                        val screenRequested =
                            intent.getStringExtra(
                                "screenRequested"
                            )
                        if (screenRequested == screenTag) {
                            val intentBroadcastStatus =
                                intent.getStringExtra(
                                    ExIntentKeys.INTENT_BROADCAST_STATUS
                                )
                            if (intentBroadcastStatus
                                    ?.equals(
                                        "1",
                                        ignoreCase = true
                                    ) == true
                            ) {
                                val lat =
                                    ExSession.getInstance(
                                        activity
                                    )
                                        .userLatitude
                                        .toDouble()
                                val longi =
                                    ExSession.getInstance(
                                        activity
                                    )
                                        .userLongitude
                                        .toDouble()
                                val startMyLocation =
                                    LatLng(lat, longi)

                                viewModel?._userLocation?.value = startMyLocation
                            }
                            // Results are refetched for every matching update, whatever the
                            // status.
                            viewModel?.getPinMessageResult(
                                activity,
                                true)

                        }
                    } else if ("ACTION_EVENT_PIN_MESSAGE_PUSH_NOTIFICATION" == intent.action) {
                        // Push message: the JSON in the "data" extra gives Notify_Type_ID and
                        // Msg_Title, with optString yielding "" for a missing key. A missing or
                        // empty extra does nothing, and malformed JSON is swallowed by the catch.
                        try {
                            val dataintentJson =
                                intent.getStringExtra("data")
                            if (dataintentJson != null && dataintentJson.isNotEmpty()) {
                                val jsonobject =
                                    JSONObject(dataintentJson)
                                viewModel?.newPmBroadCastMsgNotifyType?.value =
                                    jsonobject.optString(
                                        "Notify_Type_ID"
                                    )
                                viewModel?.newPmBroadCastMsg?.value =
                                    jsonobject.optString(
                                        "Msg_Title"
                                    )
                                // The same title goes to the banner TextView and, through
                                // newPmBroadCastMsg, to newPMBroadcastCompose.
                                new_pm_received?.text =
                                    viewModel?.newPmBroadCastMsg?.value
                                val executor =
                                    Handler(
                                        Looper.getMainLooper()
                                    )
                                // Four seconds later the message is cleared, which also removes
                                // the Compose banner, and the TextView is hidden.
                                executor.postDelayed({
                                    viewModel?.newPmBroadCastMsg?.value =
                                        ""
                                    new_pm_received
                                        ?.visibility =
                                        View.GONE
                                }, 4000)
                            }
                        } catch (exception: Exception) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers the receiver once per action with LocalBroadcastManager, so only broadcasts sent
     * through the local manager in this process reach it.
     */
    private fun registerLocalBroadcast() {
        activity?.let { fragmentActivity ->
            broadcastReceiver?.let { broadcastReceiver ->
                LocalBroadcastManager.getInstance(
                    fragmentActivity
                ).registerReceiver(
                    broadcastReceiver,
                    IntentFilter(
                        "ACTION_EVENT_PIN_MESSAGE_PUSH_NOTIFICATION"
                    )
                )
                LocalBroadcastManager.getInstance(
                    fragmentActivity
                ).registerReceiver(
                    broadcastReceiver,
                    IntentFilter("EVENT_LOCATION_UPDATE")
                )
            }
        }
    }

    /**
     * unregisterReceiver drops both registrations. Resetting the flag lets the next view's first
     * onResume rebuild the sheet and the Compose content.
     */
    override fun onDestroyView() {
        activity?.let { fragmentActivity ->
            broadcastReceiver?.let {
                LocalBroadcastManager.getInstance(fragmentActivity).unregisterReceiver(it)
            }
        }
        isResumedFirstTime = false
        super.onDestroyView()
    }

    fun getScreenTag(): String {
        return screenTag
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        activity?.let { activity ->
            ExLog.ShowELog(
                "onActivityResult", "onActivityResult requestCode " + requestCode + " " +
                        "resultCode " + resultCode
            )
            // 124 matches the request code used in initBottomSheet and by the lock overlay. Any
            // other result code changes nothing.
            if (requestCode == 124) {
                // Granted: the flag is set, and location updates start under screenTag, the tag
                // the receiver requires. No fetch is made here, and the coordinates read below
                // serve only the log.
                if (resultCode == Activity.RESULT_OK) {
                    viewModel?.hasLocationPermission = true
                    ExLocationUtils.getInstance()
                        .startLocationUpdateService(activity, screenTag
                        )
                    val lat = ExSession.getInstance(
                        activity
                    ).userLatitude
                    val longi =
                        ExSession.getInstance(
                            activity
                        ).userLongitude
                    ExLog.ShowELog(
                        "onActivityResult",
                        "onActivityResult userLatitude $lat userLongitude $longi"
                    )
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // Refused: the flag turns false, which the map reads to show its lock overlay.
                    // Results are fetched anyway, without the pin id or request source.
                    viewModel?.hasLocationPermission = false
                    viewModel?.getPinMessageResult(activity, true)
                    val lat = ExSession.getInstance(
                        activity
                    ).userLatitude
                    val longi =
                        ExSession.getInstance(
                            activity
                        ).userLongitude
                    ExLog.ShowELog(
                        "onActivityResult",
                        "onActivityResult userLatitude $lat userLongitude $longi hasLocationPermission " + viewModel?.hasLocationPermission
                    )
                }
            }
        }
    }

    /**
     * Runs once per view from onResume. It builds the action-menu dialog, binds and sizes the
     * sheet, picks its start state, sets the Compose content of map and sheet, then marks loading
     * and either requests location permission or fetches results. Any exception stops the
     * remaining steps silently.
     */
    private fun initBottomSheet() {
        try {
            activity?.let { fragmentActivity ->
                viewModel?.let { viewModel ->
                    pmShortBSheetMenu(fragmentActivity, viewModel)
                    bsheet_coordinatorLayout =
                        view?.findViewById(R.id.bsheet_coordinatorLayout)
                    mBottomSheetLayout =
                        view?.findViewById(R.id.bsheet_composeView)
                    // from throws unless the view has CoordinatorLayout layout params with a
                    // BottomSheetBehavior. The outer catch then leaves every later step undone.
                    sheetBehavior =
                        BottomSheetBehavior.from(
                            mBottomSheetLayout!!
                        )
                    // A peek height of 80 dp matches the map's bottom padding.
                    sheetBehavior?.peekHeight = ExResUtils.dpToPx(activity, 80f)
                    // The maximum height is the display height less 270 dp. For example, 2400 px
                    // with 270 dp at 810 px gives 1590 px.
                    val maxheight =
                        (ExDeviceUtil.getDisplayHeight(activity) - ExResUtils.dpToPx(
                            activity,
                            270f
                        ))
                    sheetBehavior?.setMaxHeight(maxheight)
                    // Half-expanded by default. A pin id that is neither empty nor the "null" text
                    // from onViewCreated starts the sheet collapsed.
                    var startState = STATE_HALF_EXPANDED
                    try {
                        ExLog.ShowELog(
                            "intentPinMessageID",
                            "intentPinMessageID $intentPinMessageID"
                        )
                        if (intentPinMessageID != "null"
                            && !intentPinMessageID.isNullOrEmpty()
                        )
                            startState = STATE_COLLAPSED
                    } catch (e: java.lang.Exception) {
                    }
                    // The state is set before the callback is added, and bSheetChangeState mutes
                    // the callback, so slide events from this first move within 600 ms are not
                    // snapped.
                    bSheetChangeState(startState)
                    sheetBehavior?.addBottomSheetCallback(
                        bottomSheetCallback
                    )
                    // Map tree. It switches on the network check and on _pmApiState, and drives
                    // the progress dialog from isDialogShow.
                    view?.findViewById<ComposeView>(R.id.map_composeView)
                        ?.setContent {
                            // Called on every recomposition, so the dialog is shown or cancelled
                            // to match isDialogShow each time this tree redraws.
                            if (this@ExPinMessageFragment.viewModel?.isDialogShow?.value == true) {
                                exDialog?.ShowProgressDialog(true)
                            } else {
                                exDialog?.CancelProgressDialog()
                            }

                            val scope = rememberCoroutineScope()

                            val sheetState =
                                rememberBottomSheetState(BottomSheetValue.Collapsed)
                            val scaffoldState =
                                rememberBottomSheetScaffoldState(bottomSheetState = sheetState)
                            val refreshScope =
                                rememberCoroutineScope()
                            var error by remember { mutableStateOf(false) }
                            // Retry handler for the network error screen. It calls
                            // getPinMessageResult again from a remembered scope.
                            fun refresh() =
                                refreshScope.launch {
                                    error = true
                                    try {
                                        this@ExPinMessageFragment.viewModel?.getPinMessageResult(fragmentActivity, true)
                                    } catch (e: Exception) {
                                        error = false
                                    }
                                    delay(50)
                                    error = false
                                }

                            // The network check is not a State read, so it is repeated only when
                            // something else recomposes this tree. While offline, the sheet is
                            // expanded and dragging is switched off until a collapse through
                            // bSheetChangeState turns it back on.
                            if (!ExCheckInternet.isNetwork(fragmentActivity)) {
                                bSheetChangeState(STATE_EXPANDED)
                                sheetBehavior?.isDraggable = false
                                NetworkErrorCompose(
                                    activity = fragmentActivity
                                ) {
                                    refresh()
                                }
                            } else {
                                // Success with data shows the coordinator and the map. Success
                                // without data hides the coordinator and draws the no-data screen
                                // here. Loading draws a full shimmer, and any other state draws
                                // nothing.
                                when (this@ExPinMessageFragment.viewModel?._pmApiState?.value) {
                                    is PMApiState.Success -> {
                                        val apiData =
                                            (this@ExPinMessageFragment.viewModel?._pmApiState?.value as PMApiState.Success).apiResponse
                                        if (apiData.apiIsData) {
                                            bsheet_coordinatorLayout
                                                ?.setVisibility(View.VISIBLE)
                                            // mParam1 is passed as the default tab, and switching
                                            // tabs on the map half-expands the sheet.
                                            PMMapView(
                                                fragmentActivity,
                                                mParam1, viewModel,
                                                scaffoldState, {
                                                    scope.launch {
                                                        bSheetChangeState(
                                                            STATE_HALF_EXPANDED
                                                        )
                                                    }
                                                },
                                                // The card's MORE opens the pin's action menu, whose rows act.
                                                InitBottomSheetSelectItem(this@ExPinMessageFragment, viewModel, fragmentActivity)
                                            )
                                        } else {
                                            this@ExPinMessageFragment.viewModel?.let {
                                                bsheet_coordinatorLayout
                                                    ?.setVisibility(View.GONE)
                                                fullScreenNoDataCompose(
                                                    context = fragmentActivity,
                                                    viewModel = it,
                                                    dismiss = { },
                                                )
                                            }
                                        }
                                    }

                                    is PMApiState.Loading -> {
                                        ShimmerAnimation(
                                            isFullView = true,
                                            cellCount = 10
                                        )
                                    }

                                    else -> {}
                                }
                            }
                        }
                    // Sheet tree. It opens the action dialog on request, expands for no data, and
                    // renders the same _pmApiState as the map tree.
                    view?.findViewById<ComposeView>(
                        R.id.bsheet_composeView
                    )?.setContent {
                        // Keyed on the flag's value, so the dialog opens when the flag turns true;
                        // a flag that stays true does not reopen it.
                        LaunchedEffect(this@ExPinMessageFragment.viewModel?.isSortBSheetShow?.value) {
                            if (this@ExPinMessageFragment.viewModel?.isSortBSheetShow?.value == true
                                && !fragmentActivity.isFinishing
                            ) {
                                bottomSheetDialog?.show()
                            }
                        }
                        // Expands the sheet each time isNoDataFound becomes true.
                        LaunchedEffect(this@ExPinMessageFragment.viewModel?.isNoDataFound) {
                            if (this@ExPinMessageFragment.viewModel?.isNoDataFound == true) {
                                bSheetChangeState(STATE_EXPANDED)
                            }
                        }

                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(
                                    colorResource(
                                        DarkModeUtils.getInstance(fragmentActivity)
                                            .getBottomSheetColor(
                                                fragmentActivity
                                            )
                                    )
                                ),
                            contentAlignment = Alignment.TopStart
                        ) {
                            when (this@ExPinMessageFragment.viewModel?._pmApiState?.value) {
                                is PMApiState.Success -> {
                                    val apiData =
                                        (this@ExPinMessageFragment.viewModel?._pmApiState?.value
                                                as
                                                PMApiState.Success).apiResponse
                                    // Without data, the sheet is expanded with dragging off and
                                    // shows the no-data screen; with data, dragging is allowed
                                    // again and the list is drawn. Both run during composition, so
                                    // they repeat on each recomposition.
                                    if (!apiData.apiIsData) {
                                        this@ExPinMessageFragment.viewModel?.let {
                                            sheetBehavior?.isDraggable =
                                                false
                                            bSheetChangeState(
                                                STATE_EXPANDED
                                            )
                                            fullScreenNoDataCompose(
                                                context = fragmentActivity,
                                                viewModel = it,
                                                dismiss = {},
                                            )
                                        }
                                    } else this@ExPinMessageFragment.viewModel?.let {
                                        sheetBehavior?.isDraggable =
                                            true
                                        MainContentCompose(
                                            fragmentActivity,
                                            it
                                        )
                                    }
                                }

                                is PMApiState.Loading -> {
                                    ShimmerAnimation(isFullView = false, cellCount = 10)
                                }

                                else -> {}
                            }
                            // Overlay that keeps the push banner 60 dp above the bottom edge of
                            // the sheet, over the list.
                            Box(
                                modifier =
                                Modifier.fillMaxSize()
                                    .padding(bottom = 60.dp)
                                    .background(Color.Transparent),
                                contentAlignment = Alignment.BottomCenter
                            ) {
                                newPMBroadcastCompose(fragmentActivity)
                            }
                        }
                    }
                    // Set after both trees exist, so the progress dialog and both shimmers show
                    // while the state stays Loading.
                    viewModel.isDialogShow.value = true
                    viewModel._pmApiState.value = PMApiState.Loading

                    // Without permission, no fetch is made here. Results are then fetched by
                    // onActivityResult on refusal, or by the receiver when a location update for
                    // screenTag arrives.
                    if (!ExLocationUtils.getInstance().checkUserAllowPermissionForLocation(
                            fragmentActivity)
                    ) {
                        ExLocationUtils.getInstance()
                            .checkPermissionsBeforeUpdateLocation(
                                activity,
                                this,
                                ExLocationUtils.getInstance()
                                    .screenTagPM,
                                124
                            )
                    } else {
                        // Re-reads the same check, which has just returned true.
                        viewModel.hasLocationPermission =
                            ExLocationUtils.getInstance().checkUserAllowPermissionForLocation(
                                activity
                            )
                        ExLog.ShowELog(
                            "PinMessageViewModel",
                            "PinMessageViewModel_1 intentPinMessageID $intentPinMessageID intentRequestFrom $intentRequestFrom"
                        )
                        // Only this first fetch carries the pin id and request source. Every other
                        // fetch in this class passes just the activity and true.
                        viewModel.getPinMessageResult(
                            fragmentActivity,
                            true,
                            pinMessageID = intentPinMessageID,
                            requestFrom = intentRequestFrom
                        )
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Draws the results list through bottomsheetCompose and wires its callbacks to this fragment.
     * Opening a row's menu hides the keyboard and collapses the sheet, tab changes go to the view
     * model, updatePosts half-expands the sheet, and openShortMenu shows the action dialog unless
     * the activity is finishing.
     */
    @Composable
    private fun MainContentCompose(
        activity: Activity, model: PinMessageViewModel
    ) {
        val scope = rememberCoroutineScope()
        val fm = childFragmentManager
        bottomsheetCompose(
            context = activity, fManager = fm, model,
            modifier = Modifier, bSheetState = sheetBehavior,
            onMenuClick = {
                ExKeyboardUtil.hideKeyboard(activity)
                bSheetChangeState(STATE_COLLAPSED)
            },
            onItemClick = MainContentComposeItemSelected(scope, this, activity),
            onTabChange = { model.onTabChange(activity, it) },
            updatePosts = {
                scope.launch {
                    bSheetChangeState(STATE_HALF_EXPANDED)
                }
            },
            openShortMenu = {
                scope.launch {
                    if (!activity.isFinishing) {
                        bottomSheetDialog?.show()
                    }
                }
            }
        )
    }

    /**
     * Every programmatic sheet move goes through here. It mutes onSlide for 600 ms, and for
     * STATE_COLLAPSED only, it turns dragging back on after the offline and no-data screens
     * switched it off.
     */
    fun bSheetChangeState(state: Int) {
        isBottomSheetCallback = false
        sheetBehavior?.state = state
        if (state == STATE_COLLAPSED)
            sheetBehavior?.isDraggable = true
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, as the UI callbacks here do.
        Handler().postDelayed({
            isBottomSheetCallback = true
        }, 600)
    }

    /**
     * On a providers-changed broadcast, sets isLocationOn to whether the GPS or network provider
     * is enabled. Other actions are ignored.
     */
    private val gpsLocationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            mContext: Context,
            intent: Intent
        ) {
            ExLog.ShowELog("About_GPS", "GPS is onReceive")
            val action = intent.action
            if (LocationManager.PROVIDERS_CHANGED_ACTION == action) {
                val locationManager = activity?.getSystemService(
                    Context.LOCATION_SERVICE
                ) as LocationManager
                val isGpsOn =
                    (locationManager
                        .isProviderEnabled(
                            LocationManager.GPS_PROVIDER
                        )
                            || locationManager
                        .isProviderEnabled(
                            LocationManager
                                .NETWORK_PROVIDER
                        ))
                viewModel?.isLocationOn = isGpsOn
            }
        }
    }

    /**
     * The same check that the map and initBottomSheet use.
     */
    fun areLocationPermissionsAlreadyGranted(activity: Activity): Boolean {
        return ExLocationUtils.getInstance().checkUserAllowPermissionForLocation(activity)
    }

    /**
     * Creates a fresh BottomSheetDialog whose content is a ComposeView showing
     * ShowBottomSheetRowMenu for the given view model. The selection callback given here is empty,
     * and any failure is swallowed.
     */
    private fun pmShortBSheetMenu(
        activity: Activity, model: PinMessageViewModel
    ) {
        try {
            bottomSheetDialog =
                BottomSheetDialog(activity)
            // Inflated without a parent; setContentView below attaches it to the dialog.
            val bottomSheetView =
                activity.layoutInflater.inflate(
                    com.lorrenia.composemod.R.layout.layout_compose_view,
                    null
                )
            (
                    bottomSheetView.findViewById<View>(
                        com.lorrenia.composemod.R.id.compose_view
                    ) as ComposeView
                    ).setContent {
                    ShowBottomSheetRowMenu(
                        activity, model
                    ) { _ ->

                    }
                }
            bottomSheetDialog?.setContentView(bottomSheetView)
        } catch (e: java.lang.Exception) {
        }
    }

    fun getNew_pm_received(): TextView? {
        return new_pm_received
    }

    /**
     * Gives the banner TextView the same tap behaviour as newPMBroadcastCompose. When online,
     * notify type "137" or "138" picks tab "0" or "1", other types keep the current tab, and then
     * onTabChange runs; failures, including a non-numeric requestType, are swallowed.
     */
    fun initNewPMReceived() {
        activity?.let { activity ->
            new_pm_received = view
                ?.findViewById(R.id.new_pm_received)
            new_pm_received?.let { new_pm_received ->
                new_pm_received.setOnClickListener {
                    try {
                        val state =
                            viewModel?.newPmBroadCastMsgNotifyType?.value
                        if (ExCheckInternet.isNetwork(
                                this@ExPinMessageFragment.activity
                            )
                        ) {
                            viewModel?.let { viewModel ->
                                viewModel.requestType =
                                    when (state) {
                                        "137" -> {
                                            "0"
                                        }

                                        "138" -> {
                                            "1"
                                        }

                                        else -> {
                                            viewModel
                                                .requestType
                                                .toString()
                                        }
                                    }
                            }
                            viewModel?.requestType
                                ?.let { requestType ->
                                    viewModel
                                        ?.onTabChange(activity,
                                            requestType
                                                .toInt()
                                        )
                                }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    companion object {
        /**
         * pContext is stored as the int tab argument and becomes viewModel.requestType, and postID
         * is always put, even as null. The value passed as requestType is put only when non-null,
         * and it ends up as intentRequestFrom, not as the view model's requestType.
         */
        fun newInstance(
            pContext: Int?, postID: String?, requestType: String?
        ): ExPinMessageFragment {
            val fragment = ExPinMessageFragment()
            val args = Bundle()
            if (pContext != null) {
                args.putInt(
                    ARG_PARAM1,
                    pContext
                )
            }
            args.putString(
                ARG_PARAM2,
                postID
            )
            if (requestType != null)
                args.putString(
                    ARG_PARAM3,
                    requestType
                )
            fragment.arguments = args
            return fragment
        }

        /**
         * Bundle keys shared by newInstance and onCreate.
         */
        val ARG_PARAM1 = "param1"
        val ARG_PARAM2 = "param2"
        val ARG_PARAM3 = "param3"

        /**
         * Writes active into the given State, which recomposes whatever reads it.
         */
        fun pmMapViewSetTimerActive(timerActive: androidx.compose.runtime.MutableState<Boolean>, active: Boolean) {
            timerActive.value = active
        }
    }
}
