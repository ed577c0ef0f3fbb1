/*
 * Lays out the rewards screen as a column with a toolbar, a divider, the category row and a paged
 * reward list. It owns the selected-category state, which CategoryClickAction writes and
 * RewardCategory reads. Toolbar and list clicks launch coroutines that toggle the same bottom
 * sheet, and a list click also stores its reward in selectedRewardInfo.
 */
package com.lorrenia.rewards.v1.composes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorrenia.models_module.rewards.RewardInfoModel
import com.lorrenia.rewards.v1.composes.compos.AppToolbar
import com.lorrenia.rewards.v1.composes.compos.DarkModeUtils
import com.lorrenia.rewards.v1.composes.compos.ManuelPagingListScreen
import com.lorrenia.rewards.v1.composes.compos.RewardCategory
import com.lorrenia.rewards.viewmodels.UserRewardsViewModelV1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
@OptIn(ExperimentalMaterialApi::class)
fun RewardContent(
    activity: RewardListScreenActivity,
    userRewardsViewModel: UserRewardsViewModelV1,
    scope: CoroutineScope,
    scaffoldState: BottomSheetScaffoldState,
    selectedRewardInfo: MutableState<RewardInfoModel>
) {
    // remember keeps the selection across recompositions, starting from "00" until a category
    // click replaces it.
    val selectedCategory = remember { mutableStateOf("00") }
    // Rebuilt on each recomposition, but it writes to the remembered state, so no selection is
    // lost.
    val onItemClick = CategoryClickAction(userRewardsViewModel, activity, selectedCategory)

    // Called in the composable body, so init runs on every recomposition, not just the first.
    userRewardsViewModel.init(activity)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
    ) {
        // The first callback finishes the activity, and the second toggles the bottom sheet and
        // sets bottomSheetOpenFor to 1.
        AppToolbar(
            activity,
            "Rewards",
            { scope.launch { activity.finish() } },
            { BottomSheetToggleAction(scope, userRewardsViewModel, scaffoldState).invoke() }
        )
        Divider(
            color = colorResource(id = DarkModeUtils.getInstance().getDivideLineColor(activity)),
            thickness = 1.dp
        )
        Spacer(modifier = Modifier.height(5.dp))
        // Reading selectedCategory.value here makes a category click recompose this column.
        RewardCategory(activity, userRewardsViewModel, selectedCategory.value, onItemClick::invoke)
        Spacer(modifier = Modifier.height(5.dp))
        // Item clicks go to a fresh RewardSelectAction, which sets bottomSheetOpenFor to 0, stores
        // the reward and toggles the sheet.
        ManuelPagingListScreen(
            activity,
            userRewardsViewModel,
            null,
            RewardSelectAction(scope, userRewardsViewModel, scaffoldState, selectedRewardInfo)::invoke
        )
    }
}
