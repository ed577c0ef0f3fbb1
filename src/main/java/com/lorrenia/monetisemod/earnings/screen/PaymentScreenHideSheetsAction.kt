/*
 * Dismisses whichever bottom sheet is open. The date sheet is checked first and handled alone;
 * only when it is not visible is the other sheet closed.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.monetisemod.earnings.screen

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

internal class PaymentScreenHideSheetsAction(
    private val modalBSheetDateState: SheetState,
    private val modalBSheetState: SheetState,
    private val showSheetDataDelegate: MutableState<Boolean>,
    private val showSheetDelegate: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        if (modalBSheetDateState.isVisible) {
            // The flag is set to false before the suspending hide() call, so it already reads
            // false while the hide animation runs.
            showSheetDataDelegate.value = false
            modalBSheetDateState.hide()
        } else {
            showSheetDelegate.value = false
            modalBSheetState.hide()
        }
    }
}
