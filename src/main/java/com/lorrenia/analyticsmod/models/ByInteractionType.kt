/*
 * Pairs a title with a list of ByInteractionData entries, which Gson reads from the "title" and
 * "data" keys.
 */
package com.lorrenia.analyticsmod.models

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ByInteractionType(
    @SerializedName("title") var title: String? = null,
    @SerializedName("data") var data: ArrayList<ByInteractionData> = arrayListOf()
)
