/*
 * Opens the calendar bottom sheet only when a network connection is present, and otherwise shows
 * the shared internet-error toast instead.
 */
package com.lorrenia.analyticsmod

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import com.lorrenia.analyticsmod.viewmodels.AnalyticsDetailsViewModel
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class AnalyticsDetailsOpenSheet(
    private val activity: AnalyticsDetailsActivity,
    private val scope: CoroutineScope,
    private val model: AnalyticsDetailsViewModel,
    private val state: SheetState
) {
    operator fun invoke() {
        if (ExCheckInternet.isConnectedNetwork(activity)) {
            // Showing the sheet suspends, so it is launched in the supplied scope and the caller
            // returns at once.
            scope.launch {
                 AnalyticsDetailsSheetShow(model, state).invoke()
            }
        } else {
            ExToast.internetConnectionErrorToast(activity)
        }
    }
}
