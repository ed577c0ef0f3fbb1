package com.lorrenia.analyticsmod

import androidx.compose.material3.SheetState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Fire-and-forget: invoke returns before the sheet has finished hiding.
 */
class HideSheetLauncher(
    private val coroutineScope: CoroutineScope,
    private val sheetState: SheetState
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            hideSheetInBlock(sheetState)
        }
    }
}
