/*
 * Wraps an edit callback as a function object that forwards each call.
 */
package com.lorrenia.monetisemod.earnings

internal class EditClickAction(private val onClickEdit: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClickEdit()
    }
}
