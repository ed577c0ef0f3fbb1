/*
 * Turns the raw reply of the e-mail or mobile OTP request into an ApiResponseModel and sends it
 * into the producer's channel. Any parse failure goes through getResponseError, so the collector
 * gets exactly one result either way.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiUrls

import kotlinx.coroutines.channels.ProducerScope

import org.json.JSONObject

class EmailOtpVerifyResponseListener(
    private val apiResponseModel: ApiResponseModel,
    private val flowScope: ProducerScope<ApiResponseModel>
) : ResponseListener {

    override fun getResponse(response: String?, tag: String?) {
        try {
            // A body that is not valid JSON, including null, throws here and is sent on as an
            // error result.
            val jsonObject = JSONObject(response)
            // Missing fields fall back to false, 0 and an empty string, so a body like {} is sent
            // as a failed result with code 0.
            apiResponseModel.setApiResStatus(jsonObject.optBoolean("status"))
            apiResponseModel.apiResCode =jsonObject.optInt("code")
            apiResponseModel.apiTag = tag.toString()
            apiResponseModel.apiResponse = response.toString()
            apiResponseModel.apiMassage = jsonObject.optString("message")
            // trySend does not suspend, and if the channel is already closed the result is
            // dropped.
            flowScope.trySend(apiResponseModel)
        } catch (e: Exception) {
            getResponseError(e.message, tag)
        }
    }

    override fun getResponseError(error: String?, tag: String?) {
        apiResponseModel.setApiResStatus(false)
        apiResponseModel.apiTag = tag.toString()
        apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action
        apiResponseModel.apiResponseError = error.toString()
        flowScope.trySend(apiResponseModel)
    }
}
