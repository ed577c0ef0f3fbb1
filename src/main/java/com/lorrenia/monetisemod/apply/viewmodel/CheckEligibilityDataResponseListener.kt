/*
 * Parses the reply to an eligibility check into the shared ApiResponseModel and sends it to the
 * calling flow's producer scope. Status, code and message come from the JSON, with org.json
 * defaults of false, 0 and an empty string when a key is missing.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiUrls
import kotlinx.coroutines.channels.ProducerScope
import org.json.JSONObject

class CheckEligibilityDataResponseListener(
    private val apiResponseModel: ApiResponseModel,
    private val scope: ProducerScope<ApiResponseModel>

) : ResponseListener {
    override fun getResponse(response: String?, tag: String?) {
        try {
            // A null or malformed response throws and is reported through getResponseError.
            val object1 = JSONObject(response)
            apiResponseModel.setApiResStatus(object1.optBoolean("status"))
            apiResponseModel.apiResCode = object1.optInt("code")
            apiResponseModel.apiTag = tag.toString()
            apiResponseModel.apiResponse = response.toString()
            apiResponseModel.apiMassage = object1.optString("message")
            scope.trySend(apiResponseModel)
        } catch (e: Exception) {
            // Only the exception message is kept, which may be null and is then stored as "null".
            getResponseError(e.message, tag)
        }

    }

    override fun getResponseError(error: String?, tag: String?) {
        apiResponseModel.setApiResStatus(false)
        apiResponseModel.apiTag = tag.toString()
        apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action
        apiResponseModel.apiResponseError = error.toString()
        // trySend does not suspend, so if the collector has already cancelled, the model is
        // dropped.
        scope.trySend(apiResponseModel)
    }
}
