/*
 * Sends the monetisation earnings request and reports its outcome through the producer's channel.
 * It builds a JSON body from session credentials, the user id, the day count, the date range and
 * the stored registration date. It then posts that body and hands the shared model and this scope
 * to a response listener. A failure while building or enqueuing sends an error model directly.
 * Either way, the producer then suspends until the channel closes.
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

internal suspend fun ProducerScope<ApiResponseModel>.monetiseEarningsProducer(
    context: Context,
    daysCount: String,
    startDate: String,
    endDate: String
) {
    // Created before try so that the catch block can fill and send the same instance.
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

        // The count and the dates are sent exactly as given, with no parsing or checks.
        jsonObject.put(
            "Day_Count",
            daysCount
        )

        jsonObject.put(
            "Start_Date",
            startDate
        )
        jsonObject.put(
            "End_Date",
            endDate
        )

        jsonObject.put(
            "User_RegistrationDate",
            ExSession.getInstance(context).readPrefParameter("User_RegistrationDate")
        )

        val jsonParameters = jsonObject.toString()
        val body: RequestBody = jsonParameters.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        val call = ExpApiClient.getExpAPiService().getApiPOSTResultV2(
            "monetizationEarnings",
            ExApiUrls.MonetizationEAN.monetizationEarnings.getAction(),
            body
        )
        ExpApiClient.enqueueCallback(
            call,
            "monetizationEarnings",
            MonetiseEarningsResponseListener(apiResponseModel, this@monetiseEarningsProducer)
        )

    } catch (e: Exception) {
        ExLog.ShowELog("yourPassion", "yourPassion Exception " + e.message)
        e.printStackTrace()
        apiResponseModel.setApiResStatus(false)
        apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
        apiResponseModel.apiResponseError = e.toString()
        trySend(apiResponseModel)
    } finally {
        // Keeps the producer alive so that a result sent after enqueue still reaches the channel.
        // The empty block runs no cleanup. After the catch path, the channel stays open until the
        // collector closes or cancels it.
        awaitClose { }
    }
}
