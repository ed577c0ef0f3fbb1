/*
 * Recenters the map on the user location when invoked. A coroutine animates the camera to the
 * stored zoom with bearing and tilt reset to 0, and only after the animation ends does it move the
 * pin there too.
 */
package com.lorrenia.pinmessagemod

import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MarkerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PMMapView4ZoomAction(private val coroutineScope: CoroutineScope,private val cameraPositionState: CameraPositionState,private val viewModel: PinMessageViewModel,private val finalZoom: Float,private val markerState: MarkerState) :
    () -> Unit {
    override fun invoke() {
        // Move the camera to the user location, then move the marker there
        coroutineScope.launch {
            cameraPositionState.animate(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        viewModel.userLocation.value,
                        finalZoom,
                        0f,
                        0f
                    )
                )
            )
            // The location is read again here, so a change during the animation puts the pin at
            // the newer position; if the animation is cancelled, this line is not reached.
            markerState.position = viewModel.userLocation.value
        }
    }
}
