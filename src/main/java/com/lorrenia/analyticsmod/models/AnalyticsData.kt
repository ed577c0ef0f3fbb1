/*
 * Holds one analytics row that Gson fills from JSON. Every field is nullable, so a missing key
 * leaves null or the default, such as the fixed hex colour for colorCode.
 */
package com.lorrenia.analyticsmod.models

import com.google.gson.annotations.SerializedName

data class AnalyticsData(
  @SerializedName("id")  var id: Int? = null,
  @SerializedName("title") var title: String? = null,
  @SerializedName("count") var count: String? = null,
  var isDataAvailable:Boolean?=false,
  var value:String?=null,
  var process:Float?=0.0f,
  @SerializedName("percentage") var percentage: String? = null,
  @SerializedName("color_code") var colorCode: String? = "#075B92"
)
