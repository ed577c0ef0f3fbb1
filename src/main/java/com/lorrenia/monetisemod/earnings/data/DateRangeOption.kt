/*
 * Describes one date-range choice for a statement, keeping its start and end both as strings and
 * as epoch millis.
 */
package com.lorrenia.monetisemod.earnings.data

data class DateRangeOption(
    private val id: Int?,
    val title: String?,
    val value: String?,
    val startDate: String?,
    val endDate: String?,
    private var startDateMillis: Long?,
    private var endDateMillis: Long?,
    private val isDefault: Boolean,
    private val status: Boolean,
)
