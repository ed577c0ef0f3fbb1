/*
 * Copies the date range picker's selected start date, in epoch milliseconds, into displayedMonth
 * and logs it. When no start date is selected, displayedMonth keeps its value and nothing is
 * logged.
 */
package com.lorrenia.analyticsmod

import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState
import com.lorrenia.resources.logs.ExLog

@OptIn(ExperimentalMaterial3Api::class)
fun onSelectedStartDateChanged(
    dateRangePickerState: DateRangePickerState,
    displayedMonth: MutableState<Long>
) {
    dateRangePickerState.selectedStartDateMillis?.let { startDate ->
           ExLog.ShowELog(
             "OnDateChange",
            "Selected Start Date: ${dateRangePickerState.selectedStartDateMillis}"

           )
           displayedMonth.value = startDate
       }

}
