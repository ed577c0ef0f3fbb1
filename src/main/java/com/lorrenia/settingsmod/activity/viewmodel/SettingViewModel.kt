/*
 * Drives the logout flow of a settings screen: check connectivity, ask for confirmation, send the
 * logout request, then act on the reply. isDialogShow is Compose state a UI can watch as a
 * progress flag. It turns true when the request starts and false on the logout reply, on an error,
 * or when connectivity is missing. The request waits for the Firebase Messaging token and falls
 * back to the token stored in ExSession if reading it throws. A true status disconnects the
 * message socket and asks SettingsLibrary's interface to clear app data; otherwise the server
 * message is logged and shown.
 */
package com.lorrenia.settingsmod.activity.viewmodel

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.lorrenia.messagemod.MessageLibrary
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.utils.ExApiRequestUtil
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExAppLogs
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.settingsmod.SettingsLibrary
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import org.json.JSONObject

/**
 * The constructor Activity is kept as mActivity because the response callbacks receive no Activity
 * of their own.
 */
class SettingViewModel constructor(pActivity: Activity) {
    val mActivity = pActivity
    /**
     * Starts false and stays true only while the logout request is in flight.
     */
    val isDialogShow: MutableState<Boolean> = mutableStateOf(false)

    fun logoutDialog(pActivity: Activity) {
        // Connectivity is checked before confirming; when offline, the internet-error dialog is
        // shown with an empty callback.
        if (ExCheckInternet.isNetwork(pActivity)) {


            // Only a Yes answer starts the logout request; No leaves everything unchanged.
            ExToast.logoutAlertDialog(pActivity) { isYes ->
                if (isYes) {
                    logoutApi(pActivity)
                }
            }

        }else{

            ExToast.alertInternetErrorDialog(pActivity) {

            }

        }
    }


    /*
* Send app logs to server
* */
    private fun sendLogsToServer( activity: Activity, pLogData: String) {
        // Log upload exceptions are swallowed so a logging failure cannot abort logout.
        try {
            ExAppLogs.getInstance().sendAppLogsToServer(
                activity,
                ExSession.getInstance(activity).tokenId,
                ExSession.getInstance(activity).name,
                ExSession.getInstance(activity).privateKey,
                ExAppLogs.LOG_TYPE_ACTION_UPLOAD_POST_MEDIA,
                "",
                pLogData
            )
        } catch (ex: Exception) {
        }
    }

    /*
    * Logout Api
    * */

    private fun logoutApi(activity: Activity) {
        //Call Logout api after token fetch
        if (ExCheckInternet.isNetwork(activity)) {
            // Set before the asynchronous token fetch, so the progress state covers the whole
            // wait.
            isDialogShow.value = true
            // Session credentials are added now; the device key is added later in the callback,
            // once it is known.
            val params=HashMap<String,String>()
            params[ExApiKeys.User_TokenKey] = ExSession.getInstance(activity).getTokenId()
            params[ExApiKeys.User_Private_Key] = ExSession.getInstance(activity).getPrivateKey()
            sendLogsToServer(activity, "logoutApi before firebase token fetch")
            // Token retrieval is asynchronous, so the request is sent from the completion
            // listener.
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(OnCompleteListener { task ->
                    sendLogsToServer(activity, "logoutApi firebase token onComplete " + task.isSuccessful)
                    try {
                        // getResult throws if the task failed, and !! throws on a null token; both
                        // cases land in the catch.
                        params[ExApiKeys.FCM_Device_Key] = task.getResult()!!
                        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(
                            activity, params, ExApiUrls.userLogoutApiName,
                            ExApiUrls.Api_userLogout, responseListener
                        )
                    } catch (e: Exception) {
                        // Fallback path: the FCM token cached in the session is sent instead, so
                        // logout still reaches the server.
                        ExLog.ShowELog(" catch ", ExSession.getInstance(activity).getFCMToken())
                        params[ExApiKeys.FCM_Device_Key] =
                            ExSession.getInstance(activity).getFCMToken()
                        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(
                            activity, params, ExApiUrls.userLogoutApiName,
                            ExApiUrls.Api_userLogout, responseListener
                        )
                    }
                })
        }else{
            // Connectivity was lost after confirmation, so progress is cleared and the error
            // dialog is shown.
            isDialogShow.value = false
            ExToast.alertInternetErrorDialog(activity) {

            }
        }
    }

    /**
     * Shared callback for the logout request. The requestCode match ignores case, and replies for
     * other endpoints are ignored.
     */
    private val responseListener: ResponseListener = object : ResponseListener {
        override fun getResponse(objects: String, requestCode: String) {
            if (requestCode.equals(ExApiUrls.Api_userLogout,true)) {
                // Progress is cleared before parsing, so it is already off if the body turns out
                // to be malformed.
                isDialogShow.value = false
                // The success event is logged for every logout reply, before the status is
                // checked.
                ExResUtils.logFirebaseCustomEvent(
                    mActivity,
                    ExResUtils.FIREBASE_EVENT_Logout_Success
                )
                try {
                    val mainObj = JSONObject(objects)
                    // optBoolean gives false when the status key is missing, which sends the reply
                    // to the message branch.
                    if (mainObj.optBoolean(ExApiKeys.Key_status)) {
                        try {
                            // Socket errors are ignored so that app data clearing still runs.
                            MessageLibrary.myMessageLib.updateSocketConnection(false)
                            MessageLibrary.myMessageLib.getAppSocket().disconnect()
                        } catch (e: Exception) {
                        }

                        // Clearing is skipped when no interface has been registered.
                        if (SettingsLibrary.settingsLibInterface != null) {
                            SettingsLibrary.settingsLibInterface!!.clearAppData(
                                pActivity as Activity?,
                                true
                            )
                        }
                    } else {
                        // The server's message is both logged and shown as a snackbar.
                        ExLog.ShowLog(
                            ExApiUrls.Api_userLogout,
                            mainObj.optString(ExApiKeys.Message)
                        )
                        ExToast.custSnackbar(
                            mActivity,
                            mainObj.optString(ExApiKeys.Message)
                        )
                    }
                } catch (e: Exception) {
                    // Reached on a non-JSON body or an exception from clearAppData; no message is
                    // shown to the user.
                    isDialogShow.value = false
                }
            }
        }

        // Network or server failure: progress is cleared and errorMsg is shown as a snackbar.
        override fun getResponseError(errorMsg: String, from: String) {
            isDialogShow.value = false
            ExToast.custSnackbar(
                mActivity,
                errorMsg
            )
        }
    }


}
