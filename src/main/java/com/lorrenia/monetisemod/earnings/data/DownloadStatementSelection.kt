/*
 * Records the user's chosen date range and format, along with a file URL and name.
 */
package com.lorrenia.monetisemod.earnings.data

data class DownloadStatementSelection(
    val dateRange: DateRangeOption? = null,
    val format: FormatOption? = null,
    private val fileUrl: String? = null,
    private val fileName: String? = null,
)
