/*
 * Holds one endorse screen's data, with Gson's SerializedName mapping snake_case JSON keys to
 * properties; only the button list, track button and footer text are declared nullable.
 */
package com.lorrenia.monetisemod.models

import com.google.gson.annotations.SerializedName

data class EndorseData(
    val screen: String,
    @SerializedName("endorse_data") val endorseData: List<EndorseInfo>,
    val image: String,
    @SerializedName("btn_data") val btnData: List<ActionButton>?,
    @SerializedName("generate_endorse_screen_data") val generateEndorseScreenData: GenerateEndorseData,
    @SerializedName("track_btn") val trackBtn: TrackButton?,
    @SerializedName("footer_text") val footerText: String?
)
