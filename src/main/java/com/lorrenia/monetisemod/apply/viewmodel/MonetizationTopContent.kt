/*
 * Sends an authenticated POST for top monetization content and delivers the answer as an
 * ApiResponseModel on the caller's channel. The body carries the session token, private key and
 * user id. MonetizationTopContentListener receives this scope and the same model, fills the model
 * from the response and sends it. If building or enqueueing the request throws, an internal-error
 * model is sent here instead.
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

suspend fun ProducerScope<ApiResponseModel>.monetizationTopContent(context: Context)  {
    val apiResponseModel = ApiResponseModel()
    try {
        val jsonObject =  JSONObject()
        jsonObject.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))
        jsonObject.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key))
        jsonObject.put(ExApiKeys.User_ID, ExSession.getInstance(context).userId)
        val requestBody = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val responseListener: ResponseListener = MonetizationTopContentListener(apiResponseModel, this)
        val call = ExpApiClient.getExpAPiService().getApiPOSTResultV2("monthlyBreakdown", ExApiUrls.MonetizationEAN.monetizationTopContent.action, requestBody)
        ExpApiClient.enqueueCallback(call, "monetizationTopContent", responseListener)
    } catch (ex: Exception) {
        ExLog.ShowELog("yourPassion", "yourPassion Exception " + ex.message)
        ex.printStackTrace()
        apiResponseModel.setApiResStatus(false)
        apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
        apiResponseModel.apiResponseError = ex.toString()
        trySend(apiResponseModel)
    } finally {
        // Runs after both paths so the producer stays suspended until the channel closes or the
        // collector cancels. Returning earlier would end the producer before the enqueued callback
        // can send.
        awaitClose {  }
    }
}
