/*
 * Builds an encrypted eligibility-check request and turns its outcome into values on a producer
 * channel. The body holds the session token, the private key, userId and screenFlow. The
 * ApiResponseModel created here goes to CheckEligibilityDataResponseListener together with this
 * producer scope, so that listener's callback delivers the result. If building or sending throws,
 * the catch fills the same model as an internal error and sends it directly.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import android.content.Context

import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.utils.ExApiRequestUtil
import com.lorrenia.resources.api.ExApiKeys.Screen_Flow
import com.lorrenia.resources.api.ExApiKeys.User_ID
import com.lorrenia.resources.api.ExApiKeys.User_Private_Key
import com.lorrenia.resources.api.ExApiKeys.User_TokenKey
import com.lorrenia.resources.api.ExApiUrls.APIResCode
import com.lorrenia.resources.api.ExApiUrls.MonetizationEAN
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

import org.json.JSONObject

internal suspend fun ProducerScope<ApiResponseModel>.checkEligibilityData(context: Context?,userId: String?, screenFlow: String?){
    val apiResponseModel = ApiResponseModel()
    try {
        val jsonBodyParams = JSONObject()
        jsonBodyParams.put(User_TokenKey, ExSession.getInstance(context).getString(User_TokenKey))
        jsonBodyParams.put(User_Private_Key, ExSession.getInstance(context).getString(User_Private_Key))
        // A null userId or screenFlow leaves that key out of the body, because Android's
        // JSONObject.put removes the mapping when the value is null.
        jsonBodyParams.put(User_ID, userId)
        jsonBodyParams.put(Screen_Flow, screenFlow)

        ExApiRequestUtil.getInstance().requestMonetizeModuleEncryptedApi(
            context,
            jsonBodyParams,
            MonetizationEAN.checkEligibility.action,
            "checkEligibility",
            CheckEligibilityDataResponseListener(apiResponseModel , this)
        )
    } catch (e : java.lang.Exception){
        ExLog.ShowELog("yourPassion", "yourPassion Exception " + e.message)
        e.printStackTrace()
        apiResponseModel.setApiResStatus(false)
        apiResponseModel.apiResCode = APIResCode.internalError.action.toInt()
        apiResponseModel.apiResponseError = e.toString()
        trySend(apiResponseModel)
    } finally {
        // This suspends the producer so the listener can still send after the request call
        // returns; it ends only when the channel is closed or the collector cancels.
        awaitClose {

        }
    }
}
