/*
 * Draws the rewards screen body: invoke fills all available space with a Surface in the background
 * colour from DarkModeUtils and places RewardContent inside. The constructor values are only
 * passed through, so the scaffold state given here is the one every toggle in RewardContent
 * animates.
 */
package com.lorrenia.rewards.v1.composes

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.lorrenia.models_module.rewards.RewardInfoModel
import com.lorrenia.rewards.v1.composes.compos.DarkModeUtils
import com.lorrenia.rewards.viewmodels.UserRewardsViewModelV1
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
class RewardScaffoldContent(
    private val activity: RewardListScreenActivity,
    private val userRewardsViewModel: UserRewardsViewModelV1,
    private val scope: CoroutineScope,
    private val scaffoldState: BottomSheetScaffoldState,
    private val selectedRewardInfo: MutableState<RewardInfoModel>
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The colour resource is looked up from the activity on each recomposition.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = colorResource(id = DarkModeUtils.getInstance().getScreenBgColor(activity))
        ) {
            // selectedRewardInfo is the same state object RewardContent writes on a reward click.
            RewardContent(activity, userRewardsViewModel, scope, scaffoldState, selectedRewardInfo)
        }
    }
}
