/*
 * Turns a coroutine scope and sheet state into a no-argument callback that hides the sheet without
 * blocking the caller. Each invocation launches a new coroutine. The class delegates to
 * hideSheetInBlock, while the factory function returns a lambda calling hideSheet.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.analyticsmod

import androidx.compose.material3.SheetState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.ExperimentalMaterial3Api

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


@OptIn(ExperimentalMaterial3Api::class)
internal fun hideSheetLauncher(coroutineScope: CoroutineScope, modalBottomSheetState: SheetState): () -> Unit {
    return {
        coroutineScope.launch {
            hideSheet(modalBottomSheetState)
        }
    }
}
