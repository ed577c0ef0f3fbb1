/*
 * Click handler for one date filter chip. For a preset, it selects a picker range ending at
 * AnalyticsUtils' yesterday end time; for a custom entry, it clears the selection and shows
 * today's month. It then records the chip index and custom flag in shared Compose state and passes
 * the model to onDateFilterClick. The two steps sit in separate try blocks, so a failed picker
 * update does not block the second step.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.monetisemod.models

import androidx.compose.material3.DateRangePickerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.lorrenia.analyticsmod.utils.AnalyticsUtils
import com.lorrenia.resources.logs.ExLog
import java.time.LocalDate
import java.util.Calendar

internal class DateFilterItemClick(
    private val itData: DateRangeCategoryModel,
    private val dateRangePickerState: DateRangePickerState,
    private val index: Int,
    private val onDateFilterClick: (data: DateRangeCategoryModel) -> Unit,
    private val selectedTabIndexState: MutableIntState,
    private val isCustomSelectedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        try {
            // isCustom is compared with false, so a null flag is treated like a custom entry both
            // here and in the flag set below.
            if (itData.isCustom == false) {
                itData.value?.let { value ->
                    val millisecondsBeforeEnd = AnalyticsUtils.getYesterdayEndTimeInMillis()
                    val dateEnd = java.util.Calendar.getInstance()
                    dateEnd.timeInMillis = millisecondsBeforeEnd
                    val dateStart = Calendar.getInstance()
                    dateStart.timeInMillis = millisecondsBeforeEnd
                    ExLog.ShowELog("Calendar.DAY_OF_MONTH", " Calendar.DAY_OF_MONTH value "+value)
                    itData.value?.let {
                        // Moves the start back by value minus one days, so both ends count: value
                        // "7" puts the start six days before the end. A non-numeric value throws
                        // before setSelection, leaving the picker unchanged.
                        dateStart.add(
                            Calendar.DAY_OF_MONTH,
                            -(it.toInt() - 1)
                        )
                    }
                    dateRangePickerState.setSelection(
                        dateStart.timeInMillis,
                        dateEnd.timeInMillis
                    )
                    dateRangePickerState.displayedMonthMillis = dateEnd.timeInMillis
                }
            } else {
                val currentDate = LocalDate.now()
                // Epoch day times milliseconds per day gives midnight UTC of today's local date.
                dateRangePickerState.displayedMonthMillis =
                    currentDate.toEpochDay() * 24 * 60 * 60 * 1000
                dateRangePickerState.setSelection(null, null)
            }
        } catch (e: Exception) {
        }
        try {
            selectedTabIndex = index
            onDateFilterClick(itData)
            isCustomSelected = itData.isCustom != false
            ExLog.ShowELog(
                "isCustomSelected",
                "isCustomSelected_673 $isCustomSelected"
            )
        } catch (e: Exception) {
        }
    }

    var selectedTabIndex: Int
        get() = selectedTabIndexState.value
        set(value) {
            selectedTabIndexState.value = value
        }

    var isCustomSelected: Boolean
        get() = isCustomSelectedState.value
        set(value) {
            isCustomSelectedState.value = value
        }
}
