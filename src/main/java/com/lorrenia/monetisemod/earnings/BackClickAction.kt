/*
 * Wraps a back callback as a function object that forwards each call.
 */
package com.lorrenia.monetisemod.earnings

internal class BackClickAction(private val onClickBack: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClickBack()
    }
}
