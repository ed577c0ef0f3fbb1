/*
 * Row click handler that sets the shared view status to false before it passes the model to the
 * callback.
 */
package com.lorrenia.pinmessagemod.screens

import androidx.compose.runtime.MutableState

import com.lorrenia.pinmessagemod.model.PMDataModel

internal class PinMessageRowClickAction(
    private val onClick: (PMDataModel) -> Unit,
    private val model: PMDataModel,
    private val viewStatus: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        viewStatus.value = false
        onClick(model)
    }
}
