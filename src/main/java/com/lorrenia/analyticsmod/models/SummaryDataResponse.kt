/*
 * Holds one screen's summary figures: a total with its label and percentage change, plus followers
 * and non-followers counts, each with a display value, label and color code.
 */
package com.lorrenia.analyticsmod.models

/**
 * Every property is a nullable var with a default, so an instance can be built with no arguments
 * and filled in later.
 */
data class SummaryDataResponse(
    var screen: String? = null,
    var percentageColorCode: String? = null,
    var total: Long? = null,
    var total_lbl: String? = "",
    var percentageChangeValue: String? = null,
    var percentageChangeText: String? = null,
    var followersCount: Int? = null,
    var followersColorCode: String? = null,
    var followersValue: String? = null,
    var followersLabel: String? = null,
    var nonFollowersCount: Int? = null,
    var nonFollowersValue: String? = null,
    var nonFollowersColorCode: String? = null,
    var nonFollowersLabel: String? = null
)
