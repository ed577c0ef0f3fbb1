/*
 * Sends authenticated JSON POST requests for a payment-init action and for paged payment-summary
 * data, and exposes each reply as a Flow of ApiResponseModel. Each function reads token, private
 * key and user id from ExSession, adds its own fields and enqueues the call through ExpApiClient
 * with a tag. A listener fills one shared result model and pushes it into a callbackFlow.
 * Request-building failures, unparsable replies and network errors all end as an unsuccessful
 * model carrying an internal-error code.
 */
package com.lorrenia.monetisemod.earnings.viewmodel

import android.content.Context
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.retrofit.ExpApiClient
import com.lorrenia.resources.api.ExApiKeys.Page_No
import com.lorrenia.resources.api.ExApiKeys.Request_Type
import com.lorrenia.resources.api.ExApiKeys.User_ID
import com.lorrenia.resources.api.ExApiKeys.User_Private_Key
import com.lorrenia.resources.api.ExApiKeys.User_TokenKey
import com.lorrenia.resources.api.ExApiUrls.APIResCode
import com.lorrenia.resources.api.ExApiUrls.MonetizationEAN
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Holds no state, so each call builds its own request and result model and separate collections
 * never share data.
 */
class MonetizeEarningApiRepo {

    //1: =======================WithdrawMoney========================
    fun apiWithdrawPaymentInit(ctx: Context, payableValue: Long?): Flow<ApiResponseModel> = callbackFlow {
        // One model per collection is reused by the success, error and outer-catch paths, so
        // whichever path runs last decides what the collector sees.
        val apiResModel = ApiResponseModel()
        try {
            // Credentials are read when the flow is collected, not when the function is called, so
            // a session change in between is picked up.
            val session = ExSession.getInstance(ctx)
            val reqObject= JSONObject().apply {
                put(User_TokenKey, session.getString(User_TokenKey))
                put(User_Private_Key, session.getString(User_Private_Key))
                put(User_ID, session.userId)
                // The nullable Long takes JSONObject's Object overload, where a null value removes
                // the key, so a null amount sends a body with no Amount field at all.
                put("Amount", payableValue)
            }

            val jsonStr = reqObject.toString()
            val body: RequestBody = jsonStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            // The first argument and the tag in the next call repeat the same string, which comes
            // back as apiTag in the listener.
            val call = ExpApiClient.getExpAPiService().getApiPOSTResultV2("paymentInit", MonetizationEAN.paymentInit.action, body)
            ExpApiClient.enqueueCallback(call, "paymentInit", object : ResponseListener {
                override fun getResponse(apiResponse: String?, apiTag: String?) {
                    try {
                        // A null reply fails on the non-null assertion and malformed JSON fails in
                        // the constructor; both land in the catch below, while missing fields just
                        // fall back to false, 0 or an empty string.
                        val dataObject = JSONObject(apiResponse!!)
                        apiResModel.setApiResStatus(dataObject.optBoolean("status"))
                        apiResModel.apiResCode = dataObject.optInt("code")
                        apiResModel.apiTag = "$apiTag"
                        apiResModel.apiResponse = "$apiResponse"
                        apiResModel.apiMassage = dataObject.optString("message")
                        trySend(apiResModel)
                    } catch (e: Exception) {
                        // Routes parse failures through the same error handler as network errors,
                        // so callers see one failure shape.
                        getResponseError(e.toString(), apiTag)
                    }
                }

                // String templates turn a null apiTag or errorResponse into the text "null" rather
                // than leaving the field null.
                override fun getResponseError(errorResponse: String?, apiTag: String?) {
                    apiResModel.setApiResStatus(false)
                    apiResModel.apiTag = "$apiTag"
                    // The code constant is stored as text and parsed here, so a non-numeric value
                    // would throw inside the listener.
                    apiResModel.apiResCode = APIResCode.internalError.action.toInt()
                    apiResModel.apiResponseError = "$errorResponse"
                    trySend(apiResModel)
                }
            })
        } catch (e: Exception) {
            // Catches only failures while building or enqueueing the request, not later ones from
            // the callback.
            ExLog.ShowELog("yourPassion", "yourPassion Exception " + e.message)
            e.printStackTrace()
            apiResModel.setApiResStatus(false)
            apiResModel.apiResCode = APIResCode.internalError.action.toInt()
            apiResModel.apiResponseError = e.toString()
            trySend(apiResModel)
        }

        // Keeps the flow open after the send, so it completes only when the collector cancels; the
        // empty block releases nothing.
        awaitClose {}
    }

    //2: =======================paymentSummeryMore========================
    fun paymentSummeryMore(ctx: Context, pageNo: Int, requestType: Int?): Flow<ApiResponseModel> = callbackFlow {
        // Follows the same request and reply path as the withdrawal call, differing only in its
        // fields, action and tag.
        val apiResModel = ApiResponseModel()
        try {
            val session = ExSession.getInstance(ctx)
            val reqObject= JSONObject().apply {
                put(User_TokenKey, session.getString(User_TokenKey))
                put(User_Private_Key, session.getString(User_Private_Key))
                put(User_ID, session.userId)
                put(Page_No, pageNo)
                // Like Amount above, a null requestType leaves Request_Type out of the body, while
                // pageNo is always sent.
                put(Request_Type, requestType)
            }

            val jsonStr = reqObject.toString()
            val body: RequestBody = jsonStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val call = ExpApiClient.getExpAPiService().getApiPOSTResultV2("paymentSummeryMore", MonetizationEAN.paymentSummeryMore.action, body)
            ExpApiClient.enqueueCallback(call, "paymentSummeryMore", object : ResponseListener {
                override fun getResponse(apiResponse: String?, apiTag: String?) {
                    try {
                        val dataObject = JSONObject(apiResponse!!)
                        apiResModel.setApiResStatus(dataObject.optBoolean("status"))
                        apiResModel.apiResCode = dataObject.optInt("code")
                        apiResModel.apiTag = "$apiTag"
                        apiResModel.apiResponse = "$apiResponse"
                        apiResModel.apiMassage = dataObject.optString("message")
                        trySend(apiResModel)
                    } catch (e: Exception) {
                        getResponseError(e.toString(), apiTag)
                    }
                }

                override fun getResponseError(errorResponse: String?, apiTag: String?) {
                    apiResModel.setApiResStatus(false)
                    apiResModel.apiTag = "$apiTag"
                    apiResModel.apiResCode = APIResCode.internalError.action.toInt()
                    apiResModel.apiResponseError = "$errorResponse"
                    trySend(apiResModel)
                }
            })
        } catch (e: Exception) {
            ExLog.ShowELog("yourPassion", "yourPassion Exception " + e.message)
            e.printStackTrace()
            apiResModel.setApiResStatus(false)
            apiResModel.apiResCode = APIResCode.internalError.action.toInt()
            apiResModel.apiResponseError = e.toString()
            trySend(apiResModel)
        }

        // Without this suspension the callbackFlow builder would finish before the enqueued
        // callback could send its result.
        awaitClose {}
    }
}
