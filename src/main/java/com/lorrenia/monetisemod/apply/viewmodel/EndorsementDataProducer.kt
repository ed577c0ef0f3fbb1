/*
 * Posts a plain JSON request for endorsement data through ExpApiClient, and
 * EndorsementResponseListener delivers the reply into this producer's channel. The body holds the
 * session's token, private key and user id, together with the caller's request type. Errors while
 * building or queuing the call become an internal-error result sent directly, after which the
 * producer waits for the channel to close.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import android.content.Context

import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.retrofit.ExpApiClient
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

@OptIn(ExperimentalCoroutinesApi::class)
suspend fun ProducerScope<ApiResponseModel>.endorsementDataProducer(
    context: Context,
    requestType: String
) {
    val apiResponseModel = ApiResponseModel()

    try {
        val jsonObject = JSONObject()
        jsonObject.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))
        jsonObject.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key))
        // Unlike the OTP producer, this takes the user id from the session rather than from the
        // caller.
        jsonObject.put(ExApiKeys.User_ID, ExSession.getInstance(context).getUserId())
        jsonObject.put(ExApiKeys.Request_Type, requestType)

        val requestBody: RequestBody = jsonObject.toString()
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val call = ExpApiClient.getExpAPiService().getApiPOSTResultV2(
            "endorsementData",
            ExApiUrls.MonetizationEAN.endorsementData.action,
            requestBody
        )
        // enqueueCallback queues the call, and the reply arrives later on the listener, which is
        // handed the same model and this scope.
        ExpApiClient.enqueueCallback(call, "endorsementData", EndorsementResponseListener(apiResponseModel, this))
    } catch (e: Exception) {
        ExLog.ShowELog("yourPassion", "yourPassion Exception " + e.message.toString())
        e.printStackTrace()
        apiResponseModel.setApiResStatus(false)
        apiResponseModel.setApiResCode(ExApiUrls.APIResCode.internalError.action.toInt())
        apiResponseModel.apiResponseError = e.toString()
        this.trySend(apiResponseModel)
    } finally {
        // Keeps the producer alive for that later reply until the collector cancels.
        awaitClose { }
    }
}
