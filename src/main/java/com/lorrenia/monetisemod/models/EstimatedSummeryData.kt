/*
 * Mutable summary of a total, percentage display values and a ProgressSegment list.
 */
package com.lorrenia.monetisemod.models

import com.lorrenia.composemod.utils.ProgressSegment

/**
 * heading and totalValue default to empty strings; the other fields default to null.
 */
data class EstimatedSummeryData(
    var heading: String? = "",
    var total: Long? = null,
    var totalValue: String? = "",
    var percentageValue: String? = null,
    var percentageColorCode: String? = null,
    var percentageText: String? = null,
    var progressSegments: List<ProgressSegment>? = null
)
