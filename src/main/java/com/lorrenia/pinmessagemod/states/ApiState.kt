/*
 * Two request outcomes: Empty, or Success holding a private response model.
 */
package com.lorrenia.pinmessagemod.states

import com.lorrenia.networking.apis.ApiResponseModel

sealed class ApiState {
    object Empty: ApiState()

    class Success constructor(private val apiResponseModel: ApiResponseModel) : ApiState()

}
