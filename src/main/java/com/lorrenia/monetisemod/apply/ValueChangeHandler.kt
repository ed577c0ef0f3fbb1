package com.lorrenia.monetisemod.apply

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Forwards every text field value change to [onValueChange].
 */
internal class ValueChangeHandler(
    private val onValueChange: (TextFieldValue) -> Unit
) : (TextFieldValue) -> Unit {

    /**
     * Passes the value through unchanged, selection and composition included.
     */
    override fun invoke(value: TextFieldValue) {
        onValueChange(value)
    }
}
