/*
 * Handles the update button of the date range picker. If the picker still holds exactly the
 * previously chosen category's range, it restores that selection and cancels. Otherwise it takes
 * the selected tab's model, or the last one when no tab is selected, and writes the picker's range
 * into it as millis and as UTC dates. It then passes the model to onUpdateClick. For the custom
 * case it also logs an analytics event and sets the day count.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.analyticsmod.utils

import android.app.Activity
import androidx.compose.material3.DateRangePickerState
import androidx.compose.runtime.MutableState
import com.lorrenia.analyticsmod.models.DateRangeCategoryModel
import com.lorrenia.resources.utils.ExResUtils

internal class UpdateDateRangeAction(
	private val dateCategoryDataStateList: ArrayList<DateRangeCategoryModel>,
	private val selectedDateCategory: DateRangeCategoryModel,
	private val dateRangePickerState: DateRangePickerState,
	private val onCancelClick: () -> Unit,
	private val activity: Activity,
	private val onUpdateClick: (DateRangeCategoryModel) -> Unit,
	private val selectedTabIndexState: MutableState<Int>
) : () -> Unit {
	override fun invoke() {
		// A negative index falls back to the last entry, which the custom check below also treats
		// as the custom range.
		val model = if (selectedTabIndexState.value >= 0) dateCategoryDataStateList[selectedTabIndexState.value]
		else dateCategoryDataStateList[dateCategoryDataStateList.size - 1]
		// A null stored start or end takes the update path even if the picker matches.
		if ((selectedDateCategory.startDateMillis != null && selectedDateCategory.startDateMillis == dateRangePickerState.selectedStartDateMillis) && (selectedDateCategory.endDateMillis != null && selectedDateCategory.endDateMillis == dateRangePickerState.selectedEndDateMillis)) {
			try {
				dateRangePickerState.setSelection(
					selectedDateCategory.startDateMillis,
					selectedDateCategory.endDateMillis
				)
			} catch (e: Exception) {
			}
			onCancelClick()
		} else {
			if (selectedTabIndexState.value < 0 || selectedTabIndexState.value == dateCategoryDataStateList.size - 1) {
				try {
					ExResUtils.logFirebaseCustomEvent(
						activity,
						ExResUtils.AnalyticsEvents.AI_DateFilter_Custom_Click.action
					)
				} catch (_: Exception) {
				}
				// Number of days in the selected range, both ends included
				model.value = try {
					// For example, start 0 and end 172800000 give 2 days + 1 = "3". A missing end
					// gives "0"; a missing start throws and gives "0".
					dateRangePickerState.selectedEndDateMillis?.let {
						(it - dateRangePickerState.selectedStartDateMillis!!) / 86400000 + 1
					}?.toString() ?: "0"
				} catch (_: Exception) {
					"0"
				}
			}
			// The list entry itself is changed, so it keeps this range after the callback.
			model.startDateMillis = dateRangePickerState.selectedStartDateMillis
			model.endDateMillis = dateRangePickerState.selectedEndDateMillis
			model.startDate =
				dateRangePickerState.selectedStartDateMillis?.let { getFormattedUtcDate(it, "yyyy-MM-dd") }
			model.endDate =
				dateRangePickerState.selectedEndDateMillis?.let { getFormattedUtcDate(it, "yyyy-MM-dd") }
			onUpdateClick(model)
		}
	}

}
