/*
 * Shows a Google Map for choosing where to drop a location-specific message, with a fixed centre
 * pin, a circle around the user's GPS position and a recenter button. MapScreen asks for
 * fine-location permission on first composition and starts updates on MapViewModel; each new fix
 * moves a hidden marker and, while the camera is still in range, pulls the camera onto the user. A
 * second effect measures the distance from the user to the camera target on every pan. It writes
 * range flags and the target's coordinates into PMCreateViewModel, which CustomMarker and the
 * recenter button read. That effect waits for isMapCenterPinPlottedState, which is set one second
 * after the first composition, and tapping the centre pin sends the stored coordinates to
 * getPMLocationAddress.
 */
package com.lorrenia.pinmessagemod.screens

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.clickable
import com.lorrenia.pinmessagemod.PMUtil
import com.lorrenia.pinmessagemod.R
import com.lorrenia.pinmessagemod.model.Location
import com.lorrenia.pinmessagemod.viewmodel.MapViewModel
import com.lorrenia.pinmessagemod.viewmodel.PMCreateViewModel
import com.lorrenia.resources.R as ResourcesR
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.Circle
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.rememberMarkerState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun MapScreen(
    paddingValues: PaddingValues,
    pContext: Activity,
    viewModel: PMCreateViewModel,
    mapViewModel: MapViewModel
) {

    // Written only by the distance effect. It is read by the fix effect to stop auto-following, by
    // CustomMarker for the warning and by the recenter button. It uses plain remember, so it
    // starts false again after the activity is recreated.
    val isMapCameraOutOfRadius : MutableState<Boolean> = remember {
        mutableStateOf(false)
    }

    // Saved with CameraPositionState.Saver so the camera survives recreation. The session
    // coordinates only seed the first position; afterwards the saved state wins.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver){
        return@rememberSaveable CameraPositionState().apply {
            // Both coordinates must be non-zero. A stored point such as (0.0, 12.5) is treated as
            // unknown, and the camera keeps its default position.
            if (ExSession.getInstance(pContext).userLatitude.toDouble() != 0.0 &&
                ExSession.getInstance(pContext).userLongitude.toDouble() != 0.0) {
                position = CameraPosition.fromLatLngZoom(
                    LatLng(
                        ExSession.getInstance(pContext).userLatitude.toDouble(),
                        ExSession.getInstance(pContext).userLongitude.toDouble()
                    ), 18f)
            }
        }
    }
    ExLog.ShowELog("cameraPositionState","cameraPositionState ${cameraPositionState.position.target.latitude} " +
            "${cameraPositionState.position.target.longitude}")

    val context = LocalContext.current
    // A delegated read of MapViewModel's state, so every new LatLng recomposes this screen and
    // restarts the effects keyed on it.
    val userLocation by mapViewModel.userLocation
    var timerActive by remember { mutableStateOf(false) }

    // --- PERMISSION LAUNCHER ---
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            // Only a grant starts updates from this callback. A denial leaves location updates
            // off, so userLocation keeps whatever MapViewModel holds.
            timerActive = true
            mapViewModel.startLocationUpdates() // ✅ Start real-time location updates
        }
        else
            timerActive = false
    }

    // --- REQUEST PERMISSION + START LOCATION UPDATE ---
    LaunchedEffect(Unit) {
        // The Unit key makes this run once per entry into composition. An already granted
        // permission starts updates directly; otherwise the launcher's callback decides.
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            mapViewModel.startLocationUpdates() // ✅ Start GPS updates
        } else {
            launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    // The initial position is taken from userLocation only when the state is first created. Later
    // moves come from the fix effect and the recenter button.
    val markerState = rememberMarkerState(key = "pmmarkerState", position = userLocation)

    // Restarts only when the longitude changes, so a fix that differs only in latitude does not
    // rerun it.
    LaunchedEffect(userLocation.longitude) {
        ExLog.ShowELog("cameraPositionState","cameraPositionState_123 LaunchedEffect " +
                "${userLocation.latitude} \n ${userLocation.longitude}")
        if (userLocation.latitude!=0.0 && userLocation.longitude!=0.0) {
            // While the flag is false the camera zooms to 18. Once it is set true below, later
            // fixes keep whatever zoom the user has chosen.
            val zoom = if(mapViewModel.isLocationUpdateFirstTime) {
                cameraPositionState.position.zoom
            } else {
                18f
            }
            val location = Location(
                userLocation.latitude,
                userLocation.longitude,
            )

            mapViewModel.isLocationUpdateFirstTime = true

            // distanceBetween fills index 0 with the metres between the two points and indexes 1
            // and 2 with the initial and final bearings. The other slots stay 0.
            val distanceResults = FloatArray(5)
            android.location.Location.distanceBetween(
                location.latitude,
                location.longitude,
                cameraPositionState.position.target.latitude,
                cameraPositionState.position.target.longitude,
                distanceResults // Will store the distance in this array
            )
            ExLog.ShowELog("cameraPositionState","cameraPositionState distance ${distanceResults[0]} \n ${distanceResults[1]}")
            // The camera follows the user only while the centre pin is within 48 m. If the user
            // has panned farther away, the camera stays put, but the hidden marker still moves
            // below.
            if(!isMapCameraOutOfRadius.value) {
                val cameraUpdate = CameraUpdateFactory.newCameraPosition(
                    CameraPosition(userLocation, zoom, 0f, 0f)
                )
                // animate is a suspend call with a 10 ms duration, so the marker update waits
                // until the camera move ends.
                cameraPositionState.animate(cameraUpdate,10)
            }
            markerState.position = userLocation
        }
    }

    // Keyed on the state holder rather than its value, so flipping the loaded flag does not
    // restart it. The pinned flag set after the delay is what lets the distance effect below start
    // measuring.
    LaunchedEffect(viewModel.isGoogleMapOnLoadedState) {
        delay(1000)
        viewModel.isMapCenterPinPlottedState.value = true
    }

    // Measures how far the map centre is from the user and updates the pin state accordingly
    LaunchedEffect(cameraPositionState.position.target, viewModel.isMapCenterPinPlottedState.value, userLocation) {
        // Skips work until the camera has a non-zero latitude, the pin is marked as plotted and a
        // real fix exists. After that, every change of camera target reruns it while the user
        // pans.
        if (cameraPositionState.position.target.latitude!=0.0 && viewModel.isMapCenterPinPlottedState.value &&
            userLocation.latitude!=0.0 && userLocation.longitude!=0.0) {
            val position: CameraPosition = cameraPositionState.position
            val projection = cameraPositionState.projection
            ExLog.ShowELog("cameraPositionState","cameraPositionState position $position " +
                    "projection  $projection")

            // location is the camera target under the centre pin, and locationDriver is the user's
            // fix; the distance runs from the user to the pin.
            val location = Location(
                cameraPositionState.position.target.latitude,
                cameraPositionState.position.target.longitude,
            )
            val locationDriver = Location(
                userLocation.latitude,
                userLocation.longitude,
            )
            val distanceResults = FloatArray(5)
            android.location.Location.distanceBetween(
                locationDriver.latitude,
                locationDriver.longitude,
                location.latitude,
                location.longitude,
                distanceResults // Will store the distance in this array
            )
            val distance = distanceResults[0]
            ExLog.ShowELog("cameraPositionState","cameraPositionState distance ${distanceResults[0]} \n ${distanceResults[1]}")

            // The thresholds overlap. At 30 m the pin is in range, creation is enabled and the
            // recenter button shows. Beyond 48 m it is out of range and disabled.
            isMapCameraOutOfRadius.value = distance.toDouble() > 48.0
            viewModel.isCreateButtonEnable.value = distance.toDouble() <= 48.0
            // At 15 m the pin is in range and the recenter button is hidden. At exactly 48.0 m
            // creation stays enabled, because the check is <=. At 60 m all three flags mark it as
            // out of range.
            viewModel.isShowRecenterMap.value = distance>20.0
            // The camera target, not the user's fix, is stored. The centre pin later sends these
            // two values to getPMLocationAddress.
            viewModel.PMLat.value = location.latitude
            viewModel.PMLong.value = location.longitude
        }
    }

    val coroutineScope = rememberCoroutineScope()

    // Remembered so the same MapProperties instance is passed on every recomposition. The
    // my-location layer is off; the Circle below marks the user instead.
    val mapProperties = remember {
        MapProperties(
            isBuildingEnabled = false,
            isIndoorEnabled = true,
            isMyLocationEnabled = false,
            isTrafficEnabled = false,
            mapType = MapType.NORMAL
        )
    }

    Box(
        modifier = Modifier.fillMaxSize().padding(horizontal = 0.dp, vertical = 0.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The map fills the outer Box, so the camera target sits at the centre of the screen area.
        // The overlays that follow are drawn on top of it.
        GoogleMap(
            cameraPositionState = cameraPositionState,
            properties = mapProperties,
            uiSettings = MapUiSettings(
                compassEnabled = false,
                mapToolbarEnabled = false,
                myLocationButtonEnabled = false,
                scrollGesturesEnabled = true,
                scrollGesturesEnabledDuringRotateOrZoom = false,
                zoomControlsEnabled = false,
                zoomGesturesEnabled = true
            ),
            onMapLoaded = {
                viewModel.isGoogleMapOnLoadedState.value = true
            }
        ) {
            // The flag is also set from inside the map's content, not only from onMapLoaded.
            viewModel.isGoogleMapOnLoadedState.value = true
            // 50 is used only when jsonObject is null. If the object exists but lacks the key,
            // org.json's optInt gives 0. The circle radius is separate from the 48 m limit
            // used above.
            val radiusInMeters = PMUtil.jsonObject?.optInt("RadiusInMetersAllow") ?: 50
            // Centred on userLocation, so the circle follows the GPS fix rather than the camera.
            // The copy replaces the colour's alpha with 0.1.
            Circle(
                center = userLocation,
                clickable = false,
                fillColor = Color(0x4003A9F4).copy(alpha = 0.1f),
                radius = radiusInMeters.toDouble(),
                strokeColor = colorResource(ResourcesR.color.app_blue_color),
                strokeWidth = 1f,
                tag = "",
                onClick = {
                }
            )
            // Draggable and all but invisible (a marker's content must have a size to be drawn); its
            // position is reset to userLocation on each fix and on recenter.
            MarkerComposable(state = markerState,
                draggable = true,
                content = {
                Spacer(modifier = Modifier.size(1.dp))
            })
        }

        // Nothing is drawn over the map until the loaded flag is true.
        if( viewModel.isGoogleMapOnLoadedState.value) {
            // The 120 dp bottom padding places the centre of this area 60 dp above the centre of
            // the map.
            Box(
                modifier = Modifier.fillMaxSize().padding(
                    start = 0.dp, top = 0.dp, end = 0.dp, bottom = 120.dp
                ),
                contentAlignment = Alignment.Center
            ) {
                CustomMarker(
                    pContext,
                    isMapCameraOutOfRadius = isMapCameraOutOfRadius.value,
                    viewModel = viewModel
                )
            }

            // Both flags come from the same distance, so anything over 48 m is also over 20 m. In
            // effect, the button shows beyond 20 m.
            if (isMapCameraOutOfRadius.value
                || viewModel.isShowRecenterMap.value) {
                Box(
                    modifier = Modifier.wrapContentWidth().wrapContentWidth().align(Alignment.BottomEnd)
                        .padding(
                            start = 0.dp, top = 0.dp, end = 10.dp, bottom = 110.dp
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    val shape = RoundedCornerShape(24.dp)
                    val border = BorderStroke(0.dp, Color.LightGray.copy(alpha = 0.9f))
                    val buttonColors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(ResourcesR.color.app_blue_color),
                        disabledContentColor = colorResource(ResourcesR.color.app_blue_color),
                        disabledBackgroundColor = colorResource(ResourcesR.color.app_blue_color)
                    )
                    val contentPadding = PaddingValues(
                        start = 8.dp, top = 1.dp, end = 8.dp, bottom = 1.dp
                    )
                    // A tap animates the camera back onto the user over 200 ms. The distance
                    // effect then measures about 0 m, clears both flags and hides this button.
                    OutlinedButton(
                        onClick = {
                            coroutineScope.launch {
                                val update = CameraUpdateFactory.newCameraPosition(
                                    CameraPosition(userLocation, 18f, 0f, 0f)
                                )
                                // Launched on the screen's coroutine scope because onClick cannot
                                // suspend. Leaving composition cancels the animation along with
                                // the marker reset that waits behind it.
                                cameraPositionState.animate(update, 200)
                                markerState.position = userLocation
                            }
                        },
                        modifier = Modifier.wrapContentWidth().height(35.dp),
                        shape = shape,
                        border = border,
                        colors = buttonColors,
                        contentPadding = contentPadding,
                        content = {
                    })
                }
            }
        }
    }

}

/**
 * Draws the centre pin overlay as a black callout with a down arrow, then a tappable pin icon,
 * then either the range warning or a 10 dp spacer. Its only input from the map is the out-of-range
 * flag.
 */
@Composable
fun CustomMarker(
    context: Activity,
    isMapCameraOutOfRadius: Boolean,
    viewModel: PMCreateViewModel
) {

    // The fallback strings apply only when jsonObject is null. If the object lacks a key,
    // org.json's optString gives an empty string instead.
    val annotatedString = buildAnnotatedString {
        // Pushed and never popped, so the 15 sp line height covers both spans below.
        pushStyle(ParagraphStyle(lineHeight = 15.sp))
        withStyle(style = SpanStyle(color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontUtil.openSansFamily)) {
            append(PMUtil.jsonObject?.optString("Pin_Map_Header_Text") ?: "Drop a PM")
        }
        withStyle(style = SpanStyle(color = Color.White,
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFontUtil.openSansFamily)) {
            // The leading newline puts the description on a second line inside the same paragraph.
            append("\n" + (PMUtil.jsonObject?.optString("Pin_Map_Desc_Text") ?: "Location specific message"))
        }
    }

    Column(
        modifier = Modifier.wrapContentSize(),
        horizontalAlignment = Alignment.CenterHorizontally) {

        // The text sits at the top and the arrow at the bottom of a box at least 60 dp tall, so
        // the arrow points down toward the pin.
        Box(modifier = Modifier.heightIn(min = 60.dp),
            contentAlignment = Alignment.TopStart) {
            Text(
                modifier = Modifier
                    .clip(shape = RoundedCornerShape(10.dp))
                    .background(Color.Black, shape = RoundedCornerShape(10.dp))
                    .padding(start = 20.dp, end = 20.dp, top = 5.dp, bottom = 5.dp)
                    .align(alignment = Alignment.TopCenter)
                    .height(40.dp),
                text = annotatedString,
                textAlign = TextAlign.Center
            )
            // Unspecified tint keeps the drawable's own colours; the pin icon below uses the same
            // setting.
            Icon(
                modifier = Modifier.size(15.dp).align(alignment = Alignment.BottomCenter),
                painter = painterResource(R.drawable.pm_map_marker_bottom_arrow),
                contentDescription = null,
                tint = Color.Unspecified)
        }

        Spacer(modifier = Modifier.height(5.dp))

        Icon(
            modifier = Modifier.size(50.dp)
                .clickable {
                    // Sends the last camera target recorded by the distance effect, not the user's
                    // GPS fix. Until that effect has run, the view model's previous values are
                    // sent.
                    viewModel.getPMLocationAddress(
                        context,
                        viewModel.PMLat.value.toDouble(),
                        viewModel.PMLong.value.toDouble()
                    )
                },
            painter = painterResource(R.drawable.ex_pm_pointer_pin),
            contentDescription = null,
            tint = Color.Unspecified)

        Spacer(modifier = Modifier.height(5.dp))

        // Shown only while the centre pin is more than 48 m from the user. Otherwise a 10 dp
        // spacer takes its place.
        if (isMapCameraOutOfRadius) {
            val fontFamily = AppFontUtil.openSansFamily
            val textStyle = TextStyle(
                color = colorResource(ResourcesR.color.red),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = fontFamily
            )
            Text(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(30.dp)
                    .background(
                        color = colorResource(ResourcesR.color.outofradiusbg), shape = RoundedCornerShape(10.dp)
                    )
                    .padding(start = 10.dp, end = 10.dp, top = 5.dp, bottom = 5.dp),
                text = PMUtil.jsonObject?.optString("Pin_Map_Range_Text") ?: "Create PM within the Range",
                textAlign = TextAlign.Center,
                style = textStyle
            )
        } else {
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(10.dp))
        }
    }

}
