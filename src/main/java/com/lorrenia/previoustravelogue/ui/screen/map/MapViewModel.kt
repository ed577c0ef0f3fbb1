/*
 * Holds map state in a MutableStateFlow and exposes it read-only. Each call copies the current
 * state with a new permission flag and leaves the camera position unchanged.
 */
package com.lorrenia.previoustravelogue.ui.screen.map

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MapViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(MapUiState())
    val uiState: StateFlow<MapUiState> = _uiState.asStateFlow()

    fun onPermissionGranted() {
        // StateFlow skips emission when the new copy equals the current state, so repeated calls
        // notify collectors only once.
        _uiState.value = _uiState.value.copy(permissionGranted = true)
    }

    fun resetPermissionState() {
        _uiState.value = _uiState.value.copy(permissionGranted = false)
    }
}
