/*
 * Builds a JSON request from the session's stored token and private key plus the caller's user id,
 * step and screen flow, then hands it to ExApiRequestUtil along with a listener. The listener
 * receives the ApiResponseModel created here and this producer scope. If building or dispatching
 * the request throws, this function marks that same model as failed and sends it itself.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import android.content.Context

import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.utils.ExApiRequestUtil
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

import org.json.JSONObject

internal suspend fun ProducerScope<ApiResponseModel>.openVerificationStepDataFlow(context: Context, userId: String, step: Int, screenFlow: String) {
    var apiResponseModel = ApiResponseModel()
    try {
        val jsonObject = JSONObject()
        jsonObject.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))
        jsonObject.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key))

        jsonObject.put(ExApiKeys.User_ID, userId)
        // The step is sent as a string, so step 3 becomes "3".
        jsonObject.put("step",  step.toString())
        jsonObject.put("Screen_Flow",  screenFlow)

        ExApiRequestUtil.getInstance().requestMonetizeModuleEncryptedApi(
            context,
            jsonObject,
            ExApiUrls.MonetizationEAN.openVerificationStep.action,
            "openVerificationStep",
            ApiOpenVerificationStepDataResponseListener(apiResponseModel,this@openVerificationStepDataFlow)
        )
    } catch (e: Exception) {
        ExLog.ShowELog("yourPassion","yourPassion Exception "+e.message)
        e.printStackTrace()
        apiResponseModel.setApiResStatus(false)
        apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action
        apiResponseModel.apiResponseError = e.toString()
        trySend(apiResponseModel)
    } finally {
        // Runs after both success and error and suspends until the channel is closed or the scope
        // is cancelled, so a result that arrives after the request call returns can still be sent.
        awaitClose()
    }
}
