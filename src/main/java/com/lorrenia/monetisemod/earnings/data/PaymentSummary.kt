/*
 * Models a payment summary read by Gson; several properties take JSON keys that differ from their
 * names, such as title, value and sub_title.
 */
package com.lorrenia.monetisemod.earnings.data

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a default; heading starts empty and the three amounts start at
 * zero rather than null.
 */
data class PaymentSummary(
    val bankingDetails: BankingDetails? = null,
    @SerializedName("title")
    val heading: String? = "",
    val minWithdrawalAmount: Double? = 0.0,
    val maxWithdrawalAmount: Double? = 0.0,
    @SerializedName("total_amount")
    val totalAmount: Double? = 0.0,
    @SerializedName("value")
    val amountValue: String? = null,
    @SerializedName("sub_title")
    val note: String? = null,
    @SerializedName("btn_data")
    val actionButtonData: BtnData? = null
)
