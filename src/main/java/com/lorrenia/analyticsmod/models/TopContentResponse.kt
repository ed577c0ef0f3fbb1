/*
 * Wraps a titled list of top-content entries as Gson reads it; the list defaults to empty, so a
 * missing key gives no entries.
 */
package com.lorrenia.analyticsmod.models

import com.google.gson.annotations.SerializedName

data class TopContentResponse (@SerializedName("top_content_title") var topContentTitle: String? = "",
    @SerializedName("see_more_limit") var seeMoreLimit: Int? = null,
    var infoIconData: AnalyticsInfoIconData? = null,
    @SerializedName("top_content_data") var topContentData: ArrayList<TopContentData> = arrayListOf())
