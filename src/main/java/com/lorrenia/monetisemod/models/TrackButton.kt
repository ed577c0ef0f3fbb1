/*
 * Holds a button's text and color, which Gson reads from the JSON key color_code.
 */
package com.lorrenia.monetisemod.models

import com.google.gson.annotations.SerializedName

data class TrackButton(
    val text: String,
    @SerializedName("color_code")
    private val colorCode: String
)
