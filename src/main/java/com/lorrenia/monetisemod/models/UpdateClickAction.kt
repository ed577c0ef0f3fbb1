/*
 * Confirms the date range dialog by picking the category for the selected tab. If the picker still
 * holds exactly the stored range, it restores that range and cancels. Otherwise it writes the
 * picker's millis and formatted dates into that category, which is the list element itself, and
 * passes it to onUpdateClick.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.monetisemod.models

import android.app.Activity
import androidx.compose.material3.DateRangePickerState
import androidx.compose.runtime.MutableIntState
import com.lorrenia.resources.utils.ExResUtils

internal class UpdateClickAction(
    private val dateCategoryDataStateList: ArrayList<DateRangeCategoryModel>,
    private val selectedDateCategory: DateRangeCategoryModel,
    private val dateRangePickerState: DateRangePickerState,
    private val onCancelClick: () -> Unit,
    private val pActivity: Activity,
    private val onUpdateClick: (data: DateRangeCategoryModel) -> Unit,
    private val selectedTabIndexState: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // A negative index falls back to the last entry, yet the check below uses the raw index,
        // so in that case the day count and analytics are skipped. An empty list throws here.
        val newSelectedCategory: DateRangeCategoryModel = if (selectedTabIndex >= 0) {
            dateCategoryDataStateList[selectedTabIndex]
        } else {
            dateCategoryDataStateList[dateCategoryDataStateList.size - 1]
        }
        // Null stored ends never match, so a category without a stored range always goes on to the
        // update branch.
        if (selectedDateCategory.startDateMillis != null && selectedDateCategory.startDateMillis == dateRangePickerState.selectedStartDateMillis
            && selectedDateCategory.endDateMillis != null && selectedDateCategory.endDateMillis == dateRangePickerState.selectedEndDateMillis
        ) {
            try {
                dateRangePickerState.setSelection(
                    selectedDateCategory.startDateMillis,
                    selectedDateCategory.endDateMillis
                )
            } catch (e: Exception) {
            }
            onCancelClick()
        } else {
            // Only the last entry gets its value recomputed from the picker. For example, start
            // and end at midnight six days apart give 6 + 1 = 7; a null end gives 0, and a null
            // start with an end throws at !! and yields "0".
            if (selectedTabIndex == dateCategoryDataStateList.size - 1) {
                try {
                    ExResUtils.logFirebaseCustomEvent(
                        pActivity,
                        ExResUtils.AnalyticsEvents.AI_DateFilter_Custom_Click.action
                    )
                } catch (e: Exception) {
                }
                // Number of days in the custom range, both ends included
                newSelectedCategory.value = try {
                    (dateRangePickerState.selectedEndDateMillis?.let {
                        (it - dateRangePickerState.selectedStartDateMillis!!) / (24 * 60 * 60 * 1000) + 1
                    } ?: 0L).toString()
                } catch (e: Exception) {
                    "0"
                }
            }
            newSelectedCategory.startDateMillis = dateRangePickerState.selectedStartDateMillis
            newSelectedCategory.endDateMillis = dateRangePickerState.selectedEndDateMillis
            newSelectedCategory.startDate =
                dateRangePickerState.selectedStartDateMillis?.let { getFormattedDateForAPi(it) }
            newSelectedCategory.endDate =
                dateRangePickerState.selectedEndDateMillis?.let { getFormattedDateForAPi(it) }
            onUpdateClick(newSelectedCategory)
        }
    }

    private val selectedTabIndex: Int
        get() = selectedTabIndexState.value
}
