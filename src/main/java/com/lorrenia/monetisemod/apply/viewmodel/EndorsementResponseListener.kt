/*
 * Handles the endorsement callback by filling the ApiResponseModel it was given and sending it on
 * the producer's channel, with the same steps as EligibleCountryResponseListener. getResponse
 * falls through to getResponseError on any exception, so both paths set status and code before
 * they send.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiUrls.APIResCode

import kotlinx.coroutines.channels.ProducerScope

import org.json.JSONObject

class EndorsementResponseListener(
    private val apiResponseModel: ApiResponseModel,
    private val producerScope: ProducerScope<ApiResponseModel>
) : ResponseListener{
    override fun getResponse(response: String?, tag: String?) {
        try {
            // A parse failure is reported through getResponseError, so the collector still gets
            // a result for that response.
            val responseObject = JSONObject(response)
            apiResponseModel.setApiResStatus(responseObject.optBoolean("status"))
            apiResponseModel.apiResCode = responseObject.optInt("code")
            apiResponseModel.apiTag = "$tag"
            // The unparsed body is kept as text, so a caller can read fields beyond status, code
            // and message.
            apiResponseModel.apiResponse = "$response"
            apiResponseModel.apiMassage = responseObject.optString("message")
            producerScope.trySend(apiResponseModel)
        } catch (e : java.lang.Exception){
            getResponseError(e.message, tag)
        }
    }

    override fun getResponseError(error: String?, tag: String?) {
        // Only the status, tag, code and error text are set here, and apiResponse and apiMassage
        // keep whatever they held before.
        apiResponseModel.setApiResStatus(false)
        apiResponseModel.apiTag = "$tag"
        apiResponseModel.apiResCode = APIResCode.internalError.action.toInt()
        apiResponseModel.apiResponseError = "$error"
        producerScope.trySend(apiResponseModel)
    }
}
