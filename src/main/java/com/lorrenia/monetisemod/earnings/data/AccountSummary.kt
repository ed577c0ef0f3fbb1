/*
 * Groups an account summary for Gson: title, description, withdrawals, table headers and rows, and
 * optional statement data.
 */
package com.lorrenia.monetisemod.earnings.data

import com.google.gson.annotations.SerializedName

/**
 * The last two fields have no SerializedName, so their JSON keys equal their names.
 */
data class AccountSummary(
    @SerializedName("title")
    val title: String?,
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("withdrawal_array")
    val withdrawalArray: List<AccountWithdrawal>,
    @SerializedName("array_header")
    val arrayHeader: List<String>,
    @SerializedName("array_data")
    val arrayData: List<AccountData>,
    val downloadStatementData: DownloadStatementData?,
    val isSeeMore: Boolean?
)
