/*
 * Groups withdrawal entries for Gson: array_header maps to a list of strings, array_data to
 * WithdrawalItem entries, and isSeeMore defaults to false.
 */
package com.lorrenia.monetisemod.earnings.data

import com.google.gson.annotations.SerializedName

data class WithdrawalHistory(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("desc")
    val desc: String? = null,
    @SerializedName("array_header")
    val arrayHeader: List<String>? = null,
    @SerializedName("array_data")
    val arrayData: List<WithdrawalItem>? = null,
    val isSeeMore: Boolean? = false
)
