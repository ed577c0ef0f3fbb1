/*
 * Click handler that empties the held text state, then runs the supplied cross-click callback.
 */
package com.lorrenia.monetisemod.apply

import androidx.compose.runtime.MutableState

class SearchTextFieldClearClick(
    private val onCrossClick: () -> Unit,
    private val tfEndorsementState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Clearing comes first, so the callback already reads an empty value.
        tfEndorsementState.value = ""
        onCrossClick()
    }
}
