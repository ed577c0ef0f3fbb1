/*
 * Parses the reply to an add/update bank account call into the shared ApiResponseModel and sends
 * it into the calling flow's producer scope. Parse failures are routed through getResponseError,
 * so one model is still emitted.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiUrls
import kotlinx.coroutines.channels.ProducerScope
import org.json.JSONObject

class AddUpdateYourBankAccountResponseListener(
    private val apiResponseModel: ApiResponseModel,
    private val scope: ProducerScope<ApiResponseModel>

) : ResponseListener {
    override fun getResponse(response: String?, tag: String?) {
        try {
            // A null or non-JSON response throws here and is reported through getResponseError,
            // so the collector still receives a reply for that call.
            val object1 = JSONObject(response)
            apiResponseModel.setApiResStatus(object1.optBoolean("status"))
            apiResponseModel.apiResCode = object1.optInt("code")
            apiResponseModel.apiTag = tag.toString()
            apiResponseModel.apiResponse = response.toString()
            apiResponseModel.apiMassage = object1.optString("message")
            scope.trySend(apiResponseModel)
        } catch (e: Exception) {
            // This passes e.toString(), so the stored error starts with the exception's class name
            // followed by its message.
            getResponseError(e.toString(), tag)
        }

    }

    override fun getResponseError(error: String?, tag: String?) {
        apiResponseModel.setApiResStatus(false)
        apiResponseModel.apiTag = tag.toString()
        apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action
        // Status false and the internal-error code let collectors tell this apart from a parsed
        // server reply. A null error is stored as the text "null".
        apiResponseModel.apiResponseError = error.toString()
        scope.trySend(apiResponseModel)
    }
}
