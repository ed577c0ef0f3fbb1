/*
 * Shared callback for String input that ignores its argument and does nothing.
 */
package com.lorrenia.monetisemod.models

internal object DateOutlinedTextField2 : (String) -> Unit{
    override fun invoke(p1: String) { }

}
