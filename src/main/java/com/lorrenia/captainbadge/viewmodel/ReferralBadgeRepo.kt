/*
 * Fetches one page of captain badge details for a user and delivers it as a Flow of a single
 * response model. The session's token and private key are sent with the user id and page number
 * through the user module API. The response header is parsed into the model, and each entry's
 * handle, token key and id are decrypted before sending.
 */
package com.lorrenia.captainbadge.viewmodel

import android.content.Context
import android.text.TextUtils
import com.lorrenia.captainbadge.model.ReferralBadgeBaseApiResponse
import com.lorrenia.networking.apis.UserModuleApiRepo
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.resources.utils.ExTermLayoutUtil
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class ReferralBadgeRepo {
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun apiReferralBadgeResult(
        context: Context,
        userId: String?,
        pageNo: Int?
    ): Flow<ReferralBadgeBaseApiResponse> {
        // Sending happens inside the listener callbacks, so the channel stays open until the
        // collector cancels, and each callback emits at most one value.
        return callbackFlow {
            try {
                var baseApiResponse = ReferralBadgeBaseApiResponse()
                // With no session token, no request is made and nothing is ever emitted.
                if (!TextUtils.isEmpty(ExSession.getInstance(context).tokenId)) {
                    val myHandlerResp: HashMap<String, String> = HashMap()
                    myHandlerResp[ExApiKeys.User_TokenKey] = ExSession.getInstance(context).tokenId
                    myHandlerResp[ExApiKeys.User_Private_Key] = ExSession.getInstance(context).privateKey
                    // A null userId or pageNo is sent as the text "null".
                    myHandlerResp[ExApiKeys.User_ID] = userId.toString()
                    myHandlerResp[ExApiKeys.Page_No] = pageNo.toString()
                    UserModuleApiRepo.instance.apiUserModule(context, myHandlerResp, ExApiUrls.UserModuleEAN.captainBadgeDetails.action, "captainBadgeDetails", object : ResponseListener {
                        override fun getResponse(header: String?, response: String?) {
                            // If either argument is null, nothing is emitted for that callback.
                            if (header != null && response != null) {
                                try {
                                    // The model is parsed from the header argument, not from the
                                    // response body.
                                    var result = ExJsonUtil.convertJsonToModel(header, ReferralBadgeBaseApiResponse::class.java) as ReferralBadgeBaseApiResponse
                                    baseApiResponse = result
                                    // Handles, token keys and ids arrive encrypted
                                    for (i in result.data.indices) {
                                        result.data[i].userHandle = ExTermLayoutUtil.decryptionUM(result.data[i].userHandle)
                                        result.data[i].userTokenKey = ExTermLayoutUtil.decryptionUM(result.data[i].userTokenKey)
                                        result.data[i].userID = ExTermLayoutUtil.decryptionUM(result.data[i].userID)
                                    }
                                } catch (ex: Exception) {
                                } finally {
                                    // The value is sent even if parsing or decryption throws. It
                                    // is then either the default model or the parsed one with only
                                    // some entries decrypted.
                                    trySend(baseApiResponse)
                                }
                            }
                        }

                        override fun getResponseError(header: String?, error: String?) {
                            // Any error is reported as code 404 with status false and an empty
                            // message, whatever the actual cause.
                            baseApiResponse.code = 404
                            baseApiResponse.status = false
                            baseApiResponse.message = ""
                            trySend(baseApiResponse)
                        }
                    })
                }
            } catch (exp: java.lang.Exception) {
            }
            // callbackFlow requires awaitClose; it keeps the producer suspended so the later
            // callback can still send.
            awaitClose {

            }
        }
    }
}
