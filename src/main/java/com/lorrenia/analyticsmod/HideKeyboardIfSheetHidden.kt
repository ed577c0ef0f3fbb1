/*
 * Clears showSheet and hides the soft keyboard, when a controller is present, but only once the
 * sheet state reports the sheet is no longer visible. Otherwise it does nothing.
 */
package com.lorrenia.analyticsmod

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

@OptIn(ExperimentalMaterial3Api::class)
fun hideKeyboardIfSheetHidden(
    sheetState: SheetState,
    keyboardController: SoftwareKeyboardController?,
    showSheet: MutableState<Boolean>
) {
    if (!sheetState.isVisible) {
        showSheet.value= false

        keyboardController?.hide()
    }
}
