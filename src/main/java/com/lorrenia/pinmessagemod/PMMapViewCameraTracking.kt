/*
 * Compares the map camera's centre with the user's location. It records in the view model whether
 * the camera has moved out of radius, together with the user's current latitude and longitude. The
 * camera position, projection and computed distance are logged. Nothing happens while the camera
 * target latitude is exactly 0.0.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.runtime.State
import com.lorrenia.pinmessagemod.model.Location
import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel
import com.lorrenia.resources.logs.ExLog
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

suspend fun pmMapViewCameraTracking(
    cameraPositionState: CameraPositionState,
    viewModel: PinMessageViewModel,
    userLocation: State<LatLng>
) {
    if (!cameraPositionState.position.target.latitude.equals(0.0)) {
        val position: CameraPosition = cameraPositionState.position
        val projection = cameraPositionState.projection
        val tag = "cameraPositionState"
        ExLog.ShowELog(
            tag,
            "cameraPositionState position $position projection  $projection"
        )

        val cameraLocation = Location(
            cameraPositionState.position.target.latitude,
            cameraPositionState.position.target.longitude
        )
        val userPoint = Location(
            userLocation.value.latitude,
            userLocation.value.longitude
        )
        // distanceBetween writes the distance in metres to results[0] and bearings to the
        // following slots; results[1] holds the initial bearing that is logged below.
        val results = FloatArray(5)
        android.location.Location.distanceBetween(
            userPoint.latitude,
            userPoint.longitude,
            cameraLocation.latitude,
            cameraLocation.longitude,
            results
        )
        val distance = results[0]
        ExLog.ShowELog(
            tag,
            "cameraPositionState distance " + distance + " \n " + results[1]
        )

        // Camera counts as out of radius once it is more than 48 m from the user
        viewModel.isMapCameraOutOfRadius = distance > 48.0f
        // These are written on every tracked update, whether or not the camera is out of radius.
        viewModel.CurrentLat.value = userLocation.value.latitude
        viewModel.CurrentLong.value = userLocation.value.longitude
    }
}
