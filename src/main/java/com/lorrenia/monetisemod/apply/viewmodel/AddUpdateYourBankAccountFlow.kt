/*
 * Builds a cold flow that, when collected, posts the session credentials and the supplied banking
 * details to the add/update bank account endpoint, then emits the reply as an ApiResponseModel. A
 * boolean picks the request type, and the request is enqueued through ExpApiClient.
 * AddUpdateYourBankAccountResponseListener fills the shared model and sends it into this flow's
 * scope. Errors while building or enqueueing emit an internal-error model directly, and awaitClose
 * keeps the flow open afterwards.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import android.content.Context
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.retrofit.ExpApiClient
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

fun addUpdateYourBankAccountFlow(
    isAddOrUpdateData: Boolean,
    context: Context,
    bankingData: JSONObject
): Flow<ApiResponseModel> {
    // This is computed once when the flow is created, so true sends "1" and false sends "0" for
    // every later collection.
    val requestType = if (isAddOrUpdateData) "1" else "0"
    return callbackFlow {
        val apiResponseModel = ApiResponseModel()
        try {
            val jsonRequest = JSONObject().apply {
                put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))
                put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key))
                put(ExApiKeys.User_ID, ExSession.getInstance(context).userId)
                put(ExApiKeys.Request_Type, requestType)
                // bankingData is nested as a JSON object and is read when the flow is collected,
                // not when it is created.
                put("Banking_Details", bankingData)
            }

            val postRequestBody: RequestBody =
            jsonRequest.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val promise = ExpApiClient.getExpAPiService().getApiPOSTResultV2("addUpdateYourBankAccount", ExApiUrls.MonetizationEAN.addUpdateYourBankAccount.action, postRequestBody)
            ExpApiClient.enqueueCallback(promise, "addUpdateYourBankAccount", AddUpdateYourBankAccountResponseListener(apiResponseModel, this))
        } catch (e: Exception) {
            ExLog.ShowELog("yourPassion", "yourPassion Exception " + e.message)
            e.printStackTrace()
            apiResponseModel.setApiResStatus(false)
            apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action
            apiResponseModel.apiResponseError = e.toString()
            trySend(apiResponseModel)
        } finally {
            awaitClose {
            }
        }
    }
}
