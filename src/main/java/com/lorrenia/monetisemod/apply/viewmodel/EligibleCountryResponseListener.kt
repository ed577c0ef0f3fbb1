/*
 * Receives the eligible-country callback, copies its outcome into the ApiResponseModel it shares
 * with the producer, and sends that model on the producer's channel. A parsed body and a failure
 * both end in a trySend, so the collector gets a value either way.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiUrls.APIResCode

import kotlinx.coroutines.channels.ProducerScope

import org.json.JSONObject

class EligibleCountryResponseListener(
    private val apiResponseModel: ApiResponseModel,
    private val producerScope: ProducerScope<ApiResponseModel>
) : ResponseListener{
    override fun getResponse(response: String?, tag:String?) {
        try {
            // A null or non-JSON body throws here, and the catch then reports it as an error
            // result, so a collector waiting on this flow still gets a value.
            val responseObject = JSONObject(response)
            // When a field is missing, the opt calls fall back to defaults: status false, code 0
            // and an empty message.
            apiResponseModel.setApiResStatus(responseObject.optBoolean("status"))
            apiResponseModel.apiResCode = responseObject.optInt("code")
            apiResponseModel.apiTag = "$tag"
            apiResponseModel.apiResponse = "$response"
            apiResponseModel.apiMassage = responseObject.optString("message")
            producerScope.trySend(apiResponseModel)
        } catch (e : java.lang.Exception){
            getResponseError(e.message, tag)
        }
    }

    override fun getResponseError(error: String?, tag: String?) {
        apiResponseModel.setApiResStatus(false)
        apiResponseModel.apiTag = "$tag"
        // Every error path reports the internal-error code, whatever the server or parser said. A
        // null tag or error becomes the string "null".
        apiResponseModel.apiResCode = APIResCode.internalError.action.toInt()
        apiResponseModel.apiResponseError = "$error"
        producerScope.trySend(apiResponseModel)
    }
}
