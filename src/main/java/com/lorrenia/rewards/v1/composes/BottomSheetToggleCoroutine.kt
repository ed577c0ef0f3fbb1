/*
 * Flips the bottom sheet between collapsed and expanded after setting the view model's
 * bottomSheetOpenFor to 1, while the reward-selection path sets 0 instead.
 */
package com.lorrenia.rewards.v1.composes

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import com.lorrenia.rewards.viewmodels.UserRewardsViewModelV1

@OptIn(ExperimentalMaterialApi::class)
class BottomSheetToggleCoroutine(
    private val userRewardsViewModel: UserRewardsViewModelV1?,
    private val scaffoldState: BottomSheetScaffoldState
) {
    suspend fun run() {
        // Skipped when no view model is given, but the sheet still toggles.
        userRewardsViewModel?.bottomSheetOpenFor = 1
        // Any state other than collapsed leads to collapse, so a second call undoes the first.
        if (scaffoldState.bottomSheetState.isCollapsed)
            scaffoldState.bottomSheetState.expand()
        else
            scaffoldState.bottomSheetState.collapse()
    }
}
