/*
 * Models ad loading as either an empty result or a successful list of ad responses.
 */
package com.lorrenia.placedetailsmod.states

import com.lorrenia.models_module.ads.IntAdDataResponse

sealed class AdsState{
    object Empty: AdsState()
    class Success(val intAdDataResponse: List<IntAdDataResponse>) : AdsState()
}
