/*
 * Builds a cold flow that, when collected, posts the stored session credentials with request type
 * "0" to the account-settings endpoint and emits the reply as an ApiResponseModel. The request is
 * enqueued through ExpApiClient with an AccountSettingsDataResponseListener that shares this
 * call's model and producer scope, so the listener sends the result rather than this function. If
 * building or enqueueing the request fails, an internal-error model is emitted here instead.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import android.content.Context
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.retrofit.ExpApiClient
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

fun ApiAccountSettingsDataFlow(context: Context): Flow<ApiResponseModel> {
    return callbackFlow {
        // Each collection gets its own model, and the listener fills and sends this same instance.
        val apiResponseModel = ApiResponseModel()
        try {
            val jsonRequest = JSONObject().apply {
                put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))
                put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key))
                put(ExApiKeys.User_ID, ExSession.getInstance(context).userId)
                put(ExApiKeys.Request_Type, "0")
            }

            val postRequestBody: RequestBody =
            jsonRequest.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val promise = ExpApiClient.getExpAPiService().getApiPOSTResultV2("accountSettings", ExApiUrls.MonetizationEAN.accountSettings.action, postRequestBody)
            ExpApiClient.enqueueCallback(promise, "accountSettings", AccountSettingsDataResponseListener(apiResponseModel, this))
        } catch (e: Exception) {
            ExLog.ShowELog("yourPassion", "yourPassion Exception " + e.message)
            e.printStackTrace()
            apiResponseModel.setApiResStatus(false)
            apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action
            apiResponseModel.apiResponseError = e.toString()
            trySend(apiResponseModel)
        } finally {
            // callbackFlow throws IllegalStateException if the block ends with the channel still
            // open, so awaitClose is required here. The listener only sends and never closes the
            // channel, so the flow stays open until the collector cancels.
            awaitClose {
            }
        }
    }
}
