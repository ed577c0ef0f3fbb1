/*
 * Holds one top-content entry that Gson parses; the annotated fields are bound to snake_case JSON
 * keys.
 */
package com.lorrenia.analyticsmod.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key missing from the JSON leaves that field at its default.
 */
data class TopContentData (@SerializedName("id") var id: Int? = null,
    @SerializedName("image_url") var imageUrl: String? = null,
    @SerializedName("total") var total: Int? = null,
    var totalValue: String? = "",
    @SerializedName("date") var date: String? = null,
    var postType: String? = "", var postText: String? = "", var postId: String? = "",
    var dateWithFormat: String? = null, var mediaBGColor: String = "#EEEEEE")
