/*
 * Callback that sets a shared boolean flag to true, the counterpart of ConfirmDismiss.
 */
package com.lorrenia.previoustravelogue.ui.screen.results

import androidx.compose.runtime.MutableState

@JvmInline
value class ConfirmOpen(private val state: MutableState<Boolean>) : () -> Unit {
    override operator fun invoke() {
        (state).value = true
    }
}
