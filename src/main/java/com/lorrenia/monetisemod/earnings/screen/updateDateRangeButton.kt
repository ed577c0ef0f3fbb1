package com.lorrenia.monetisemod.earnings.screen

import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState
import com.lorrenia.monetisemod.models.DateRangeCategoryModel

/**
 * Enables the update button only when a full range is picked and its start date
 * differs from the start date of the current date category.
 */
@ExperimentalMaterial3Api
internal suspend fun updateDateRangeButton(
    dateRangePickerState: DateRangePickerState,
    selectedDateCategory: MutableState<DateRangeCategoryModel>,
    isUpdateButtonEnable: MutableState<Boolean>
) {
    // Both values stay null until the user has picked that end of the range.
    val startDate = dateRangePickerState.selectedStartDateMillis
    val endDate = dateRangePickerState.selectedEndDateMillis

    // A new end date on the same start date keeps the button disabled, because only the start
    // dates are compared.
    isUpdateButtonEnable.value =
        startDate != null &&
            endDate != null &&
            startDate != selectedDateCategory.value.startDateMillis
}
