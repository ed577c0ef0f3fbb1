/*
 * Turns the suspending bottom-sheet toggle into a plain callback that a click handler can call.
 */
package com.lorrenia.rewards.v1.composes

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import com.lorrenia.rewards.viewmodels.UserRewardsViewModelV1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class BottomSheetToggleAction(
    private val scope: CoroutineScope,
    private val userRewardsViewModel: UserRewardsViewModelV1?,
    private val scaffoldState: BottomSheetScaffoldState
) {
    /**
     * Returns at once; the sheet animates in a new coroutine launched in scope, so repeated clicks
     * each launch their own toggle.
     */
    operator fun invoke() {
        scope.launch { BottomSheetToggleCoroutine(userRewardsViewModel, scaffoldState).run() }
    }
}
