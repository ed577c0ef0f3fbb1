/*
 * Scrolls a ScrollState back to the top when a boolean request flag is set, then clears the flag.
 */
package com.lorrenia.captainbadge

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState

import com.lorrenia.resources.logs.ExLog

suspend fun scrollToTopEffect(
    scrollState: ScrollState,
    scrollToTop: MutableState<Boolean>
) {
    if (readScrollToTop(scrollToTop)) {
        ExLog.ShowELog(
            "DashboardCompose",
            "DashboardCompose scrollToTop ${readScrollToTop(scrollToTop)}"
        )
        scrollState.scrollTo(0)
        // The flag is cleared only after scrollTo returns, so a cancelled scroll leaves the
        // request set for the next run.
        writeScrollToTop(scrollToTop, false)
    }
}

private fun readScrollToTop(scrollToTop: MutableState<Boolean>) = scrollToTop.value

private fun writeScrollToTop(scrollToTop: MutableState<Boolean>, value: Boolean) {
    scrollToTop.value = value
}
