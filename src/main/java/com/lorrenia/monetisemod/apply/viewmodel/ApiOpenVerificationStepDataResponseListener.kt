/*
 * Maps a raw API reply into an ApiResponseModel and emits it to a producer channel with trySend. A
 * JSON body fills status, code, message and the raw text. A body that JSONObject cannot parse, or
 * a reported error, marks the model failed with the internal-error code.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiUrls

import kotlinx.coroutines.channels.ProducerScope

import org.json.JSONObject

class ApiOpenVerificationStepDataResponseListener(
    private val apiResponseModel: ApiResponseModel,
    private val scope: ProducerScope<ApiResponseModel>
) : ResponseListener {

    /**
     * optBoolean and optInt give false and 0 when a key is missing, so a body like {} still sends
     * a model with status false and code 0.
     */
    override fun getResponse(response: String?, tag: String?) {
        try {
            val jsonObject = JSONObject(response)
            apiResponseModel.setApiResStatus(jsonObject.optBoolean("status"))
            apiResponseModel.apiResCode = jsonObject.optInt("code")
            apiResponseModel.apiTag = tag.toString()
            apiResponseModel.apiResponse = response.toString()
            apiResponseModel.apiMassage = jsonObject.optString("message")
            scope.trySend(apiResponseModel)
        } catch (e: Exception) {
            getResponseError(response, tag)
        }
    }

    override fun getResponseError(response: String?, tag: String?) {
        apiResponseModel.setApiResStatus(false)
        apiResponseModel.apiTag = tag.toString()
        apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
        apiResponseModel.apiResponseError = response.toString()
        scope.trySend(apiResponseModel)
    }

}
