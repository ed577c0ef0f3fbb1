/*
 * Sends the yourPassion request for one user and emits an ApiResponseModel describing its outcome
 * into the caller's producer channel. The request body carries the session token, the session
 * private key and the user id. It is dispatched through ExApiRequestUtil with the yourPassion URL
 * and matching tag. Success parsing, listener errors and local exceptions each fill the same model
 * and trySend it, and failures are marked false with the internal-error code. awaitClose keeps the
 * producer suspended afterwards so the listener can still deliver.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import android.content.Context
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.utils.ExApiRequestUtil
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import org.json.JSONObject

//apiFLow
suspend fun ProducerScope<ApiResponseModel>.yourPassionFlow(
    context: Context,
    user_id: String
) {
    val apiResponseModel = ApiResponseModel()

    try {
        val obRequest = JSONObject()
        // Token and private key are read from ExSession on every call, so the request uses
        // whatever the session holds at that moment.
        obRequest.put(
            ExApiKeys.User_TokenKey,
            ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey)
        )
        obRequest.put(
            ExApiKeys.User_Private_Key,
            ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key)
        )
        obRequest.put(ExApiKeys.User_ID, user_id)

        ExApiRequestUtil.getInstance().requestMonetizeModuleEncryptedApi(
            context,
            obRequest,
            ExApiUrls.MonetizationEAN.yourPassion.action,
            "yourPassion",
            object : ResponseListener {
                override fun getResponse(response: String?, tag: String?) {
                    try {
                        // If the body is not valid JSON, the constructor throws, the catch below
                        // takes it, and a failed result is sent.
                        val jResponse = JSONObject(response)
                        // For a body such as {"status":false,"code":401,"message":"x"} the model
                        // gets status false, code 401 and message x, and apiResponse keeps the
                        // full raw text.
                        apiResponseModel.setApiResStatus(jResponse.optBoolean("status"))
                        apiResponseModel.apiResCode = jResponse.optInt("code")
                        apiResponseModel.apiTag = tag.toString()
                        apiResponseModel.apiResponse = response.toString()
                        apiResponseModel.apiMassage = jResponse.optString("message")
                        trySend(apiResponseModel)

                    } catch (e: java.lang.Exception) {
                        // Catching here keeps a malformed body from escaping the listener; the
                        // model is marked failed with the internal-error code and the exception
                        // text.
                        apiResponseModel.setApiResStatus(false)
                        apiResponseModel.apiTag = tag.toString()
                        apiResponseModel.apiResCode =
                            ExApiUrls.APIResCode.internalError.action.toInt()
                        apiResponseModel.apiResponseError = e.toString()
                        trySend(apiResponseModel)
                    }
                }

                override fun getResponseError(err: String?, errTag: String?) {

                    apiResponseModel.setApiResStatus(false)
                    // On this path the collector sees errTag in apiTag, not the request tag passed
                    // above.
                    apiResponseModel.apiTag = errTag.toString()
                    apiResponseModel.apiResCode =
                        ExApiUrls.APIResCode.internalError.action.toInt()
                    apiResponseModel.apiResponseError = err.toString()
                    trySend(apiResponseModel)
                }
            })

    } catch (e: Exception) {
        ExLog.ShowELog("yourPassion", "yourPassion Exception ${e.message}")
        e.printStackTrace()
        apiResponseModel.setApiResStatus(false)
        apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
        apiResponseModel.apiResponseError = e.toString()
        trySend(apiResponseModel)
    }

    // Keep the flow open until the collector cancels it
    awaitClose { }

}
