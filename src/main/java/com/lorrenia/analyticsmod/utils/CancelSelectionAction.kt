/*
 * Handles cancel in a date range picker by putting the selection back to the previously chosen
 * category's start and end, ignoring any exception from that, then calls onCancelClick.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.analyticsmod.utils

import androidx.compose.material3.DateRangePickerState
import com.lorrenia.analyticsmod.models.DateRangeCategoryModel

internal class CancelSelectionAction(
	private val dateRangePickerState: DateRangePickerState,
	private val selectedDateCategory: DateRangeCategoryModel,
	private val onCancelClick: () -> Unit
) : () -> Unit {
	override fun invoke() {
		try {
			dateRangePickerState.setSelection(
				selectedDateCategory.startDateMillis, selectedDateCategory.endDateMillis
			)
		} catch (e: Exception) {
		}
		onCancelClick()
	}
}
