/*
 * Serializable date-range option with mutable string and millisecond bounds and status flags.
 */
package com.lorrenia.monetisemod.models

import java.io.Serializable
import java.util.UUID

data class DateRangeCategoryModel(
    val _uId: String = UUID.randomUUID().toString(),
    var id: Int? = 0,
    var value: String? = "",
    var title: String? = "",
    var default: Boolean? = false,
    var status: Boolean? = true,
    var startDate: String? = "",
    var endDate: String? = "",
    var startDateMillis: Long? = null,
    var endDateMillis: Long? = null,
    val isCustom: Boolean? = false
) : Serializable
