package com.lorrenia.analyticsmod.models

import java.io.Serializable
import java.util.UUID

/**
 * A date range option with its start and end dates.
 */
data class DateRangeCategoryModel(
        private val _uId: String = UUID.randomUUID().toString(),
        var id: Int? = 0,
        var value: String? = "",
        var title: String? = "",
        var default: Boolean? = false,
        var status: Boolean? = true,
        var startDate: String? = "",
        var endDate: String? = "",
        var startDateMillis: Long? = null,
        var endDateMillis: Long? = null,
        var isCustom : Boolean? = false
): Serializable
