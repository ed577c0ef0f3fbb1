/*
 * Turns the raw reply of the monetisation payment request into an ApiResponseModel and pushes it
 * into a producer channel. getResponse reads status, code and message from the JSON body, and
 * getResponseError marks the model failed with the internal-error code. Both paths change the one
 * model passed in and send that same instance with trySend, which does not suspend.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiUrls

import kotlinx.coroutines.channels.ProducerScope

import org.json.JSONObject

class ApiMonetisePaymentResponseListener(
    private val apiResponseModel: ApiResponseModel,
    private val scope: ProducerScope<ApiResponseModel>
) : ResponseListener {

    /**
     * Any parse failure, such as a null or non-JSON body, is reported to the collector as an
     * error response.
     */
    override fun getResponse(response: String?, tag: String?) {
        try {
            val jsonObject = JSONObject(response)
            apiResponseModel.setApiResStatus(jsonObject.optBoolean("status"))
            apiResponseModel.apiResCode = jsonObject.optInt("code")
            // tag.toString() stores the text "null" when no tag was given.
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
        // The raw body goes to apiResponseError, and apiResponse is left as it was.
        apiResponseModel.apiResponseError = response.toString()
        scope.trySend(apiResponseModel)
    }

}
