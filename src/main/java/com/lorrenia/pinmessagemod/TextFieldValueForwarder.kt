/*
 * Wraps a value-change callback so it can be passed as a (TextFieldValue) -> Unit, forwarding
 * every value unchanged.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.ui.text.input.TextFieldValue

/**
 * 将输入框的新值转交给 onValueChange。
 */
class TextFieldValueForwarder(
    private val onValueChange: (TextFieldValue) -> Unit
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        onValueChange(value)
    }
}
