/*
 * Handles a tap on a date filter tab. A preset tab with a day count selects that many days ending
 * at AnalyticsUtils' end of yesterday and shows that month. A custom tab clears the selection and
 * shows today's month. It then stores the tab index, passes the model to onDateFilterClick and
 * sets the custom flag. Each step swallows its own exceptions, so the second still runs if the
 * picker update fails.
 */
package com.lorrenia.analyticsmod.utils

import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState
import com.lorrenia.analyticsmod.models.DateRangeCategoryModel
import com.lorrenia.resources.logs.ExLog
import java.time.LocalDate
import java.util.Calendar

@OptIn(ExperimentalMaterial3Api::class)
internal class DateFilterTabClick(
	private val itData: DateRangeCategoryModel, private val dateRangePickerState: DateRangePickerState,
	private val index: Int, private val onDateFilterClick: (model: DateRangeCategoryModel) -> Unit,
	private val selectedTabIndexState: MutableState<Int>,
	private val isCustomSelected: MutableState<Boolean>
) : (() -> Unit) {

	override fun invoke() {
		try {
			// Only an explicit false counts as preset; a null isCustom takes the custom branch and
			// sets isCustomSelected to true below.
			if (itData.isCustom == false) {
				val value = itData.value
				if (value != null) {
					val yesterdayMillis = AnalyticsUtils.getYesterdayEndTimeInMillis()
					val calendar: Calendar = Calendar.getInstance()
					calendar.timeInMillis = yesterdayMillis
					val calendarTemp = Calendar.getInstance()
					calendarTemp.timeInMillis = yesterdayMillis
					ExLog.ShowELog(
						"Calendar.DAY_OF_MONTH", " Calendar.DAY_OF_MONTH value $value"
					)
					itData.value?.let {
						// A value of "7" moves the start back six days, so yesterday and the six
						// days before it make seven days.
						calendarTemp.add(
							Calendar.DAY_OF_MONTH,
							-(it.toInt() - 1)
						)
					}
					dateRangePickerState.setSelection(
						calendarTemp.timeInMillis, calendar.timeInMillis
					)
					dateRangePickerState.displayedMonthMillis = calendar.timeInMillis
				}
			} else {
				val date = LocalDate.now()
				dateRangePickerState.displayedMonthMillis =
					date.toEpochDay() * 24 * 60 * 60 * 1000
				dateRangePickerState.setSelection(null, null)
			}
		} catch (e: Exception) {
		}
		try {
			selectedTabIndexState.value = index
			onDateFilterClick(itData)
			this.isCustomSelected.value = itData.isCustom != false
		} catch (e: Exception) {
		}
	}
}
