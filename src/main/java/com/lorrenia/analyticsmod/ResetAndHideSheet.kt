/*
 * Clears the view model's calendar-sheet flag before suspending to hide the sheet, so cancellation
 * mid-hide still leaves the flag reset.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.analyticsmod

import androidx.compose.material3.SheetState

import com.lorrenia.analyticsmod.viewmodels.AnalyticsDetailsViewModel

suspend fun resetAndHideSheet(
    viewModel: AnalyticsDetailsViewModel,
    sheetState: SheetState
) {
    viewModel.isCalendarBs = false
    sheetState.hide()
}
