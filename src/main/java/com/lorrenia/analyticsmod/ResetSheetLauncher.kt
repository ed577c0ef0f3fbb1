/*
 * Callback that launches a coroutine in the given scope on each invocation to reset the calendar
 * flag and hide the sheet through resetAndHideSheet; invoke returns without waiting.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.analyticsmod

import androidx.compose.material3.SheetState

import com.lorrenia.analyticsmod.viewmodels.AnalyticsDetailsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ResetSheetLauncher(
    private val coroutineScope: CoroutineScope,
    private val viewModel: AnalyticsDetailsViewModel,
    private val sheetState: SheetState
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch { resetAndHideSheet(viewModel, sheetState) }
    }
}
