/*
 * Shows a date-range filter inside a modal bottom sheet, with a scrollable row of preset category
 * tabs, a Material 3 range picker and, for a custom category, start and end fields that mirror the
 * picker. Each time the sheet's visibility flips, local state is seeded from the selected
 * category. After that, every picker change runs through one effect that decides whether Apply is
 * enabled, refreshes the fields and moves the tab highlight. Apply and Cancel hand control back
 * through callbacks. The top-level flag below is shared by every use of the picker, and the
 * helpers at the end format and parse dates, all but the API one in UTC.
 */
package com.lorrenia.monetisemod.models

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.analyticsmod.utils.AnalyticsUtils
import com.lorrenia.monetisemod.utils.DateTransformation
import com.lorrenia.resources.R
import com.lorrenia.resources.logs.ExLog
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

// When false, the next picker selection change is skipped and the flag is switched back on.
var isDateChangedListenerEnable = false


/**
 * Draws the picker for one selected category. The caller owns dateRangePickerState, so the picked
 * range outlives this call and can be read elsewhere. The tab index, custom flag, field text and
 * Apply state live in state remembered inside this call.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
fun DateRangePickerSample(
    pActivity: Activity,
    dateRangePickerState: DateRangePickerState,
    mbSheetState: ModalBottomSheetState,
    dateCategoryDataStateList: ArrayList<DateRangeCategoryModel>,
    selectedDateCategory: DateRangeCategoryModel,
    yearRange: IntRange,
    calendarDateRange: LongRange,
    onUpdateClick: (dateRangeCategoryModel: DateRangeCategoryModel) -> Unit,
    onDateFilterClick: (dateRangeCategoryModel: DateRangeCategoryModel) -> Unit,
    onCancelClick: () -> Unit
) {

    // Logs the incoming category on every recomposition; a null start or end prints as the text
    // null because the let is skipped.
    ExLog.ShowELog(
        "DateRangePickerSample",
        "DateRangePickerSample\n" +
                "startDate ${
                    selectedDateCategory.startDateMillis?.let {
                        getFormattedDate(it.toLong())
                    }
                }\n" +
                "endDate  ${
                    selectedDateCategory.endDateMillis?.let {
                        getFormattedDate(it.toLong())
                    }
                }\n" +
                "title ${selectedDateCategory.title}"
    )

    // True only when the picker holds a full range on other days than the selected category. It
    // alone enables Apply, and it is reset to false whenever the sheet opens or closes.
    val isDateHasDataState = remember {
        mutableStateOf(false)
    }

    // Taken from the category's isCustom flag, with null counting as false. It shows the field row
    // and switches the listener effect from tab matching to mirroring dates into the fields.
    val isCustomSelected = remember {
        mutableStateOf(false)
    }
    val isStartTextFieldEnable = remember {
        mutableStateOf(true)
    }
    // The end field starts disabled and is enabled on open only for a custom category whose start
    // text is not empty.
    val isEndTextFieldEnable = remember {
        mutableStateOf(false)
    }
    // Field text is in AnalyticsUtils.inputDateFormat, and it is empty when the matching millis
    // are null or the category is not custom.
    val startDateTextField = remember {
        mutableStateOf("")
    }
    val endDateTextField = remember {
        mutableStateOf("")
    }

    // -1 means no tab is matched yet; Apply then falls back to selectedDateCategory because
    // getOrNull returns null for -1.
    val selectedTabIndexState = remember {
        mutableIntStateOf(-1)
    }

    // Runs on first composition and again each time the sheet becomes visible or hidden, so
    // reopening discards unapplied picks. Ids are compared as strings, so two null ids both read
    // as "null" and count as equal. Only the first match is used; with no match, the tab, fields
    // and picker keep their previous values.
    LaunchedEffect(key1 = mbSheetState.isVisible, block = {
        isDateHasDataState.value = false
        run loop@{
            dateCategoryDataStateList.forEachIndexed { index, it ->
                if (it.id.toString() == selectedDateCategory.id.toString()) {
                    selectedTabIndexState.intValue = index
                    isCustomSelected.value = selectedDateCategory.isCustom == true
                    // When these millis differ from the current pick, the listener effect below
                    // runs again. The range then equals the category, so that run leaves Apply
                    // disabled.
                    dateRangePickerState.setSelection(
                        startDateMillis = selectedDateCategory.startDateMillis,
                        endDateMillis = selectedDateCategory.endDateMillis
                    )
                    if (selectedDateCategory.isCustom == true) {
                        startDateTextField.value =
                            selectedDateCategory.startDateMillis?.let {
                                getFormattedDate(
                                    it.toLong(),
                                    AnalyticsUtils.inputDateFormat
                                )
                            } ?: ""
                        endDateTextField.value =
                            selectedDateCategory.endDateMillis?.let {
                                getFormattedDate(
                                    it.toLong(),
                                    AnalyticsUtils.inputDateFormat
                                )
                            } ?: ""
                        // Example: a custom category with start millis but a null end fills the
                        // start field, leaves the end field empty and still enables the end field.
                        isEndTextFieldEnable.value = startDateTextField.value.isNotEmpty()
                    } else {
                        startDateTextField.value = ""
                        endDateTextField.value = ""
                        isEndTextFieldEnable.value = false
                    }
                    return@loop
                }
            }
        }
        ExLog.ShowELog(
            "bottomSheetState",
            "bottomSheetState isVisible ${mbSheetState.isVisible}" +
                    "\n selectedTabIndexState ${selectedTabIndexState.intValue}"
        )
    })


    /**
     * Reacts to picker selection changes: enables the update button when the range differs
     * from the selected category, mirrors the dates into the text fields for a custom range
     * and keeps the selected tab in sync with the picked range.
     */
    LaunchedEffect(
        key1 = dateRangePickerState.selectedStartDateMillis,
        key2 = dateRangePickerState.selectedEndDateMillis,
    ) {
        // A run while the flag is false is skipped and only turns the flag on. This function only
        // ever sets the flag to true, and the flag is shared, so only the first run in the process
        // is skipped.
        if (isDateChangedListenerEnable) {
            try {
                val startDateMillis: Long? = dateRangePickerState.selectedStartDateMillis
                val endDateMillis: Long? = dateRangePickerState.selectedEndDateMillis

                // Two checks must both pass: the raw millis differ, and at least one end falls on
                // another UTC day. Example: picking the category's own start day at a different
                // millis value passes the first check but fails the second, so Apply stays off
                // unless the end day changed. A pick with a null end is always false.
                isDateHasDataState.value = try {
                    if (startDateMillis != null && endDateMillis != null &&
                        (startDateMillis != selectedDateCategory.startDateMillis || endDateMillis != selectedDateCategory.endDateMillis)
                    ) {
                        startDateMillis?.toLong()
                            ?.let { getFormattedDate(it) } != selectedDateCategory.startDateMillis?.toLong()
                            ?.let {
                                getFormattedDate(it)
                            } ||
                                endDateMillis?.toLong()
                                    ?.let { getFormattedDate(it) } != selectedDateCategory.endDateMillis?.toLong()
                            ?.let {
                                getFormattedDate(it)
                            }

                    } else false
                } catch (e: Exception) {
                    // A formatting failure disables Apply instead of aborting the rest of the
                    // effect.
                    false
                }


                // For a custom category the fields follow the picker, so a half-picked range shows
                // a start date and an empty end field.
                if (isCustomSelected.value) {
                    ExLog.ShowELog(
                        "isCustomSelected",
                        "isCustomSelected_238 ${isCustomSelected.value}"
                    )
                    startDateTextField.value = startDateMillis?.let {
                        getFormattedDate(
                            it.toLong(),
                            AnalyticsUtils.inputDateFormat
                        )
                    } ?: ""
                    endDateTextField.value = endDateMillis?.let {
                        getFormattedDate(
                            it.toLong(),
                            AnalyticsUtils.inputDateFormat
                        )
                    } ?: ""
                }

                // For a preset category, this looks for the tab whose range lands on the same UTC
                // days as the pick, so picking a preset's dates by hand highlights that preset.
                // With no match, the highlight stays where it was.
                if (isCustomSelected.value.not()) {
                    ExLog.ShowELog(
                        "isCustomSelected",
                        "isCustomSelected_255 ${isCustomSelected.value}"
                    )
                    if (startDateMillis != null && endDateMillis != null) {


                        val startDate =
                            Instant.ofEpochMilli(startDateMillis.toLong())
                                .atZone(
                                    ZoneId.systemDefault()
                                )
                                .toLocalDate()
                        val endDate =
                            Instant.ofEpochMilli(endDateMillis.toLong())
                                .atZone(
                                    ZoneId.systemDefault()
                                )
                                .toLocalDate()
                        val daysBetween =
                            ChronoUnit.DAYS.between(
                                startDate,
                                endDate
                            )


                        run loop@{
                            // A null category millis compares as 0, which formats as "01 Jan 70",
                            // so such a category matches only a pick on that day. The first match
                            // in list order wins.
                            dateCategoryDataStateList.forEachIndexed { index, it ->
                                if ((getFormattedDate(
                                        it.startDateMillis?.toLong() ?: 0
                                    ) == getFormattedDate(startDateMillis.toLong()))
                                ) {
                                    if ((getFormattedDate(
                                            it.endDateMillis?.toLong() ?: 0
                                        ) == getFormattedDate(endDateMillis.toLong()))
                                    ) {
                                        selectedTabIndexState.intValue = index
                                        return@loop
                                    }
                                }
                            }
                        }

                    }
                } else {
                    // While a custom category is selected, the last tab is always highlighted.
                    // With an empty list this gives -1, which Apply treats as no selection.
                    selectedTabIndexState.intValue = dateCategoryDataStateList.size - 1
                }
            } catch (e: Exception) {
            }

        } else {
            // Skipping this first run means the picker's initial values leave the Apply state,
            // fields and tab untouched.
            isDateChangedListenerEnable = true
        }
    }

    // May be null when no keyboard controller is available, in which case presses hide nothing.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Any press inside the column asks the soft keyboard to hide.
    Column(
        Modifier
            .fillMaxSize()
            .pointerInput(Unit) { detectTapGestures(onPress = { keyboardController?.hide() }) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DateRangePicker(
            state = dateRangePickerState,
            modifier = Modifier.fillMaxSize(),
            title = {
                Column {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(35.dp, 45.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Cancel puts the picker back to the selected category before closing, so
                        // the picker returns to the applied range. If the pick had changed, this
                        // reset runs the listener effect again, which finds no change and leaves
                        // Apply off.
                        TextButton(
                            onClick = {
                                dateRangePickerState.setSelection(
                                    startDateMillis = selectedDateCategory.startDateMillis,
                                    endDateMillis = selectedDateCategory.endDateMillis
                                )
                                onCancelClick()
                            },
                            content = {
                                Text(
                                    text = "Cancel",
                                    color = colorResource(
                                        id = DarkModeUtils.getInstance(pActivity)
                                            .getTextColor(pActivity)
                                    )
                                )
                            }
                        )
                        // The header shows the range as "dd MMM yy - dd MMM yy" in UTC. It shows
                        // just the start while the end is unpicked, and a prompt when nothing is
                        // picked.
                        Text(
                            text = if (dateRangePickerState.selectedStartDateMillis != null && dateRangePickerState.selectedEndDateMillis != null)
                                "${getFormattedDate(dateRangePickerState.selectedStartDateMillis!!)} - ${
                                    getFormattedDate(dateRangePickerState.selectedEndDateMillis!!)
                                }"
                            else if (dateRangePickerState.selectedStartDateMillis != null)
                                getFormattedDate(dateRangePickerState.selectedStartDateMillis!!)
                            else "Select date range",
                            modifier = Modifier.wrapContentWidth(),
                            color = colorResource(
                                id = DarkModeUtils.getInstance().getTextColor(pActivity)
                            ),
                            fontSize = 14.sp,
                            fontFamily = AppFontUtil.openSansFamily,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // Both logs run on every recomposition of the title and print the same
                        // pair of values the Apply check compares, first as raw millis, then as
                        // formatted days.
                        ExLog.ShowELog(
                            "DateRangePickerSample",
                            "selectedStartDateMillis ${dateRangePickerState.selectedStartDateMillis} startDateMillis ${selectedDateCategory.startDateMillis}" +
                                    "\nselectedEndDateMillis ${dateRangePickerState.selectedEndDateMillis} endDateMillis ${selectedDateCategory.endDateMillis}"
                        )
                        ExLog.ShowELog(
                            "DateRangePickerSample",
                            "selectedStartDateMillis ${dateRangePickerState.selectedStartDateMillis?.let { getFormattedDate(it) }}" +
                                    " startDateMillis ${selectedDateCategory.startDateMillis?.let { getFormattedDate(it.toLong()) }}" +
                                    "\nselectedEndDateMillis ${dateRangePickerState.selectedEndDateMillis?.let { getFormattedDate(it) }}" +
                                    " endDateMillis ${selectedDateCategory.endDateMillis?.let { getFormattedDate(it.toLong()) }}"
                        )
                        // Apply passes the highlighted tab's category object as it is, falling
                        // back to selectedDateCategory when the index is -1 or past the end. The
                        // picked millis are not copied into that object here, so they are only
                        // available from dateRangePickerState. onCancelClick runs after
                        // onUpdateClick to close the sheet.
                        TextButton(
                            onClick = {
                                onUpdateClick(
                                    dateCategoryDataStateList.getOrNull(selectedTabIndexState.intValue)
                                        ?: selectedDateCategory
                                )
                                onCancelClick()
                            },
                            enabled = isDateHasDataState.value,
                            content = {
                                Text(
                                    "Apply",
                                    color = if (isDateHasDataState.value) colorResource(id = R.color.app_blue_color)
                                    else colorResource(
                                        id = DarkModeUtils.getInstance(pActivity)
                                            .getSubTextColor(pActivity)
                                    )
                                )
                            }
                        )
                    }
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
                    // The tab row is drawn only for a non-empty list. Its indicator and divider
                    // are empty lambdas, so the selected tab is marked only by its blue text.
                    if (dateCategoryDataStateList.size > 0) {
                        ScrollableTabRow(
                            selectedTabIndex = selectedTabIndexState.intValue,
                            modifier = Modifier
                                .wrapContentWidth()
                                .height(35.dp),
                            backgroundColor = Color.Transparent,
                            edgePadding = 0.dp,
                            indicator = { },
                            divider = { },
                        ) {
                            // A preset tab moves the picker and reports the filter at once through
                            // onDateFilterClick, without waiting for Apply. A custom tab only
                            // reveals the fields and leaves the current picker range in place.
                            dateCategoryDataStateList.forEachIndexed { index, dateCategory ->
                                Tab(
                                    selected = selectedTabIndexState.intValue == index,
                                    onClick = {
                                        selectedTabIndexState.intValue = index
                                        isCustomSelected.value = dateCategory.isCustom == true
                                        if (dateCategory.isCustom != true) {
                                            // This selection change makes the listener effect run
                                            // again. That run matches the same tab and compares
                                            // the range with selectedDateCategory to decide Apply.
                                            dateRangePickerState.setSelection(
                                                startDateMillis = dateCategory.startDateMillis,
                                                endDateMillis = dateCategory.endDateMillis
                                            )
                                            onDateFilterClick(dateCategory)
                                        }
                                    },
                                    text = {
                                        Text(
                                            text = dateCategory.title.toString(),
                                            fontFamily = AppFontUtil.openSansFamily,
                                            color = if (selectedTabIndexState.intValue == index) colorResource(id = R.color.app_blue_color)
                                            else colorResource(
                                                id = DarkModeUtils.getInstance(pActivity)
                                                    .getTextColor(pActivity)
                                            ),
                                            overflow = TextOverflow.Ellipsis
                                        )
                                    }
                                )
                            }
                        }
                    }
                    val dateErrorText = remember {
                        mutableStateOf("")
                    }
                    // The field row animates in and out with the custom flag; its text is kept
                    // while hidden.
                    AnimatedVisibility(
                        visible = isCustomSelected.value,
                        enter = fadeIn() + expandVertically(),
                        exit = fadeOut() + shrinkVertically()
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Both fields only mirror the picker: DateOutlinedTextField drops
                            // typed input and never calls these onValueChange lambdas.
                            DateOutlinedTextField(
                                pActivity = pActivity,
                                label = "Start Date",
                                pEnabled = isStartTextFieldEnable,
                                dateTextField = startDateTextField,
                                modifier = Modifier.weight(1f),
                                onValueChange = {
                                    startDateTextField.value = it
                                }
                            )
                            DateOutlinedTextField(
                                pActivity = pActivity,
                                label = "End Date",
                                pEnabled = isEndTextFieldEnable,
                                dateTextField = endDateTextField,
                                modifier = Modifier.weight(1f),
                                onValueChange = {
                                    endDateTextField.value = it
                                }
                            )
                        }
                    }
                    if (dateErrorText.value.isNotEmpty()) {
                        androidx.compose.material.Text(
                            text = dateErrorText.value,
                            modifier = Modifier.padding(start = 10.dp, end = 10.dp),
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
                dividerColor = Color.Transparent,
                containerColor = Color.Transparent,
                titleContentColor = colorResource(
                    id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity)
                ),
                headlineContentColor = colorResource(
                    id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity)
                ),
                weekdayContentColor = colorResource(id = R.color.app_blue_color),
                subheadContentColor = colorResource(
                    id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity)
                ),
                yearContentColor = colorResource(
                    id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity)
                ),
                currentYearContentColor = Color.Red,
                selectedYearContainerColor = colorResource(id = R.color.app_blue_color),
                todayDateBorderColor = colorResource(id = R.color.app_blue_color),
                dayInSelectionRangeContainerColor = colorResource(id = R.color.blue_button_color).copy(alpha = 0.2f),
                dayInSelectionRangeContentColor = colorResource(
                    id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity)
                ),
                selectedDayContainerColor = colorResource(id = R.color.blue_button_color),
                dayContentColor = colorResource(
                    id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity)
                ),
                disabledDayContentColor = Color.Gray,
                disabledSelectedDayContainerColor = colorResource(id = R.color.blue_button_color),
                disabledSelectedDayContentColor = Color.White,
            )
        )
    }

}

/**
 * Draws one outlined date field bound to a text state owned by the caller. The text is read
 * through that state on each recomposition, so writes made by the picker's effects appear at once.
 */
@Composable
fun DateOutlinedTextField(
    pActivity: Activity,
    label: String,
    pEnabled: MutableState<Boolean>,
    dateTextField: MutableState<String>,
    modifier: Modifier,
    isFocusRequester: Boolean = false,
    onValueChange: (it: String) -> Unit
) {
    // Remembers the caller's MutableState itself, not its text, so value.value below always reads
    // the caller's latest string. remember has no key, so if a different MutableState is passed
    // later, the first one is still read.
    val dateTextFieldState = remember {
        mutableStateOf(dateTextField)
    }

    val requestConfirmButton = remember {
        FocusRequester()
    }

    // Requests focus on first composition and again whenever isFocusRequester turns true. The
    // effect runs after composition, when the focusRequester modifier below is already attached.
    LaunchedEffect(key1 = isFocusRequester) {
        if (isFocusRequester) {
            requestConfirmButton.requestFocus()
        }
    }

    val dateErrorText = remember {
        mutableStateOf("")
    }
    // A new DateTransformation is built on each recomposition. As a visual transformation, it
    // changes only how the text is displayed, not the stored value.
    val dateTransformation = DateTransformation()
    val isError = dateErrorText.value.length > 0

    OutlinedTextField(
        value = dateTextFieldState.value.value,
        // Typed input is ignored; the field only mirrors dateTextField.
        onValueChange = {
        },
        label = {
            androidx.compose.material.Text(
                text = label,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = colorResource(
                        id = DarkModeUtils.getInstance(pActivity)
                            .getSubTextColor(pActivity)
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
                        id = DarkModeUtils.getInstance(pActivity)
                            .getSubTextColor(pActivity)
                    ),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontUtil.openSansFamily
                )
            )
        },
        isError = isError,
        modifier = modifier
            .padding(0.dp)
            .focusRequester(requestConfirmButton),
        visualTransformation = dateTransformation,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),

        singleLine = true,

        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = colorResource(
                id = DarkModeUtils.getInstance(pActivity)
                    .getTextColor(pActivity)
            ),
            focusedBorderColor = colorResource(
                id = DarkModeUtils.getInstance(pActivity)
                    .getTextColor(pActivity)
            ),
            unfocusedBorderColor = colorResource(
                id = DarkModeUtils.getInstance(pActivity)
                    .getSubTextColor(pActivity)
            ),
            errorBorderColor = Color.Red,
            placeholderColor = colorResource(
                id = DarkModeUtils.getInstance(pActivity)
                    .getTextColor(pActivity)
            ),
            cursorColor = colorResource(
                id = DarkModeUtils.getInstance(pActivity)
                    .getSubTextColor(pActivity)
            ),
        )
    )

}

/**
 * Formats in UTC with the device's default locale. The same millis therefore fall on the same day
 * on every device, though month text may differ by locale. Millis 0 formats as "01 Jan 70".
 */
fun getFormattedDate(timestampInMillis: Long, format: String = "dd MMM yy"): String {
    // Create a Calendar instance
    val calendar = Calendar.getInstance()
    // Set the time from the provided timestamp
    calendar.timeInMillis = timestampInMillis
    // Format the date
    val outputFormat = SimpleDateFormat(format, Locale.getDefault())
    // The formatter's zone decides the day, and the Calendar only carries the millis through.
    // Example: 86,399,999 millis formats as "01 Jan 70" here, though a device at UTC+5:30 would
    // read that instant as 2 January.
    outputFormat.timeZone = TimeZone.getTimeZone("UTC")
    return outputFormat.format(calendar.timeInMillis)
}

/**
 * Unlike getFormattedDate, no zone is set here, so the day follows the device zone. Locale.US
 * keeps the digits ASCII whatever the device locale. Example: 0 millis gives "1970-01-01" in UTC
 * but "1969-12-31" on a device at UTC-5.
 */
fun getFormattedDateForAPi(timestampInMillis: Long): String {
    // Create a Calendar instance
    val calendar = Calendar.getInstance()
    // Set the time from the provided timestamp
    calendar.timeInMillis = timestampInMillis
    // Format the date
    val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    return outputFormat.format(calendar.timeInMillis)
}


/**
 * Parses a date string into epoch millis in UTC and snaps it to the start or the end of that day.
 * It returns null on any parse or pattern failure.
 */
fun getStrDateToMS(
    dateString: String,
    dateFormat: String = "dd/MM/yyyy",
    isMakeStartDateRangeAMorning: Boolean = true
): Long? {
    return try {
        // The local formatter shadows the pattern parameter, which is read once here to build it.
        val dateFormat = SimpleDateFormat(dateFormat, Locale.getDefault())
        // Strict parsing rejects out-of-range fields, so "31/02/2024" fails instead of rolling
        // into March, and the function returns null.
        dateFormat.isLenient = false
        // Parsing in UTC matches getFormattedDate, so formatting the result with the same pattern
        // gives back the same day.
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val date = dateFormat.parse(dateString) ?: return null
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.time = date
        // Example: "05/03/2024" gives 00:00 UTC on 5 March as a start. As an end it gives 23:59
        // UTC, which is 86,340,000 millis later.
        if (isMakeStartDateRangeAMorning) {
            calendar.set(Calendar.HOUR_OF_DAY, 0) // Set the time to 12:00 AM
            calendar.set(Calendar.MINUTE, 0)
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 23) // Set the time to 11:59 PM
            calendar.set(Calendar.MINUTE, 59)
        }
        // Seconds and millis are zeroed in both cases, so an end value is 23:59:00.000, not
        // 23:59:59.999, and the last minute of the day lies after it.
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.timeInMillis
    } catch (e: Exception) {
        // The failure is printed and swallowed; callers only see null.
        e.printStackTrace()
        null
    }
}
