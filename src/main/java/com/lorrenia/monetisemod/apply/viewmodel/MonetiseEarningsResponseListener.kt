/*
 * Parses the reply to the earnings request into the shared ApiResponseModel and sends it to the
 * producer's channel. A failure of any kind reaches the collector as an internal-error result.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiUrls

import kotlinx.coroutines.channels.ProducerScope

import org.json.JSONObject

class MonetiseEarningsResponseListener(
    private val apiResponseModel: ApiResponseModel,
    private val flowScope: ProducerScope<ApiResponseModel>
) : ResponseListener {

    override fun getResponse(response: String?, tag: String?) {
        try {
            // Malformed or null bodies throw here and are reported to the collector as an error
            // for that call.
            val jsonObject = JSONObject(response)
            // Absent keys default to false, 0 and an empty message, so only an explicit true
            // status marks success.
            apiResponseModel.setApiResStatus(jsonObject.optBoolean("status"))
            apiResponseModel.apiResCode =jsonObject.optInt("code")
            apiResponseModel.apiTag = tag.toString()
            apiResponseModel.apiResponse = response.toString()
            apiResponseModel.apiMassage = jsonObject.optString("message")
            flowScope.trySend(apiResponseModel)
        } catch (e: Exception) {
            // Passes e.toString(), so the stored error text includes the exception class name as
            // well as its message.
            getResponseError(e.toString(), tag)
        }
    }

    override fun getResponseError(error: String?, tag: String?) {
        apiResponseModel.setApiResStatus(false)
        apiResponseModel.apiTag = tag.toString()
        apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action
        apiResponseModel.apiResponseError = error.toString()
        // The same model object is filled and sent on each call, so a collector that keeps it sees
        // later changes.
        flowScope.trySend(apiResponseModel)
    }
}
