/*
 * Builds the request that checks an e-mail address or mobile number, or verifies an OTP for it,
 * and sends it through ExApiRequestUtil. The listener passed with it later pushes the parsed
 * result into this producer's channel. The session token and private key are read at call time, so
 * the session must hold them before the flow is collected. Setup errors are sent straight to the
 * channel, and in every case the producer then stays suspended until the channel closes.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import android.content.Context

import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.utils.ExApiRequestUtil
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

import org.json.JSONObject

@OptIn(ExperimentalCoroutinesApi::class)
suspend fun ProducerScope<ApiResponseModel>.emailOtpVerifyProducer(
    emailMobile: String?,
    context: Context,
    userId: String?,
    stepID: Int?,
    requestType: Int,
    verOTP: String?,
) {
    val apiResponseModel = ApiResponseModel()

    try {
        // 0 = e-mail, 1 = mobile number
        val verificationBy: Int
        verificationBy = if (emailMobile != null && emailMobile.contains("@")) {
            0
        } else {
            1
        }

        val jsonObject = JSONObject()
        jsonObject.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))
        jsonObject.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key))
        jsonObject.put(ExApiKeys.User_ID, userId)
        jsonObject.put("Step_ID", stepID.toString())
        jsonObject.put(ExApiKeys.Request_Type, requestType.toString())
        jsonObject.put(ExApiKeys.Verify_Type, verificationBy.toString())
        jsonObject.put(ExApiKeys.User_Email_Mobile, emailMobile)
        // request type 2 carries the OTP to verify
        if (requestType == 2){
            jsonObject.put("Ver_OTP", verOTP)
        }

        // This call returns before the response arrives, and the listener later fills
        // apiResponseModel and calls trySend on this scope.
        ExApiRequestUtil.getInstance()
            .requestMonetizeModuleEncryptedApi(
                context, jsonObject,
                ExApiUrls.MonetizationEAN.mobileEmailCheckAndOtpVerify.action,
                "mobileEmailCheckAndOtpVerify",
                EmailOtpVerifyResponseListener(apiResponseModel, this)
            )

    } catch (e: java.lang.Exception) {
        ExLog.ShowELog("yourPassion", "yourPassion Exception " + e.message)
        e.printStackTrace()
        apiResponseModel.setApiResStatus(false)
        apiResponseModel.setApiResCode(ExApiUrls.APIResCode.internalError.action)
        apiResponseModel.apiResponseError = e.toString()
        this.trySend(apiResponseModel)
    } finally {
        // Suspends here so the channel stays open for the listener's later trySend, and resumes
        // only when the collector cancels or the channel is closed.
        awaitClose { }
    }
}
