/*
 * Describes one interaction entry, where Gson reads id, title, count and total by their JSON keys,
 * and count and total are kept as strings.
 */
package com.lorrenia.analyticsmod.models

import com.google.gson.annotations.SerializedName

/**
 * isDataAvailable, value and infoIconData have no SerializedName, so Gson matches them by field
 * name.
 */
data class ByInteractionData(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("count")
    var count: String? = null,
    var isDataAvailable: Boolean=false,
    @SerializedName("total")
    var total: String? = null,
    var value: String? = null,
    var infoIconData: AnalyticsInfoIconData? = null
)
