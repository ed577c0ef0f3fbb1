/*
 * Lets the picker accept only dates whose UTC millisecond value is at or before what
 * AnalyticsUtils.getYesterdayEndTimeInMillis() returns.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.monetisemod.earnings.screen

import androidx.compose.material3.SelectableDates
import com.lorrenia.analyticsmod.utils.AnalyticsUtils

class DateRangePickerSelectableDates : SelectableDates {
    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        return utcTimeMillis <= AnalyticsUtils.getYesterdayEndTimeInMillis()
    }
}
