/*
 * Limits which dates the picker accepts. A date is selectable only while the shared custom flag is
 * set, and then only inside the view model's current calendar range, read fresh on each check.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.analyticsmod

import androidx.compose.material3.SelectableDates
import androidx.compose.runtime.MutableState

import com.lorrenia.analyticsmod.viewmodels.AnalyticsViewModel

internal class DateRangeSelectableDates(
    private val itViewModel: AnalyticsViewModel,
    private val isCustomSelectedState: MutableState<Boolean>,
) : SelectableDates {
    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        return if (getCustomSelected(isCustomSelectedState)) {
            val range = itViewModel.calendarRangeStateFlow.value
            // Both bounds are inclusive: for a range of 100..200, both 100 and 200 pass and 201
            // fails.
            utcTimeMillis <= range.last && range.first <= utcTimeMillis
        } else {
            false
        }
    }
}
