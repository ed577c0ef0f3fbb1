/*
 * Handles the pin code search response for a producer channel. A parseable body is copied into the
 * shared ApiResponseModel with its status, code, message, tag and raw text. Parse failures and
 * reported errors instead mark the model failed with an internal-error code. Each callback ends
 * with one trySend of the same model instance.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiUrls
import kotlinx.coroutines.channels.ProducerScope
import org.json.JSONObject

class SearchPinCodeListener (private val apiResponseModel: ApiResponseModel, private val scope: ProducerScope<ApiResponseModel>): ResponseListener {
    override fun getResponse(response: String?, tag: String?) {
        try
        {
            // A null or non-JSON response throws here and is sent as an error instead.
            val jsonObject = JSONObject(response)
            apiResponseModel.setApiResStatus(jsonObject.optBoolean("status"))
            apiResponseModel.apiResCode = jsonObject.optInt("code")
            apiResponseModel.apiTag = tag.toString()
            apiResponseModel.apiResponse = response.toString()
            apiResponseModel.apiMassage = jsonObject.optString("message")
            scope.trySend(apiResponseModel)
        }
        catch (e: Exception)
        {
            // Unparseable responses are reported as an internal error
            apiResponseModel.setApiResStatus(false)
            apiResponseModel.apiTag = tag.toString()
            apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
            // Only the exception message is kept here, so an exception without a message is stored
            // as the text null.
            apiResponseModel.apiResponseError = e.message.toString()
            scope.trySend(apiResponseModel)
        }
    }

    override fun getResponseError(error: String?, tag: String?) {
        apiResponseModel.setApiResStatus(false)
        apiResponseModel.apiTag = tag.toString()
        apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
        apiResponseModel.apiResponseError = error.toString()
        // A null error or tag also becomes the text null, because toString is called on a nullable
        // value.
        scope.trySend(apiResponseModel)
    }

}
