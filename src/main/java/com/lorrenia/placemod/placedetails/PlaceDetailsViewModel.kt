/*
 * View model for the place-details screen that keeps the request state in Compose MutableState,
 * starting at Empty. When built without a repository, init creates one over a new
 * PlaceDetailsApiService.
 */
package com.lorrenia.placemod.placedetails

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class PlaceDetailsViewModel(private var placeDetailsRepository: PlaceDetailsRepository? = null): ViewModel() {
    private val responseState: MutableState<PlaceDetailsApiState> = mutableStateOf(PlaceDetailsApiState.Empty)

    init {
        // A repository passed to the constructor is kept as is; only null leads to the default one
        // being built.
        if(placeDetailsRepository == null){
            val placeDetailsApiService = PlaceDetailsApiService()
            placeDetailsRepository = PlaceDetailsRepository(placeDetailsApiService)
        }
    }
}
