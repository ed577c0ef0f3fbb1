/*
 * Holds a Gson-mapped date range whose start and end are private.
 */
package com.lorrenia.monetisemod.earnings.data

import com.google.gson.annotations.SerializedName

data class CalendarData(
    @SerializedName("start_date")
    private val startDate: String,
    @SerializedName("end_date")
    private val endDate: String
)
