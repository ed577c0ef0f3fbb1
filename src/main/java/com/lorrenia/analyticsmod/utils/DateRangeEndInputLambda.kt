/*
 * Validates each edit of the end-date field of a custom date range and, once the pair of dates
 * holds together, pushes it into the date range picker. While isCustomSelectedState is false the
 * input is ignored, so the end field text does not change. Otherwise the text is stored and the
 * error cleared. The update button stays disabled until the end text is at least 8 characters,
 * converts to millis inside calendarDateRange and is not earlier than the start field's date.
 * Start and end text sit in shared Ref holders, so DateRangeStartInputLambda edits the same state
 * this class reads.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.analyticsmod.utils

import androidx.compose.material3.DateRangePickerState
import androidx.compose.runtime.MutableState
import com.lorrenia.resources.logs.ExLog
import java.text.SimpleDateFormat
import kotlin.ranges.LongRange
import kotlin.jvm.internal.Ref

/**
 * Lambda for handling end date input validation.
 */
class DateRangeEndInputLambda(
    private val endDateTextField: Ref.ObjectRef<MutableState<String>>,
    private val calendarDateRange: LongRange,
    private val startDateTextField: Ref.ObjectRef<MutableState<String>>,
    private val isCustomSelectedState: MutableState<Boolean>,
    private val showErrorMsgState: MutableState<String>,
    private val dateRangePickerState: DateRangePickerState,
    private val isUpdateButtonEnableState: MutableState<Boolean>,
) : (String) -> Unit {
    /**
     * Runs on every keystroke with the full new field text, not just the typed character, so each
     * call re-validates the whole end date from scratch.
     */
    override fun invoke(it: String) {
        try {
            if (isCustomSelectedState.value) {
                endDateTextField.element.value = it
                showErrorMsgState.value = ""
                // Eight characters is the shortest text that is validated at all; shorter text
                // goes to the branch that only disables the button and shows no error.
                if (it.length >= 8) {
                    if (AnalyticsUtils.isValidDateLegacy(
                            it,
                            AnalyticsUtils.inputDateFormat
                        )
                        && calendarDateRange.contains(
                            getStrDateToMS(it, AnalyticsUtils.inputDateFormat,
                                false
                            )
                        )
                    ) {
                        // A SimpleDateFormat built from a pattern alone uses the default locale,
                        // and parse throws on text it cannot read, such as a half-typed start
                        // date; that exception is swallowed by the outer catch.
                        val sdf = SimpleDateFormat(AnalyticsUtils.inputDateFormat)
                        // An empty start field gives null, which skips the comparison below: the
                        // end text is kept, the error stays cleared and the button is left as it
                        // was.
                        val date1 = if ((startDateTextField.element.value.isNotEmpty())) {
                            sdf.parse(startDateTextField.element.value)
                        } else {
                            null
                        }
                        val date2 = if ((endDateTextField.element.value.isNotEmpty())) {
                            sdf.parse(endDateTextField.element.value)
                        } else {
                            null
                        }

                        if (date1 != null && date2 != null) {
                            // after is strict, so equal days pass: a start and end on the same
                            // date select a one-day range.
                            if (date1.after(date2)) {
                                showErrorMsgState.value = "start date must be less or equal to end date"
                                isUpdateButtonEnableState.value = false
                            } else {
                                // The end is converted with the same false argument as in the
                                // range check above, so the selection uses the millis that were
                                // validated; the start uses the function's default form.
                                val endDateMS = getStrDateToMS(it, AnalyticsUtils.inputDateFormat, false)
                                val startDateMS =
                                    getStrDateToMS(startDateTextField.element.value, AnalyticsUtils.inputDateFormat
                                    )
                                startDateMS?.let {
                                    ExLog.ShowELog(
                                        "OnCustomBox",
                                        "OnCustomBox startDateMS ${
                                            getFormattedDate(
                                                startDateMS.toLong()
                                            )
                                        }"
                                    )
                                }
                                endDateMS?.let {
                                    ExLog.ShowELog(
                                        "OnCustomBox",
                                        "OnCustomBox endDateMS ${getFormattedDate(endDateMS.toLong())}"
                                    )
                                }
                                // The button is enabled and the picker updated only when both
                                // conversions return a value; setSelection takes the start and
                                // then the end, which the comparison above keeps in order.
                                if (startDateMS != null && endDateMS != null) {
                                    isUpdateButtonEnableState.value = true
                                    dateRangePickerState.setSelection(startDateMS, endDateMS)
                                    ExLog.ShowELog(
                                        "OnCustomBox",
                                        "OnCustomBox ---------------------------"
                                    )
                                    // Reads the selection back from the picker state after
                                    // setSelection, so the log shows what the picker now holds
                                    // rather than the values passed in.
                                    dateRangePickerState.selectedStartDateMillis?.let {
                                        ExLog.ShowELog(
                                            "OnCustomBox",
                                            "OnCustomBox cal startDateMS ${
                                                getFormattedDate(
                                                    it.toLong()
                                                )
                                            }"
                                        )
                                    }
                                    dateRangePickerState.selectedEndDateMillis?.let {
                                        ExLog.ShowELog(
                                            "OnCustomBox",
                                            "OnCustomBox Cal endDateMS ${
                                                getFormattedDate(
                                                    it.toLong()
                                                )
                                            }"
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // An end date of 8 or more characters that fails to parse or lies outside
                        // calendarDateRange shows the range message and disables the update
                        // button.
                        showErrorMsgState.value =
                            AnalyticsUtils.getRangeValidationText(
                                "end ${AnalyticsUtils.dateRangeValidatinoStr}",
                                calendarDateRange
                            )
                        isUpdateButtonEnableState.value = false
                    }
                } else {
                    // Too short to validate yet, so the update button is turned off while the user
                    // is still typing.
                    isUpdateButtonEnableState.value = false
                }
            }
        } catch (e: Exception) {
        }
    }
}
