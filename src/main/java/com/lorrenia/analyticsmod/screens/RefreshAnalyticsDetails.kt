/*
 * Refresh action that reloads analytics details for a request id when a network is available, or
 * otherwise shows the internet-error toast. In every case it clears the refreshing flag
 * afterwards.
 */
package com.lorrenia.analyticsmod.screens

import androidx.compose.runtime.MutableState
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast

internal fun refreshAnalyticsDetails(
    activity: android.app.Activity,
    viewModel: com.lorrenia.analyticsmod.viewmodels.AnalyticsDetailsViewModel,
    requestId: String,
    refreshing: MutableState<Boolean>
) {
    try {
        if (ExCheckInternet.isNetwork(activity)) {
            viewModel.getAnalyticsDetailsResult(activity, requestId)
        } else {
            ExToast.showToastForInternetError(activity)
        }
    } catch (e: Exception) {
    } finally {
        // Placed in finally so the indicator stops on success, when offline, or after an
        // exception.
        refreshing.value = false
    }
}
