/*
 * Fetches a page of the user's rewards from an encrypted reward-list request and sends a reward
 * engagement request, each exposed as a Flow of RewardsBaseModel. Both methods read the token,
 * private key, city and country from ExSession, add their own arguments, and pass a
 * ResponseListener to a request helper, bridging its callbacks into a callbackFlow. The list path
 * runs chosen fields of the parsed model through ExTermLayoutUtil.decryptionRewardM in place,
 * stores the model and its level messages in the ExRewards singleton, then emits it. Failures emit
 * a model with status false and a code, and both flows stay open until the collector cancels.
 */
package com.lorrenia.rewards.viewmodels

import android.content.Context
import com.lorrenia.models_module.rewards.RewardsBaseModel
import com.lorrenia.networking.apis.BaseApisRepo
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.utils.ExApiRequestUtil
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.resources.utils.ExTermLayoutUtil
import com.lorrenia.rewards.utils.ExRewards
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.json.JSONObject

/**
 * Holds no state besides apiErrorCode, so each call builds its own independent flow and request.
 */
class UserRewardsRepo {

    /**
     * Building the flow starts nothing, and the request is sent only when the flow is collected.
     * Collecting it twice sends two requests. The defaults ask for page 1 with category "00" and
     * an empty search keyword.
     */
    suspend fun getUserRewardsData(
        context: Context? = null,
        pageNo: Int = 1,
        categoryId: String = "00",
        searchKeyword: String = ""
    ): Flow<RewardsBaseModel> {

        return callbackFlow {
            try {
                // Every parameter is sent as a string, so pageNo 3 goes out as "3". City and
                // country come from readPrefParameter, while the token and key come from
                // getString.
                val keyValues: HashMap<String, String> = HashMap()
                keyValues[ExApiKeys.User_TokenKey] =
                    ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey)
                keyValues[ExApiKeys.User_Private_Key] =
                    ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key)
                keyValues[ExApiKeys.Page_No] = pageNo.toString()
                keyValues[ExApiKeys.City_Name] = ExSession.getInstance(context).readPrefParameter(
                    ExSessionKeys.USER_CURRENT_CITY
                )
                keyValues[ExApiKeys.Country_Code] = ExSession.getInstance(context)
                    .readPrefParameter(
                        ExSessionKeys.USER_CURRENT_COUNTRY
                    )
                keyValues[ExApiKeys.Category_ID] = categoryId
                keyValues[ExApiKeys.Search_Keywords] = searchKeyword

                ExApiRequestUtil.getInstance()
                    .requestRewardModuleEncryptedApi(context,keyValues,ExApiUrls.RewardModulEAN.userRewardList.action,"userRewardList",object:ResponseListener{
                        override fun getResponse(result: String?, webUrl: String?) {
                            // If either value is null, nothing is emitted for this response and
                            // the flow stays open without a value.
                            if (result != null && webUrl!=null){
                                try {
                                    val resultToCall: String = result
                                    // If the conversion fails or the cast fails, the exception
                                    // goes to the catch below. The collector then gets an error
                                    // model with code 101 instead of data.
                                    val rewardsBaseModel = ExJsonUtil.convertJsonToModel(
                                        resultToCall,
                                        RewardsBaseModel::class.java
                                    ) as RewardsBaseModel

                                    //Decryption Logic
                                    try {
                                        // Each field group has its own guard, so a throw leaves
                                        // that field as received and the following groups still
                                        // run.
                                        rewardsBaseModel.activeCategoryID =
                                            ExTermLayoutUtil.decryptionRewardM(rewardsBaseModel.activeCategoryID)
                                    } catch (ex: java.lang.Exception) {
                                    }

                                    try {
                                        // One guard wraps the whole loop. With 5 categories and a
                                        // throw at index 2, indices 0 and 1 keep their new values
                                        // and indices 2 to 4 stay as received.
                                        for (i in 0 until rewardsBaseModel.categoryData.size) {
                                            rewardsBaseModel.categoryData[i].rewardCategoryID =
                                                ExTermLayoutUtil.decryptionRewardM(rewardsBaseModel.categoryData[i].rewardCategoryID)
                                        }
                                    } catch (ex: java.lang.Exception) {

                                    }
                                    // levelImage, the log line and the reward loop share this
                                    // guard. A throw on levelImage skips every rewardData item.
                                    try {
                                        rewardsBaseModel.levelImage =
                                            ExTermLayoutUtil.decryptionRewardM(rewardsBaseModel.levelImage)
                                        ExLog.ShowELog(
                                            "userRewardList",
                                            "userRewardList rewardsBaseModel.rewardData.size : " + rewardsBaseModel.rewardData.size
                                        )
                                        for (i in 0 until rewardsBaseModel.rewardData.size) {
                                            // These four fields share one guard, so a throw on
                                            // brandLogo also leaves the coupon code, ID and link
                                            // unchanged for this item. Later items are still
                                            // processed.
                                            try{
                                                rewardsBaseModel.rewardData[i].brandLogo =
                                                    ExTermLayoutUtil.decryptionRewardM(rewardsBaseModel.rewardData[i].brandLogo)
                                                rewardsBaseModel.rewardData[i].rewardCouponCode =
                                                    ExTermLayoutUtil.decryptionRewardM(rewardsBaseModel.rewardData[i].rewardCouponCode)
                                                rewardsBaseModel.rewardData[i].rewardID =
                                                    ExTermLayoutUtil.decryptionRewardM(rewardsBaseModel.rewardData[i].rewardID)
                                                rewardsBaseModel.rewardData[i].rewardCouponLink =
                                                    ExTermLayoutUtil.decryptionRewardM(rewardsBaseModel.rewardData[i].rewardCouponLink)
                                            }catch (ex : Exception){

                                            }
                                            // applicableIn has a guard of its own, so its result
                                            // does not depend on the group above.
                                            try{
                                                rewardsBaseModel.rewardData[i].applicableIn =
                                                    ExTermLayoutUtil.decryptionRewardM(rewardsBaseModel.rewardData[i].applicableIn)
                                            }catch (ex : Exception){

                                            }


                                            // These three calls share a per-item guard, so a throw
                                            // here skips the rest of the three for this item only.
                                            try{
                                                rewardsBaseModel.rewardData[i].applicableInMsg =
                                                    ExTermLayoutUtil.decryptionRewardM(rewardsBaseModel.rewardData[i].applicableInMsg)
                                                rewardsBaseModel.rewardData[i].brandID =
                                                    ExTermLayoutUtil.decryptionRewardM(rewardsBaseModel.rewardData[i].brandID)
                                                rewardsBaseModel.rewardData[i].rewardCategoryID =
                                                    ExTermLayoutUtil.decryptionRewardM(rewardsBaseModel.rewardData[i].rewardCategoryID)
                                            }catch (ex : Exception){

                                            }
                                        }
                                    } catch (ex: java.lang.Exception) {

                                    }

                                    // The model is stored only after the per-field transforms, so
                                    // ExRewards holds the processed values.
                                    ExRewards.getInstance()
                                        .setRewardsBaseModel(rewardsBaseModel)
                                    // This call has no inner guard. If it throws, the catch below
                                    // emits an error model, but ExRewards already holds the model
                                    // set just above.
                                    ExRewards.getInstance()
                                        .setUserID(ExTermLayoutUtil.decryptionRewardM(rewardsBaseModel.getUserID()))
                                    ExRewards.getInstance()
                                        .setRewardUnlockMsg(rewardsBaseModel.getRewardUnlockMsg())
                                    ExRewards.getInstance().setWebViewRewardContent(context,rewardsBaseModel.getRewardUnlockMsg());
                                    ExRewards.getInstance()
                                        .setCobaltLevelMsg(rewardsBaseModel.getCobaltLevelMsg())
                                    ExRewards.getInstance()
                                        .setSilverLevelMsg(rewardsBaseModel.getSilverLevelMsg())
                                    ExRewards.getInstance()
                                        .setGoldLevelMsg(rewardsBaseModel.getGoldLevelMsg())
                                    ExRewards.getInstance()
                                        .setSpectraLevelMsg(rewardsBaseModel.getSpectraLevelMsg())
                                    ExRewards.getInstance()
                                        .setSpectraPrimeLevelMsg(rewardsBaseModel.getSpectraPrimeLevelMsg())

                                    // trySend does not suspend, and its result is ignored. If the
                                    // collector has already gone, the model is dropped.
                                    trySend(rewardsBaseModel)
                                } catch (exp: java.lang.Exception) {
                                    // Local failures get status false, code apiErrorCode (101) and
                                    // the exception message, which may be null.
                                    val errorModel = RewardsBaseModel()
                                    errorModel.status = false
                                    errorModel.setMessage(exp.message)
                                    errorModel.setCode(apiErrorCode)
                                    trySend(errorModel)
                                }
                            }
                        }

                        // Errors reported by the request helper use code 204. A null error becomes
                        // the text "null" through toString().
                        override fun getResponseError(error: String?, weburl: String?) {
                            val rewardsBaseModel = RewardsBaseModel()
                            rewardsBaseModel.status =false
                            rewardsBaseModel.setCode(204)
                            rewardsBaseModel.setMessage(error.toString())
                            trySend(rewardsBaseModel)
                        }
                    })

            } catch (e: Exception) {

                // This catch covers building the parameters and starting the request. It prints
                // the trace and emits a 101 error model.
                e.printStackTrace()
                val rewardsBaseModel = RewardsBaseModel()
                rewardsBaseModel.status = false
                rewardsBaseModel.setMessage(e.message)
                rewardsBaseModel.setCode(apiErrorCode)
                trySend(rewardsBaseModel)


            }finally {
                // awaitClose keeps the channel open after the request is issued, so the listener's
                // later trySend can still deliver. callbackFlow requires this call, and the flow
                // never completes on its own, so the collector must cancel it (for example with
                // take(1)).
                awaitClose{}
            }
        }

    }
    /**
     * Sends the session values plus the reward ID as a JSON body. The listener callbacks have
     * empty bodies, so collecting this flow issues the request and then waits, without values,
     * until it is cancelled.
     */
    suspend fun rewardEngagementApi(context: Context?,rewardId: String ) : Flow<RewardsBaseModel> {
        return callbackFlow {
            try {
                val jsonObject = JSONObject()
                jsonObject.put(ExApiKeys.User_TokenKey,ExSession.getInstance(context).getString(
                    ExApiKeys.User_TokenKey))
                jsonObject.put(ExApiKeys.User_Private_Key,ExSession.getInstance(context).getString(
                    ExApiKeys.User_Private_Key))
                jsonObject.put(ExApiKeys.City_Name,ExSession.getInstance(context).readPrefParameter(
                    ExSessionKeys.USER_CURRENT_CITY))
                jsonObject.put(ExApiKeys.Country_Code,ExSession.getInstance(context).readPrefParameter(
                    ExSessionKeys.USER_CURRENT_COUNTRY))
                jsonObject.put(ExApiKeys.Reward_ID,rewardId)

                // Passes two actions to BaseApisRepo.apiEncryptedCommon: the engagement action and
                // the encrypted engagement URL action, tagged "rewardEngagement".
                BaseApisRepo().apiEncryptedCommon(context,jsonObject,ExApiUrls.EngagementModuleEAN.rewardEngagement.action,
                    ExApiUrls.EngagementModuleEAN.engagementApiUrlEncrypted.action,"rewardEngagement",object :
                    ResponseListener {
                    override fun getResponse(result: String?, webUrl: String?) {
                    }

                    override fun getResponseError(error: String?, weburl: String?) {
                    }


                })
            }catch (ex:Exception){
                // Unlike the list method, a setup failure here is only printed and no error model
                // is emitted.
                ex.printStackTrace()
            }finally {
                // As in the list method, this keeps the flow open until the collector cancels.
                awaitClose {  }
            }
        }

    }

    /**
     * Code for local failures (parse, cast or setup), as opposed to 204 for errors reported by the
     * request helper. It is set when the repo is constructed, so the listeners can read it.
     */
    val apiErrorCode : Int = 101

}
