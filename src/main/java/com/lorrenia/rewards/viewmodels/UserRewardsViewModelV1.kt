/*
 * Loads a paged list of user rewards from UserRewardsRepo, and looks up the details and access
 * details of a single reward. Results go out through Compose state, LiveData and the shared
 * ExRewards instance. pageNo, canPaginate, listState and isApiCalling are shared by both list
 * loaders and by rewardEngagement, and decide whether a request may start at all. init must run
 * first, because every repo-based call returns early while userRewardsRepo is null. Page 1 always
 * loads, while a later page loads only when the previous page was full and listState is back at
 * IDLE.
 */
package com.lorrenia.rewards.viewmodels

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrenia.models_module.rewards.RewardInfoBaseModel
import com.lorrenia.models_module.rewards.RewardInfoModel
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
import com.lorrenia.rewards.v1.composes.states.ListState
import com.lorrenia.rewards.v1.composes.util.ApiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

class UserRewardsViewModelV1 : ViewModel() {
    /**
     * Stays null until init creates it, and only this class can replace it.
     */
    var userRewardsRepo: UserRewardsRepo? = null
        private set
    var isApiCalling: Boolean = false
    
    val responseState = mutableStateOf<ApiState>(ApiState.Empty)
    /**
     * Set only by the Compose loader, and only when a first page carries category data.
     */
    val responseCatState = mutableStateOf<ApiState>(ApiState.Empty)
    /**
     * Filled by the Compose loader: a first page replaces the contents and each later page is
     * appended.
     */
    val newsList = mutableStateListOf<RewardInfoModel>()
    /**
     * Number of the next page to request; it advances only after a full page arrives and goes back
     * to 1 in resetData.
     */
    var pageNo by mutableStateOf(1)
    var canPaginate by mutableStateOf(false)
    private var bSheetHeightChanged by mutableStateOf(false)

    /**ListState is used for managing list*/
    var listState by mutableStateOf(ListState.IDLE)

    /**
     * Receives every response from getUserRewardsData, including empty and failed ones, plus the
     * synthetic failure built in either catch block.
     */
    val rewardsBaseModelLiveData = MutableLiveData<RewardsBaseModel>()
    val rewardInfoLiveData = MutableLiveData<RewardInfoBaseModel>()
    var bottomSheetOpenFor by mutableStateOf(1)

    /**
     * Paging is reset before the new repo is assigned, so the next load starts at page 1 with the
     * new repo.
     */
    fun init(context: Context?) {
        resetData()
        userRewardsRepo = UserRewardsRepo()
    }

    fun getUserRewardsData(context: Context?, profileUserTokenKey: String, categoryId: String, searchKeyword: String): Job {
        return viewModelScope.launch {
            try {
                // Re-entry guard: a call made while an earlier request is still in flight is
                // dropped rather than queued. The flag is set just before the request and cleared
                // inside collect or on an exception.
                if (isApiCalling) return@launch

                if (categoryId.isEmpty());
                val repo = userRewardsRepo ?: return@launch

                // A later page requires all three conditions; PAGINATION_EXHAUST or a
                // still-running LOADING state keeps this branch from running.
                if (pageNo == 1 || (pageNo != 1 && canPaginate && listState == ListState.IDLE)) {

                    // The UI can show a full-screen loader for the first page and a footer loader
                    // for later pages.
                    responseState.value = if (pageNo == 1)
                        ApiState.Loading
                    else
                        ApiState.Pagination

                    listState = if (pageNo == 1) ListState.LOADING else ListState.PAGINATING
                    isApiCalling = true
                    // The search keyword is only sent once it has at least 3 characters
                    repo.getUserRewardsData(context, pageNo, categoryId, if (searchKeyword.length >= 3) searchKeyword else "").collect {
                        isApiCalling = false
                        if (it.status) {
                            if (it.rewardData.size > 0) {
                                // A page counts as full when its row count equals pageCount. For
                                // example, pageCount 10 with 10 rows sets canPaginate true and
                                // moves pageNo from 1 to 2; 7 rows sets it false and pageNo stays
                                // put.
                                canPaginate = (it.rewardData.size == it.pageCount.toInt())

                                ExLog.ShowELog("getUserRewardsData", "getUserRewardsData canPaginate : $canPaginate .rewardData.size : ${it.rewardData.size} pageCount ${it.pageCount}")

                                // Keeps the most recent non-empty response on the shared ExRewards
                                // instance.
                                ExRewards.getInstance().rewardsBaseModel = it
                                rewardsBaseModelLiveData.postValue(it)
                                ExLog.ShowELog("", " getUserRewardsData categoryId : $categoryId")

                                // listState keeps LOADING or PAGINATING on this path, so the guard
                                // above admits a later page only after something such as resetData
                                // sets it to IDLE.
                                if (canPaginate) {
                                    pageNo += 1
                                }
                            } else {
                                // A successful but empty page leaves pageNo and canPaginate
                                // unchanged and reports Empty whatever the page number.
                                rewardsBaseModelLiveData.postValue(it)
                                responseState.value = ApiState.Empty
                            }
                        } else {
                            rewardsBaseModelLiveData.postValue(it)
                            // On a failed status, a first page goes back to IDLE so it can be
                            // retried; a later page is marked exhausted, which stops any further
                            // paging.
                            listState = if (pageNo == 1) ListState.IDLE else ListState.PAGINATION_EXHAUST
                            responseState.value = if (pageNo == 1)
                                ApiState.Empty
                            else
                                ApiState.PaginationEmpty
                        }
                    }
                }
            } catch (e: Exception) {
                // The exception is turned into a failed model with code 502, so observers handle
                // it the same way as a server failure.
                val rewardsBaseModel = RewardsBaseModel()
                rewardsBaseModel.status = false
                rewardsBaseModel.setCode(502)
                rewardsBaseModel.setMessage("")
                rewardsBaseModelLiveData.postValue(rewardsBaseModel)

                // listState and isApiCalling are both reset here, so later calls can run.
                isApiCalling = false
                listState = if (pageNo == 1) ListState.IDLE else ListState.PAGINATION_EXHAUST
            }
        }
    }

    /**
     * Works like getUserRewardsData but sends no search keyword and reports through newsList,
     * responseCatState and listState instead of responseState.
     */
    fun getUserRewardsDataFromCompose(context: Context?, profileUserTokenKey: String, categoryId: String): Job {
        return viewModelScope.launch {
            try {
                if (isApiCalling) return@launch

                if (categoryId.isEmpty());
                val repo = userRewardsRepo ?: return@launch

                if (pageNo == 1 || (pageNo != 1 && canPaginate && listState == ListState.IDLE)) {

                    listState = if (pageNo == 1) ListState.LOADING else ListState.PAGINATING
                    isApiCalling = true
                    repo.getUserRewardsData(context, pageNo, categoryId).collect {
                        isApiCalling = false
                        if (it.status) {
                            if (it.rewardData.size > 0) {
                                canPaginate = (it.rewardData.size == it.pageCount.toInt())

                                ExLog.ShowELog("getUserRewardsData", "getUserRewardsData canPaginate : $canPaginate .rewardData.size : ${it.rewardData.size} pageCount ${it.pageCount}")

                                // A first page replaces whatever an earlier query left in
                                // newsList; later pages append to it.
                                if (pageNo == 1) {
                                    if (it.categoryData != null && it.categoryData.size > 0)
                                        responseCatState.value = ApiState.Success(it)
                                    newsList.clear()
                                    newsList.addAll(it.rewardData)
                                } else {
                                    newsList.addAll(it.rewardData)
                                }

                                ExRewards.getInstance().rewardsBaseModel = it
                                // Returning to IDLE lets the next call pass the pagination guard
                                // when canPaginate is true.
                                listState = ListState.IDLE

                                if (canPaginate) {
                                    pageNo += 1
                                }
                            } else {
                                // An empty first page is reported as NO_DATA, while an empty later
                                // page ends paging.
                                listState = if (pageNo == 1) ListState.NO_DATA else ListState.PAGINATION_EXHAUST
                            }
                        } else {
                            listState = if (pageNo == 1) ListState.IDLE else ListState.PAGINATION_EXHAUST
                        }
                    }
                }
            } catch (e: Exception) {
                val rewardsBaseModel = RewardsBaseModel()
                rewardsBaseModel.status = false
                rewardsBaseModel.setCode(502)
                rewardsBaseModel.setMessage("")
                rewardsBaseModelLiveData.postValue(rewardsBaseModel)

                isApiCalling = false
                listState = if (pageNo == 1) ListState.IDLE else ListState.PAGINATION_EXHAUST
            }
        }
    }

    /**
     * Each value the engagement flow emits sets listState back to IDLE; the emitted value itself
     * is not read.
     */
    fun rewardEngagement(context: Context?, rewardId: String): Job {
        return viewModelScope.launch {
            try {
                val repo = userRewardsRepo ?: return@launch

                // The engagement call only runs while no list load is going on, and it shares
                // listState with paging. If it fails, the catch block returns the state to IDLE.
                if (listState == ListState.IDLE) {
                    listState = ListState.LOADING
                    repo.rewardEngagementApi(context, rewardId).collect {
                        listState = ListState.IDLE
                    }
                }
            } catch (e: Exception) {
                listState = ListState.IDLE
            }
        }
    }

    /**
     * Builds a JSON body from the session user id, the reward id and a coupon code, then sends it
     * through BaseApisRepo. The result goes straight to responseListener; if building or sending
     * throws, the trace is printed and the listener is not called.
     */
    fun callRewardsAccessDetailsApi(context: Context?, model: RewardInfoModel, responseListener: ResponseListener) {
        try {
            // "0" is sent when the model has no coupon code or an empty one.
            var reward_coupon_code = "0"
            if (model.rewardCouponCode != null && model.rewardCouponCode!!.isNotEmpty()) {
                reward_coupon_code = model.rewardCouponCode!!
            }

            val jsonObject = JSONObject().apply {
                put(ExApiKeys.User_ID, "" + ExSession.getInstance(context).userId)
                put(ExApiKeys.Reward_ID, "" + model.rewardID)
                put(ExApiKeys.Reward_Coupon_Code, reward_coupon_code)
            }

            BaseApisRepo().apiEncryptedCommon(context, jsonObject, ExApiUrls.RewardModulEAN.rewardAccessDetails.action, ExApiUrls.RewardModulEAN.rewardApiUrlEncrypted.action, "rewardAccessDetails", responseListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Paging state goes back to page 1 when the ViewModel is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        resetData()
    }

    /**
     * Resets only the paging fields. newsList, responseState and isApiCalling keep their values;
     * the Compose loader clears newsList itself when it receives a first page.
     */
    fun resetData() {
        pageNo = 1
        canPaginate = false
        listState = ListState.IDLE
    }

    /**
     * Requests details of one reward. The call is skipped when reward_id is null, empty or "0".
     */
    fun apiRewardsInfo(context: Context?, reward_id: String?) {
        try {
            if (reward_id != null && reward_id.length > 0 && reward_id != "0") {
                // Besides the reward id, the request carries the session token key and the current
                // city and country read from the session preferences.
                val hm = HashMap<String, String>().apply {
                    put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))
                    put(ExApiKeys.Reward_ID, "" + reward_id)
                    put(ExApiKeys.City_Name, "" + ExSession.getInstance(context).readPrefParameter(ExSessionKeys.USER_CURRENT_CITY))
                    put(ExApiKeys.Country_Code, "" + ExSession.getInstance(context).readPrefParameter(ExSessionKeys.USER_CURRENT_COUNTRY))
                }

                ExApiRequestUtil.getInstance().requestRewardModuleEncryptedApi(context, hm, ExApiUrls.RewardModulEAN.rewardInfo.action, "rewardInfo", object : ResponseListener {
                    override fun getResponse(response: String?, packageName: String?) {
                        try {
                            // The raw response string is parsed into RewardInfoBaseModel; any
                            // parse or cast failure is caught by the inner catch, and nothing is
                            // posted.
                            val rewardInfoBaseModel = ExJsonUtil.convertJsonToModel(
                                response,
                                RewardInfoBaseModel::class.java
                            ) as RewardInfoBaseModel
                            if (rewardInfoBaseModel.status) {
                                // On success, each of these fields is replaced in place by the
                                // result of ExTermLayoutUtil.decryptionRewardM before the model is
                                // stored or posted.
                                rewardInfoBaseModel.data.brandLogo = ExTermLayoutUtil.decryptionRewardM(rewardInfoBaseModel.data.brandLogo)
                                rewardInfoBaseModel.data.rewardCouponCode = ExTermLayoutUtil.decryptionRewardM(rewardInfoBaseModel.data.rewardCouponCode)
                                rewardInfoBaseModel.data.rewardID = ExTermLayoutUtil.decryptionRewardM(rewardInfoBaseModel.data.rewardID)
                                rewardInfoBaseModel.data.brandID = ExTermLayoutUtil.decryptionRewardM(rewardInfoBaseModel.data.brandID)
                                rewardInfoBaseModel.data.rewardLevel = ExTermLayoutUtil.decryptionRewardM(rewardInfoBaseModel.data.rewardLevel)
                                rewardInfoBaseModel.data.rewardCouponLink = ExTermLayoutUtil.decryptionRewardM(rewardInfoBaseModel.data.rewardCouponLink)
                                rewardInfoBaseModel.data.applicableIn = ExTermLayoutUtil.decryptionRewardM(rewardInfoBaseModel.data.applicableIn)
                                rewardInfoBaseModel.data.rewardCategoryID = ExTermLayoutUtil.decryptionRewardM(rewardInfoBaseModel.data.rewardCategoryID)
                                rewardInfoBaseModel.data.applicableInMsg = ExTermLayoutUtil.decryptionRewardM(rewardInfoBaseModel.data.applicableInMsg)

                                // The unlock message is both stored on ExRewards and passed to
                                // setWebViewRewardContent along with the context.
                                ExRewards.getInstance().rewardUnlockMsg = rewardInfoBaseModel.rewardUnlockMsg
                                ExRewards.getInstance().setWebViewRewardContent(context, rewardInfoBaseModel.rewardUnlockMsg)

                                // The per-level messages from the response are copied onto the
                                // shared ExRewards instance.
                                ExRewards.getInstance().cobaltLevelMsg = rewardInfoBaseModel.cobaltLevelMsg
                                ExRewards.getInstance().silverLevelMsg = rewardInfoBaseModel.silverLevelMsg
                                ExRewards.getInstance().goldLevelMsg = rewardInfoBaseModel.goldLevelMsg
                                ExRewards.getInstance().spectraLevelMsg = rewardInfoBaseModel.spectraLevelMsg
                                ExRewards.getInstance().spectraPrimeLevelMsg = rewardInfoBaseModel.spectraPrimeLevelMsg
                            }

                            // The model is posted whether its status is true or false, so
                            // observers must check status themselves.
                            rewardInfoLiveData.postValue(rewardInfoBaseModel)

                        } catch (e: Exception) {
                        }
                    }

                    override fun getResponseError(error: String?, packageName: String?) {
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
