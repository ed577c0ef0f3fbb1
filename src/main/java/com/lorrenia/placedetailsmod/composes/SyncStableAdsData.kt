/*
 * Copies the ads list from a Success state into the holder only once, so later states never
 * replace the first list.
 */
package com.lorrenia.placedetailsmod.composes

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.lorrenia.models_module.ads.IntAdDataResponse
import com.lorrenia.placedetailsmod.states.AdsState

internal suspend fun syncStableAdsData(
    stableAdsData: MutableState<List<IntAdDataResponse>?>,
    adsState: State<AdsState>
) {
    val currentState = adsState.value
    // A non-Success state or an already filled holder leaves it unchanged.
    if (currentState is AdsState.Success && stableAdsData.value == null) {
        stableAdsData.value = currentState.intAdDataResponse
    }
}
