/*
 * Cancel handler that puts the stored start and end millis of selectedDateCategory back into the
 * picker, then calls onCancelClick; any exception from setSelection is swallowed so onCancelClick
 * still runs.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.monetisemod.models

import androidx.compose.material3.DateRangePickerState

internal class ClearSelectionOnCancel(
    private val dateRangePickerState: DateRangePickerState,
    private val selectedDateCategory: DateRangeCategoryModel,
    private val onCancelClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        try {
            dateRangePickerState.setSelection(selectedDateCategory.startDateMillis, selectedDateCategory.endDateMillis)
        } catch (e: Exception) {
        }
        onCancelClick()
    }
}
