/*
 * Bundles the download-statement sheet's texts, its date-range and format choices, its calendar
 * bounds and its action button into one model.
 */
package com.lorrenia.monetisemod.earnings.data

data class DownloadStatementData(
    val title: String?,
    val desc: String?,
    val filterTitle: String?,
    val filterData: List<DateRangeOption>?,
    private val calendarData: CalendarData?,
    val formatTitle: String?,
    val formatData: List<FormatOption>?,
    val btnData: BtnData?,
)
