/*
 * Wraps seven pin message network calls as cold Flows that each emit an ApiResponseModel. Each
 * method builds a string-keyed parameter map. The map starts with the token and private key read
 * from ExSession, adds the call's own fields, and goes to
 * ExApiRequestUtil.requestPMModuleEncryptedApi along with an endpoint action and a tag. The
 * ResponseListener turns a parsed JSON body, or any error, into one ApiResponseModel and pushes it
 * with trySend; a throw while building the request is reported the same way with the internal
 * error code. Nothing runs until the flow is collected, each collection sends a fresh request, and
 * the flow stays open in awaitClose until the collector cancels.
 */
package com.lorrenia.pinmessagemod.viewmodel

import android.content.Context
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.utils.ExApiRequestUtil
import com.lorrenia.pinmessagemod.PMUtil
import com.lorrenia.pinmessagemod.model.PMCreateRequestData
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashMap

/**
 * The class has no fields; each call creates its own ApiResponseModel and parameter map inside its
 * callbackFlow block.
 */
class PMFellowsListRepo {

    /**
     * Sends the list request under the caller-chosen tag apiTagRequest, so the emitted model's
     * apiTag tells several list requests apart. Nullable filters go into the map as null values
     * rather than being left out.
     */
    suspend fun apiPMList(context: Context?, user_ID: String, request_Type: String?, search_Keywords: String?,
                          category_Type: String?, sort_By: String?, current_Lat: String?, current_Long: String?,
                          pinMessageID: String?, page_No: Int?, apiTagRequest:String
    ): Flow<ApiResponseModel> =
        callbackFlow {
            // One instance per collection, written by the listener's success path, its error path
            // and the outer catch before each trySend.
            val apiResponseModel = ApiResponseModel()
            try {
                val hashParams = HashMap<String?, String?>()
                // Credentials are read from the session store on every call, not taken from the
                // arguments.
                hashParams.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))
                hashParams.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key))
                hashParams.put(ExApiKeys.User_ID, user_ID)
                hashParams.put(ExApiKeys.Request_Type, request_Type)
                hashParams.put(ExApiKeys.Search_Keywords, search_Keywords)
                hashParams.put(ExApiKeys.Category_Type, category_Type)
                hashParams.put(ExApiKeys.Sort_By, sort_By)
                hashParams.put(ExApiKeys.Current_Lat, current_Lat)
                hashParams.put(ExApiKeys.Current_Long, current_Long)
                // This key is a literal string, while the neighbouring keys come from ExApiKeys
                // constants.
                hashParams.put("Pin_Message_ID", pinMessageID)
                // A null page_No is passed as a null value, like the other optional fields.
                hashParams.put(ExApiKeys.Page_No, page_No?.toString())
                // Only starts the request; the result arrives later through the listener, usually
                // after this block has already reached awaitClose.
                ExApiRequestUtil.getInstance().requestPMModuleEncryptedApi(context, hashParams, ExApiUrls.PinMessageEAN.pmList.action, apiTagRequest, object : ResponseListener {
                    override fun getResponse(response: String?, apiTagResult: String?) {
                        try {
                            // Logs both the tag this call sent and the tag the callback reports,
                            // so a mismatch between them shows in the log.
                            ExLog.ShowELog("apiPMList","apiPMList apiTagRequest "+apiTagRequest+" apiTagResult "+apiTagResult)
                            // JSONObject throws if the body is not a JSON object, including when
                            // it is null. The catch then sends it as an internal error.
                            val jsonObject = JSONObject(response)
                            // optBoolean, optInt and optString do not throw on a missing key: a
                            // body of {} gives status false, code 0 and an empty message, and is
                            // still sent as a normal response.
                            apiResponseModel.apiResStatus = jsonObject.optBoolean("status")
                            apiResponseModel.apiResCode = jsonObject.optInt("code")
                            // toString() on a null tag yields the text "null", so apiTag is never
                            // null on this path.
                            apiResponseModel.apiTag = apiTagResult.toString()
                            apiResponseModel.apiResponse = response.toString()
                            apiResponseModel.apiMassage = jsonObject.optString("message")
                            // trySend does not suspend, so it can be called from the listener's
                            // thread; its result is ignored, so a model sent after the collector
                            // has cancelled is dropped without notice.
                            trySend(apiResponseModel)
                        } catch (e: Exception) {
                            // Routes a parse failure through the same error handler, so the
                            // collector sees the exception text and the internal error code
                            // instead of the server's code.
                            getResponseError(e.toString(), apiTagResult)
                        }
                    }

                    override fun getResponseError(response: String?, apiTagError: String?) {
                        apiResponseModel.apiResStatus = false
                        apiResponseModel.apiTag = apiTagError.toString()
                        // Every failure reported by the request layer is mapped to the internal
                        // error code whatever its cause; the raw text stays in apiResponseError.
                        apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
                        apiResponseModel.apiResponseError = response.toString()
                        trySend(apiResponseModel)
                    }
                })
            }  catch (e: Exception) {
                // Catches throws from building the map or starting the request and emits them like
                // a listener error, except that apiTag is left unset on this path.
                ExLog.ShowELog("apiPMList","apiPMList Exception "+e.message)
                e.printStackTrace()
                apiResponseModel.apiResStatus = false
                apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
                apiResponseModel.apiResponseError = e.toString()
                trySend(apiResponseModel)
            }
            // Keeps the channel open for the asynchronous callback. Nothing here closes it, so the
            // flow never completes on its own and the collector ends it by cancelling, e.g. with
            // first() or by leaving its scope.
            awaitClose()
        }


    /**
     * Fetches fellow users one page at a time under the fixed tag "pmFollowersList". Unlike
     * apiPMList, page_No is a non-null Int, so page 3 is always sent as "3", and no log line is
     * written.
     */
    suspend fun apiPMFellowUserList(context: Context?, user_ID: String,
                                    search_Keywords: String?, page_No: Int
    ): Flow<ApiResponseModel> =
        callbackFlow {
            val apiResponseModel = ApiResponseModel()
            try {
                val hashParams = HashMap<String?, String?>()
                hashParams.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))
                hashParams.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key))
                hashParams.put(ExApiKeys.User_ID, user_ID)
                hashParams.put(ExApiKeys.Search_Keywords, search_Keywords)
                hashParams.put(ExApiKeys.Page_No, page_No.toString())
                ExApiRequestUtil.getInstance().requestPMModuleEncryptedApi(context, hashParams, ExApiUrls.PinMessageEAN.pmFollowersList.action, "pmFollowersList", object : ResponseListener {
                    override fun getResponse(response: String?, apiTagResult: String?) {
                        try {
                            // A body that is not a JSON object, such as a plain-text error page,
                            // ends up in getResponseError below with the exception text.
                            val jsonObject = JSONObject(response)
                            apiResponseModel.apiResStatus = jsonObject.optBoolean("status")
                            apiResponseModel.apiResCode = jsonObject.optInt("code")
                            apiResponseModel.apiTag = apiTagResult.toString()
                            apiResponseModel.apiResponse = response.toString()
                            apiResponseModel.apiMassage = jsonObject.optString("message")
                            trySend(apiResponseModel)
                        } catch (e: Exception) {
                            getResponseError(e.toString(), apiTagResult)
                        }
                    }

                    override fun getResponseError(response: String?, apiTagError: String?) {
                        apiResponseModel.apiResStatus = false
                        apiResponseModel.apiTag = apiTagError.toString()
                        apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
                        apiResponseModel.apiResponseError = response.toString()
                        trySend(apiResponseModel)
                    }
                })
            }  catch (e: Exception) {
                // Unlike apiPMList, this catch only prints the stack trace and writes no ExLog
                // line.
                e.printStackTrace()
                apiResponseModel.apiResStatus = false
                apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
                apiResponseModel.apiResponseError = e.toString()
                trySend(apiResponseModel)
            }
            awaitClose()
        }

    /**
     * Posts a new pin message built from pmCreateRequestData, with recipient fields that depend on
     * Send_To_Status. User_ID and Fellow_User_ID are read from the PMCreateRequestData singleton
     * instead of the argument, so if the argument is a separate object, those two fields still
     * come from the shared instance.
     */
    suspend fun apiPMSubmit(context: Context?, pmCreateRequestData: PMCreateRequestData):
            Flow<ApiResponseModel> =
        callbackFlow {
            val apiResponseModel = ApiResponseModel()
            try {
                val hashParams = HashMap<String?, String?>()
                hashParams.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))
                hashParams.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key))
                // More than two profiles: send only the last one and the one before it; otherwise send them as they are
                var newJSONArray = JSONArray()
                // The empty catch lets the request still go out if reading Sent_User_Profile
                // throws; newJSONArray then holds whatever had been added before the throw.
                try {
                    if (pmCreateRequestData.Sent_User_Profile != null &&
                        pmCreateRequestData.Sent_User_Profile.length() > 2) {
                        // With five profiles at indexes 0 to 4, index 4 is added first and index 3
                        // second, so the two sent entries are in reverse order from the source.
                        // optJSONObject gives null for an entry that is not a JSON object.
                        newJSONArray.put(pmCreateRequestData.Sent_User_Profile.optJSONObject(pmCreateRequestData.Sent_User_Profile.length() - 1))
                        newJSONArray.put(pmCreateRequestData.Sent_User_Profile.optJSONObject(pmCreateRequestData.Sent_User_Profile.length() - 2))
                    } else if (pmCreateRequestData.Sent_User_Profile != null) {
                        // With two or fewer profiles the source array itself is used; below it is
                        // only read through toString().
                        newJSONArray = pmCreateRequestData.Sent_User_Profile
                    }
                }catch (e: Exception) { }

                hashParams.put(ExApiKeys.User_ID, PMCreateRequestData.getInstance().User_ID)
                hashParams.put(ExApiKeys.Media_FilePath, pmCreateRequestData.Media_FilePath)
                hashParams.put(ExApiKeys.Video_Placeholder, pmCreateRequestData.Video_Placeholder)
                // Media_Type, Latitude and Longitude go through toString(), so a null value is
                // sent as the text "null" rather than as a null map value.
                hashParams.put(ExApiKeys.Media_Type, pmCreateRequestData.Media_Type.toString())
                hashParams.put("Media_FilePath_Blur", pmCreateRequestData.Media_FilePath_blur)
                hashParams.put("Pin_Expiry_ID", pmCreateRequestData.Pin_Expiry_ID)
                hashParams.put("Pin_Expiry_Date", pmCreateRequestData.Pin_Expiry_Date)
                hashParams.put("Latitude", pmCreateRequestData.Latitude.toString())
                hashParams.put("Longitude", pmCreateRequestData.Longitude.toString())
                hashParams.put("City_Country", pmCreateRequestData.City_Country)
                hashParams.put("Send_To_Status", pmCreateRequestData.Send_To_Status)
                hashParams.put("Caption", pmCreateRequestData.Caption)
                hashParams.put("Address", pmCreateRequestData.Address)
                // When the outside option is selected, the profile list, fellow IDs and PM_String
                // are replaced by empty values, so recipients left in pmCreateRequestData are not
                // sent.
                if (pmCreateRequestData.Send_To_Status == PMUtil.PMSendToStatus.isOutSideSelected.action) {
                    hashParams.put("Sent_User_Profile", "[]")
                    hashParams.put("Fellow_User_ID", "[]")
                    hashParams.put("PM_String", "")
                } else {
                    hashParams.put("PM_String", pmCreateRequestData.PM_String)
                    // String concatenation turns Fellow_User_ID into text; a null becomes "null"
                    // and any other value becomes its toString() form.
                    hashParams.put("Fellow_User_ID", ""+PMCreateRequestData.getInstance().Fellow_User_ID)
                    // The trimmed array from above, holding at most two entries when the source
                    // had more than two.
                    hashParams.put("Sent_User_Profile", newJSONArray.toString())
                }
                hashParams.put("Media_Info", pmCreateRequestData.Media_Info)
                // tempPmId goes out under the literal key Temp_Pin_Message_ID, like the other
                // create-only fields.
                hashParams.put("Temp_Pin_Message_ID", pmCreateRequestData.tempPmId)
                // The fixed tag "createPm" is what the emitted model carries in apiTag on the
                // listener paths.
                ExApiRequestUtil.getInstance().requestPMModuleEncryptedApi(context, hashParams, ExApiUrls.PinMessageEAN.createPm.action, "createPm", object : ResponseListener {
                    override fun getResponse(response: String?, apiTagResult: String?) {
                        try {
                            val jsonObject = JSONObject(response)
                            apiResponseModel.apiResStatus = jsonObject.optBoolean("status")
                            apiResponseModel.apiResCode = jsonObject.optInt("code")
                            apiResponseModel.apiTag = apiTagResult.toString()
                            apiResponseModel.apiResponse = response.toString()
                            apiResponseModel.apiMassage = jsonObject.optString("message")
                            trySend(apiResponseModel)
                        } catch (e: Exception) {
                            getResponseError(e.toString(), apiTagResult)
                        }
                    }

                    override fun getResponseError(response: String?, apiTagError: String?) {
                        apiResponseModel.apiResStatus = false
                        apiResponseModel.apiTag = apiTagError.toString()
                        apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
                        apiResponseModel.apiResponseError = response.toString()
                        trySend(apiResponseModel)
                    }
                })
            }  catch (e: Exception) {
                e.printStackTrace()
                apiResponseModel.apiResStatus = false
                apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
                apiResponseModel.apiResponseError = e.toString()
                trySend(apiResponseModel)
            }
            // callbackFlow requires its block to end in awaitClose; returning without it makes the
            // flow fail with an IllegalStateException instead of waiting for the callback.
            awaitClose()
        }
    /**
     * Updates an existing pin message. _ID, Request_Type, Send_To_Status, Fellow_User_ID and
     * Status are passed through unchanged from the caller, all as non-null strings.
     */
    suspend fun apiPMUpdate(context: Context?, _ID: String, requestType: String,
                            pinMesssageID:String,sendToStatus:String, fellowUserId:String, status:String
    ): Flow<ApiResponseModel> =
        callbackFlow {
            val apiResponseModel = ApiResponseModel()
            try {
                val hashParams = HashMap<String?, String?>()
                hashParams.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))
                hashParams.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key))
                // Unlike apiPMList and apiPMFellowUserList, the user ID is not a parameter, so
                // this call acts as the user whose ID is stored in the session.
                hashParams.put(ExApiKeys.User_ID, ExSession.getInstance(context).getUserId())
                hashParams.put("_id", _ID)
                hashParams.put("Request_Type", requestType)
                hashParams.put("Pin_Message_ID", pinMesssageID)
                hashParams.put("Send_To_Status", sendToStatus)
                hashParams.put("Fellow_User_ID", fellowUserId)
                hashParams.put("Status", status)
                ExApiRequestUtil.getInstance().requestPMModuleEncryptedApi(context, hashParams, ExApiUrls.PinMessageEAN.pmUpdate.action, "pmUpdate", object : ResponseListener {
                    override fun getResponse(response: String?, apiTagResult: String?) {
                        try {
                            // apiResponse keeps the full raw body text, so callers parse any
                            // payload from it themselves; only status, code and message are
                            // extracted here.
                            val jsonObject = JSONObject(response)
                            apiResponseModel.apiResStatus = jsonObject.optBoolean("status")
                            apiResponseModel.apiResCode = jsonObject.optInt("code")
                            apiResponseModel.apiTag = apiTagResult.toString()
                            apiResponseModel.apiResponse = response.toString()
                            apiResponseModel.apiMassage = jsonObject.optString("message")
                            trySend(apiResponseModel)
                        } catch (e: Exception) {
                            getResponseError(e.toString(), apiTagResult)
                        }
                    }

                    override fun getResponseError(response: String?, apiTagError: String?) {
                        apiResponseModel.apiResStatus = false
                        apiResponseModel.apiTag = apiTagError.toString()
                        apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
                        // apiResponseError holds either the request layer's error text or, when
                        // called from the catch above, the parse exception text.
                        apiResponseModel.apiResponseError = response.toString()
                        trySend(apiResponseModel)
                    }
                })
            }  catch (e: Exception) {
                e.printStackTrace()
                apiResponseModel.apiResStatus = false
                apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
                apiResponseModel.apiResponseError = e.toString()
                trySend(apiResponseModel)
            }
            awaitClose()
        }


    /**
     * Sends the caller's position with the unlock request for one pin message. latitude and
     * longitude are already strings, so the caller sets their format; "12.5" goes out exactly as
     * given.
     */
    suspend fun apiPMUnlock(context: Context?, _ID: String, pinMesssageID:String, latitude:String, longitude:String
    ): Flow<ApiResponseModel> =
        callbackFlow {
            val apiResponseModel = ApiResponseModel()
            try {
                val hashParams = HashMap<String?, String?>()
                hashParams.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))
                hashParams.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key))
                // The acting user again comes from the session, matching apiPMUpdate rather than
                // the list calls.
                hashParams.put(ExApiKeys.User_ID, ExSession.getInstance(context).getUserId())
                hashParams.put("_id", _ID)
                hashParams.put("Pin_Message_ID", pinMesssageID)
                hashParams.put("Latitude", latitude)
                hashParams.put("Longitude", longitude)
                ExApiRequestUtil.getInstance().requestPMModuleEncryptedApi(context, hashParams, ExApiUrls.PinMessageEAN.pmUnlock.action, "pmUnlock", object : ResponseListener {
                    override fun getResponse(response: String?, apiTagResult: String?) {
                        try {
                            val jsonObject = JSONObject(response)
                            apiResponseModel.apiResStatus = jsonObject.optBoolean("status")
                            apiResponseModel.apiResCode = jsonObject.optInt("code")
                            apiResponseModel.apiTag = apiTagResult.toString()
                            apiResponseModel.apiResponse = response.toString()
                            apiResponseModel.apiMassage = jsonObject.optString("message")
                            trySend(apiResponseModel)
                        } catch (e: Exception) {
                            getResponseError(e.toString(), apiTagResult)
                        }
                    }

                    override fun getResponseError(response: String?, apiTagError: String?) {
                        apiResponseModel.apiResStatus = false
                        apiResponseModel.apiTag = apiTagError.toString()
                        apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
                        apiResponseModel.apiResponseError = response.toString()
                        trySend(apiResponseModel)
                    }
                })
            }  catch (e: Exception) {
                e.printStackTrace()
                apiResponseModel.apiResStatus = false
                apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
                apiResponseModel.apiResponseError = e.toString()
                trySend(apiResponseModel)
            }
            awaitClose()
        }

    /**
     * Files a report on one pin message with a reason and a free-text message; the reporting user
     * is the session user.
     */
    suspend fun apiPMReport(context: Context?, pinMesssageID:String, reportReason:String
                            , reportMessage:String
    ): Flow<ApiResponseModel> =
        callbackFlow {
            val apiResponseModel = ApiResponseModel()
            try {
                val hashParams = HashMap<String?, String?>()
                hashParams.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))
                hashParams.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key))
                hashParams.put(ExApiKeys.User_ID, ExSession.getInstance(context).getUserId())
                hashParams.put("Pin_Message_ID", pinMesssageID)
                hashParams.put("Report_Reason", reportReason)
                // The message text is sent as is, with no length or emptiness check here.
                hashParams.put("Report_Message", reportMessage)
                ExApiRequestUtil.getInstance().requestPMModuleEncryptedApi(context, hashParams, ExApiUrls.PinMessageEAN.pmReport.action, "pmReport", object : ResponseListener {
                    override fun getResponse(response: String?, apiTagResult: String?) {
                        try {
                            val jsonObject = JSONObject(response)
                            apiResponseModel.apiResStatus = jsonObject.optBoolean("status")
                            apiResponseModel.apiResCode = jsonObject.optInt("code")
                            apiResponseModel.apiTag = apiTagResult.toString()
                            apiResponseModel.apiResponse = response.toString()
                            apiResponseModel.apiMassage = jsonObject.optString("message")
                            trySend(apiResponseModel)
                        } catch (e: Exception) {
                            getResponseError(e.toString(), apiTagResult)
                        }
                    }

                    override fun getResponseError(response: String?, apiTagError: String?) {
                        apiResponseModel.apiResStatus = false
                        apiResponseModel.apiTag = apiTagError.toString()
                        apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
                        apiResponseModel.apiResponseError = response.toString()
                        trySend(apiResponseModel)
                    }
                })
            }  catch (e: Exception) {
                e.printStackTrace()
                apiResponseModel.apiResStatus = false
                apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
                apiResponseModel.apiResponseError = e.toString()
                trySend(apiResponseModel)
            }
            awaitClose()
        }

    /**
     * Deletes a pin message identified by both _ID and Pin_Message_ID; requestType is passed
     * through as Request_Type, and the result comes back under the tag "pmDelete".
     */
    suspend fun apiPMDelete(context: Context?, requestType: String, _ID: String, pinMesssageID:String
    ): Flow<ApiResponseModel> =
        callbackFlow {
            val apiResponseModel = ApiResponseModel()
            try {
                val hashParams = HashMap<String?, String?>()
                hashParams.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))
                hashParams.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key))
                hashParams.put(ExApiKeys.User_ID, ExSession.getInstance(context).getUserId())
                hashParams.put("_id", _ID)
                hashParams.put("Request_Type", requestType)
                hashParams.put("Pin_Message_ID", pinMesssageID)
                ExApiRequestUtil.getInstance().requestPMModuleEncryptedApi(context, hashParams, ExApiUrls.PinMessageEAN.pmDelete.action, "pmDelete", object : ResponseListener {
                    override fun getResponse(response: String?, apiTagResult: String?) {
                        try {
                            val jsonObject = JSONObject(response)
                            // status and code are copied independently, so a body whose status is
                            // true with any code is passed on unchanged; the collector decides
                            // what each combination means.
                            apiResponseModel.apiResStatus = jsonObject.optBoolean("status")
                            apiResponseModel.apiResCode = jsonObject.optInt("code")
                            apiResponseModel.apiTag = apiTagResult.toString()
                            apiResponseModel.apiResponse = response.toString()
                            apiResponseModel.apiMassage = jsonObject.optString("message")
                            trySend(apiResponseModel)
                        } catch (e: Exception) {
                            getResponseError(e.toString(), apiTagResult)
                        }
                    }

                    override fun getResponseError(response: String?, apiTagError: String?) {
                        apiResponseModel.apiResStatus = false
                        apiResponseModel.apiTag = apiTagError.toString()
                        apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
                        apiResponseModel.apiResponseError = response.toString()
                        trySend(apiResponseModel)
                    }
                })
            }  catch (e: Exception) {
                // Like the other calls except apiPMList, this path writes no ExLog line and leaves
                // apiTag unset.
                e.printStackTrace()
                apiResponseModel.apiResStatus = false
                apiResponseModel.apiResCode = ExApiUrls.APIResCode.internalError.action.toInt()
                apiResponseModel.apiResponseError = e.toString()
                trySend(apiResponseModel)
            }
            // The same open-until-cancelled wait as in the other calls; a collector that never
            // cancels keeps this flow and its listener alive.
            awaitClose()
        }
}
