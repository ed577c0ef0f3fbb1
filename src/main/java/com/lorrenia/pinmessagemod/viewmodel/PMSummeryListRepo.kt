/*
 * Runs one encrypted request for the pin-message receiver list and exposes its result as a Flow of
 * ApiResponseModel. apiPMReceiverList builds a parameter map from session credentials and the
 * caller's filters, then passes it to ExApiRequestUtil with a ResponseListener. The listener
 * copies the reply or error into one shared ApiResponseModel and sends it. awaitClose runs on
 * every path, so the flow stays open until the collector cancels.
 */
package com.lorrenia.pinmessagemod.viewmodel

import android.content.Context
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.utils.ExApiRequestUtil
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import java.util.HashMap
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.json.JSONObject

class PMSummeryListRepo {

    /**
     * The flow is cold: nothing is sent until it is collected, and each new collector makes a
     * fresh request.
     */
    suspend fun apiPMReceiverList(
        context: Context,
        userId: String,
        requestType: String?,
        pinMesssageID: String?,
        searchKeyword: String?,
        sortBy: String?,
        pageNo: Int?
    ): Flow<ApiResponseModel> =
        callbackFlow {
            // One instance is reused, so each callback overwrites its fields before sending it
            // again.
            val apiResponse = ApiResponseModel()
            try {
                val params: MutableMap<String, String?> = HashMap()
                params[ExApiKeys.User_TokenKey] =
                    ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey)
                params[ExApiKeys.User_Private_Key] =
                    ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key)
                params[ExApiKeys.User_ID] = userId
                params[ExApiKeys.Request_Type] = requestType
                params["Pin_Message_ID"] = pinMesssageID
                params[ExApiKeys.Search_Keywords] = searchKeyword
                params[ExApiKeys.Sort_By] = sortBy
                // A null pageNo is passed as a null value, like the other optional fields.
                params[ExApiKeys.Page_No] = pageNo?.toString()

                // A copy of params is passed, so later changes to the local map do not reach the
                // request.
                ExApiRequestUtil.getInstance().requestPMModuleEncryptedApi(
                    context, HashMap(params),
                    ExApiUrls.PinMessageEAN.pmRecieverList.action, "pmRecieverList",
                    object : ResponseListener {
                        override fun getResponse(response: String?, methodName: String?) {
                            try {
                                // A null or non-JSON response throws here and is caught below, so
                                // the collector gets an internal error for that call.
                                val jsonObject = JSONObject(response)
                                apiResponse.apiResStatus = jsonObject.optBoolean("status")
                                apiResponse.apiResCode = jsonObject.optInt("code")
                                // A null methodName becomes the text "null" here rather than a
                                // null tag.
                                apiResponse.apiTag = methodName.toString()
                                apiResponse.apiResponse = response.toString()
                                apiResponse.apiMassage = jsonObject.optString("message")
                                // trySend does not suspend, so it can be called from the
                                // listener's thread; if the channel is already closed, the value
                                // is dropped.
                                trySend(apiResponse)
                            } catch (e: Exception) {
                                // Parse failures go through the error path, so the tag and
                                // internal error code are set the same way as for network errors.
                                getResponseError(e.toString(), methodName)
                            }
                        }

                        override fun getResponseError(error: String?, methodName: String?) {
                            apiResponse.apiResStatus = false
                            apiResponse.apiTag = methodName.toString()
                            apiResponse.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
                            apiResponse.apiResponseError = error.toString()
                            trySend(apiResponse)
                        }
                    })
            } catch (e: Exception) {
                ExLog.ShowELog("apiPMList", "apiPMList Exception " + e.message)
                e.printStackTrace()
                apiResponse.apiResStatus = false
                apiResponse.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
                apiResponse.apiResponseError = e.toString()
                trySend(apiResponse)
            } finally {
                // callbackFlow needs this suspension; without it the block would end and the flow
                // would fail instead of waiting for the callback.
                awaitClose()
            }
        }
}
