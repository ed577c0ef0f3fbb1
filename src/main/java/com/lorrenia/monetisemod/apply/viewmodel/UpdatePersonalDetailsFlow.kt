/*
 * Sends a personal details request to the server and delivers its asynchronous answer as an
 * ApiResponseModel on the caller's producer channel. The JSON body always carries the session
 * token, private key, user id and the request type. Only for type 1 does it also embed the
 * supplied details object. The callback decodes status, code and message into one model and sends
 * it. Request-building failures and network errors become internal error models, and awaitClose
 * then holds the function open until the collector closes or cancels.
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

internal suspend fun ProducerScope<ApiResponseModel>.updatePersonalDetailsFlow(context: Context, requestType: Int, jsonData: JSONObject) {
    val apiResponseModel = ApiResponseModel()
    try {
        val jsonObjectRequest = JSONObject()
        jsonObjectRequest.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))
        jsonObjectRequest.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key))
        jsonObjectRequest.put(ExApiKeys.User_ID, ExSession.getInstance(context).userId)

        // requestType is written as a JSON number, not as a string.
        jsonObjectRequest.put(ExApiKeys.Request_Type, requestType)
        // For requestType 1 the body gains "Personal_Details" with jsonData nested as an object.
        // For 0 or any other value, jsonData is ignored and only the session fields and type are
        // sent.
        if (requestType == 1) {
            jsonObjectRequest.put("Personal_Details", jsonData)
        }

        val body =
            jsonObjectRequest.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // The "updatePersonalDetails" tag given to enqueueCallback is handed back to the listener
        // as apitag.
        val call = ExpApiClient.getExpAPiService().getApiPOSTResultV2("updatePersonalDetails", ExApiUrls.MonetizationEAN.updatePersonalDetails.action, body)
        ExpApiClient.enqueueCallback(call, "updatePersonalDetails", object : ResponseListener {
            override fun getResponse(response: String?, apitag: String?) {
                try {
                    // If the response is not a JSON object text this throws, and the catch below
                    // builds an error model without storing the raw response.
                    val jsonObject = JSONObject(response)
                    // optBoolean, optInt and optString default to false, 0 and an empty string. A
                    // reply without "code" is therefore reported with code 0.
                    apiResponseModel.setApiResStatus(jsonObject.optBoolean("status"))
                    apiResponseModel.apiResCode = jsonObject.optInt("code")
                    apiResponseModel.apiTag = apitag.toString()
                    apiResponseModel.apiResponse = response.toString()
                    apiResponseModel.apiMassage = jsonObject.optString("message")
                    // The send does not suspend; a closed channel silently drops the model.
                    trySend(apiResponseModel)
                } catch (e: Exception) {
                    // an unparsable response is emitted as an internal error
                    apiResponseModel.setApiResStatus(false)
                    apiResponseModel.apiTag = apitag.toString()
                    apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
                    apiResponseModel.apiResponseError = e.toString()
                    trySend(apiResponseModel)
                }
            }

            // Network or server failures arrive here as text. A null error or tag becomes the
            // string "null" through toString.
            override fun getResponseError(error: String?, apitag: String?) {
                apiResponseModel.setApiResStatus(false)
                apiResponseModel.apiTag = apitag.toString()
                apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
                apiResponseModel.apiResponseError = error.toString()
                trySend(apiResponseModel)
            }
        })

    } catch (e: Exception) {
        // Reached only for exceptions raised before the callback is registered, so apiTag is never
        // set here.
        ExLog.ShowELog("yourPassion", "yourPassion Exception " + e.message)
        e.printStackTrace()
        apiResponseModel.setApiResStatus(false)
        apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
        apiResponseModel.apiResponseError = e.toString()
        trySend(apiResponseModel)
    } finally {
        // Without this suspension the function would return immediately after enqueuing, before
        // the asynchronous callback had a chance to send its model.
        awaitClose()
    }

}
