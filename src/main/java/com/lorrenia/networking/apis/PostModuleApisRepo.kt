/*
 * Builds post-related requests (report, delete, hide, privacy changes, bucket-list edits and
 * spreads) and sends them through shared request helpers. Three methods pass a caller-built
 * JSONObject to apiEncryptedCommon with the encrypted post URL. Most others fill a String map with
 * the session token, private key and post fields, then call a map-taking apiPostModule with an
 * action name from PostModuleEAN. The report-reason request instead goes straight to
 * ExpApiClient's POST service and queues its callback there. Callers reach one shared instance
 * through getInstance.
 */
package com.lorrenia.networking.apis

import android.app.Activity
import android.content.Context
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.retrofit.ExpApiClient
import com.lorrenia.resources.api.ExApiKeys.Activity_Type
import com.lorrenia.resources.api.ExApiKeys.Analytics_Info
import com.lorrenia.resources.api.ExApiKeys.Device_Info
import com.lorrenia.resources.api.ExApiKeys.Hash_Tag_Request
import com.lorrenia.resources.api.ExApiKeys.Mention_User_ID
import com.lorrenia.resources.api.ExApiKeys.Place_ID
import com.lorrenia.resources.api.ExApiKeys.Post_ID
import com.lorrenia.resources.api.ExApiKeys.Post_Position
import com.lorrenia.resources.api.ExApiKeys.Post_Spread_Type
import com.lorrenia.resources.api.ExApiKeys.Post_Text
import com.lorrenia.resources.api.ExApiKeys.Post_Text_Tag
import com.lorrenia.resources.api.ExApiKeys.Privacy_Media_Saved
import com.lorrenia.resources.api.ExApiKeys.Privacy_Says
import com.lorrenia.resources.api.ExApiKeys.Privacy_Spread
import com.lorrenia.resources.api.ExApiKeys.RequestScreen
import com.lorrenia.resources.api.ExApiKeys.User_Private_Key
import com.lorrenia.resources.api.ExApiKeys.User_TokenKey
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.api.ExApiUrls.PostModuleEAN.addRemoveBucketList
import com.lorrenia.resources.api.ExApiUrls.PostModuleEAN.deletePost
import com.lorrenia.resources.api.ExApiUrls.PostModuleEAN.hidePost
import com.lorrenia.resources.api.ExApiUrls.PostModuleEAN.postPrivacyUpdate
import com.lorrenia.resources.api.ExApiUrls.PostModuleEAN.postShare
import com.lorrenia.resources.api.ExApiUrls.PostModuleEAN.reportPost
import com.lorrenia.resources.api.ExApiUrls.PostModuleEAN.reportPostReason
import com.lorrenia.resources.api.ExApiUrls.PostModuleEAN.userPostPrivacy
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCommonMethods
import com.google.gson.JsonObject
import org.json.JSONObject

class PostModuleApisRepo : BaseApisRepo() {

    /**
     * Sends the caller's JSON body to apiEncryptedCommon, with apiName as the action and the
     * encrypted post URL as the target; requestApiTag and the listener are passed through
     * unchanged.
     */
    fun apiPostModule(
        context: Context?, jsonObject: JSONObject,
        apiName: String, requestApiTag: String,
        responseListener: ResponseListener
    ) {
        apiEncryptedCommon(
            context,
            jsonObject,
            apiName,
            ExApiUrls.postApiUrlEncrypted,
            requestApiTag,
            responseListener
        )
    }

    /**
     * Behaves exactly like apiPostModule: the bulk media payload is only the JSON body, sent to
     * the same encrypted post URL.
     */
    fun apiBulkPostMediaUpload(
        context: Context?, jsonObject: JSONObject,
        apiName: String, requestApiTag: String,
        responseListener: ResponseListener
    ) {
        apiEncryptedCommon(
            context,
            jsonObject,
            apiName,
            ExApiUrls.postApiUrlEncrypted,
            requestApiTag,
            responseListener
        )
    }

    /**
     * Same path as apiPostModule; only the caller's apiName and JSON body distinguish an add-post
     * request.
     */
    fun apiAddPost(
        context: Context?, jsonObject: JSONObject, apiName: String,
        requestApiTag: String, responseListener: ResponseListener
    ) {
        apiEncryptedCommon(
            context,
            jsonObject,
            apiName, ExApiUrls.postApiUrlEncrypted, requestApiTag, responseListener
        )
    }

    //Report Post
    fun apiReportOnPost(
        context: Context?,
        paramBody: HashMap<String, String>,
        requestScreen: String,
        responseTag: String?,
        listener: ResponseListener?
    ) {
        // The caller supplies every body field here, including any token or key, because the map
        // is forwarded as given.
        val requestAction = reportPost.action
        // The !! on responseTag and listener throw NullPointerException when either is null,
        // before anything is sent; the map-building methods below share this precondition.
        apiPostModule(context, paramBody, requestScreen, requestAction, responseTag!!, listener!!)
    }

    fun apiReportPostReason(
        context: Context?,
        requestScreen: String?,
        analyticsObj: JsonObject,
        listener: ResponseListener?
    ) {
        // Unlike the other map builders, this one skips apiPostModule: the map goes directly to
        // getApiPOSTResult with the reportPostReason action.
        val hashMap = HashMap<String, String>()
        hashMap[User_TokenKey] = ExSession.getInstance(context).tokenId
        hashMap[User_Private_Key] = ExSession.getInstance(context).privateKey
        hashMap[Analytics_Info] = analyticsObj.toString()
        // The device info object is flattened to its string form, because every map value must be
        // a String.
        hashMap[Device_Info] = ExCommonMethods.getDeviceInfoForAPIMedia(context).toString()

        ExpApiClient.getExpAPiService().getApiPOSTResult(
            reportPostReason.action,
            hashMap
        ).apply {
            // enqueueCallback runs the call asynchronously and reports to listener under
            // requestScreen, so a null listener is not rejected up front here.
            ExpApiClient.enqueueCallback(this, requestScreen, listener)
        }
    }

    //=================================================================================================================
    // For Delete Post
    fun apiPostDelete(
        context: Context?,
        postID: String,
        postPosition: String,
        requestScreen: String, responseTag: String?, listener: ResponseListener?
    ) {
        val hashMap = HashMap<String, String>()
        hashMap[User_TokenKey] = ExSession.getInstance(context).tokenId
        hashMap[User_Private_Key] = ExSession.getInstance(context).privateKey
        hashMap[Post_ID] = postID
        // The caller's post position is sent alongside the ID, so the server gets both values
        // exactly as passed in.
        hashMap[Post_Position] = postPosition

        val requestAction = deletePost.action
        apiPostModule(context, hashMap, requestScreen, requestAction, responseTag!!, listener!!)
    }

    //=================================================================================================================
    // Hide Post

    fun apiPostHide(
        context: Context?,
        hideArgA: String?,
        hideArgB: String?,
        postID: String,
        postActivity: String,
        requestScreen: String, responseTag: String?,
        analyticsObj: JsonObject, listener: ResponseListener?
    ) {
        val hashMap = HashMap<String, String>()
        hashMap[User_TokenKey] = ExSession.getInstance(context).tokenId
        hashMap[User_Private_Key] = ExSession.getInstance(context).privateKey
        hashMap[Post_ID] = postID
        // This field uses a literal key rather than an ExApiKeys constant, so renaming it on the
        // server means editing this string.
        hashMap["Post_Activity"] = postActivity
        hashMap[Analytics_Info] = analyticsObj.toString()

        val requestAction = hidePost.action
        apiPostModule(context, hashMap, requestScreen, requestAction, responseTag!!, listener!!)
    }

    //=================================================================================================================
    // Post Privacy Update
    fun apiPostPrivacyUpdate(
        activity: Activity?,
        mMainPostId: String,
        postPrivacyStatusSays: String,
        postPrivacyStatusSpread: String,
        privacyMediaSaved: String,
        responseTag: String?,
        listener: ResponseListener?
    ) {

        // Any exception, including the NullPointerException from a null responseTag or listener,
        // is caught and dropped, so no request is sent and the listener never hears back.
        try {
            val hashMap = HashMap<String, String>()
            hashMap[User_TokenKey] = ExSession.getInstance(activity).tokenId
            hashMap[User_Private_Key] = ExSession.getInstance(activity).privateKey
            hashMap[Post_ID] = mMainPostId
            hashMap[Privacy_Says] = postPrivacyStatusSays
            hashMap[Privacy_Spread] = postPrivacyStatusSpread
            hashMap[Privacy_Media_Saved] = privacyMediaSaved

            // The screen is fixed to the default entry because this method takes no requestScreen
            // argument.
            val requestScreen = RequestScreen.defaultScreen.action
            val requestAction = postPrivacyUpdate.action
            apiPostModule(activity, hashMap, requestScreen, requestAction, responseTag!!, listener!!)
        } catch (e: Exception) {
        }
    }

    //=================================================================================================================
    // Add or remove a post/place from the bucket list
    fun apiAddRemoveBucketList(
        context: Context?,
        postId: String,
        placeId: String,
        isAdd: Boolean,
        requestScreen: String, responseTag: String?,
        analyticsObj: JsonObject?, listener: ResponseListener?
    ) {
        val hashMap = HashMap<String, String>()
        hashMap[User_TokenKey] = ExSession.getInstance(context).tokenId
        hashMap[User_Private_Key] = ExSession.getInstance(context).privateKey
        hashMap[Post_ID] = postId
        hashMap[Place_ID] = placeId
        try {
            // Kotlin's toString on a null reference returns the text "null", so a null
            // analyticsObj is sent as that string; the catch substitutes an empty JSON object's
            // text only if toString itself throws.
            hashMap[Analytics_Info] = analyticsObj.toString()
        } catch (e: Exception) {
            hashMap[Analytics_Info] = JsonObject().toString()
        }
        // "1" adds, "2" removes
        hashMap[Activity_Type] = if (isAdd) "1" else "2"

        val requestAction = addRemoveBucketList.action
        apiPostModule(context, hashMap, requestScreen, requestAction, responseTag!!, listener!!)
    }

    fun apiUserPostPrivacy(
        activity: Activity?,
        requestType: String,
        requestStatus: String,
        requestScreen: String, responseTag: String?, listener: ResponseListener?
    ) {

        // As in apiPostPrivacyUpdate, a null tag or listener is swallowed here and nothing is
        // sent.
        try {
            // This map carries only the token key, not the private key, plus the two request
            // fields under literal keys.
            val hashMap = HashMap<String, String>()
            hashMap[User_TokenKey] = ExSession.getInstance(activity).tokenId
            hashMap["Request_Type"] = requestType
            hashMap["Request_Status"] = requestStatus

            val requestAction = userPostPrivacy.action
            apiPostModule(activity, hashMap, requestScreen, requestAction, responseTag!!, listener!!)
        } catch (e: Exception) {
        }
    }

    fun apiPostSpreadWithSay(
        activity: Activity?,
        postId: String,
        sharedPostText: String,
        spreadAsSay: Boolean,
        mentionTag: String,
        hashTag: String,
        mentionUserID: String,
        requestScreen: String,
        responseTag: String?,
        listener: ResponseListener?
    ) {
        val hashMap = HashMap<String, String>()
        hashMap[User_TokenKey] = ExSession.getInstance(activity).tokenId
        hashMap[User_Private_Key] = ExSession.getInstance(activity).privateKey
        hashMap[Post_ID] = postId
        hashMap[Post_Text] = sharedPostText
        // "2" spreads with a say, "1" is a plain spread
        if (spreadAsSay) hashMap[Post_Spread_Type] = "2" else hashMap[Post_Spread_Type] = "1"
        hashMap[Post_Text_Tag] = mentionTag
        hashMap[Hash_Tag_Request] = hashTag
        // The say and spread privacy values come from the session's current settings, not from the
        // caller.
        hashMap[Privacy_Says] = ExSession.getInstance(activity).privacySettingForSay
        hashMap[Privacy_Spread] = ExSession.getInstance(activity).privacySettingForSpread

        hashMap[Mention_User_ID] = mentionUserID
        // Analytics info is read from the launching intent, so a null activity leaves the key out
        // entirely. If the extra is absent, getStringExtra returns null and the value becomes the
        // text "null".
        if (activity != null) {
            try {
                hashMap[Analytics_Info] =
                    activity.intent.getStringExtra(Analytics_Info).toString()
            } catch (e: Exception) {
            }
        }
        val requestAction = postShare.action
        apiPostModule(activity, hashMap, requestScreen, requestAction, responseTag!!, listener!!)
    }

    companion object {

        /**
         * Created eagerly when the companion object is first accessed; getInstance always returns
         * this same object.
         */
        private val instance = PostModuleApisRepo()

        fun getInstance(): PostModuleApisRepo = instance
    }
}
