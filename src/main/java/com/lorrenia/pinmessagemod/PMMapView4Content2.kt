/*
 * Draws the pin message map overlays as a composable. When the view model reports location
 * permission, it shows a radius circle and a draggable pin at the user location. It then adds one
 * photo marker for each batch entry that has an id and a usable latitude. Clicks on those markers
 * go to handler objects built from the fragment, view model and activity, and entries that cannot
 * be placed are logged instead.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel
import com.lorrenia.resources.R
import com.lorrenia.resources.logs.ExLog
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Circle
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberMarkerState

class PMMapView4Content2(private val viewModel: PinMessageViewModel,private val userLocation: State<LatLng>,val markerState: MarkerState,val fragment: ExPinMessageFragment,val pContext: Activity) {
    @Composable
    fun Content() {
        // Without permission nothing is drawn at all, not even the circle or the user pin.
        if (viewModel.hasLocationPermission) {
            // The radius is read from the view model on each recomposition, so a changed allowed
            // radius redraws the circle; copy replaces the fill's 0x40 alpha with 0.1.
            Circle(
                center = userLocation.value,
                radius = viewModel.radiusInMetersAllow.toDouble(), // Dynamic radius
                fillColor = Color(0x4003A9F4).copy(alpha = 0.1f),
                strokeColor = colorResource(R.color.app_blue_color),
                strokeWidth = 1f,
                tag = "",
                onClick = PMMapViewCircleClick
            )
            // This draggable pin is drawn from the passed-in marker state, so whoever holds that
            // state sees the position after a drag.
            MarkerComposable (state = markerState, draggable = true) {
                pinMarkerIcon()
            }
            var visibleMarkers = viewModel._pmMarkersBatchData
            for (marker in visibleMarkers) {
                // Marker Position
                if (marker.id != null && marker.Latitude?.let { it.length > 0 && (it != "0.0") } == true) {
                    // The longitude is not checked by the filter above: a missing longitude or
                    // non-numeric text in either coordinate leaves no position, so nothing is drawn.
                    val markerPosition =
                        marker.Latitude?.toDoubleOrNull()?.let { lat -> marker.Longitude?.toDoubleOrNull()?.let { lng -> LatLng(lat, lng) } }
                    // This local state shadows the constructor's markerState; it is remembered per
                    // marker id so each entry keeps its own state across recompositions, and it
                    // stays null when no position could be parsed.
                    val markerState: MarkerState? =
                        markerPosition?.let { rememberMarkerState(marker.id, position = it) }

                    // Image: data is the direct URL string
                    val painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(
                            LocalContext.current
                        ).data(marker.userPictMediaPath).allowHardware(false)
                            .placeholder(R.drawable.ic_explore_users_placeholder)
                            .error(R.drawable.ic_explore_users_placeholder).build()
                    )

                    // Plot the marker, keyed on the image state so it redraws once loaded
                    if (markerState != null) {
                        MarkerComposable(
                            "",
                            painter.state,
                            state = markerState,
                            tag = marker,
                            onClick = PMMapViewMarkerClick(fragment,viewModel),
                            onInfoWindowClick = PMMapViewInfoClick(pContext),
                            onInfoWindowLongClick = PMMapViewInfoLongClick(pContext),
                            content = { PMMapViewPinIcon(marker, painter)() }
                        )
                    }
                } else {
                    // Entries without an id, or with an empty or "0.0" latitude, end up here and
                    // are only logged.
                    ExLog.ShowELog("visibleMarkers","visibleMarkers not plot " + marker.PM_String + " Address " + marker.Address)
                }
            }
        }
    }
}
