/*
 * Fills status, code, tag, raw response and apiMassage on a shared ApiResponseModel from a JSON
 * reply, then offers the model to the producer scope without suspending. Replies that fail to
 * parse are sent as failed models instead.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiUrls

import kotlinx.coroutines.channels.ProducerScope

import org.json.JSONObject

class VerifyAndGenerateAndEndorsementListener(
    private val apiResponseModel: ApiResponseModel,
    private val scope: ProducerScope<ApiResponseModel>
) : ResponseListener {
    override fun getResponse(response: String?, tag: String?) {

            try {
                val jsonObject = JSONObject(response)
                // Absent fields take org.json defaults, so {"message":"ok"} gives status false and
                // code 0.
                apiResponseModel.setApiResStatus(jsonObject.optBoolean("status"))
                apiResponseModel.apiResCode = jsonObject.optInt("code")
                apiResponseModel.apiTag = tag.toString()
                apiResponseModel.apiResponse = response.toString()
                apiResponseModel.apiMassage = jsonObject.optString("message")
                scope.trySend(apiResponseModel)
            } catch (e: Exception) {
                getResponseError(e.message, tag)
            }

    }

    /**
     * Server-reported errors and parse failures both end here. Status false and the internal-error
     * code mark the model as failed for whoever reads the channel.
     */
    override fun getResponseError(error: String?, tag: String?) {
        apiResponseModel.setApiResStatus(false)
        apiResponseModel.apiTag = tag.toString()
        apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action
        apiResponseModel.apiResponseError = error.toString()
        scope.trySend(apiResponseModel)
    }
}
