/*
 * Immutable snapshot of the map screen state; updates go through copy, so each change yields a new
 * instance, and permission starts out false.
 */
package com.lorrenia.previoustravelogue.ui.screen.map

import com.google.android.gms.maps.model.LatLng

data class MapUiState(
    val cameraPosition: LatLng = LatLng(22.5, 78.9),
    private val showBottomSheet: Boolean = true,
    val permissionGranted: Boolean = false
)
