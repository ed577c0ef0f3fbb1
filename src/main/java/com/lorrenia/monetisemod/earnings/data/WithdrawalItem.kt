package com.lorrenia.monetisemod.earnings.data

import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * _uId holds a fresh random UUID per instance, so it can serve as a stable list key even when id
 * repeats or is null. Because it is a data class property, two otherwise equal items never compare
 * equal. colorCode defaults to null like the other fields, so Kotlin callers may omit it.
 */
data class WithdrawalItem(
    var _uId: String = UUID.randomUUID().toString(),
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("amount")
    val amount: Long? = null,
    @SerializedName("value")
    val amountValue: String? = null,
    @SerializedName("status_text")
    val statusText: String? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("color_code")
    val colorCode : String? = null
)
