/*
 * Shows the sheet only when the info-icon data has non-empty text, treating null text as empty and
 * clearing the calendar flag first.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.analyticsmod

import androidx.compose.material3.SheetState

import com.lorrenia.analyticsmod.viewmodels.AnalyticsDetailsViewModel

suspend fun showSheetWhenTextPresent(
    viewModel: AnalyticsDetailsViewModel,
    sheetState: SheetState
) {
    if ((viewModel.isClickInfoIcon.text ?: "").isNotEmpty()) {
        viewModel.isCalendarBs = false
        sheetState.show()
    }
}
