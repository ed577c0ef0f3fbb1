/*
 * Wraps two callback-based network requests in Kotlin flows: one fetches engagement info for a
 * post, the other fetches a page of users tagged on a post. Each request starts when its flow is
 * collected. The listener's getResponse parses the JSON text, which arrives in key rather than
 * value, into a response model and sends it. The error callbacks send a failure-shaped or default
 * model instead. awaitClose keeps each flow open after that send, so the collector has to cancel
 * it.
 */
package com.lorrenia.wallmod.postInsights.viewmodel

import android.content.Context
import com.lorrenia.models_module.lorreniaInfo.LorreniaInfoBaseResponse
import com.lorrenia.models_module.fellow.FriendResponseBaseModel
import com.lorrenia.models_module.fellow.FriendResponseModel
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.request.UserModuleApiRequest
import com.lorrenia.networking.retrofit.ExpApiClient
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.resources.utils.ExTermLayoutUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose

class PostInsightsRepo {

    /**
     * The token and private key are read from ExSession. response is a var so a successful parse
     * can replace it, while the failure paths change fields on the default instance.
     */
    suspend fun apiPostInfoResult(context: Context, sPostId: String?, analyticsInfoData: String?): Flow<LorreniaInfoBaseResponse> = callbackFlow {
        try {
            var response = LorreniaInfoBaseResponse()
            val retrofitService = ExpApiClient.getMainAppApiService()
            retrofitService?.let {
                val tempCall =
                    it.getPostEngagementInfoResult(ExSession.getInstance(context).tokenId,
                                                   ExSession.getInstance(context).privateKey,
                                                   sPostId , analyticsInfoData)

                ExpApiClient.enqueueCallback(tempCall, "TAG_REQUEST_POST_INFO", object : ResponseListener{
                    override fun getResponse(key: String?, value: String?) {
                        // If key or value is null, nothing is sent for this callback.
                        if(key != null && value != null) {
                            try {
                                response = ExJsonUtil.convertJsonToModel(key,
                                    LorreniaInfoBaseResponse::class.java) as LorreniaInfoBaseResponse
                            } catch (e: Exception) {
                                // On a parse failure the model is marked as failed with code 404,
                                // status false and an empty message, and the finally block still
                                // sends it.
                                response.code = 404
                                response.status = false
                                response.message = ""
                            } finally {
                                // the default or parsed response is always emitted
                                trySend(response)
                            }
                        }
                    }

                    override fun getResponseError(key: String?, value: String?) {
                        response.code = 404
                        response.status = false
                        response.message = ""
                        // A network error produces the same failure shape as a parse error, so
                        // collectors can branch on status or code alone.
                        trySend(response)
                    }
                } )
            }
        } catch (e: Exception) {
        }
        // callbackFlow requires the block to suspend here. Without awaitClose the flow fails with
        // an IllegalStateException once the block returns.
        awaitClose {  }
    }

    suspend fun apiTagUserResult(context: Context, sPostId: String?, pageNo: Int): Flow<FriendResponseBaseModel> = callbackFlow {
        try {
            var response = FriendResponseBaseModel()
            UserModuleApiRequest.apiPostTaggedUsers(context, pageNo.toString(), sPostId, "postTaggedUsers",
                object : ResponseListener{
                override fun getResponse(key: String?, value: String?) {
                    if(key != null && value != null) {
                        try {
                            response = ExJsonUtil.convertJsonToModel(key,
                                FriendResponseBaseModel::class.java) as FriendResponseBaseModel

                            // Each entry is cast to FriendResponseModel, and its userHandle and
                            // userFriendsTokenKey are replaced with the result of decryptionUM. If
                            // a cast or decryption throws partway through, the later entries keep
                            // their raw values and the partly processed model is still sent.
                            val size = response.userModelsList.size
                            for(i in 0 until size) {
                                ((response.userModelsList[i]) as FriendResponseModel).userHandle = ExTermLayoutUtil.decryptionUM((response.userModelsList[i] as FriendResponseModel).userHandle)
                                ((response.userModelsList[i]) as FriendResponseModel).userFriendsTokenKey = ExTermLayoutUtil.decryptionUM((response.userModelsList[i] as FriendResponseModel).userFriendsTokenKey)
                            }
                        } catch (e: Exception) {
                        } finally {
                            trySend(response)
                        }
                    }
                }

                override fun getResponseError(key: String?, value: String?) {
                    // Unlike the post-info error path, this sends the response without marking any
                    // failure fields.
                    trySend(response)
                }
            })
        } catch (e: Exception) {
        }
        awaitClose {  }
    }
}
