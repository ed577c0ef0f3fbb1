/*
 * Launches one refresh pass that does nothing unless the refreshing flag is set. When it is set,
 * the pass clears the flag and then either loads post info through the view model when a network
 * is present or closes the progress dialog when offline.
 */
package com.lorrenia.wallmod.postInsights

import androidx.compose.runtime.MutableState

import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.wallmod.postInsights.viewmodel.PostInsightsViewMode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun CoroutineScope.refreshPostInsights(

    activity: PostInsightsActivity,

    viewMode: PostInsightsViewMode?,

    refreshingState: MutableState<Boolean>,

): Job = launch {
    if (refreshingState.value) {
        // The flag is cleared before loading, so a later pass skips unless the flag is set to true
        // again.
        refreshingState.value = false

        if (ExCheckInternet.isNetwork(activity)) {
            ExLog.ShowELog(
                "shouldStartPaginate",
                "shouldStartPaginate iSRefreshing ${refreshingState.value}"
            )

            viewMode?.getPostInfoResult(activity)
        } else {
            activity.getExDialog()?.CancelProgressDialog()

            refreshingState.value = false
        }
    }
}
