/*
 * Maps a JSON action button through Gson, binding snake_case keys like btn_text to camelCase
 * properties.
 */
package com.lorrenia.monetisemod.models

import com.google.gson.annotations.SerializedName

/**
 * No property has a default, so Kotlin callers must pass all seven arguments.
 */
data class ActionButton(
    @SerializedName("id") val id: Int?,

    @SerializedName("btn_text") val btnText: String,

    @SerializedName("action_id") val actionId: String,

    @SerializedName("isActive") val isActive: Boolean?,

    @SerializedName("isVisible") val isVisible: Boolean?,

    @SerializedName("status_text") val statusText: String?,

    @SerializedName("status") val status: Int?
)
