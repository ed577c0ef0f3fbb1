/*
 * Describes one category with its colour codes and a list of CategoryData entries.
 */
package com.lorrenia.analyticsmod.models

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Gson reads id from the JSON key "_id", not "id".
 */
data class Category(
    @SerializedName("_id") var id: Int? = null,
    @SerializedName("title") var title: String? = null,
    var colorCode: String? = null,
    var textColorCode: String? = null,
    var categoryData: ArrayList<CategoryData> = arrayListOf()
)
