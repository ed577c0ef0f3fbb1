/*
 * Starts a coroutine in the given scope that clears the sheet flag and then hides the sheet,
 * returning without waiting for it.
 */
package com.lorrenia.monetisemod.earnings.screen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Launches [hideSheetAndResetFlag] in the screen's coroutine scope. */
@ExperimentalMaterial3Api
internal fun ShowSheetHideLambda(
    coroutineScope: CoroutineScope,
    modalBSheetDateState: SheetState,
    showSheetData: MutableState<Boolean>
) {
    // Launch is needed because hideSheetAndResetFlag suspends.
    coroutineScope.launch {
        hideSheetAndResetFlag(modalBSheetDateState, showSheetData)
    }
}
