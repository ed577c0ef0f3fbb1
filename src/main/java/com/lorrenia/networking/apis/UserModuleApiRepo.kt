/*
 * Builds request parameters for user-module endpoints and passes them on with an action name, a
 * request tag and a ResponseListener. Most methods read the token and private key from ExSession
 * and add a page number or other fields. They then hand the map to
 * ExApiRequestUtil.requestUserModuleEncryptedApi or to the inherited apiUserModule, while
 * apiCountryCityList passes a JSONObject to apiEncryptedCommon. Results reach callers only through
 * the listener. Many methods catch and discard every exception, so a failure while building the
 * map leaves these methods without sending a request and without reporting anything.
 */
package com.lorrenia.networking.apis

import android.content.Context
import android.text.TextUtils

import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.utils.ExApiRequestUtil
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.session.ExSession
import com.google.gson.JsonObject

import java.util.HashMap

import org.json.JSONObject

/**
 * Extends BaseApisRepo, which supplies the apiEncryptedCommon and apiUserModule helpers that
 * several methods below delegate to.
 */
class UserModuleApiRepo : BaseApisRepo() {

    fun apiCountryCityList(
        context: Context?,
        jsonObject: JSONObject, apiName: String,
        requestApiTag: String, responseListener: ResponseListener
    ) {
        // The caller's JSONObject and apiName go through unchanged; only the URL is fixed here,
        // always ExApiUrls.userApiUrlEncrypted.
        apiEncryptedCommon(
            context, jsonObject, apiName, ExApiUrls.userApiUrlEncrypted,
            requestApiTag, responseListener
        )
    }

    fun apiReportUserAccount(
        context: Context?,
        paramBody: HashMap<String, String>, requestApiTag: String?,
        listener: ResponseListener?
    ) {
        // The !! operators throw NullPointerException when requestApiTag or listener is null. No
        // try/catch is present, so that exception reaches the caller and no request is made.
        apiUserModule(
            context, paramBody, ExApiUrls.UserModuleEAN.reportUserAccount.action,
            requestApiTag!!, listener!!
        )
    }

    /**
     * Followers List API call
     */
    fun apiFellowsListV1(
        context: Context?,
        pageNo: Int,
        fellowId: String,
        analytics_info: String?,
        requestApiTag: String?,
        listener: ResponseListener?
    ) {
        // Any exception, including one from ExSession or the request call, is swallowed by the
        // empty catch below, so the caller gets no error signal from this method.
        try {
            // Ex API params
            val params = HashMap<String, String>()
            // ExSession.getInstance(context) is called once per field, so every value is read from
            // the session at call time rather than cached by this class.
            params[ExApiKeys.User_TokenKey] = ExSession.getInstance(context).tokenId
            params[ExApiKeys.User_Private_Key] = ExSession.getInstance(context).privateKey
            params[ExApiKeys.Fellow_UserID] = fellowId
            params[ExApiKeys.Page_No] = pageNo.toString()
            // Null and empty analytics both become the text of an empty Gson JsonObject, "{}", so
            // the key is always present. For example, "" gives "{}" and null gives "{}", while any
            // non-empty string is forwarded unchanged without checking that it is valid JSON.
            if (analytics_info != null) {
                params[ExApiKeys.Analytics_Info] =
                    if (analytics_info.isEmpty()) JsonObject().toString() else analytics_info
            } else {
                params[ExApiKeys.Analytics_Info] = JsonObject().toString()
            }

            ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(
                context, params,
                ExApiUrls.UserModuleEAN.followersApiName.action, requestApiTag,
                listener
            )
        } catch (e: Exception) {
        }

    }

    /**
     * Following List API call
     */
    fun apiFollowingList(
        context: Context?, requestFellowUserID: String,
        pageNo: Int,
        requestApiTag: String?, listener: ResponseListener?
    ) {
        try {
            // Ex API params
            val params = HashMap<String, String>()
            params[ExApiKeys.User_TokenKey] = ExSession.getInstance(context).tokenId
            params[ExApiKeys.User_Private_Key] = ExSession.getInstance(context).privateKey
            params[ExApiKeys.Page_No] = pageNo.toString()
            params[ExApiKeys.Fellow_UserID] = requestFellowUserID
            // The managed-user key is still sent, as an empty string, so the request carries the
            // same keys as the overload that takes Managed_Fellow_UserID.
            params[ExApiKeys.Managed_Fellow_UserID] = ""

            ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(
                context, params,
                ExApiUrls.UserModuleEAN.followingUsers.action, requestApiTag,
                listener
            )
        } catch (e: Exception) {
        }

    }

    /**
     * Following List API call with analytics info
     */
    fun apiFollowingListV1(
        context: Context?, requestFellowUserID: String,
        pageNo: Int,
        analyticsInfo: String,
        requestApiTag: String?, listener: ResponseListener?
    ) {
        // Unlike apiFellowsListV1, analyticsInfo is non-null here, so only the empty case needs
        // replacing.
        try {
            val params = HashMap<String, String>()
            params[ExApiKeys.User_TokenKey] = ExSession.getInstance(context).tokenId
            params[ExApiKeys.User_Private_Key] = ExSession.getInstance(context).privateKey
            params[ExApiKeys.Page_No] = pageNo.toString()
            params[ExApiKeys.Fellow_UserID] = requestFellowUserID
            params[ExApiKeys.Managed_Fellow_UserID] = ""

            // An empty analyticsInfo is replaced with "{}" and any other value is sent as given.
            // If this assignment throws, the catch still stores "{}" so the request goes out with
            // the key set.
            try {
                params[ExApiKeys.Analytics_Info] =
                    if (analyticsInfo.isEmpty()) JsonObject().toString() else analyticsInfo
            } catch (e: Exception) {
                params[ExApiKeys.Analytics_Info] = JsonObject().toString()
            }

            ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(
                context, params,
                ExApiUrls.UserModuleEAN.followingUsers.action, requestApiTag,
                listener
            )
        } catch (e: Exception) {
        }

    }

    /**
     * Following List API call for a managed fellow user
     */
    fun apiFollowingList(
        context: Context?, requestFellowUserID: String,
        pageNo: Int, Managed_Fellow_UserID: String,
        requestApiTag: String?, listener: ResponseListener?
    ) {
        try {
            // Ex API params
            val params = HashMap<String, String>()
            params[ExApiKeys.User_TokenKey] = ExSession.getInstance(context).tokenId
            params[ExApiKeys.User_Private_Key] = ExSession.getInstance(context).privateKey
            params[ExApiKeys.Page_No] = pageNo.toString()
            params[ExApiKeys.Fellow_UserID] = requestFellowUserID
            // The caller's managed user ID is sent with the same followingUsers action as the
            // other following-list methods; only this value differs between the overloads.
            params[ExApiKeys.Managed_Fellow_UserID] = Managed_Fellow_UserID

            ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(
                context, params,
                ExApiUrls.UserModuleEAN.followingUsers.action, requestApiTag,
                listener
            )
        } catch (e: Exception) {
        }

    }

    /**
     * Suggested Friends List API call
     */
    fun apiCallForSuggestedFriend(
        context: Context?,
        pageNo: Int,
        requestApiTag: String?, listener: ResponseListener?,
        requestPrevious: Boolean
    ) {
        try {
            // Ex API params
            val params = HashMap<String, String>()
            params[ExApiKeys.User_TokenKey] = ExSession.getInstance(context).tokenId
            params[ExApiKeys.User_Private_Key] = ExSession.getInstance(context).privateKey
            params[ExApiKeys.Page_No] = pageNo.toString()

            // Only token, private key and page number are sent; no user ID is added, so the server
            // side must identify the user from the session credentials.
            ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(
                context, params,
                ExApiUrls.UserModuleEAN.suggestedFriendList.action, requestApiTag,
                listener
            )
        } catch (e: Exception) {
        }

    }


    /**
     * Blocked Users List API call
     */
    fun apiBlockedUsersList(
        context: Context?,
        pageNo: Int,
        requestApiTag: String, responseListener: ResponseListener
    ) {
        try {
            // Ex API params
            val params = HashMap<String, String>()
            params[ExApiKeys.User_TokenKey] = ExSession.getInstance(context).tokenId
            params[ExApiKeys.User_Private_Key] = ExSession.getInstance(context).privateKey
            params[ExApiKeys.Page_No] = pageNo.toString()

            // Routed through the inherited apiUserModule instead of calling ExApiRequestUtil
            // directly as the list methods above do.
            apiUserModule(
                context, params, ExApiUrls.UserModuleEAN.blockedUsersList.action,
                requestApiTag, responseListener
            )
        } catch (ignored: Exception) {
        }

    }

    /**
     * Profile Handle Validation
     */
    fun apiValidateProfileHandle(
        context: Context?,
        query: String,
        requestApiTag: String, responseListener: ResponseListener
    ) {
        // Ex API params
        val params = HashMap<String, String>()
        // Credentials here are read with getString using the key names themselves, not the tokenId
        // and privateKey properties used elsewhere. There is no try/catch, so any exception from
        // the session propagates to the caller.
        params[ExApiKeys.User_TokenKey] =
            ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey)
        params[ExApiKeys.User_Private_Key] =
            ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key)
        // The current user's ID is added alongside the handle being checked, taken from the
        // session under the User_ID key.
        params[ExApiKeys.User_ID] = ExSession.getInstance(context).getString(ExApiKeys.User_ID)
        params[ExApiKeys.User_Handle] = query


        apiUserModule(
            context, params, ExApiUrls.UserModuleEAN.validateHandleApiName.action,
            requestApiTag, responseListener
        )
    }

    /**
     * Update Profile Handle
     */
    fun apiUpdateProfileHandle(
        context: Context?,
        query: String,
        requestApiTag: String, responseListener: ResponseListener
    ) {
        // Ex API params
        val params = HashMap<String, String>()
        // The map is built the same way as in apiValidateProfileHandle; only the action name sent
        // to apiUserModule differs.
        params[ExApiKeys.User_TokenKey] =
            ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey)
        params[ExApiKeys.User_Private_Key] =
            ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key)
        params[ExApiKeys.User_ID] = ExSession.getInstance(context).getString(ExApiKeys.User_ID)
        params[ExApiKeys.User_Handle] = query


        apiUserModule(
            context, params, ExApiUrls.UserModuleEAN.updateHandleApiName.action,
            requestApiTag, responseListener
        )
    }

    /**
     * User Along With List API call
     */
    fun apiUserAlongWithList(
        context: Context?, pageNo: Int,
        requestApiTag: String, responseListener: ResponseListener
    ) {
        try {
            // With an empty or null session token the method returns silently without building a
            // map, so the listener is never invoked from here.
            if (!TextUtils.isEmpty(ExSession.getInstance(context).tokenId)) {
                // Ex API params
                val map = HashMap<String, String>()
                map[ExApiKeys.User_TokenKey] = ExSession.getInstance(context).tokenId
                map[ExApiKeys.User_Private_Key] = ExSession.getInstance(context).privateKey
                map[ExApiKeys.Page_No] = pageNo.toString()

                apiUserModule(
                    context, map, ExApiUrls.UserModuleEAN.userAlongwithList.action,
                    requestApiTag, responseListener
                )
            }
        } catch (ignored: Exception) {
        }

    }

    /**
     * Switch Account List API call
     */
    fun apiSwitchAccountData(
        context: Context?,
        searchKeywords: String,
        requestApiTag: String, requestScreenType: Int?,
        responseListener: ResponseListener
    ) {
        try {
            if (!TextUtils.isEmpty(ExSession.getInstance(context).tokenId)) {
                // Ex API params
                val map = HashMap<String, String>()
                map[ExApiKeys.User_TokenKey] = ExSession.getInstance(context).tokenId
                map[ExApiKeys.User_Private_Key] = ExSession.getInstance(context).privateKey
                map[ExApiKeys.User_ID] = ExSession.getInstance(context).userId
                // The account type comes from the session's profile type here, whereas
                // apiApplyBusinessAccount takes it from the caller.
                map[ExApiKeys.Account_Type] = ExSession.getInstance(context).userProfileType
                map[ExApiKeys.Search_Keywords] = searchKeywords
                // The key is a string literal rather than an ExApiKeys constant. A null
                // requestScreenType becomes the text "null" through Kotlin's nullable toString, so
                // 2 is sent as "2" and null as "null".
                map["Request_Screen_Type"] = requestScreenType.toString()

                apiUserModule(
                    context, map, ExApiUrls.UserModuleEAN.switchAccountData.action,
                    requestApiTag, responseListener
                )
            }
        } catch (ignored: Exception) {
        }

    }

    /**
     * Apply Business Account
     */
    fun apiApplyBusinessAccount(
        context: Context?,
        businessCat: String,
        accountType: String,
        otherMsg: String,
        requestApiTag: String, responseListener: ResponseListener
    ) {
        try {
            // Same guard as the other session-dependent calls: nothing is sent when no token is
            // stored.
            if (!TextUtils.isEmpty(ExSession.getInstance(context).tokenId)) {
                // Ex API params
                val params = HashMap<String, String>()
                params[ExApiKeys.User_TokenKey] = ExSession.getInstance(context).tokenId
                params[ExApiKeys.User_Private_Key] = ExSession.getInstance(context).privateKey
                params[ExApiKeys.User_ID] = ExSession.getInstance(context).userId
                // Category, account type and message are all taken from the caller without checks,
                // so empty strings are forwarded as they are.
                params[ExApiKeys.Category_ID] = businessCat
                params[ExApiKeys.Account_Type] = accountType
                params[ExApiKeys.Other_Msg] = otherMsg

                // The request goes to the switchAccountReqData action, not switchAccountData.
                apiUserModule(
                    context, params,
                    ExApiUrls.UserModuleEAN.switchAccountReqData.action, requestApiTag,
                    responseListener
                )
            }
        } catch (ignored: Exception) {
        }

    }

    companion object {
        /**
         * One instance is created eagerly when the companion object is initialized. The
         * constructor stays public, so callers can still create other instances of the class.
         */
        val instance: UserModuleApiRepo = UserModuleApiRepo()
    }
}
