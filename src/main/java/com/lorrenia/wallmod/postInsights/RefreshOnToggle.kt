/*
 * Boolean callback that sets the refreshing flag to true and launches a refresh pass, so each call
 * fetches post info when online, whatever status it receives.
 */
package com.lorrenia.wallmod.postInsights

import androidx.compose.runtime.MutableState

import com.lorrenia.wallmod.postInsights.viewmodel.PostInsightsViewMode

import kotlinx.coroutines.CoroutineScope

internal class RefreshOnToggle(

    private val refreshingState: MutableState<Boolean>,

    private val refreshScope: CoroutineScope,

    private val activity: PostInsightsActivity,

    private val viewMode: PostInsightsViewMode?,

) : Function1<Boolean, Unit> {

    override fun invoke(status: Boolean) {
        // Without this, the pass would stop at its flag check.
        refreshingState.value = true

        refreshScope.refreshPostInsights(activity, viewMode, refreshingState)
    }
}
