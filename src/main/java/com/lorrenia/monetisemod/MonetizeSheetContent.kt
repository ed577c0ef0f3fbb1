/*
 * Builds the body of the monetize bottom sheet: a column that, once the view model holds a
 * selected date range, hosts a date range picker seeded from that range. On each recomposition it
 * reads the view model's category list, year range and valid millisecond span and passes them on
 * with callbacks for confirm, reset and close. The confirm and close callbacks share the coroutine
 * scope and the show-sheet flag. The reset callback shares the custom-selection flag and the
 * picker key. While no range is selected, the column stays empty.
 */
package com.lorrenia.monetisemod

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.lorrenia.monetisemod.models.DateRangeCategoryModel
import com.lorrenia.monetisemod.models.DateRangePickerSample
import com.lorrenia.monetisemod.viewmodel.MyMonetizeViewModel

import kotlin.jvm.internal.Ref
import kotlin.ranges.IntRange
import kotlin.ranges.LongRange

import kotlinx.coroutines.CoroutineScope

/**
 * Holds the shared state objects handed in by the caller, so the composable body can be invoked
 * with only a column scope.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
internal class MonetizeSheetContent(
	private val viewModel: MyMonetizeViewModel,
	private val activity: MyMonetizeActivity,
	private val bottomSheetState: ModalBottomSheetState,
	private val isCustomSelected: MutableState<Boolean>,
	private val coroutineScope: CoroutineScope,
	private val requestId: Ref.ObjectRef<String>,
	private val showSheet: MutableState<Boolean>,
	private val pickerKey: MutableIntState
) {
	@Composable
	operator fun invoke(monetizeSheetScope: ColumnScope) {
		// Takes 90% of the available height, so the sheet content never fills the whole screen.
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.fillMaxHeight(0.9f)
				.padding(top = 5.dp),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			val selectedDateRangeModel = viewModel.selectedDateRangeModel.value
			// Null until a range is chosen; in that case no picker is built at all.
			if (selectedDateRangeModel != null) {
				val calendarRangeState: ArrayList<DateRangeCategoryModel> =
					viewModel.dateRangeCategoryStateList
				// The displayed month is taken from the first selection only
				val rememberPickerInitialStartDateMillis = remember {
					// Remembered without keys, so later changes to the selection keep the first
					// start date and the shown month does not jump.
					mutableStateOf(selectedDateRangeModel.startDateMillis)
				}
				val hasManuallySelectedRange = isCustomSelected.value
				// Keyed on the custom flag, so a new DynamicSelectableDates is built each time the
				// flag flips.
				val dynamicSelectableDates = remember(hasManuallySelectedRange) {
					DynamicSelectableDates(viewModel, isCustomSelected)
				}
				// The model supplies only the initial selection; the remembered state keeps the
				// user's later picks across recompositions.
				val rememberDateRangePickerState: DateRangePickerState =
					rememberDateRangePickerState(
						initialSelectedStartDateMillis = selectedDateRangeModel.startDateMillis,
						initialSelectedEndDateMillis = selectedDateRangeModel.endDateMillis,
						initialDisplayedMonthMillis = rememberPickerInitialStartDateMillis.value,
						selectableDates = dynamicSelectableDates
					)
				val selectedYears: IntRange = viewModel.yearRangeStateFlow.value
				val validDateMillis: LongRange = viewModel.calendarRangeStateFlow.value
				// Built anew on each recomposition, while the reset callback below is remembered
				// once.
				val onYesClicked: PickerSelectionCallback =
					PickerSelectionCallback(
						activity = activity,
						coroutineScope = coroutineScope,
						viewModel = viewModel,
						requestId = requestId,
						showSheet = showSheet)
				// Remembered without keys; it holds references to the state objects rather than
				// their values, so it stays valid as they change.
				val onResetClicked = remember {
					PickerKeyCallback(isCustomSelected, pickerKey)
				}
				DateRangePickerSample(
					activity = activity,
					datePickerResettableState = rememberDateRangePickerState,
					bottomSheetState = bottomSheetState,
					calendarRangeState = calendarRangeState,
					checkedDateRangeCategoryModel = selectedDateRangeModel,
					selectedYears = selectedYears,
					dateRange = validDateMillis,
					onYesClicked = onYesClicked,
					onResetClicked = onResetClicked,
					onCloseClicked = PickerCloseCallback(
						coroutineScope = coroutineScope,
						showSheet = showSheet
					)
				)
			}
		}
	}
}
