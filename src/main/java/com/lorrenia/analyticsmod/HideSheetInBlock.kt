/*
 * Suspends while the given bottom sheet state hides the sheet.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.analyticsmod

import androidx.compose.material3.SheetState

suspend fun hideSheetInBlock(sheetState: SheetState) {
    sheetState.hide()
}
