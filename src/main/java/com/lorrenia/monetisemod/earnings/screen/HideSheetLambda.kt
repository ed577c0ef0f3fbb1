package com.lorrenia.monetisemod.earnings.screen

import androidx.compose.runtime.MutableState

/** Flips off the sheet-visible flag. */
internal fun HideSheetLambda(showSheetData: MutableState<Boolean>) {
    // Only the flag changes here; the sheet state itself is not animated.
    showSheetData.value = false
}
