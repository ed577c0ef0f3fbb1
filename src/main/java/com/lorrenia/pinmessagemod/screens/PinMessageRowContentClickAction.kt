/*
 * Content click handler with the same steps as the row handler: it clears the shared view status,
 * then invokes the callback.
 */
package com.lorrenia.pinmessagemod.screens

import androidx.compose.runtime.MutableState

import com.lorrenia.pinmessagemod.model.PMDataModel

internal class PinMessageRowContentClickAction(
    private val onClick: (PMDataModel) -> Unit,
    private val model: PMDataModel,
    private val viewStatus: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        viewStatus.value = false
        onClick(model)
    }
}
