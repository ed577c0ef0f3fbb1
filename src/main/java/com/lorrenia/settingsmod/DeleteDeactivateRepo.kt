/*
 * Builds JSON bodies for account delete and deactivate requests. Each body is sent through
 * UserModuleApiRepo.apiEncryptedCommon to the encrypted user API URL, together with an action
 * constant, a request name and the caller's listener. Two of the bodies carry the session token
 * and private key read from ExSession. One shared instance is reached through getInstance.
 */
package com.lorrenia.settingsmod

import android.content.Context
import com.lorrenia.networking.apis.UserModuleApiRepo
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.session.ExSession
import org.json.JSONObject

class DeleteDeactivateRepo {

    /**
     * Sends the session credentials plus the caller's fields, copied as given, so the password and
     * the reason text go in unchanged.
     */
    fun userPasswordValidate(context: Context,requestType: String, strOthersReason: String, requestData: String,
    userPassword:String, accountType: String,responseListener: ResponseListener) {
        val jsonObject = JSONObject()
        jsonObject.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))
        jsonObject.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key))
        jsonObject.put(ExApiKeys.Request_Data, requestData)
        jsonObject.put(ExApiKeys.Request_Type, requestType)
        jsonObject.put(ExApiKeys.Account_Type, accountType)
        jsonObject.put(ExApiKeys.User_Password, userPassword)
        jsonObject.put(ExApiKeys.Reason_Others, strOthersReason)
        UserModuleApiRepo.instance.apiEncryptedCommon(context, jsonObject,
            ExApiUrls.UserModuleEAN.userPasswordValidate.action,
            ExApiUrls.userApiUrlEncrypted,"userPasswordValidate", responseListener
        )
    }


     /**
      * Unlike the other two requests, this body holds only Auth_Key and carries no session token
      * or private key.
      */
     fun userDeleteDeactivateAccount(context: Context,responseListener: ResponseListener) {
        val jsonObject = JSONObject()
        jsonObject.put(ExApiKeys.Auth_Key, "YOUR_API_KEY")
        UserModuleApiRepo.instance.apiEncryptedCommon(context, jsonObject,
            ExApiUrls.UserModuleEAN.userDeleteDeactivateAccount.action,
            ExApiUrls.userApiUrlEncrypted,"userDeleteDeactivateAccount", responseListener
        )
    }

    /**
     * The body holds only session credentials, so the action constant alone selects the operation.
     */
    fun updateUserStatusCancelDelDeactivateRequest(context: Context,responseListener: ResponseListener) {
        val jsonObject = JSONObject()
        jsonObject.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))
        jsonObject.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key))
        UserModuleApiRepo.instance.apiEncryptedCommon(context, jsonObject,
            ExApiUrls.UserModuleEAN.updateUserStatusCancelDelDeactivateRequest.action,
            ExApiUrls.userApiUrlEncrypted,"updateUserStatusCancelDelDeactivateRequest", responseListener
        )
    }



    companion object {
        @Volatile private var instance: DeleteDeactivateRepo? = null

        /**
         * Double-checked locking: once the instance exists it is read without a lock. Inside the
         * lock it is checked again, so concurrent first calls still create only one instance.
         */
        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: DeleteDeactivateRepo().also { instance = it }
            }
    }
}
