/*
 * Posts the monetisation payment request, with session credentials and the user id as its JSON
 * body, and reports back through the producer's channel. ApiMonetisePaymentResponseListener
 * receives the shared model and this scope, and it sends the parsed result. An exception while
 * building or enqueuing sends an internal-error model from here instead.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import android.content.Context

import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.retrofit.ExpApiClient
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

internal suspend fun ProducerScope<ApiResponseModel>.monetisePaymentProducer(
    context: Context
) {
    // Shared by the catch path and the listener, and each of them sends this same instance.
    val apiResponseModel = ApiResponseModel()
    try {
        val jsonObject = JSONObject()
        jsonObject.put(
            ExApiKeys.User_TokenKey,
            ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey)
        )
        jsonObject.put(
            ExApiKeys.User_Private_Key,
            ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key)
        )
        jsonObject.put(
            ExApiKeys.User_ID,
            ExSession.getInstance(context).getUserId()
        )


        val jsonParameters = jsonObject.toString()
        val body: RequestBody = jsonParameters.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        val call = ExpApiClient.getExpAPiService().getApiPOSTResultV2(
            "monetizationPayment",
            ExApiUrls.MonetizationEAN.monetizationPayment.getAction(),
            body
        )
        ExpApiClient.enqueueCallback(
            call,
            "monetizationPayment",
            ApiMonetisePaymentResponseListener(apiResponseModel, this@monetisePaymentProducer)
        )

    } catch (e: Exception) {
        // The exception text is logged and is also stored in apiResponseError for the collector.
        ExLog.ShowELog("yourPassion", "yourPassion Exception " + e.message)
        e.printStackTrace()
        apiResponseModel.setApiResStatus(false)
        apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
        apiResponseModel.apiResponseError = e.toString()
        trySend(apiResponseModel)
    } finally {
        // Suspends until the channel is closed or the collector cancels, so the channel is still
        // open when the listener calls trySend later. It also runs after the catch path.
        awaitClose { }
    }
}
