/*
 * Binds one PaymentSummary to the withdraw callback, so the click handler takes no arguments and
 * passes that same summary on every call.
 */
package com.lorrenia.monetisemod.earnings.screen

import com.lorrenia.monetisemod.earnings.data.PaymentSummary

internal class WalletWithdrawClickAction(
    private val onWithdrawClick: (PaymentSummary) -> Unit,
    private val itWithdrawalBalance: PaymentSummary,
) : () -> Unit {
    override fun invoke() = onWithdrawClick(itWithdrawalBalance)
}
