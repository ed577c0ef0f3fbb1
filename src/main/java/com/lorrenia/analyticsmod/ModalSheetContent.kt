/*
 * Renders the body of the analytics screen's modal bottom sheet and picks what to show from a
 * shared integer view type. The activity builds one instance holding the sheet state, the
 * visibility flag, the displayed-month state and the custom-selection state, then calls it from
 * the sheet's ColumnScope. These MutableState objects are shared with other code, so changes made
 * here outlive each recomposition. When closed from the info view, the sheet sets showSheet to
 * false only after its hide animation finishes. The date branch reads the view model's API state,
 * date categories and ranges, and hands update, filter and cancel handling to separate callback
 * objects.
 */
package com.lorrenia.analyticsmod

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorrenia.analyticsmod.utils.DateRangePickerSample
import com.lorrenia.analyticsmod.utils.bsAnalyticsInfoCompose
import com.lorrenia.analyticsmod.viewmodels.AnalyticsViewModel
import com.lorrenia.composemod.states.ApiState
import com.lorrenia.composemod.utils.DarkModeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keeps no state of its own; every field is a reference passed in by the activity, so writes to
 * displayedMonth or isCustomSelected are seen by whoever else holds those states.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class ModalSheetContent(private val outerActivity: AnalyticsActivity,
                                 private val bSheetViewType: MutableIntState,
                                 private val mActivity: AnalyticsActivity,
                                 private val itViewModel: AnalyticsViewModel,
                                 private val coroutineScope: CoroutineScope,
                                 private val modalBottomSheetState: SheetState,
                                 private val showSheet: MutableState<Boolean>,
                                 private val displayedMonth: MutableState<Long>,
                                 private val isCustomSelected: MutableState<Boolean>) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The info view gets half the available height and every other view type gets 90%; for
        // example, with bSheetViewType equal to outerActivity.bSheetInfoView the factor is 0.5f.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(if (bSheetViewType.intValue == outerActivity.bSheetInfoView) 0.5f else 0.9f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) { // BottomSheet content
            // The rounded drag handle is drawn for every view type except 1, which also renders
            // nothing below it.
            if (bSheetViewType.intValue != 1) {
                Spacer(
                    modifier = Modifier
                        .padding(10.dp)
                        .height(5.dp)
                        .width(40.dp)
                        .background(
                            colorResource(
                                id = DarkModeUtils.getInstance().getBottomSheetStickColor(mActivity)
                            ), RoundedCornerShape(20.dp)
                        )
                )
            }
            // Type 2 shows the info panel, 1 shows nothing, and any other value falls through to
            // the date range picker.
            when (bSheetViewType.intValue) {
                1 -> {
                }

                2 -> {
                    // Nothing is drawn until the view model has info icon data, so while it is
                    // null the sheet shows only the handle.
                    val analyticsInfoIconData = itViewModel.analyticsInfoIconData.value
                    if (analyticsInfoIconData != null) {
                        bsAnalyticsInfoCompose(
                            outerActivity,
                            analyticsInfoIconData,
                            onCrossClick = {
                                coroutineScope.launch {
                                    // hide() suspends until the sheet's animation ends; clearing
                                    // showSheet afterwards lets the sheet slide out instead of
                                    // vanishing.
                                    modalBottomSheetState.hide()
                                    showSheet.value = false
                                }
                            })
                    }
                }

                else -> {
                    Box(contentAlignment = Alignment.TopStart, modifier = Modifier) {
                        // The picker needs loaded data, so it is composed only after a successful
                        // API response and a non-null selected date range; loading or error states
                        // leave the sheet empty below the handle.
                        val apiState = itViewModel.responseAPIState.value
                        if (apiState is ApiState.Success) {
                            val dateRangeCategoryModel = itViewModel.dateCategoryDataStateList
                            val dateRangeModel = itViewModel.selectedDateRangeModel
                            if (dateRangeModel != null) {
                                // rememberDateRangePickerState uses its initial values only when
                                // the state is first created, so the saved start and end millis
                                // and displayedMonth seed a fresh sheet but do not reset a picker
                                // already on screen.
                                val dateRangePickerState =
                                    rememberDateRangePickerState(
                                        initialSelectedStartDateMillis = itViewModel.selectedDateRangeModel?.startDateMillis,
                                        initialSelectedEndDateMillis = itViewModel.selectedDateRangeModel?.endDateMillis,
                                        initialDisplayedMonthMillis = displayedMonth.value,
                                        yearRange = itViewModel.yearRangeStateFlow.value,
                                        initialDisplayMode = DisplayMode.Picker,
                                        selectableDates = object : SelectableDates {
                                            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                                                // When custom range is selected, every date is
                                                // enabled; otherwise a date is enabled only if its
                                                // UTC millis lie inside calendarRangeStateFlow's
                                                // range. This is checked on each call, so later
                                                // changes to that flow's value take effect.
                                                return isCustomSelected.value ||
                                                    utcTimeMillis in itViewModel.calendarRangeStateFlow.value
                                            }
                                        }
                                    )
                                // Keyed on the selected start date, this reruns on each new start
                                // pick and stores it as displayedMonth, so a reopened sheet starts
                                // on the month of the last chosen start date; a cleared start
                                // (null) leaves the stored month unchanged.
                                LaunchedEffect(key1 = dateRangePickerState.selectedStartDateMillis){
                                    if(dateRangePickerState.selectedStartDateMillis != null) {
                                        displayedMonth.value = dateRangePickerState.selectedStartDateMillis!!
                                    }
                                }
                                // yearRange and calendarDateRange are read from the flows' current
                                // values at composition, and the three callbacks are new objects
                                // built on each recomposition around the same shared states.
                                DateRangePickerSample(pActivity = outerActivity,
                                    dateRangePickerState = dateRangePickerState,
                                    mbSheetState = modalBottomSheetState,
                                    dateCategoryDataStateList = dateRangeCategoryModel,
                                    selectedDateCategory = dateRangeModel,
                                    yearRange = itViewModel.yearRangeStateFlow.value,
                                    calendarDateRange = itViewModel.calendarRangeStateFlow.value,
                                    onUpdateClick = DateRangeSelectionHandler(mActivity, itViewModel, coroutineScope, modalBottomSheetState, showSheet),
                                    onDateFilterClick = CustomSelectionObserver(isCustomSelected),
                                    onCancelClick = HideSheetLaunchAction(coroutineScope, modalBottomSheetState, showSheet))
                            }
                        }
                    }
                }
            }
        }
    }
}
