/*
 * Switches the reward list to another category: it clears the view model's loaded data, requests
 * that category with the session token, then marks the category as selected in shared compose
 * state.
 */
package com.lorrenia.rewards.v1.composes

import androidx.compose.runtime.MutableState
import com.lorrenia.resources.session.ExSession
import com.lorrenia.rewards.viewmodels.UserRewardsViewModelV1

class CategoryClickAction(
    private val userRewardsViewModel: UserRewardsViewModelV1,
    private val activity: RewardListScreenActivity,
    private val selectedCategory: MutableState<String>
) {
    operator fun invoke(category: String) {
        userRewardsViewModel.resetData()
        userRewardsViewModel.newsList?.clear()
        val tokenId = ExSession.getInstance(activity).tokenId
        userRewardsViewModel.getUserRewardsDataFromCompose(activity, tokenId, category)
        // Set last; writing this state recomposes whatever reads it, such as the category row.
        selectedCategory.value = category
    }
}
