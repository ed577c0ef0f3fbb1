package com.lorrenia.monetisemod.earnings.screen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

/**
 * Clears the visible flag, then hides the date picker sheet.
 */
@ExperimentalMaterial3Api
internal suspend fun hideSheetAndResetFlag(
    modalBSheetDateState: SheetState,
    showSheetData: MutableState<Boolean>
) {
    // The flag is cleared before the suspending hide, so it is false even if the hide animation is
    // cancelled.
    showSheetData.value = false
    modalBSheetDateState.hide()
}
