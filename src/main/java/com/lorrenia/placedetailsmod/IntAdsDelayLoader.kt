/*
 * Publishes the cached intAdDataResponse as the ads state after a 600 ms pause.
 */
package com.lorrenia.placedetailsmod

import com.lorrenia.placedetailsmod.states.AdsState

import kotlinx.coroutines.delay

suspend fun PlaceDetailsViewModel.loadIntAdsAfterDelay() {
    delay(600)
    intAdDataResponse?.let {
        // Skips the update if a Success state was already set during the delay, so it is not
        // replaced.
        if (_adsDataResponse.value !is AdsState.Success) {
            _adsDataResponse.value = AdsState.Success(it)
        }
    }
}
