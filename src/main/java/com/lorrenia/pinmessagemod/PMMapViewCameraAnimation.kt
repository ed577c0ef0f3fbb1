/*
 * Animates the map camera to the selected pin message's coordinates at the given zoom, with zero
 * tilt and bearing.
 */
package com.lorrenia.pinmessagemod

import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

internal suspend fun PMMapViewCameraAnimation(
    viewModel: PinMessageViewModel,
    finalZoom: Float,
    cameraPositionState: CameraPositionState
) {
    // No selected message or no latitude gives no target and no animation. When a latitude is
    // present, the longitude is asserted non-null and converted alongside it.
    val latLng = viewModel.selectedPMForMapView.value?.Latitude?.let { lat ->
        LatLng(lat.toDouble(), viewModel.selectedPMForMapView.value!!.Longitude!!.toDouble())
    }

    latLng?.let { target ->
        CameraUpdateFactory.newCameraPosition(
            CameraPosition(target, finalZoom, 0f, 0f)
        )?.let { cameraUpdate ->
            cameraPositionState.animate(cameraUpdate)
        }
    }
}
