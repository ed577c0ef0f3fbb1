/*
 * Draws the body of the analytics bottom sheet, picking one of two views from the view model's
 * isCalendarBs flag: an info view built by bsAnalyticsInfoCompose, or a date range picker.
 * showCalendarSheet sets the flag and ShowInfoIconAction clears it, while this function only reads
 * it. The picker view reads the selected range, year range and calendar range from the model. It
 * hands DateRangePickerSample callbacks built from the caller's scope, sheet state, requestId and
 * pickerKey.
 */
package com.lorrenia.analyticsmod

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorrenia.analyticsmod.utils.bsAnalyticsInfoCompose
import com.lorrenia.analyticsmod.utils.getFormattedDate
import com.lorrenia.analyticsmod.utils.DateRangePickerSample
import com.lorrenia.analyticsmod.viewmodels.AnalyticsDetailsViewModel
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.logs.ExLog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Extends ColumnScope so it can be placed straight inside a sheet's column. activity supplies the
 * handle color and the picker host, while owner goes to the info view and the update handler.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ColumnScope.BottomSheetContent(
    model: AnalyticsDetailsViewModel,
    activity: AnalyticsDetailsActivity,
    owner: AnalyticsDetailsActivity,
    scope: CoroutineScope,
    sheetState: SheetState,
    isCustomSelected: MutableState<Boolean>,
    requestId: Ref.ObjectRef<String>,
    pickerKey: MutableIntState
) {
    // Height is a fraction of the space available: 0.9 for the calendar view and 0.5 for the info
    // view.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(if (model.isCalendarBs) 0.9f else 0.5f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Rounded bar at the top of the sheet, 40 by 5 dp, whose color resource id comes from
        // DarkModeUtils given activity.
        Spacer(
            modifier = Modifier
                .padding(10.dp)
                .height(5.dp)
                .width(40.dp)
                .background(
                    colorResource(
                        DarkModeUtils.getInstance().getBottomSheetStickColor(activity)
                    ), RoundedCornerShape(20.dp)
                )
        )
        // In the info view, isCalendarBs is false and the model's isClickInfoIcon, stored by
        // ShowInfoIconAction, is shown.
        if (model.isCalendarBs == false) {
            bsAnalyticsInfoCompose(
                owner,
                model.isClickInfoIcon
            ) {
                // The close callback hides the sheet inside a coroutine because SheetState.hide is
                // a suspend function.
                scope.launch {
                    sheetState.hide()
                }
            }
        } else {
            //Calendar Sheet
            Box(modifier = Modifier) {
                // Read on each composition; when it is null nothing is drawn inside the Box, so
                // the sheet shows only the handle bar.
                val selectedDateRangeModel =
                    model.selectedDateRangeModel.value

                if (selectedDateRangeModel != null) {
                    val dateRangeCatogeryStateList =
                        model.dateRangeCategoryStateList

                    // remember has no key, so this keeps the start date from the first composition
                    // even if the selected model changes later. It only sets the displayed month
                    // when the picker state is created.
                    var startDateMillis =
                        remember {
                            mutableStateOf(
                                selectedDateRangeModel.startDateMillis
                            )
                        }

                    val isCustomSelected2 = isCustomSelected
                    // Keyed on the current flag value, so flipping isCustomSelected builds a new
                    // SelectableDates object instead of reusing the one made before the flip.
                    val customDates =
                        remember(isCustomSelected2.value) {
                            object : SelectableDates {
                                override fun isSelectableDate(utcTimeMillis: Long): Boolean {

                                    // Dates can be selected only in custom mode; otherwise every
                                    // date is rejected below.
                                    if (isCustomSelected2.value) {

                                        // Runs for each date the picker checks, logging the flag
                                        // and both calendar range bounds each time.
                                        ExLog.ShowELog(
                                            "isCustomSelected",
                                            "isCustomSelected " + isCustomSelected2.value + " " + model.calendarRangeStateFlow.value
                                                    + " " + getFormattedDate(
                                                (model.calendarRangeStateFlow.value as LongRange).start
                                            ) + " " + getFormattedDate(
                                                (model.calendarRangeStateFlow.value as LongRange).last
                                            )
                                        )

                                        // Allow only dates inside the calendar range
                                        val calanderRange =
                                            model.calendarRangeStateFlow.value as LongRange
                                        // Both ends are inclusive: with a range of 1000..2000, the
                                        // values 1000 and 2000 pass and 2001 fails.
                                        return (utcTimeMillis >= calanderRange.first &&
                                                utcTimeMillis <= calanderRange.last)
                                    }

                                    return false
                                }
                            }
                        }

                    // Starts from the model's selected start and end dates with the custom
                    // selectableDates. initialDisplayedMonthMillis uses the remembered start date.
                    val dateRangePickerState =
                        rememberDateRangePickerState(
                            initialSelectedStartDateMillis = selectedDateRangeModel.startDateMillis,
                            initialSelectedEndDateMillis = selectedDateRangeModel.endDateMillis,
                            initialDisplayMode = DisplayMode.Picker,
                            selectableDates = customDates,
                            initialDisplayedMonthMillis = startDateMillis.value
                        )

                    // SelectDateRangeHandler and HideSheetLauncher are created anew on each
                    // recomposition. The UpdateCustomSelection instance is remembered, so it keeps
                    // the isCustomSelected and pickerKey it was given first.
                    DateRangePickerSample(
                        pActivity = activity,
                        dateRangePickerState = dateRangePickerState,
                        mbSheetState = sheetState,
                        dateCategoryDataStateList = dateRangeCatogeryStateList,
                        selectedDateCategory = selectedDateRangeModel,
                        yearRange = model.yearRangeStateFlow.value,
                        calendarDateRange = model.calendarRangeStateFlow.value as LongRange,
                        onUpdateClick = SelectDateRangeHandler(
                            owner,
                            scope,
                            model,
                            requestId,
                            sheetState
                        ),
                        onDateFilterClick = remember {
                            UpdateCustomSelection(
                                isCustomSelected,
                                pickerKey
                            )
                        },
                        onCancelClick = HideSheetLauncher(scope, sheetState),
                    )
                }
            }
        }
    }
}
