/*
 * Runs a pending refresh of the referral badge data. A boolean state marks the refresh as pending,
 * and refresh consumes it once. It then asks viewMode to load results or, when offline, closes the
 * progress dialog.
 */
package com.lorrenia.captainbadge

import androidx.compose.runtime.MutableState

import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExCheckInternet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun refresh(
    activity: CaptainBadgeActivity,
    iSRefreshing: MutableState<Boolean>
) {
    // The flag is cleared before loading, so a second launched refresh that runs afterwards finds
    // it false and does nothing.
    if (readISRefreshing(iSRefreshing)) {
        writeISRefreshing(iSRefreshing, false)
        if (ExCheckInternet.isNetwork(activity)) {
            shouldStartPaginate(activity, iSRefreshing)
        } else {
            dismissProgress(activity)
            writeISRefreshing(iSRefreshing, false)
        }
    }
}

private fun shouldStartPaginate(activity: CaptainBadgeActivity, iSRefreshing: MutableState<Boolean>) {
    // When reached from refresh, this always logs false, because refresh has already cleared the
    // flag.
    ExLog.ShowELog("shouldStartPaginate", "shouldStartPaginate iSRefreshing ${readISRefreshing(iSRefreshing)}")
    activity.viewMode?.getReferralBadgeResult(activity)
}

private fun dismissProgress(activity: CaptainBadgeActivity) {
    activity.exDialog?.CancelProgressDialog()
}

internal fun readISRefreshing(iSRefreshing: MutableState<Boolean>) = iSRefreshing.value

internal fun writeISRefreshing(iSRefreshing: MutableState<Boolean>, value: Boolean) {
    iSRefreshing.value = value
}

internal fun invokeRefresh(refreshScope: CoroutineScope, activity: CaptainBadgeActivity, iSRefreshing: MutableState<Boolean>) {
    refreshScope.launch { refresh(activity, iSRefreshing) }
}
