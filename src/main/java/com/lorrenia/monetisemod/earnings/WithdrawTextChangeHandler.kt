/*
 * Accepts withdraw text changes and discards the text without effect.
 */
package com.lorrenia.monetisemod.earnings

internal object WithdrawTextChangeHandler : (String) -> Unit {
    override fun invoke(text: String) {}
}
