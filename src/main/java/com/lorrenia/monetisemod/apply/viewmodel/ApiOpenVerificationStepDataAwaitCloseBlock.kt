/*
 * Singleton () -> Unit function object whose invoke does nothing.
 */
package com.lorrenia.monetisemod.apply.viewmodel

internal object ApiOpenVerificationStepDataAwaitCloseBlock: () -> Unit {
    override fun invoke() {}

}
