/*
 * Callable that hides the sheet by setting the shared visibility flag false.
 */
package com.lorrenia.analyticsmod

import androidx.compose.runtime.MutableState

class HideSheetCallback(private val showSheet: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { showSheet.value = false }
}
