/*
 * Closes the sheet after a date choice: it clears showSheet, then suspends while the sheet state
 * animates hidden.
 */
package com.lorrenia.analyticsmod

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideSheetAfterDateChange(
    sheetState: SheetState,
    showSheet: MutableState<Boolean>
) {
    showSheet.value = false
    sheetState.hide()
}
