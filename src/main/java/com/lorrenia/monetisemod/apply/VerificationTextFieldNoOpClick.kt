/*
 * Singleton no-argument callback; invoking it performs no action and returns immediately.
 */
package com.lorrenia.monetisemod.apply

object VerificationTextFieldNoOpClick : () -> Unit {
    override fun invoke() {}
}
