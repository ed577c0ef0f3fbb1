/*
 * States of a pin-message request: Empty and Loading singletons, plus three success cases that
 * carry a raw response, a list of count models or a nullable list of pin-message models.
 */
package com.lorrenia.pinmessagemod.states

import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.pinmessagemod.model.PMDataCountModel
import com.lorrenia.pinmessagemod.model.PMDataModel

sealed class PMApiState {
    object Empty: PMApiState()

    object Loading: PMApiState()

    class Success constructor(val apiResponse: ApiResponseModel) : PMApiState()
    class SuccessPMCount constructor(val apiResponsePMCount: List<PMDataCountModel?>) : PMApiState()
    class SuccessPMData constructor(private val apiResponsePM: List<PMDataModel?>?) : PMApiState()

}
