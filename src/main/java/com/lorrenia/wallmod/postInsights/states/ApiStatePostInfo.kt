/*
 * Sealed states of a post-info request; a when expression over them must handle Success, Failure,
 * Loading and Empty.
 */
package com.lorrenia.wallmod.postInsights.states

import com.lorrenia.models_module.lorreniaInfo.LorreniaInfoBaseResponse

sealed class ApiStatePostInfo {
    class Success(val apiResponse: LorreniaInfoBaseResponse) : ApiStatePostInfo()
    /**
     * Both fields are private, so consumers can tell only that a failure happened.
     */
    class Failure(private val apiResponse: LorreniaInfoBaseResponse, private val msg: String) : ApiStatePostInfo()
    object Loading : ApiStatePostInfo()
    object Empty : ApiStatePostInfo()
}
