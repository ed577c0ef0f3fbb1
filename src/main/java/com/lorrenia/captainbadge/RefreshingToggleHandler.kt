package com.lorrenia.captainbadge

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

class RefreshingToggleHandler(
    private val iSRefreshing: MutableState<Boolean>,
    private val refreshScope: CoroutineScope,
    private val activity: CaptainBadgeActivity
) : (Boolean) -> Unit {

    // Marks a refresh as pending and starts it, ignoring the passed value
    override fun invoke(value: Boolean) {
        // The flag is set before the refresh runs, because refresh returns early unless it reads
        // true.
        writeISRefreshing(iSRefreshing, true)
        invokeRefresh(refreshScope, activity, iSRefreshing)
    }
}
