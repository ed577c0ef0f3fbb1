/*
 * Handles a reward pick inside a coroutine. It sets bottomSheetOpenFor to 0, stores the reward,
 * then expands a collapsed sheet or collapses an open one.
 */
package com.lorrenia.rewards.v1.composes

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState
import com.lorrenia.models_module.rewards.RewardInfoModel
import com.lorrenia.rewards.viewmodels.UserRewardsViewModelV1

@OptIn(ExperimentalMaterialApi::class)
class RewardSelectCoroutine(
    private val userRewardsViewModel: UserRewardsViewModelV1?,
    private val reward: RewardInfoModel,
    private val scaffoldState: BottomSheetScaffoldState,
    private val selectedRewardInfo: MutableState<RewardInfoModel>
) {
    suspend fun run() {
        // Skipped when there is no view model, but the reward is still stored.
        userRewardsViewModel?.bottomSheetOpenFor = 0
        RewardSelectAction.selectReward(selectedRewardInfo, reward)
        // If the sheet is already expanded, a pick still stores the new reward but collapses the
        // sheet.
        if (scaffoldState.bottomSheetState.isCollapsed)
            scaffoldState.bottomSheetState.expand()
        else
            scaffoldState.bottomSheetState.collapse()
    }
}
