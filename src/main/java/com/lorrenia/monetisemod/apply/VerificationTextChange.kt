/*
 * Singleton text-change callback that drops each new string without storing or forwarding it.
 */
package com.lorrenia.monetisemod.apply

object VerificationTextChange : (String) -> Unit {
    override fun invoke(newText: String) {}
}
