/*
 * Describes one Gson-mapped button with display text and action id.
 */
package com.lorrenia.monetisemod.earnings.data

import com.google.gson.annotations.SerializedName

/**
 * Only id, btnText and actionId are public; the flags, status text and status stay private.
 */
data class BtnData(
    val id: Int,
    @SerializedName("btn_text")
    val btnText: String,
    @SerializedName("action_id")
    val actionId: String,
    @SerializedName("isActive")
    private val isActive: Boolean,
    @SerializedName("isVisible")
    private val isVisible: Boolean,
    @SerializedName("status_text")
    private val statusText: String,
    private val status: Int
)
