/*
 * Scrolls a Compose scroll state to the top once whenever a shared flag asks for it.
 */
package com.lorrenia.wallmod.postInsights

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState

import com.lorrenia.resources.logs.ExLog

suspend fun scrollToTopIfRequested(
    scrollState: ScrollState,
    scrollToTop: MutableState<Boolean>
) {
    if (scrollToTop.value) {
        ExLog.ShowELog("DashboardCompose", "DashboardCompose scrollToTop " + scrollToTop.value)
        scrollState.scrollTo(0)
        // Clearing the flag stops later calls from scrolling again.
        scrollToTop.value = false
    }
}
