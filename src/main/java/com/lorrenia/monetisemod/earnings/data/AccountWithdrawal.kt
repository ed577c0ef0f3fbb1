package com.lorrenia.monetisemod.earnings.data

import com.google.gson.annotations.SerializedName

/**
 * One balance shown above the account summary ("withdrawal_array"): its label and formatted amount.
 */
data class AccountWithdrawal(
    @SerializedName("title")
    val title: String,
    @SerializedName("value")
    val value: String
)
