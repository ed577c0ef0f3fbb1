/*
 * Turns the raw text of one account-settings call into the shared ApiResponseModel and sends it
 * into the flow's producer scope. Parse failures fall through to getResponseError, so each call
 * produces one emission either way.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiUrls
import kotlinx.coroutines.channels.ProducerScope
import org.json.JSONObject

class AccountSettingsDataResponseListener(
    private val apiResponseModel: ApiResponseModel,
    private val scope: ProducerScope<ApiResponseModel>

) : ResponseListener {
    override fun getResponse(response: String?, tag: String?) {
        try {
            // Unparseable or null responses throw and are emitted as an internal error.
            val object1 = JSONObject(response)
            // optBoolean, optInt and optString return false, 0 and an empty string for missing
            // keys, so a reply like {"code":200} gives status false with code 200.
            apiResponseModel.setApiResStatus(object1.optBoolean("status"))
            apiResponseModel.apiResCode = object1.optInt("code")
            apiResponseModel.apiTag = tag.toString()
            apiResponseModel.apiResponse = response.toString()
            apiResponseModel.apiMassage = object1.optString("message")
            scope.trySend(apiResponseModel)
        } catch (e: Exception) {
            getResponseError(e.message, tag)
        }

    }

    override fun getResponseError(error: String?, tag: String?) {
        apiResponseModel.setApiResStatus(false)
        apiResponseModel.apiTag = tag.toString()
        apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action
        // A null tag or error becomes the text "null" through toString.
        apiResponseModel.apiResponseError = error.toString()
        scope.trySend(apiResponseModel)
    }
}
