/*
 * Provides a withdraw action that does nothing when invoked.
 */
package com.lorrenia.monetisemod.earnings

internal object WithdrawNoOpAction : () -> Unit {
    override fun invoke() {}
}
