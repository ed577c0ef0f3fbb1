/*
 * Holds a message heading, body text and button text that Gson reads from the annotated JSON keys;
 * each is null when its key is absent.
 */
package com.lorrenia.models_module.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ResponseMsg(
    @SerializedName("heading") @Expose val heading: String? = null,
    @SerializedName("text") @Expose val text: String? = null,
    @SerializedName("btn_text") @Expose private val btnText: String? = null
)
