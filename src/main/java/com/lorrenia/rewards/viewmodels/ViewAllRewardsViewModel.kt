/*
 * Exposes the rewards list, reward categories and reward details as LiveData held by a
 * ViewAllRewardsRepo, and forwards fetch requests to that repository. init must run first: without
 * it the getters throw, while the request methods do nothing.
 */
package com.lorrenia.rewards.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorrenia.models_module.MasterDataModel
import com.lorrenia.models_module.rewards.RewardDetailsBaseModel
import com.lorrenia.models_module.rewards.RewardsBaseModel
import com.lorrenia.rewards.repositories.ViewAllRewardsRepo

class ViewAllRewardsViewModel : ViewModel() {

    private var viewAllRewardsRepo: ViewAllRewardsRepo? = null


    fun init(context: Context?) {
        viewAllRewardsRepo = ViewAllRewardsRepo()
    }

    /**
     * The non-null assertion throws NullPointerException if init has not run. The same holds for
     * the two getters below.
     */
    fun getRewardsLiveData(): MutableLiveData<RewardsBaseModel> {
        return viewAllRewardsRepo!!.rewardsBaseModelLiveData
    }


    fun getRewardsCategoryLiveData(): MutableLiveData<List<MasterDataModel>> {
        return viewAllRewardsRepo!!.rewardsCategoryLiveData
    }

    fun getRewardsDetailsLiveData(): MutableLiveData<RewardDetailsBaseModel> {
        return viewAllRewardsRepo!!.rewardDetailsBaseModelLiveData
    }

    /**
     * Requests user rewards api
     *
     */
    fun requestUserRewards(context: Context?, page: Int) {
        viewAllRewardsRepo?.getUserRewards(context, page)
    }

    /**
     * Requests reward details api
     *
     */
    fun getRewardsDetailsLiveData(context: Context?, page: Int, rewardType: String?) {
        // Returns nothing and only starts the repository request. The no-argument overload is the
        // one that hands out the LiveData.
        viewAllRewardsRepo?.getRewardsDetails(context, page, rewardType)
    }

    /**
     * Requests rewards category api
     *
     */
    fun getRewardsCategoryLiveData(context: Context?) {
        viewAllRewardsRepo?.getRewardsCategory(context)
    }


}
