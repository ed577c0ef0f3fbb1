/*
 * Sends a save-eligibility request built from the session token and private key, the user id, an
 * eligibility status and a data string. The reply goes to SaveEligibilityCheckListener, which
 * fills the ApiResponseModel created here and sends it on this producer scope. If building or
 * dispatching the request throws, the model is marked failed with the internal-error code and the
 * exception text, then sent directly. In both cases the function then suspends in awaitClose until
 * the channel closes.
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

internal suspend fun ProducerScope<ApiResponseModel>.saveEligibilityCheckDataFlow(context: Context, userId: String,checkEligibilityStatus :Boolean?, savEligibilityDta: String) {
    var apiResponseModel = ApiResponseModel()
    try {
        val jsonObject = JSONObject()
        jsonObject.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))
        jsonObject.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key))

        jsonObject.put(ExApiKeys.User_ID, userId)
        // A null status is sent as the string "null", while true becomes "true".
        jsonObject.put("Check_Eligibility_Status",  checkEligibilityStatus.toString())
        jsonObject.put("save_eligibility_data",  savEligibilityDta)

        ExApiRequestUtil.getInstance().requestMonetizeModuleEncryptedApi(
            context,
            jsonObject,
            ExApiUrls.MonetizationEAN.saveEligibilityCheckData.action,
            "saveEligibilityCheckData",
            SaveEligibilityCheckListener(apiResponseModel,this@saveEligibilityCheckDataFlow)
        )
    } catch (e: Exception) {
        ExLog.ShowELog("yourPassion","yourPassion Exception "+e.message)
        e.printStackTrace()
        apiResponseModel.setApiResStatus(false)
        apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action
        apiResponseModel.apiResponseError = e.toString()
        trySend(apiResponseModel)
    } finally {
        awaitClose()
    }
}
