/*
 * Turns epoch-millisecond timestamps into date strings. One function uses the device locale and a
 * pattern the caller picks; the other always uses yyyy-MM-dd in US locale for requests.
 */
package com.lorrenia.monetisemod.utils

import com.lorrenia.monetisemod.models.DateRangeCategoryModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

private var selectedCat = DateRangeCategoryModel(id = 1, title = "Last 7 Days")

/**
 * The default pattern gives a two-digit day, short month and two-digit year, such as "05 Mar 24"
 * in an English locale.
 */
fun getFormattedDate(timeStamp: Long, format: String = "dd MMM yy"): String {
    val expiresDateTime = Calendar.getInstance()
    expiresDateTime.timeInMillis = timeStamp

    val dateFormat = SimpleDateFormat(format, Locale.getDefault())
    return dateFormat.format(expiresDateTime.timeInMillis)
}

fun getFormattedDateForAPi(timeStamp: Long): String {
    val expiresDateTime = Calendar.getInstance()
    expiresDateTime.timeInMillis = timeStamp

    // Locale.US keeps the digits the same on every device, unlike the default-locale formatter
    // above.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    return dateFormat.format(expiresDateTime.timeInMillis)
}
