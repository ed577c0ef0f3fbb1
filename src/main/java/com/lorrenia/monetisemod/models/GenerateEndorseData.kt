/*
 * Holds screen text plus a generate count and its maximum; Gson maps the snake_case JSON keys to
 * camelCase properties through SerializedName.
 */
package com.lorrenia.monetisemod.models

import com.google.gson.annotations.SerializedName

data class GenerateEndorseData(
    val screen : String,
    val heading : String,
    val desc : String,
    @SerializedName("sub_desc") val subDesc : String,
    @SerializedName("max_generate_count") val maxGenerateCount : Int,
    @SerializedName("generate_count") val generateCount : Int ,
    @SerializedName("footer_text") val footerText : String,
)
