/*
 * No-argument callback that launches one refresh pass in the given scope. It does not set the
 * refreshing flag, so it only loads when that flag is already true.
 */
package com.lorrenia.wallmod.postInsights

import androidx.compose.runtime.MutableState

import com.lorrenia.wallmod.postInsights.viewmodel.PostInsightsViewMode

import kotlinx.coroutines.CoroutineScope

internal class RefreshAction(

    private val refreshScope: CoroutineScope,

    private val activity: PostInsightsActivity,

    private val viewMode: PostInsightsViewMode?,

    private val refreshingState: MutableState<Boolean>,

) : Function0<Unit> {
    override fun invoke() {
        refreshScope.refreshPostInsights(activity, viewMode, refreshingState)
    }
}
