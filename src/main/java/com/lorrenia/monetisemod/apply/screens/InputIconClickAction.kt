package com.lorrenia.monetisemod.apply.screens

import com.lorrenia.monetisemod.models.InputData

/**
 * Reports an icon click; the flag is true when the input has no positive id yet.
 */
class InputIconClickAction(
    private val inputData: InputData,
    private val onIconClick: (Boolean, InputData) -> Unit
) : () -> Unit {
    override fun invoke() {
        // A null id means no callback at all; only a non-null id leads to onIconClick.
        inputData.id?.let { id ->
            if (id.toInt() > 0) {
                onIconClick(false, inputData)
            } else {
                onIconClick(true, inputData)
            }
        }
    }
}
