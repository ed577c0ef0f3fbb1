/*
 * Starts loading the next page of the summary list when the caller's flag is set and the view
 * model is idle, and guards against repeated requests.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.runtime.State

import com.lorrenia.composemod.states.ListState
import com.lorrenia.pinmessagemod.viewmodel.PMSummeryListViewModel
import com.lorrenia.resources.logs.ExLog

internal fun startPaginate(
    shouldStartPaginate: State<Boolean>,
    viewModel: PMSummeryListViewModel,
    listActivity: PMSummeryListActivity
) {
    if (shouldStartPaginate.value && viewModel.listState == ListState.IDLE) {
        ExLog.ShowELog(
            "shouldStartPaginate",
            "shouldStartPaginate_2 shouldStartPaginate.value " + shouldStartPaginate.value + " viewModel.listState " + viewModel.listState.name
        )
        // isCalledApi is set before the request, so later calls make no request while it stays
        // true.
        if (!viewModel.isCalledApi) {
            viewModel.isCalledApi = true
            viewModel.getPMSummeryListResult(listActivity)
        }
    }
}
