/*
 * Posts a pin code lookup to the server and turns its asynchronous reply into an ApiResponseModel
 * sent into the caller's producer channel. The JSON body combines the session's token, private key
 * and user id with the pin code. The network callback fills the model and sends it with trySend.
 * Failures while building or enqueuing the request are logged and sent as an internal error model
 * instead. The function then suspends in awaitClose, so the channel stays open for the callback
 * until the collector closes or cancels it.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import android.content.Context

import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.retrofit.ExpApiClient
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

internal suspend fun ProducerScope<ApiResponseModel>.searchPinCodeFlow(context: Context, pincode: String) {
    // One model instance is created per call, filled in by whichever branch runs, and sent as that
    // same object.
    val apiResponseModel = ApiResponseModel()
    try {
        val jsonObjectRequest = JSONObject()
        jsonObjectRequest.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))
        jsonObjectRequest.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key))
        jsonObjectRequest.put(ExApiKeys.User_ID, ExSession.getInstance(context).userId)

        // The pin code is sent exactly as given, with no trimming or format check here.
        jsonObjectRequest.put("pincode", pincode)
        // The request type goes as the string "0", so the server receives a JSON string rather
        // than a number.
        jsonObjectRequest.put(ExApiKeys.Request_Type, "0")

        val body =
            jsonObjectRequest.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // The same "searchPinCode" tag passed to enqueueCallback comes back as apitag and is
        // stored on the model.
        val call = ExpApiClient.getExpAPiService().getApiPOSTResultV2("searchPinCode", ExApiUrls.MonetizationEAN.searchPinCode.action, body)
        ExpApiClient.enqueueCallback(call, "searchPinCode", object : ResponseListener {
            override fun getResponse(response: String?, apitag: String?) {
                try {
                    // A response that is not a JSON object text makes this constructor throw,
                    // which routes control to the catch below.
                    val jsonObject = JSONObject(response)
                    // Missing fields fall back to false, 0 and an empty string, so a reply of
                    // {"status":true} yields status true, code 0 and an empty message.
                    apiResponseModel.setApiResStatus(jsonObject.optBoolean("status"))
                    apiResponseModel.apiResCode = jsonObject.optInt("code")
                    apiResponseModel.apiTag = apitag.toString()
                    apiResponseModel.apiResponse = response.toString()
                    apiResponseModel.apiMassage = jsonObject.optString("message")
                    // trySend does not suspend; if the channel is already closed the model is
                    // dropped and the returned failure is ignored.
                    trySend(apiResponseModel)
                } catch (e: Exception) {
                    // an unparsable response is sent as one internal error model
                    apiResponseModel.setApiResStatus(false)
                    apiResponseModel.apiTag = apitag.toString()
                    apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
                    apiResponseModel.apiResponseError = e.toString()
                    trySend(apiResponseModel)
                }
            }

            override fun getResponseError(error: String?, apitag: String?) {
                apiResponseModel.setApiResStatus(false)
                apiResponseModel.apiTag = apitag.toString()
                apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
                apiResponseModel.apiResponseError = error.toString()
                trySend(apiResponseModel)
            }
        })

    } catch (e: Exception) {
        // Only exceptions thrown while building or enqueuing the request land here, so apiTag
        // stays unset on this path.
        ExLog.ShowELog("yourPassion", "yourPassion Exception " + e.message)
        e.printStackTrace()
        apiResponseModel.setApiResStatus(false)
        apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
        apiResponseModel.apiResponseError = e.toString()
        trySend(apiResponseModel)
    } finally {
        // Suspends until the channel is closed or the collecting coroutine is cancelled, keeping
        // the scope alive for the asynchronous callback to send.
        awaitClose()
    }

}
