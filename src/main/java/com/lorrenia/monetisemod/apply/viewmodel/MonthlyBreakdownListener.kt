package com.lorrenia.monetisemod.apply.viewmodel

import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiUrls
import kotlinx.coroutines.channels.ProducerScope
import org.json.JSONObject

/**
 * Turns the monthly-breakdown HTTP result into the caller's ApiResponseModel and sends it on the
 * producer's channel. The success and error callbacks each fill the shared model and call trySend
 * once. A body that fails to parse is handled inline with the same fields as getResponseError, but
 * stores the exception's text instead of an error message.
 */
class MonthlyBreakdownListener (private val apiResponseModel: ApiResponseModel, private val scope: ProducerScope<ApiResponseModel>): ResponseListener {
    override fun getResponse(response: String?, tag: String?) {
        try
        {
            // A null or non-JSON response throws here and is reported as an internal error.
            val jsonObject = JSONObject(response)
            // Absent keys take the defaults false, 0 and empty, so a parseable body is sent as a
            // response even without these fields.
            apiResponseModel.setApiResStatus(jsonObject.optBoolean("status"))
            apiResponseModel.apiResCode = jsonObject.optInt("code")
            apiResponseModel.apiTag = tag.toString()
            apiResponseModel.apiResponse = response.toString()
            apiResponseModel.apiMassage = jsonObject.optString("message")
            scope.trySend(apiResponseModel)
        }
        catch (e: Exception)
        {
            // Unparseable responses are sent as a failed result
            apiResponseModel.setApiResStatus(false)
            apiResponseModel.apiTag = tag.toString()
            apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
            apiResponseModel.apiResponseError = e.toString()
            scope.trySend(apiResponseModel)
        }
    }

    override fun getResponseError(error: String?, tag: String?) {
        apiResponseModel.setApiResStatus(false)
        apiResponseModel.apiTag = tag.toString()
        apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
        apiResponseModel.apiResponseError = error.toString()
        // trySend does not suspend, and its result is not checked, so nothing is sent once the
        // channel is closed.
        scope.trySend(apiResponseModel)
    }

}
