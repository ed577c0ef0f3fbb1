/*
 * Applies a picked date range when the update button is clicked: the sheet is dismissed in a
 * coroutine while the selection is copied into shared state right away. A fresh
 * DateRangeCategoryModel receives the raw millis, date strings formatted for the API and an
 * inclusive day count. Its fields are then copied into a DateRangeOption that replaces the
 * dateRange of downloadStatementSelection. The class works as a plain () -> Unit, so it can be
 * passed straight to onClick.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.monetisemod.earnings.screen

import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import com.lorrenia.monetisemod.earnings.data.DateRangeOption
import com.lorrenia.monetisemod.earnings.data.DownloadStatementSelection
import com.lorrenia.monetisemod.models.DateRangeCategoryModel
import com.lorrenia.monetisemod.utils.getFormattedDateForAPi
import com.lorrenia.resources.logs.ExLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DateRangeUpdateClick(
    private val coroutineScope: CoroutineScope,
    private val dateRangePickerState: DateRangePickerState,
    private val modalBSheetDateState: SheetState,
    private val showSheetData: MutableState<Boolean>,
    private val selectedDateCategory: MutableState<DateRangeCategoryModel>,
    private val downloadStatementSelection: MutableState<DownloadStatementSelection>
) : () -> Unit {
    
    override fun invoke() {
        // launch returns without waiting, so the state writes below do not wait for the sheet to
        // finish hiding.
        coroutineScope.launch {
            hideSheetAndResetFlag(modalBSheetDateState, showSheetData)
        }
        // A new model is assigned first and then filled in. The field writes that follow change
        // this same object rather than assigning selectedDateCategory.value again. id and title
        // are never set here and keep the model's defaults.
        selectedDateCategory.value = DateRangeCategoryModel()
        selectedDateCategory.value.startDateMillis = dateRangePickerState.selectedStartDateMillis
        selectedDateCategory.value.endDateMillis = dateRangePickerState.selectedEndDateMillis
        selectedDateCategory.value.startDate = dateRangePickerState.selectedStartDateMillis?.let { getFormattedDateForAPi(it) }
        // endDate stays null when no end is picked. In the day count below, integer division drops
        // partial days: an end 36 hours (129,600,000 ms) after the start gives 1 + 1 = 2.
        selectedDateCategory.value.endDate = dateRangePickerState.selectedEndDateMillis?.let { getFormattedDateForAPi(it) }
        // Number of days in the selected range, both ends included
        selectedDateCategory.value.value =
            try {
                // With no end date this yields null and the value becomes "0"; with an end but
                // no start the !! throws and the value becomes "0". Example: a start and an end
                // exactly one day apart give 86,400,000 / 86,400,000 + 1 = 2 days.
                dateRangePickerState.selectedEndDateMillis?.let { endMillis ->
                    (endMillis - dateRangePickerState.selectedStartDateMillis!!) / (1000 * 60 * 60 * 24) + 1
                }?.toString() ?: "0"
            } catch (e: Exception) {
                "0"
            }
        // Logs the API-formatted start and end once both have been set, under the tag
        // onClickUpdate.
        ExLog.ShowELog(
            "onClickUpdate",
            "selectedDateCategory onClickUpdate startDate ${selectedDateCategory.value.startDate} \nendDate ${selectedDateCategory.value.endDate}"
        )
        // copy keeps every other field of the selection and swaps only dateRange, and assigning
        // the new object to value notifies its readers. isDefault is fixed to false and status to
        // true.
        downloadStatementSelection.value = downloadStatementSelection.value.copy(
            dateRange = DateRangeOption(
                id = selectedDateCategory.value.id,
                title = selectedDateCategory.value.title,
                value = selectedDateCategory.value.value,
                startDate = selectedDateCategory.value.startDate,
                endDate = selectedDateCategory.value.endDate,
                startDateMillis = selectedDateCategory.value.startDateMillis,
                endDateMillis = selectedDateCategory.value.endDateMillis,
                isDefault = false,
                status = true
            )
        )
    }
}
