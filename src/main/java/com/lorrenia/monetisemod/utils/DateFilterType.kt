/*
 * Lists the date-range choices, each paired with a span in months.
 */
package com.lorrenia.monetisemod.utils

enum class DateFilterType(private val months: Int) {
    TODAY(0),
    LAST_7_DAYS(0),
    LAST_MONTH(1),
    LAST_3_MONTHS(3),
    LAST_6_MONTHS(6),
    LAST_YEAR(12),
    LIFETIME(60)
}
