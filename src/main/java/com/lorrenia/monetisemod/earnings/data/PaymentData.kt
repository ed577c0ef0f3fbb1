/*
 * Gson model for the payment screen's data block. Each SerializedName key, not the property name,
 * picks the JSON field, so payment_summary fills withdrawalBalance.
 */
package com.lorrenia.monetisemod.earnings.data

import com.google.gson.annotations.SerializedName

data class PaymentData(
    @SerializedName("screen")
    private val screen: String? = null,
    @SerializedName("payment_summary")
    val withdrawalBalance: PaymentSummary? = null,
    @SerializedName("withdrawal_history")
    val withdrawalHistory: WithdrawalHistory? = null,
    @SerializedName("account_summary")
    val accountSummary: AccountSummary? = null,
)
