/*
 * Builds the analytics date-filter and info sheets in Compose and supplies the date formatting and
 * parsing helpers they use. `DateRangePickerSample` wraps a Material3 `DateRangePicker` with a row
 * of preset category tabs, optional From/To text fields and Cancel/Update buttons. One
 * `LaunchedEffect`, keyed on sheet visibility, copies the incoming category into the tab index,
 * picker selection and text fields. A second effect, keyed on the picker's selection, decides
 * whether Update is enabled and which tab matches; its first run is skipped through the top-level
 * `isDateChangedListenerEnable` flag. Typed dates are parsed as `ddMMyyyy` into UTC millis and
 * pushed into the picker, and picker millis are shown back in UTC. `bsAnalyticsInfoCompose` shows
 * a heading and an HTML body in a `WebView`.
 */
package com.lorrenia.analyticsmod.utils

import com.lorrenia.monetisemod.utils.DateTransformation
import com.lorrenia.analyticsmod.models.DateRangeCategoryModel

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.lorrenia.analyticsmod.models.AnalyticsInfoIconData
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.R
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.TimeZone

/**
 * Holds shared constants, validators and mutable shared state in its companion object; the class
 * itself is abstract and declares no members of its own.
 */
abstract class AnalyticsUtils {

    companion object {
        /**
         * Eight digits with no separators, the same pattern the From/To fields parse and the
         * eight-character limit in `DateOutlinedTextField` is sized to.
         */
        val inputDateFormat = "ddMMyyyy"
        private val dateRangeValidatinoStr1 = "start date must be in range between"
        /**
         * Prefix passed to `getRangeValidationText`, which appends "<start> and <end>" in
         * dd/MM/yyyy form to produce the full message.
         */
        val dateRangeValidatinoStr = "date must be in range between"

        // Null, empty and zero-like values ("0", "00", "0.0") are replaced by defaultStr
        fun validateAndConvertFormatValue(text: String? = null, defaultStr: String = "-"): String {
            // Only these exact strings count as zero: "0.0" becomes defaultStr, but "0.00" or
            // "000" are returned unchanged.
            return if (!text.isNullOrEmpty() && "0" != text && "00" != text && "0.0" != text)
                text
            else
                defaultStr
        }

        /**
         * Reports whether dateStr parses under dateFormat in the device locale. Only a
         * `ParseException` yields false; any other exception from building or running the
         * formatter reaches the caller.
         */
        fun isValidDateLegacy(dateStr: String, dateFormat: String?): Boolean {
            try {
                val sdf: DateFormat = SimpleDateFormat(dateFormat, Locale.getDefault())
                // Non-lenient parsing rejects out-of-range fields such as a day 32 or month 13,
                // instead of rolling them into the next month or year.
                sdf.isLenient = false
                sdf.parse(dateStr)
            } catch (e: ParseException) {
                return false
            }
            return true
        }


        /**
         * Formats both ends of the allowed range with `getFormattedDate`, so they are rendered in
         * the device time zone rather than UTC.
         */
        fun getRangeValidationText(text: String, calendarDateRange: LongRange): String {
            val startDate = getFormattedDate(calendarDateRange.first, "dd/MM/yyyy")
            val endDate = getFormattedDate(calendarDateRange.last, "dd/MM/yyyy")
            return "$text $startDate and $endDate"
        }


        /**
         * Returns the first millisecond of the previous calendar day in the device's default time
         * zone and locale calendar.
         */
        fun getYesterdayStartTimeInMillis(): Long {
            val calendar: Calendar = Calendar.getInstance()
            // Subtracting one DATE rolls month and year as needed, so on the first of a month this
            // lands on the last day of the previous month.
            calendar.add(Calendar.DATE, -1)
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0

            return calendar.timeInMillis
        }

        /**
         * Counterpart of the start-time helper. Setting 23:59:59.999 makes [start, end] cover the
         * whole of yesterday as an inclusive range.
         */
        fun getYesterdayEndTimeInMillis(): Long {
            val calendar: Calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, -1)
            calendar[Calendar.HOUR_OF_DAY] = 23
            calendar[Calendar.MINUTE] = 59
            calendar[Calendar.SECOND] = 59
            calendar[Calendar.MILLISECOND] = 999

            return calendar.timeInMillis
        }

        /**
         * Companion-level state lives as long as the process and is shared by every caller. It is
         * plain `var` storage, not Compose state, so writing it does not trigger recomposition.
         */
        var dateCategoryDataModel: ArrayList<DateRangeCategoryModel>? = null

        var selectedDateCategoryDataModel: DateRangeCategoryModel? = null

        var yearRangFlowDate: IntRange? = null

        var calRangeFlowDate: LongRange? = null
    }
}


/**
 * Plain top-level `var`, not Compose state, shared by every `DateRangePickerSample`. The selection
 * effect skips its work while this is false and then sets it true. This file only ever sets it to
 * true, so after the first skipped run every later selection change is processed.
 */
var isDateChangedListenerEnable = false

/**
 * File-level default category with an id and title but no start or end millis.
 */
private var selectedCat = DateRangeCategoryModel(
    id = 1,
    title = "Last 7 Days"
)

/**
 * Date filter sheet content. `selectedDateCategory` is the applied filter;
 * `dateCategoryDataStateList` supplies the tabs, and its last entry is treated as the custom tab.
 * `calendarDateRange` bounds what the text fields accept. `onDateFilterClick` fires on each tab
 * tap, and `onCancelClick` after the picker has been reset.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateRangePickerSample(
    pActivity: Activity,
    dateRangePickerState: DateRangePickerState,
    mbSheetState: SheetState,
    dateCategoryDataStateList: ArrayList<DateRangeCategoryModel>,
    selectedDateCategory: DateRangeCategoryModel,
    yearRange: IntRange,
    calendarDateRange: LongRange,
    onUpdateClick: (dateRangeCategory: DateRangeCategoryModel) -> Unit,
    onDateFilterClick: (item: DateRangeCategoryModel) -> Unit,
    onCancelClick: () -> Unit
) {
    // Runs on every recomposition. A null start or end millis leaves the `let` result null, which
    // is concatenated into the log text as is.
    ExLog.ShowELog(
        "DateRangePickerSample",
        "DateRangePickerSample\n" + "startDate " + selectedDateCategory.startDateMillis?.let {
            getFormattedDate(
                it.toLong()
            )
        } + "\n" +
                "endDate  " + selectedDateCategory.endDateMillis?.let {
            getFormattedDate(
                it.toLong()
            )
        } + "\n" +
                "title ${selectedDateCategory.title}"
    )
    // Controls whether the From/To fields are shown and whether the picker-change effect mirrors
    // the selection into them.
    var isCustomSelected by remember { mutableStateOf(false) }
    var isUpdateButtonEnable by remember { mutableStateOf(false) }
    // Kept as `MutableState` objects rather than delegated values because they are handed to
    // `DateOutlinedTextField`, which reads and writes them directly.
    var isStartTextFieldEnable = remember { mutableStateOf(true) }
    var isEndTextFieldEnable = remember { mutableStateOf(false) }

    var startDateTextField = remember { mutableStateOf("") }
    var endDateTextField = remember { mutableStateOf("") }
    // Starts at -1 until the visibility effect finds the matching category. The raw state is also
    // passed to the Update action, while the delegate is used for local reads and writes.
    val selectedTabIndex = remember { mutableStateOf(-1) }
    var selectedTabIndexState by selectedTabIndex


    // Reruns whenever the sheet's visibility flips, in either direction. It resets Update to
    // disabled and re-syncs the tab, custom flag, picker selection and text fields from
    // `selectedDateCategory`, discarding any unapplied edits.
    LaunchedEffect(
        key1 = mbSheetState.isVisible
    ) {
        isUpdateButtonEnable = false
        for ((index, value) in dateCategoryDataStateList.withIndex()) {
            // Ids are compared by their string forms. The loop breaks on the first match, so with
            // duplicate ids the earliest tab wins; with no match, the tab index and fields keep
            // their previous values.
            if (value.id.toString() == selectedDateCategory.id.toString()) {
                selectedTabIndexState = index
                isCustomSelected = selectedDateCategory.isCustom ?: false
                // Changing the selection here also re-triggers the picker-change effect below,
                // which then recomputes the Update state and the tab match.
                dateRangePickerState.setSelection(
                    selectedDateCategory.startDateMillis, selectedDateCategory.endDateMillis
                )
                if (selectedDateCategory.isCustom == true) {
                    startDateTextField.value = selectedDateCategory.startDateMillis?.let {
                        // UTC is used because the picker's day millis are UTC midnights.
                        // Formatting them in the device zone could show a neighbouring day.
                        getFormattedUtcDate(it.toLong(), AnalyticsUtils.inputDateFormat)
                    }.toString()
                    endDateTextField.value = selectedDateCategory.endDateMillis?.let {
                        getFormattedUtcDate(it.toLong(), AnalyticsUtils.inputDateFormat)
                    }.toString()
                    isEndTextFieldEnable.value = startDateTextField.value.isNotEmpty()
                } else {
                    startDateTextField.value = ""
                    endDateTextField.value = ""
                    isEndTextFieldEnable.value = false
                }
                break
            }
        }

        ExLog.ShowELog(
            "bottomSheetState",
            "bottomSheetState isVisible ${mbSheetState.isVisible}" + "\n " + "selectedTabIndexState ${selectedTabIndexState}"
        )
    }

    // Fires on every change of either picker endpoint. While `isDateChangedListenerEnable` is
    // false, the first run only arms the flag and does nothing else. Any exception in the body is
    // swallowed, leaving the state as the earlier steps set it.
    LaunchedEffect(
        key1 = dateRangePickerState.selectedStartDateMillis,
        key2 = dateRangePickerState.selectedEndDateMillis
    ) {
        if (isDateChangedListenerEnable)
            try {
                val startDate = dateRangePickerState.selectedStartDateMillis
                val endDate = dateRangePickerState.selectedEndDateMillis
                // Update is enabled only when both ends are set and differ from the applied
                // category, both in raw millis and in their "dd MMM yy" day text. Two millis on
                // the same local day therefore still leave it disabled. A failure during
                // comparison also yields false.
                isUpdateButtonEnable = try {
                    if (startDate != null
                        && endDate != null
                        && (startDate != selectedDateCategory.startDateMillis
                                || endDate != selectedDateCategory.endDateMillis)
                    ) {
                        getFormattedDate(startDate.toLong()) != selectedDateCategory.startDateMillis?.let {
                            getFormattedDate(
                                it.toLong()
                            )
                        } ||
                                getFormattedDate(endDate.toLong()) != selectedDateCategory.endDateMillis?.let {
                            getFormattedDate(
                                it.toLong()
                            )
                        }
                    } else
                        false
                } catch (ex: Exception) {
                    false
                }

                // In custom mode, picker taps are copied back into the From/To fields in
                // `ddMMyyyy` UTC form. A missing end, for example after the first tap, clears that
                // field.
                if (isCustomSelected) {
                    startDateTextField.value =
                        startDate?.let { getFormattedUtcDate(it.toLong(), AnalyticsUtils.inputDateFormat) } ?: ""
                    endDateTextField.value =
                        endDate?.let { getFormattedUtcDate(it.toLong(), AnalyticsUtils.inputDateFormat) } ?: ""
                }
                // For presets, the tab whose start and end fall on the same local days as the
                // selection is chosen, with a category's null millis compared as epoch 0; with no
                // match the tab stays unchanged. In custom mode, the last tab is always selected,
                // giving -1 for an empty list.
                if (!isCustomSelected) {
                    if (startDate != null && endDate != null) {
                        val start = Instant.ofEpochMilli(startDate).atZone(ZoneId.systemDefault())
                            .toLocalDate()
                        val end = Instant.ofEpochMilli(endDate).atZone(ZoneId.systemDefault())
                            .toLocalDate()
                        val days = ChronoUnit.DAYS.between(start, end)

                        // The first category with matching days wins and the loop stops there.
                        for ((i, dateRangeCategory) in dateCategoryDataStateList.withIndex()) {
                            if (getFormattedDate(dateRangeCategory.startDateMillis?.toLong() ?: 0L) ==
                                getFormattedDate(startDate)
                                && getFormattedDate(dateRangeCategory.endDateMillis?.toLong() ?: 0L) ==
                                getFormattedDate(endDate)
                            ) {
                                selectedTabIndexState = i
                                break
                            }
                        }
                    }
                } else
                    selectedTabIndexState = dateCategoryDataStateList.size - 1
            } catch (_: Exception) {
            }
        else
            isDateChangedListenerEnable = true
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    Column(
        Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                detectTapGestures(onPress = {
                    /** Below code is used to hide keypad when user click outsite of edit text */
                    keyboardController?.hide()
                })
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title slot holds the Cancel/summary/Update bar, and the headline slot holds the tabs
        // and custom fields.
        DateRangePicker(
            state = dateRangePickerState,
            modifier = Modifier.fillMaxSize(),
            title = {
                Column {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .heightIn(35.dp, 45.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The picker is restored to the applied category's range before the
                        // callback, so edits made while the sheet was open are dropped. This
                        // restore also triggers the picker-change effect.
                        TextButton(onClick = {
                            dateRangePickerState.setSelection(
                                selectedDateCategory.startDateMillis, selectedDateCategory.endDateMillis
                            )
                            onCancelClick.invoke()
                        }) {
                            Text(
                                text = "Cancel",
                                color = colorResource(
                                    id = DarkModeUtils.getInstance(pActivity)
                                        .getTextColor(pActivity)
                                )
                            )
                        }
                        // Summary text: with both ends set it reads "start - end" in "dd MMM yy"
                        // UTC form, with only a start it shows that start, and otherwise it shows
                        // the prompt. `t` is nullable, hence the `toString()` below.
                        val t = if (dateRangePickerState.selectedStartDateMillis != null
                            && dateRangePickerState.selectedEndDateMillis != null
                        ) {
                            dateRangePickerState.selectedStartDateMillis?.let { startMs ->
                                dateRangePickerState.selectedEndDateMillis?.let { endMs ->
                                    getFormattedUtcDate(startMs.toLong(), "dd MMM yy") + " - " +
                                            getFormattedUtcDate(endMs.toLong(), "dd MMM yy")
                                }
                            }
                        } else if (dateRangePickerState.selectedStartDateMillis != null) {
                            dateRangePickerState.selectedStartDateMillis?.let { getFormattedUtcDate(it.toLong(), "dd MMM yy") }
                        } else "Select date range"
                        Text(
                            text = t.toString(),
                            modifier = Modifier.wrapContentWidth(),
                            color = colorResource(
                                id = DarkModeUtils.getInstance()
                                    .getTextColor(pActivity)
                            ),
                            fontSize = 14.sp,
                            fontFamily = AppFontUtil.openSansFamily,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Center,
                            maxLines = 1
                        )
                        // Logs raw millis and, in the next call, their local-day text for the
                        // picker selection against the applied category on every recomposition of
                        // the title.
                        ExLog.ShowELog(
                            "DateRangePickerSample",
                            "selectedStartDateMillis ${dateRangePickerState.selectedStartDateMillis} startDateMillis ${selectedDateCategory.startDateMillis}" +
                                    "\nselectedEndDateMillis ${dateRangePickerState.selectedEndDateMillis} endDateMillis ${selectedDateCategory.endDateMillis}"
                        )
                        ExLog.ShowELog(
                            "DateRangePickerSample",
                            "selectedStartDateMillis ${dateRangePickerState.selectedStartDateMillis?.let { getFormattedDate(it.toLong()) }} startDateMillis ${selectedDateCategory.startDateMillis?.let { getFormattedDate(it.toLong()) }}" +
                                    "\nselectedEndDateMillis ${dateRangePickerState.selectedEndDateMillis?.let { getFormattedDate(it.toLong()) }} endDateMillis ${selectedDateCategory.endDateMillis?.let { getFormattedDate(it.toLong()) }}"
                        )
                        // Passes back the selected tab's category with the picker's range.
                        TextButton(
                            onClick = UpdateDateRangeAction(dateCategoryDataStateList, selectedDateCategory, dateRangePickerState,
                                onCancelClick, pActivity, onUpdateClick, selectedTabIndex),
                            enabled = isUpdateButtonEnable
                        ) {
                            Text(
                                text = "Update"
                            )
                        }
                    }
                    // Divider
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = colorResource(
                            id = DarkModeUtils.getInstance(pActivity)
                                .getDivideLineColor(pActivity)
                        )
                    )
                }
            },
            headline = {
                Column(
                    modifier = Modifier
                        .animateContentSize()
                        .fillMaxWidth()
                        .padding(top = 5.dp)
                ) {
                    // The tab row is omitted entirely for an empty category list.
                    if (dateCategoryDataStateList.size > 0) {
                        // With the indicator and divider both empty, the selected tab is
                        // distinguished only through each Tab's selected flag.
                        ScrollableTabRow(
                            selectedTabIndex = selectedTabIndexState,
                            modifier = Modifier
                                .wrapContentWidth()
                                .height(35.dp),
                            backgroundColor = Color.Transparent,
                            edgePadding = 0.dp,
                            indicator = {},
                            divider = {}
                        ) {
                            val textStyle = TextStyle(
                                color = colorResource(
                                    id = DarkModeUtils.getInstance(pActivity)
                                        .getToolbarTextColor(pActivity)
                                ),
                                fontSize = 14.sp, fontFamily = AppFontUtil.openSansFamily
                            )
                            // Tapping a preset tab moves the picker to that preset's range, which
                            // drives the Update logic through the picker-change effect. Tapping
                            // the custom tab keeps the current picker range and only reveals the
                            // text fields. Every tap is reported through `onDateFilterClick`.
                            dateCategoryDataStateList.forEachIndexed { index, item ->
                                Tab(
                                    selected = selectedTabIndexState == index,
                                    onClick = {
                                        selectedTabIndexState = index
                                        isCustomSelected = item.isCustom ?: false
                                        if (item.isCustom != true) {
                                            dateRangePickerState.setSelection(
                                                item.startDateMillis, item.endDateMillis
                                            )
                                        }
                                        onDateFilterClick.invoke(
                                            item
                                        )
                                    },
                                    text = { Text(text = item.title ?: "", style = textStyle) }
                                )
                            }
                        }
                    }

                    // Error text for the From/To pair as a whole, kept separate from each field's
                    // own error state. It is set or cleared only by the To field's callback.
                    var errorState = remember { mutableStateOf("") }
                    // The fields animate in and out with `isCustomSelected`; their text state
                    // lives above, so it survives hiding.
                    AnimatedVisibility(
                        visible = isCustomSelected,
                        enter = fadeIn() + expandVertically(),
                        exit = fadeOut() + shrinkVertically()
                    ) {
                        // The From callback parses the typed text as a UTC start-of-day. It
                        // enables To only for a complete, real date inside `calendarDateRange`;
                        // partial input fails to parse, so To stays disabled. Every From edit
                        // disables Update until the range is re-applied through To.
                        Row(
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            // Date Text Field
                            DateOutlinedTextField(
                                pActivity = pActivity,
                                label = "From",
                                pEnabled = isStartTextFieldEnable,
                                dateTextField = startDateTextField,
                                modifier = Modifier.weight(1f),
                                onValueChange = { strValue ->
                                    val startMs = getStrDateToMS(strValue, AnalyticsUtils.inputDateFormat)
                                    isEndTextFieldEnable.value = startMs != null && startMs in calendarDateRange
                                    isUpdateButtonEnable = false
                                }
                            )
                            // To parses the From field's text as 00:00 UTC and its own as 23:59
                            // UTC of that day. Only an ordered pair inside `calendarDateRange` is
                            // pushed into the picker. For example, From on the 10th and To on the
                            // 9th of the same month gives startMs > endMs, so the error appears
                            // once the eighth digit is typed.
                            DateOutlinedTextField(
                                pActivity = pActivity,
                                label = "To",
                                pEnabled = isEndTextFieldEnable,
                                dateTextField = endDateTextField,
                                modifier = Modifier.weight(1f),
                                onValueChange = { strValue ->
                                    val startMs =
                                        getStrDateToMS(startDateTextField.value, AnalyticsUtils.inputDateFormat)
                                    val endMs = getStrDateToMS(strValue, AnalyticsUtils.inputDateFormat, false)
                                    if (startMs != null && endMs != null && startMs <= endMs
                                        && startMs in calendarDateRange && endMs in calendarDateRange
                                    ) {
                                        // Clears the pair error once a valid range is entered.
                                        errorState.value = ""
                                        // Moving the picker here makes the picker-change effect
                                        // run, which evaluates the Update state and rewrites both
                                        // fields from the picker's millis.
                                        dateRangePickerState.setSelection(startMs, endMs)
                                    } else if (strValue.length == 8) {
                                        errorState.value = "Enter valid dates"
                                        isUpdateButtonEnable = false
                                    }
                                }
                            )
                        }
                    }
                    // The message is shown beneath the fields, and stays even if custom mode is
                    // left, until a valid pair clears it.
                    if (errorState.value.isNotEmpty()) {
                        androidx.compose.material.Text(
                            text = errorState.value,
                            modifier = Modifier
                                .padding(start = 10.dp, end = 10.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = TextStyle(
                                color = Color.Red,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFontUtil.openSansFamily
                            )
                        )
                    }
                }
            },
            showModeToggle = false,
            colors = DatePickerDefaults.colors(
                containerColor = Color.Transparent,
                titleContentColor = colorResource(id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity)),
                headlineContentColor = colorResource(id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity)),
                weekdayContentColor = colorResource(id = R.color.app_blue_color),
                subheadContentColor = colorResource(id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity)),
                yearContentColor = colorResource(id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity)),
                currentYearContentColor = Color.Red,
                selectedYearContainerColor = colorResource(id = R.color.app_blue_color),
                dayContentColor = colorResource(id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity)),
                disabledDayContentColor = Color.Gray,
                disabledSelectedDayContentColor = Color.White,
                selectedDayContainerColor = colorResource(id = R.color.blue_button_color),
                disabledSelectedDayContainerColor = colorResource(id = R.color.blue_button_color),
                todayDateBorderColor = colorResource(id = R.color.app_blue_color),
                dayInSelectionRangeContentColor = colorResource(
                    id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity)
                ),
                dayInSelectionRangeContainerColor = colorResource(id = R.color.blue_button_color).copy(alpha = 0.2f),
                dividerColor = Color.Transparent
            )
        )
    }
}

/**
 * Info sheet: a one-line centred heading with a close button, a divider, and the HTML in
 * `analyticsInfoIconData.text` rendered by a `WebView` filling the remaining height.
 */
@Composable
fun bsAnalyticsInfoCompose(
    pActivity: Activity,
    analyticsInfoIconData: AnalyticsInfoIconData,
    onCrossClick: () -> Unit
) {

    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // Read once per composition and embedded through string templates below.
        var heading = analyticsInfoIconData.heading
        var text = analyticsInfoIconData.text

        // Toolbar and Divider
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                Modifier
                    .height(40.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top

            ) {
                // Just for center alignment close icon
                Spacer(Modifier.size(40.dp))
                // The 40dp spacer on the left balances the 40dp close icon on the right, and equal
                // 0.5 weights on both sides of the title keep the heading centred in the row.
                Spacer(modifier = Modifier.weight(0.5f))

                Text(
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    text = "$heading",
                    style = TextStyle(
                        color = colorResource(
                            id = DarkModeUtils.getInstance()
                                .getToolbarTextColor(pActivity)
                        ),
                        fontSize = 14.sp,
                        fontFamily = AppFontUtil.openSansFamily,
                        fontWeight = FontWeight.Normal
                    ),
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )

                Spacer(modifier = Modifier.weight(0.5f))

                IconButton(onClick = {
                    onCrossClick.invoke()
                }, modifier = Modifier.clip(CircleShape)) {
                    Icon(painter = painterResource(id = R.drawable.cross_white),
                        contentDescription = "toolbar_info",
                        modifier = Modifier
                            .width(40.dp)
                            .fillMaxHeight()
                            .align(Alignment.CenterVertically)
                            .padding(all = 14.dp),
                        tint = colorResource(
                            id = DarkModeUtils.getInstance(pActivity)
                                .getToolbarTextColor(pActivity)
                        )
                    )
                }
            }
        }
        // Divider
        HorizontalDivider(
            thickness = 1.dp,
            color = colorResource(
                id = DarkModeUtils.getInstance()
                    .getToolbarBottomLineColor(pActivity)
            )
        )
        // Captured by value here, so the `WebViewClient` created in `update` uses the dark-mode
        // flag as it was at this composition.
        var isDarkMode = (ExSession.getInstance(pActivity).isScreenDarkMode)
        // The factory builds the `WebView` once, with JavaScript enabled and the screen background
        // colour. `update` runs on the first composition and on later recompositions, reloading
        // the HTML each time.
        AndroidView(
            factory = { context: Context ->
                val view = WebView(context)
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                view.settings.javaScriptEnabled = true
                view.setBackgroundColor(
                    (pActivity.resources.getColor(
                        DarkModeUtils.getInstance(pActivity).getScreenBgColor(pActivity)
                    ))
                )
                view
            },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(
                    colorResource(
                        id = DarkModeUtils.getInstance(pActivity)
                            .getBottomSheetColor(pActivity)
                    )
                ),
            update = { webView ->
                webView.isVerticalScrollBarEnabled = true
                webView.setOnTouchListener { view, event ->
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    // Asking the parent not to intercept lets the `WebView` keep vertical drags
                    // inside the sheet. Returning false still hands the event on to the
                    // `WebView`'s own handling.
                    return@setOnTouchListener false
                }
                webView.loadDataWithBaseURL(
                    null,
                    "$text",
                    "text/html",
                    "UTF-8",
                    null
                )
                if (ExSession.getInstance(pActivity).isScreenDarkMode) {
                    // In dark mode the card background replaces the screen colour set in the
                    // factory.
                    webView.setBackgroundColor(
                        (pActivity.resources.getColor(R.color.dark_mode_card_background_color))
                    )
                }

                webView.webViewClient = object : WebViewClient() {
                    // Applies the dark card background again after each page load, using the
                    // dark-mode flag captured above.
                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        if (isDarkMode) {
                            webView.setBackgroundColor(
                                pActivity.resources.getColor(R.color.dark_mode_card_background_color)
                            )
                        }
                    }
                }
            }
        )
    }
}

/**
 * Text field for one date, typed as up to eight digits. It writes straight into the caller's
 * `dateTextField`, so the parent sees every accepted keystroke. The field shows its own error only
 * for a complete but unparseable date.
 */
@Composable
fun DateOutlinedTextField(
    pActivity: Activity,
    label: String,
    pEnabled: MutableState<Boolean>,
    dateTextField: MutableState<String>,
    modifier: Modifier,
    isFocusRequester: Boolean = false,
    onValueChange: (String) -> Unit
) {
    // The first `MutableState` passed in is remembered. A different state object supplied on a
    // later composition is not picked up.
    var textState = remember { mutableStateOf(dateTextField) }
    val focusRequester = remember { FocusRequester() }
    // Focus is requested only when `isFocusRequester` is true at first composition or flips to
    // true; `DateRangePickerSample` uses the default, false.
    LaunchedEffect(key1 = isFocusRequester) {
        if (isFocusRequester) {
            focusRequester.requestFocus()
        }
    }
    var errorState = remember { mutableStateOf("") }
    OutlinedTextField(
        value = textState.value.value,
        onValueChange = { strValue ->
            val maxLength = 8
            if (strValue.length <= maxLength) {
                textState.value.value = strValue
                onValueChange.invoke(strValue)
            }
            errorState.value =
                if (strValue.length == maxLength && getStrDateToMS(textState.value.value, AnalyticsUtils.inputDateFormat) == null) {
                    "Enter valid dates"
                } else {
                    ""
                }
        },
        modifier = modifier
            .padding(0.dp)
            .focusRequester(focusRequester),
        label = {
            androidx.compose.material.Text(
                text = label,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = colorResource(
                        id = DarkModeUtils.getInstance(pActivity).getSubTextColor(pActivity)
                    ),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontUtil.openSansFamily
                )
            )
        },
        placeholder = {
            androidx.compose.material.Text(
                text = "DD/MM/YYYY",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = colorResource(
                        id = DarkModeUtils.getInstance(pActivity).getSubTextColor(pActivity)
                    ),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontUtil.openSansFamily
                )
            )
        },
        isError = errorState.value.isNotEmpty(),
        visualTransformation = DateTransformation(),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),
        singleLine = true,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = colorResource(
                id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity)
            ),
            cursorColor = colorResource(
                id = DarkModeUtils.getInstance(pActivity).getSubTextColor(pActivity)
            ),
            focusedBorderColor = colorResource(
                id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity)
            ),
            unfocusedBorderColor = colorResource(
                id = DarkModeUtils.getInstance(pActivity).getSubTextColor(pActivity)
            ),
            errorBorderColor = Color.Red,
            placeholderColor = colorResource(
                id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity)
            ),
        ),
    )
}

/**
 * Formats millis in the device's default time zone and locale, so the same instant can show
 * different days on devices in different zones. The default pattern gives text like "05 Mar 24".
 */
fun getFormattedDate(millis: Long, format: String = "dd MMM yy"): String {
    val cal = Calendar.getInstance()
    cal.timeInMillis = millis
    // The `Calendar` round trip returns the same millis it was given, so the output equals
    // formatting millis directly.
    return SimpleDateFormat(format, Locale.getDefault()).format(cal.timeInMillis)
}

/**
 * Formats in UTC, matching the calendar picker's day millis.
 */
internal fun getFormattedUtcDate(millis: Long, format: String): String {
    // A new formatter is built per call, so concurrent callers share no `SimpleDateFormat`
    // instance.
    val sdf = SimpleDateFormat(format, Locale.getDefault())
    // Without UTC, a picker day at 00:00 UTC would be shown in a zone west of UTC as the previous
    // evening. In UTC-5 it is 19:00 of the day before.
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(millis)
}

/**
 * Produces yyyy-MM-dd in the device time zone. `Locale.US` keeps digits in ASCII whatever the
 * device locale.
 */
public fun getFormattedDateForAPi(millis: Long): String {
    val cal = Calendar.getInstance()
    cal.timeInMillis = millis
    return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.timeInMillis)
}

/**
 * Parses dateString as a UTC calendar day and returns its millis at 00:00, or at 23:59 when
 * isStartDate is false, always with seconds and milliseconds zeroed. An end value is therefore
 * 86,340,000 ms (23h59m) after the start value for the same day.
 */
fun getStrDateToMS(
    dateString: String,
    dateFormat: String = "dd/MM/yyyy",
    isStartDate: Boolean = true
): Long? {
    try {
        val df: DateFormat = SimpleDateFormat(dateFormat, Locale.getDefault())
        // Non-lenient parsing turns impossible days or months into a `ParseException`, which the
        // catch below turns into null.
        df.isLenient = false
        // UTC is used here, as the picker's day millis and the fields that show them are.
        df.timeZone = TimeZone.getTimeZone("UTC")
        // The null check covers a null result from parse; parse failures arrive as exceptions
        // instead.
        val date = df.parse(dateString) ?: return null
        // A UTC `Calendar` is needed so the hour and minute set below are UTC hours, matching the
        // picker's day millis.
        val cl = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        cl.time = date
        when {
            isStartDate -> {
                cl[Calendar.HOUR_OF_DAY] = 0
                cl[Calendar.MINUTE] = 0
            }

            else -> {
                cl[Calendar.HOUR_OF_DAY] = 23
                cl[Calendar.MINUTE] = 59
            }
        }
        cl[Calendar.SECOND] = 0
        cl[Calendar.MILLISECOND] = 0
        return cl.timeInMillis
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
    return null
}
