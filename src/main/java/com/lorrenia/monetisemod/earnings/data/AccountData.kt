/*
 * Holds one Gson-mapped account row; _uId defaults to a random UUID string when the constructor
 * omits it.
 */
package com.lorrenia.monetisemod.earnings.data

import com.google.gson.annotations.SerializedName
import java.util.UUID

data class AccountData(
    val _uId: String = UUID.randomUUID().toString(),
    val date: String,
    val value: String,
    @SerializedName("color_code")
    val colorCode: String?,
    @SerializedName("status_text")
    val statusText: String
)
