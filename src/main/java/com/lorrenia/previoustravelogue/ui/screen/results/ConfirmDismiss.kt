/*
 * Callback that sets a shared boolean flag to false; anything reading that state recomposes.
 */
package com.lorrenia.previoustravelogue.ui.screen.results

import androidx.compose.runtime.MutableState

@JvmInline
value class ConfirmDismiss(private val state: MutableState<Boolean>) : () -> Unit {
    override operator fun invoke() {
        (state).value = false
    }
}
