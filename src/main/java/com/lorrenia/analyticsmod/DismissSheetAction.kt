/*
 * Dismiss callback that only clears showSheet, which removes the sheet from composition.
 */
package com.lorrenia.analyticsmod

import androidx.compose.runtime.MutableState

class DismissSheetAction( private  val showSheet: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showSheet.value = false
    }
}
