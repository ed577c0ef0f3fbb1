/*
 * Builds two analytics requests from the caller's arguments plus the token, private key and
 * registration date kept in the session, then sends each through the shared encrypted analytics
 * request utility. Each call returns a cold callbackFlow of ApiResponseModel, so nothing is sent
 * until the flow is collected. Every path fills the same model and emits it: a parsed reply, a
 * reply that fails to parse, a transport error, or an exception while building or dispatching the
 * request. After dispatch the flow waits in awaitClose, so collection continues until the
 * collector cancels it. The two methods differ only in endpoint, tag, parse-failure logging and
 * where Request_Type comes from.
 */
package com.lorrenia.analyticsmod.viewmodels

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
import kotlinx.coroutines.flow.callbackFlow

import org.json.JSONObject

class AnalyticsRepo {

    /**
     * Request_Type is fixed to "1" here, and the request goes to the accountInsight endpoint under
     * the tag "accountInsight".
     */
    suspend fun apiAnalyticsCategoryList(context: Context?, statsNo : String, currency: String, daysCount: String, startDate: String, endDate: String) = callbackFlow {
        // A single model is shared by whichever branch runs, so any second emission would carry
        // the same, overwritten instance.
        val apiResponseModel = ApiResponseModel()

        try {
            val reqRequest = HashMap<String, String>()

            // Session values are read on every call, so a token or key changed in the session
            // applies to the next collection.
            reqRequest[ExApiKeys.User_TokenKey] =
                ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey)
            reqRequest[ExApiKeys.User_Private_Key] =
                ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key)
            reqRequest["Request_Type"] = "1"
            reqRequest["ID"] = statsNo
            reqRequest["DaysCount"] = daysCount
            reqRequest["StartDate"] = startDate
            reqRequest["EndDate"] = endDate
            // The registration date comes from readPrefParameter rather than getString, unlike the
            // two credential entries above.
            reqRequest["User_RegistrationDate"] =
                ExSession.getInstance(context).readPrefParameter("User_RegistrationDate")

            // The reply arrives later through the listener. The enclosing try only covers
            // exceptions thrown while building or dispatching the request.
            ExApiRequestUtil.getInstance()
                .requestAnalyticsModuleEncryptedApi(
                    context, reqRequest,
                    ExApiUrls.AnalyticsEAN.accountInsight.action,
                    "accountInsight",
                    object : ResponseListener {
                        override fun getResponse(response: String?, tag: String?) {
                            try {
                                // A null or non-JSON response throws here and the catch below
                                // emits a failure model instead.
                                val jresponse = JSONObject(response)
                                // The opt getters never throw on a missing key; a reply without
                                // status or code yields false and 0 instead of a failure.
                                apiResponseModel.setApiResStatus(jresponse.optBoolean("status"))
                                apiResponseModel.apiResCode = jresponse.optInt("code")
                                // Kotlin's toString on a null String? gives the text "null", so a
                                // null tag or reply never throws here.
                                apiResponseModel.apiTag = tag.toString()
                                apiResponseModel.apiResponse = response.toString()
                                apiResponseModel.apiMassage = jresponse.optString("message")
                                // trySend is used because the listener is not a suspending
                                // context. Its result is ignored, so an emission the channel
                                // refuses is dropped.
                                trySend(apiResponseModel)

                            } catch (e: Exception) {
                                apiResponseModel.setApiResStatus(false)
                                apiResponseModel.apiTag = tag.toString()
                                // The internal-error code is stored in the URL enum as a string
                                // and converted to an Int on each failure.
                                apiResponseModel.apiResCode =
                                    ExApiUrls.APIResCode.internalError.action.toInt()
                                apiResponseModel.apiResponseError = e.toString()
                                trySend(apiResponseModel)
                            }

                        }

                        // Transport or server errors reported by the utility become a failure
                        // model carrying the raw error text.
                        override fun getResponseError(resError: String?, tag: String?) {
                            apiResponseModel.setApiResStatus(false)
                            apiResponseModel.apiTag = tag.toString()
                            apiResponseModel.apiResCode =
                                ExApiUrls.APIResCode.internalError.action.toInt()
                            apiResponseModel.apiResponseError = resError.toString()
                            trySend(apiResponseModel)
                        }
                    })

        } catch (e: Exception) {
            // apiTag is not set on this path, so collectors see whatever default the model holds.
            ExLog.ShowELog("accountInsight", "accountInsight Exception " + e.message)
            e.printStackTrace()
            apiResponseModel.setApiResStatus(false)
            apiResponseModel.apiResCode =
                ExApiUrls.APIResCode.internalError.action.toInt()
            apiResponseModel.apiResponseError = e.toString()
            trySend(apiResponseModel)
        } finally {
            // callbackFlow requires the block to suspend here, and finally makes sure it does on
            // both paths. The empty lambda means cancelling the flow unregisters no listener.
            awaitClose {
            }
        }

    }

    /**
     * Request_Type is passed by the caller and may be null. The request goes to the ImgEngSummary
     * endpoint under the tag "ImgEngSummary".
     */
    suspend fun apiAnalyticsDetails(context: Context?, Request_Type: String?, statsNo: String, daysCount: String, startDate: String, endDate: String) = callbackFlow {
        val apiResponseModel = ApiResponseModel()

        try {
            // Values are nullable here so that a null Request_Type can be stored as it is.
            val reqRequest = HashMap<String, String?>()

            reqRequest[ExApiKeys.User_TokenKey] =
                ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey)
            reqRequest[ExApiKeys.User_Private_Key] =
                ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key)
            reqRequest["ID"] = statsNo
            reqRequest["DaysCount"] = daysCount
            reqRequest["StartDate"] = startDate
            reqRequest["EndDate"] = endDate
            // A null argument is stored as a null value under this key, not left out of the map.
            reqRequest["Request_Type"] = Request_Type
            reqRequest["User_RegistrationDate"] =
                ExSession.getInstance(context).readPrefParameter("User_RegistrationDate")

            ExApiRequestUtil.getInstance()
                .requestAnalyticsModuleEncryptedApi(
                    context, reqRequest,
                    ExApiUrls.AnalyticsEAN.ImgEngSummary.action,
                    "ImgEngSummary",
                    object : ResponseListener {
                        override fun getResponse(response: String?, tag: String?) {
                            try {
                                val jresponse = JSONObject(response)
                                apiResponseModel.setApiResStatus(jresponse.optBoolean("status"))
                                apiResponseModel.apiResCode = jresponse.optInt("code")
                                apiResponseModel.apiTag = tag.toString()
                                apiResponseModel.apiResponse = response.toString()
                                apiResponseModel.apiMassage = jresponse.optString("message")
                                trySend(apiResponseModel)

                            } catch (e: Exception) {
                                // Unlike the category list, parse failures are logged before a
                                // failure model is emitted.
                                ExLog.ShowELog("Exception", "apiAnalyticsDetails Exception " + e.message)
                                apiResponseModel.setApiResStatus(false)
                                apiResponseModel.apiTag = tag.toString()
                                apiResponseModel.apiResCode =
                                    ExApiUrls.APIResCode.internalError.action.toInt()
                                apiResponseModel.apiResponseError = e.toString()
                                trySend(apiResponseModel)
                            }

                        }

                        // The error path matches the category list: status false, the
                        // internal-error code and the raw error text.
                        override fun getResponseError(resError: String?, tag: String?) {
                            apiResponseModel.setApiResStatus(false)
                            apiResponseModel.apiTag = tag.toString()
                            apiResponseModel.apiResCode =
                                ExApiUrls.APIResCode.internalError.action.toInt()
                            apiResponseModel.apiResponseError = resError.toString()
                            trySend(apiResponseModel)

                        }
                    })

        } catch (e: Exception) {
            // This path logs with the same tag and text as the category-list method, so these log
            // lines alone do not show which request failed.
            ExLog.ShowELog("accountInsight", "accountInsight Exception " + e.message)
            e.printStackTrace()
            apiResponseModel.setApiResStatus(false)
            apiResponseModel.apiResCode =
                ExApiUrls.APIResCode.internalError.action.toInt()
            apiResponseModel.apiResponseError = e.toString()
            trySend(apiResponseModel)
        } finally {
            // The flow stays open here until the collector cancels it, as in the category-list
            // method.
            awaitClose {
            }
        }

    }

}
