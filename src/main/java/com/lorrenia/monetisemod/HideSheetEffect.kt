/*
 * Once the modal sheet is no longer visible, it clears the showSheet flag, hides the keyboard when
 * a controller exists, and resets the view model's calendarBs flag.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.monetisemod

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.lorrenia.monetisemod.viewmodel.MyMonetizeViewModel

internal fun hideSheetEffect(
    modalBottomSheetState: SheetState,
    keyboardController: SoftwareKeyboardController?,
    itViewModel: MyMonetizeViewModel,
    showSheet: MutableState<Boolean>
) {
    // Does nothing while the sheet is still shown.
    if (!modalBottomSheetState.isVisible) {
        showSheet.value = false
        if (keyboardController != null)
            keyboardController.hide()
        itViewModel.calendarBs = false
    }
}
