/*
 * Audience section read from JSON: the data key fills analyticsData, while uiType and
 * progressSegment hold display state. Both lists start empty rather than null.
 */
package com.lorrenia.analyticsmod.models

import com.lorrenia.composemod.utils.ProgressSegment
import com.google.gson.annotations.SerializedName

data class AudienceData(
  @SerializedName("title") var title: String? = null,
  @SerializedName("see_more_limit") var seeMoreLimit: Int? = null,
  var uiType:Int?=0,

  @SerializedName("data") var analyticsData: ArrayList<AnalyticsData> = arrayListOf(),
  var progressSegment: ArrayList<ProgressSegment> = arrayListOf()

)
