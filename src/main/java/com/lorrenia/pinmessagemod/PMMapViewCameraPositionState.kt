/*
 * Builds a fresh camera position state centred on the marker location at the given zoom, and is
 * used as a no-argument function.
 */
package com.lorrenia.pinmessagemod

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

class PMMapViewCameraPositionState(private val markerLocation: LatLng?, private val finalZoom: Float) : () -> CameraPositionState {

    override fun invoke(): CameraPositionState {
        val cameraPositionState = com.google.maps.android.compose.CameraPositionState()
        // A null marker location throws here.
        val cameraPosition = CameraPosition.fromLatLngZoom(markerLocation!!, finalZoom)
        // Each invocation returns a new state object, and nothing is cached between calls.
        cameraPositionState.position = cameraPosition
        return cameraPositionState
    }
}
