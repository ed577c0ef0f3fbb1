/*
 * When invoked, opens the calendar bottom sheet, but only when a network connection exists;
 * without one it shows a connection error toast instead. The opening runs in the given scope
 * because showCalendarSheet suspends while the sheet shows.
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
internal class OpenCalendarSheetAction(
    private val activity: AnalyticsDetailsActivity,
    private val scope: CoroutineScope,
    private val model: AnalyticsDetailsViewModel,
    private val sheetState: SheetState
) : () -> Unit {
    override fun invoke() {
        // Connectivity is checked synchronously at call time, before any coroutine starts.
        if (ExCheckInternet.isConnectedNetwork(activity)) {
            scope.launch {

                showCalendarSheet(model, sheetState)

            }

        } else {
            ExToast.internetConnectionErrorToast(activity)
        }
    }
}
