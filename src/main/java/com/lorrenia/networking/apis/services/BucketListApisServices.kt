/*
 * Sends an add-or-remove request for a place on the user's bucket list through BaseApisRepo's
 * encrypted call, with the session token and private key read from ExSession. The body carries a
 * post ID, the place ID and an activity type chosen from isAdd, and the server's answer goes to
 * the given listener.
 */
package com.lorrenia.networking.apis.services

import android.content.Context
import com.lorrenia.networking.apis.BaseApisRepo
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.session.ExSession
import org.json.JSONException
import org.json.JSONObject

abstract class BucketListApisServices {
    companion object {
        /**
         * Declared so Java callers see the JSONException that JSONObject.put may throw; nothing in
         * this method catches it.
         */
        @Throws(JSONException::class)
        fun addRemoveBucketList(
            context: Context,
            postID: String? = "0",
            placeId: String,
            isAdd: Boolean,
            itemListener: ResponseListener? = null
        ) {
            val jsonBodyObject = JSONObject()
            jsonBodyObject.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).tokenId)
            jsonBodyObject.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).privateKey)
            // A null or empty postID is sent as "0", the same value as the default, so the key is
            // always present in the body.
            if (postID != null && postID.isNotEmpty()) {
                jsonBodyObject.put(ExApiKeys.Post_ID, postID)
            } else {
                jsonBodyObject.put(ExApiKeys.Post_ID, "0")
            }
            jsonBodyObject.put(ExApiKeys.Place_ID, placeId)
            // isAdd true sends "1" and false sends "2"; no other value can be sent.
            jsonBodyObject.put(
                ExApiKeys.Activity_Type,
                if (isAdd) "1" else "2"
            )

            // itemListener defaults to null; a caller that omits it still sends the request, and
            // its answer goes to a listener that ignores it.
            val baseApisRepo = BaseApisRepo()
            baseApisRepo.apiEncryptedCommon(
                context,
                jsonBody = jsonBodyObject,
                apiMethodType = ExApiUrls.PostModuleEAN.addRemoveBucketList.action,
                apiBaseURL = ExApiUrls.postApiUrlEncrypted,
                apiTag = "addRemoveBucketList",
                itemListener = itemListener ?: object : ResponseListener {
                    override fun getResponse(response: String?, apiTag: String?) {}
                    override fun getResponseError(error: String?, apiTag: String?) {}
                }
            )
        }
    }
}
