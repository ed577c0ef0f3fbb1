/*
 * Sends the save-post and collection requests for the post module and hands each result back
 * either through a ResponseListener or as a Flow. Every request carries the token and private key
 * read from ExSession for the given context, and the callers' options are added as named fields.
 * The callback methods send through a shared client or PostModuleApisRepo and pass results
 * straight on. The Flow methods wrap those same calls in callbackFlow, so nothing is sent until a
 * collector starts. Those flows then stay open in awaitClose until the collector cancels.
 */
package com.lorrenia.postsavemod.repository

import android.content.Context
import com.lorrenia.models_module.postsave.CollectionApiData
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.apis.PostModuleApisRepo
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.retrofit.ExpApiClient
import com.lorrenia.networking.retrofit.apiservices.PostSaveApiService
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCommonMethods
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExTermLayoutUtil
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no mutable state of its own, so one instance can serve every caller, and each call builds
 * its own request object.
 */
class PostSaveRepository(private val apiService: PostSaveApiService) {

    /**
     * The shared instance is built from ExpApiClient.getPostSaveApiService() when the companion is
     * first used.
     */
    companion object {
        //single ton Instance
        private val instance: PostSaveRepository =
            PostSaveRepository(ExpApiClient.getPostSaveApiService())

        /**
         * Returns that same instance on every call, so callers should not expect a fresh
         * repository.
         */
        fun getInstance(): PostSaveRepository {
            return instance
        }
    }


    /**
     * Saved Post List Using Retrofit
     * */
    fun apiSavedPostList(
        context: Context,
        pageNo: Int,
        collectionId: String,
        requestType: String,
        requestTag: String,
        responseListener: ResponseListener
    ) {

        // Sends form-style string pairs through the generic POST service rather than a JSON body
        // like the other requests here.
        val paramArgs = HashMap<String, String>()
        // ExSession is looked up again for each field; both values come from the session of the
        // given context.
        paramArgs[ExApiKeys.User_TokenKey] = ExSession.getInstance(context).tokenId
        paramArgs[ExApiKeys.User_Private_Key] = ExSession.getInstance(context).privateKey
        paramArgs["Collection_ID"] = collectionId
        // The page number is sent as its decimal text, so page 3 becomes "3".
        paramArgs[ExApiKeys.Page_No] = pageNo.toString()
        paramArgs[ExApiKeys.Request_Type] = requestType
        // Concatenating with an empty string makes the device info a String whatever
        // getDeviceInfoForAPIMedia returns.
        paramArgs[ExApiKeys.Device_Info] =
            "" + ExCommonMethods.getDeviceInfoForAPIMedia(context, "0")

        val actionName = ExApiUrls.PostModuleEAN.expSavedPostList.action

        // requestTag is passed both to the call and to enqueueCallback, so the caller's listener
        // receives the tag it chose.
        val call = ExpApiClient.getExpAPiService().getApiPOSTResult(
            requestTag,
            actionName,
            paramArgs
        )

        // The anonymous listener only forwards both outcomes unchanged to the caller's listener.
        ExpApiClient.enqueueCallback(
            call,
            requestTag,
            object : ResponseListener {
                override fun getResponse(response: String?, tag: String?) {
                    responseListener.getResponse(response, tag)
                }

                override fun getResponseError(errorStr: String?, tag: String?) {
                    responseListener.getResponseError(errorStr, tag)
                }
            }
        )
    }


    /**
     * Add Remove Saved Post List Using Kotlin Flow
     * */
    fun apiAddRemoveSavedPostV1(
        context: Context,
        collectionName: String,
        collectionId: String,
        postId: String,
        analyticsInfo: String,
        isRequestPostRemove: Boolean
    ): Flow<ApiResponseModel> = callbackFlow {
        // One model instance is reused for every emission, so a collector that keeps a reference
        // sees later changes to it.
        val apiResponseModel = ApiResponseModel()
        apiAddRemoveSavedPost(
            context,
            collectionName,
            collectionId,
            postId,
            analyticsInfo,
            isRequestPostRemove,
            object : ResponseListener {
                override fun getResponse(response: String?, tag: String?) {
                    // A success with a null response or a null tag emits nothing, and the flow
                    // stays open with no value.
                    if (null != response && null != tag) {
                        apiResponseModel.setResStatus(true)
                        apiResponseModel.setResponse(response)
                        apiResponseModel.setTag(tag)
                        // trySend does not suspend, and its result is ignored, so a value the
                        // channel cannot take is dropped.
                        trySend(apiResponseModel)
                    }
                }

                override fun getResponseError(errorStr: String?, tag: String?) {
                    if (null != errorStr && null != tag) {
                        apiResponseModel.setResStatus(false)
                        apiResponseModel.setResponseError(errorStr)
                        apiResponseModel.setTag(tag)
                        trySend(apiResponseModel)
                    }
                }
            }
        )
        // Keeps the callbackFlow alive after the request starts; nothing here closes the channel,
        // so it ends only when the collector cancels.
        awaitClose { }
    }


    /**
     * Add Remove Saved Post List Using Callback
     * */
    fun apiAddRemoveSavedPost(
        context: Context,
        collectionName: String,
        collectionId: String,
        postId: String,
        analyticsInfo: String,
        isRequestPostRemove: Boolean,
        responseListener: ResponseListener
    ) {
        val jsonObject = JSONObject()

        jsonObject.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).tokenId)
        jsonObject.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).privateKey)
        jsonObject.put("Collection_ID", collectionId)
        jsonObject.put("Collection_Name", collectionName)
        jsonObject.put(ExApiKeys.Post_ID, postId)
        // Request_Type "1" asks for removal and "0" for adding the post to the collection.
        if (isRequestPostRemove) {
            jsonObject.put(ExApiKeys.Request_Type, "1")
        } else {
            jsonObject.put(ExApiKeys.Request_Type, "0")
        }
        jsonObject.put(ExApiKeys.Analytics_Info, analyticsInfo)

        // The fixed tag "expAddRemoveSavedPost" is what the listener receives as its tag argument.
        PostModuleApisRepo.getInstance().apiPostModule(
            context,
            jsonObject,
            ExApiUrls.PostModuleEAN.expAddRemoveSavedPost.action,
            "expAddRemoveSavedPost",
            responseListener
        )
    }


    /**
     * Get Collection List Using Kotlin Flow
     * */
    suspend fun apiGetCollectionList(
        context: Context,
        analyticsInfo: String,
        pageNo: Int
    ): Flow<CollectionApiData> = callbackFlow {

        // Declared as var because a successful response replaces it with the parsed model, while
        // the error paths change this first instance.
        var collectionApiData = CollectionApiData()
        // Only exceptions thrown before apiPostModule returns reach this catch; callbacks that run
        // later are not covered by it.
        try {
            val jsonObject = JSONObject()
            jsonObject.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).tokenId)
            jsonObject.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).privateKey)
            // The page number is sent as a string here too, for example 1 becomes "1".
            jsonObject.put(ExApiKeys.Page_No, "" + pageNo)
            jsonObject.put(ExApiKeys.Analytics_Info, analyticsInfo)

            PostModuleApisRepo.getInstance().apiPostModule(
                context, jsonObject,
                ExApiUrls.PostModuleEAN.expSavedPostCollectionList.action,
                "expSavedPostCollectionList",
                object : ResponseListener {
                    override fun getResponse(response: String?, tag: String?) {
                        // The parsed model replaces the earlier one, so the status and message
                        // come entirely from the server response.
                        collectionApiData =
                            ExJsonUtil.convertJsonToModel(
                                response,
                                CollectionApiData::class.java
                            ) as CollectionApiData

                        // When the server reports status false on a successful response, the model
                        // is sent as parsed, without decoding.
                        if (collectionApiData.status) {
                            /**
                             * Decrypt Collection Image and Collection Id
                             * */
                            for (i in 0 until collectionApiData.data.size) {
                                // Each collection's ID and thumbnail are passed through
                                // decryptionPM and overwritten in place in the model.
                                collectionApiData.data[i].collectionID = ExTermLayoutUtil.decryptionPM(
                                    collectionApiData.data[i].collectionID
                                )
                                collectionApiData.data[i].collectionThumbnail =
                                    ExTermLayoutUtil.decryptionPM(
                                        collectionApiData.data[i].collectionThumbnail
                                    )

                                // For example, two collections holding three posts and zero posts
                                // give 4 collection-level calls and 6 post-level calls.
                                for (j in 0 until collectionApiData.data[i].postInfo.size) {
                                    collectionApiData.data[i].postInfo[j].postID =
                                        ExTermLayoutUtil.decryptionPM(
                                            collectionApiData.data[i].postInfo[j].postID
                                        )

                                    collectionApiData.data[i].postInfo[j].postThumbnail =
                                        ExTermLayoutUtil.decryptionPM(
                                            collectionApiData.data[i].postInfo[j].postThumbnail
                                        )
                                }
                            }

                        }
                        // The same model instance is sent whether its status is true or false;
                        // collectors must check status themselves.
                        trySend(collectionApiData)
                    }

                    override fun getResponseError(errorStr: String?, tag: String?) {
                        // The error text goes into message with status false, so collectors read
                        // both outcomes from one model type.
                        collectionApiData.status = false
                        collectionApiData.message = errorStr
                        trySend(collectionApiData)
                    }
                }
            )
        } catch (e: Exception) {
            // A failure while building or starting the request is reported the same way, using the
            // exception message.
            collectionApiData.status = false
            collectionApiData.message = e.message
            trySend(collectionApiData)
        }
        // Holds the flow open until the collector cancels, even after a single emission.
        awaitClose {

        }
    }


    /**
     * Edit Remove Collection Name Using Kotlin Flow
     * */
    suspend fun apiEditDeleteCollectionNameV1(
        context: Context,
        collectionId: String,
        collectionName: String,
        isRemoveCollection: Boolean
    ): Flow<ApiResponseModel> {
        //For Firebase Analytics
        ExResUtils.logFirebaseCustomEvent(
            context,
            ExResUtils.FIREBASE_EVENT_SP_COLLECTIONTITLE_UPDATE_BUTTON
        )

        // The analytics event above is logged when this method is called.
        // The request itself is sent once the flow is collected.
        return callbackFlow {
            // This body is built only when collection starts, inside the flow, unlike the
            // analytics event above.
            val jsonObject = JSONObject()
            jsonObject.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).tokenId)
            jsonObject.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).privateKey)
            jsonObject.put("Collection_ID", collectionId)
            jsonObject.put("Collection_Name", collectionName)

            // Request_Type "1" removes the collection and "0" renames it to collectionName.
            if (isRemoveCollection) {
                jsonObject.put(ExApiKeys.Request_Type, "1")
            } else {
                jsonObject.put(ExApiKeys.Request_Type, "0")
            }

            val apiResponseModel = ApiResponseModel()
            // The request body built above is sent directly, so the event is logged only once.
            PostModuleApisRepo.getInstance().apiPostModule(
                context, jsonObject,
                ExApiUrls.PostModuleEAN.updateRemoveCollectionName.action,
                "updateRemoveCollectionName",
                object : ResponseListener {
                    // Any exception from the setters or trySend is swallowed, and then no value is
                    // emitted for this response.
                    override fun getResponse(response: String, tag: String) {
                        try {
                            apiResponseModel.setResponse(response)
                            apiResponseModel.setTag(tag)
                            apiResponseModel.setResStatus(true)
                            trySend(apiResponseModel)
                        } catch (_: Exception) {
                        }
                    }

                    // Failures are sent with status false and the error text, using the same
                    // reused model instance.
                    override fun getResponseError(errorStr: String, tag: String) {
                        apiResponseModel.setResponseError(errorStr)
                        apiResponseModel.setTag(tag)
                        apiResponseModel.setResStatus(false)
                        trySend(apiResponseModel)
                    }
                }
            )
            // Nothing closes this channel, so collectors must cancel or limit collection
            // themselves.
            awaitClose { }
        }
    }


    /**
     * Edit Remove Collection Name Using Callback
     * */
    @Throws(JSONException::class)
    fun apiEditDeleteCollectionName(
        context: Context,
        collectionId: String,
        collectionName: String,
        isRemoveCollection: Boolean,
        responseListener: ResponseListener
    ) {
        //For Firebase Analytics
        ExResUtils.logFirebaseCustomEvent(
            context,
            ExResUtils.FIREBASE_EVENT_SP_COLLECTIONTITLE_UPDATE_BUTTON
        )

        // Builds the same body as the flow version, but sends it at once, and the result goes to
        // the caller's listener.
        val jsonObject = JSONObject()
        jsonObject.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).tokenId)
        jsonObject.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).privateKey)
        jsonObject.put("Collection_ID", collectionId)
        jsonObject.put("Collection_Name", collectionName)

        if (isRemoveCollection) {
            jsonObject.put(ExApiKeys.Request_Type, "1")
        } else {
            jsonObject.put(ExApiKeys.Request_Type, "0")
        }

        // The fixed tag "updateRemoveCollectionName" is shared with the flow version, so listeners
        // cannot tell the two sources apart by tag.
        PostModuleApisRepo.getInstance()
            .apiPostModule(
                context, jsonObject,
                ExApiUrls.PostModuleEAN.updateRemoveCollectionName.action,
                "updateRemoveCollectionName",
                responseListener
            )
    }


}
