/*
 * A no-argument callback that inverts the shared show-sheet flag, so true becomes false and false
 * becomes true.
 */
package com.lorrenia.monetisemod.earnings.screen

import androidx.compose.runtime.MutableState

internal class PaymentScreenToggleSheetAction(
    private val showSheetDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showSheetDelegate.value = !showSheetDelegate.value
    }
}
