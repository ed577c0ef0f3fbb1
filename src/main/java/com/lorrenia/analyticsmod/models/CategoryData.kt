/*
 * Holds one category entry's count, percentage splits and two colour codes, plus a list of
 * ProgressSegment items and optional info-icon data.
 */
package com.lorrenia.analyticsmod.models

import com.lorrenia.composemod.utils.ProgressSegment

import java.util.ArrayList

/**
 * Every field is nullable or has a default, so an instance can be built with no arguments and
 * filled in later.
 */
data class CategoryData(
    var id: Int? = null,
    var title: String? = null,
    var count: String? = null,
    var percentage: Float? = null,
    var perFollowers: Float? = null,
    var perNonFollowers: Float? = null,
    var value: String? = null,
    var color_code1: String? = null,
    var color_code2: String? = null,
    var pSData: ArrayList<ProgressSegment> = arrayListOf(),
    var infoIconData: AnalyticsInfoIconData? = null
)
