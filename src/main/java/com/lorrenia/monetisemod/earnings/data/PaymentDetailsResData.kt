package com.lorrenia.monetisemod.earnings.data

import com.google.gson.annotations.SerializedName

/**
 * Response envelope whose fields all default to null, so a missing key parses as null rather than
 * failing.
 */
data class PaymentDetailsResData(
    @SerializedName("status")
    private val status: Boolean? = null,
    @SerializedName("code")
    private val code: Int? = null,
    @SerializedName("message")
    private val message: String? = null,
    @SerializedName("data")
    val data: PaymentData? = null
)
