/*
 * Prepares requests for post comments ("says") and their replies: adding, editing and deleting
 * them, and paging through comment and reply lists. The add, edit and delete calls use a String
 * map and go through the inherited apiPostModule together with a request-screen string. The two
 * list calls build a JSONObject and go through the shared PostModuleApisRepo instead. Each body
 * built here carries the session tokenId and privateKey. Nothing here catches exceptions, so null
 * tags or listeners in the map-based calls, and JSON failures in the list calls, reach the caller.
 */
package com.lorrenia.networking.apis

import android.content.Context

import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.session.ExSession

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

class PostCommentApisRepo : BaseApisRepo() {

    /**
     * The caller's map is sent as is, with no session keys added here. requestTag!! and listener!!
     * throw NullPointerException on null arguments before anything is sent.
     */
    fun apiAddPostSays(mContext: Context, paramBody: HashMap<String, String>, requestString: String, requestTag: String?, listener: ResponseListener?) {
        apiPostModule(
            mContext,
            paramBody,
            requestString,
            ExApiUrls.PostModuleEAN.addPostSays.action,
            requestTag!!,
            listener!!
        )

    }

    /**
     * This works like apiAddPostSays but targets the addPostSaysReply action. requestScreen fills
     * the same argument slot that requestString fills there.
     */
    fun apiAddPostSaysReply(mContext: Context, paramBody: HashMap<String, String>, requestScreen: String, requestTag: String?, listener: ResponseListener?) {
        apiPostModule(
            mContext,
            paramBody,
            requestScreen,
            ExApiUrls.PostModuleEAN.addPostSaysReply.action,
            requestTag!!,
            listener!!
        )
    }

    fun apiSaysRepliesDelete(mContext: Context, postID: String, saysID: String?, replySaysId: String?, requestTag: String?, listener: ResponseListener?) {
        // Local vars shadow the parameters so the defaults below can be assigned.
        var saysID = saysID
        var replySaysId = replySaysId
        // A null or empty ID is sent as "0". For example, saysID "12" with replySaysId "" sends
        // Says_ID "12" and Reply_Says_ID "0".
        if (saysID == null || saysID.isEmpty()) saysID = "0"
        if (replySaysId == null || replySaysId.isEmpty()) replySaysId = "0"


        val nameValue: HashMap<String, String> = HashMap()
        nameValue[ExApiKeys.User_TokenKey] = ExSession.getInstance(mContext).tokenId
        nameValue[ExApiKeys.User_Private_Key] = ExSession.getInstance(mContext).privateKey
        nameValue[ExApiKeys.Post_ID] = "" + postID
        nameValue[ExApiKeys.Says_ID] = "" + saysID
        nameValue[ExApiKeys.Reply_Says_ID] = "" + replySaysId

        // Both delete and edit report the postDetails request screen, wherever they are called
        // from.
        apiPostModule(mContext, nameValue, ExApiKeys.RequestScreen.postDetails.action, ExApiUrls.PostModuleEAN.deletePostSaysReplies.action, requestTag!!, listener!!)


    }

    fun apiSaysRepliesEdit(mContext: Context, postID: String, saysText: String, saysId: String, replySaysId: String?, hashTag: String, mentionTag: String, mentionTagFellowId: String, requestTag: String?, listener: ResponseListener?) {

        var replySaysId = replySaysId
        // Only the reply ID gets the "0" default here. saysId is non-null and is sent exactly as
        // given, even when empty.
        if (replySaysId == null || replySaysId.isEmpty()) replySaysId = "0"

        val nameValue: HashMap<String, String> = HashMap()
        nameValue[ExApiKeys.User_TokenKey] = ExSession.getInstance(mContext).tokenId
        nameValue[ExApiKeys.User_Private_Key] = ExSession.getInstance(mContext).privateKey
        nameValue[ExApiKeys.Post_ID] = "" + postID
        nameValue[ExApiKeys.Says_Text] = "" + saysText
        nameValue[ExApiKeys.Says_ID] = "" + saysId
        nameValue[ExApiKeys.Reply_Says_ID] = "" + replySaysId


        // The tag and mention values are stored without defaults, so empty strings go out as empty
        // values.
        nameValue[ExApiKeys.Hash_Tag_Request] = hashTag
        nameValue[ExApiKeys.Post_Text_Tag] = mentionTag
        nameValue[ExApiKeys.Mention_User_ID] = mentionTagFellowId

        apiPostModule(mContext, nameValue, ExApiKeys.RequestScreen.postDetails.action, ExApiUrls.PostModuleEAN.editPostSaysReplies.action, requestTag!!, listener!!)


    }

    //Start ............. Api get Post Comment(Says) List

    fun apiPostCommentList(
        context: Context?, mPostID: String,
        pageNo: Int, requestTag: String?, listener: ResponseListener?) {

        // Unlike the map-based calls, the list calls use a JSONObject and the separate
        // PostModuleApisRepo.
        val requestBody = JSONObject()
        requestBody.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).tokenId)
        requestBody.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).privateKey)
        requestBody.put(ExApiKeys.Post_ID, mPostID)
        // pageNo is turned into a string, so 2 goes out as "2".
        requestBody.put(ExApiKeys.Page_No, "" + pageNo)
        // The anonymous listener adapts the nullable listener to the non-null one the repo takes.
        // With a null listener, the safe calls drop both responses and errors.
        PostModuleApisRepo.getInstance().apiPostModule(context, requestBody, ExApiUrls.PostModuleEAN.postSaysList.action, "postSaysList", object : ResponseListener{
            override fun getResponse(requestTag: String?, response: String?) {
                listener?.getResponse(requestTag, response)
            }

            override fun getResponseError(requestTag: String?, error: String?) {
                listener?.getResponseError(requestTag, error)
            }
        })
    }

    /**
     * JSONObject.put can throw JSONException, and nothing here catches it, so it propagates to the
     * caller. The annotation makes that visible to Java callers.
     */
    @Throws(JSONException::class)
    fun apiSaysReplyList(context: Context, postID: String, saysId: String, pageNo: String, requestTag: String?, listener: ResponseListener?) {

        val requestJsonObj = JSONObject()
        requestJsonObj.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).tokenId)
        requestJsonObj.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).privateKey)
        requestJsonObj.put(ExApiKeys.Post_ID, postID)
        // pageNo already arrives as a string, so the concatenation keeps it exactly as given.
        requestJsonObj.put(ExApiKeys.Page_No, "" + pageNo)
        requestJsonObj.put(ExApiKeys.Says_ID, saysId)

        // This uses the same forwarding listener as the comment list, so a null listener silently
        // drops the reply-list result.
        PostModuleApisRepo.getInstance().apiPostModule(context, requestJsonObj, ExApiUrls.PostModuleEAN.postSaysReplies.action, "postSaysReplies", object : ResponseListener{
            override fun getResponse(requestTag: String?, response: String?) {
                listener?.getResponse(requestTag, response)
            }

            override fun getResponseError(requestTag: String?, error: String?) {
                listener?.getResponseError(requestTag, error)
            }
        })

    }


    companion object{
        /**
         * The instance is created eagerly. The class keeps no fields, so one shared instance
         * serves all callers.
         */
        private val instance = PostCommentApisRepo()

        fun getInstance(): PostCommentApisRepo {
            return instance
        }
    }
}
