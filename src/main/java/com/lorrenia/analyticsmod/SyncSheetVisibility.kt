/*
 * Mirrors the sheet's current visibility into the showSheet flag. When the sheet is hidden it also
 * dismisses the keyboard and resets the calendar flag and the info-icon data to defaults.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.analyticsmod

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.lorrenia.analyticsmod.models.AnalyticsInfoIconData
import com.lorrenia.analyticsmod.viewmodels.AnalyticsDetailsViewModel

fun syncSheetVisibility(
    sheetState: SheetState,
    keyboardController: SoftwareKeyboardController?,
    viewModel: AnalyticsDetailsViewModel,
    showSheet: MutableState<Boolean>
) {
    when {
        sheetState.isVisible -> showSheet.value = true
        // Complements the first branch and is reached whenever the sheet reports not visible.
        sheetState.isVisible.not() -> {
            keyboardController?.hide()
            viewModel.isCalendarBs = false
            viewModel.isClickInfoIcon = AnalyticsInfoIconData()
            showSheet.value = false
        }
    }
}
