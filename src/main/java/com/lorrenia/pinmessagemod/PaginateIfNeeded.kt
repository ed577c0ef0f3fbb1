/*
 * Requests the next page of fellows when shouldStartPaginate is true and isCalledApi is false.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.runtime.State
import com.lorrenia.composemod.states.ListState
import com.lorrenia.pinmessagemod.viewmodel.PMFellowsListViewModel
import com.lorrenia.resources.logs.ExLog

private suspend fun paginateIfNeeded(
    shouldStartPaginate: State<Boolean>,
    viewModel: PMFellowsListViewModel,
    activity: PMFellowsListActivity,
) {
    if (shouldStartPaginate.value && !viewModel.isCalledApi) {
        ExLog.ShowELog(
            "shouldStartPaginate",
            "shouldStartPaginate_2 shouldStartPaginate.value ${shouldStartPaginate.value} viewModel.listState ${viewModel.listState.name}"
        )
        if (!viewModel.isCalledApi) {
            // isCalledApi is set and listState reset to IDLE before the fetch starts, so later
            // calls do nothing while the flag stays true.
            viewModel.isCalledApi = true
            viewModel.listState = ListState.IDLE
            viewModel.getPMFellowUserListResult(activity)
        }
    }
}
