/*
 * Animates the map camera to the user's location at the given zoom, with zero tilt and bearing,
 * then moves the marker to that same point.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.runtime.State
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MarkerState

suspend fun pmMapViewCameraAnimate(
    cameraPositionState: CameraPositionState,
    finalZoom: Float,
    markerState: MarkerState,
    userLocation: State<LatLng>
) {
    // A coordinate of exactly 0.0 on either axis is treated as no location, so neither the camera
    // nor the marker moves.
    if (userLocation.value.latitude.equals(0.0) || userLocation.value.longitude.equals(0.0)
    ) {
        return
    }

    try {
        val cameraPosition =
            CameraPosition(userLocation.value, finalZoom, 0.0f, 0.0f)
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
        cameraPositionState.animate(cameraUpdate)
    } catch (e: Exception) {
        // If the animation throws, the function returns early and the marker stays where it was.
        return
    }
    try {
        markerState.position = userLocation.value
    } catch (e: Exception) {
    }
}
