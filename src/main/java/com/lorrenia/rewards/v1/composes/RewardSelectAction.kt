/*
 * Turns a reward click into a coroutine launch. invoke starts RewardSelectCoroutine in the given
 * scope, which stores the reward through selectReward and then toggles the bottom sheet.
 */
package com.lorrenia.rewards.v1.composes

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState
import com.lorrenia.models_module.rewards.RewardInfoModel
import com.lorrenia.rewards.viewmodels.UserRewardsViewModelV1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class RewardSelectAction(
    private val scope: CoroutineScope,
    private val userRewardsViewModel: UserRewardsViewModelV1?,
    private val scaffoldState: BottomSheetScaffoldState,
    private val selectedRewardInfo: MutableState<RewardInfoModel>
) {
    /**
     * Returns without waiting, and each click launches its own coroutine.
     */
    operator fun invoke(reward: RewardInfoModel) {
        scope.launch { RewardSelectCoroutine(userRewardsViewModel, reward, scaffoldState, selectedRewardInfo).run() }
    }

    companion object {
        /**
         * Writing the state value recomposes every composable that reads selectedRewardInfo.
         */
        internal fun selectReward(selectedRewardInfo: MutableState<RewardInfoModel>, reward: RewardInfoModel) {
            selectedRewardInfo.value = reward
        }
    }
}
