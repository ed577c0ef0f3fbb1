/*
 * Handles edits to the start-date field of a custom range. Any start change wipes the end text and
 * clears the error, so the end date must be typed again after the start changes. The end field is
 * enabled only while the start text is at least 8 characters, validates and converts to millis
 * inside calendarDateRange. The update button is only ever turned off here; turning it on is left
 * to the end-date handler.
 */
package com.lorrenia.analyticsmod.utils

import androidx.compose.runtime.MutableState
import com.lorrenia.resources.logs.ExLog
import kotlin.ranges.LongRange
import kotlin.jvm.internal.Ref

/**
 * Lambda for handling start date input validation.
 */
class DateRangeStartInputLambda(
    private val startDateTextField: Ref.ObjectRef<MutableState<String>>,
    private val endDateTextField: Ref.ObjectRef<MutableState<String>>,
    private val isEndTextFieldEnable: Ref.ObjectRef<MutableState<Boolean>>,
    private val calendarDateRange: LongRange,
    private val isCustomSelectedState: MutableState<Boolean>,
    private val showErrorMsgState: MutableState<String>,
    private val isUpdateButtonEnableState: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        try {
            if (isCustomSelectedState.value) {
                startDateTextField.element.value = it
                // Clearing the end text keeps an old end date from being paired with a new start.
                endDateTextField.element.value = ""
                showErrorMsgState.value = ""

                ExLog.ShowELog(
                    "DateOutlinedTextField",
                    "DateOutlinedTextField End Date startDate ${startDateTextField.element.value} endDate ${endDateTextField.element.value}"
                )
                if (it.length >= 8) {
                    // The end field is enabled first and turned off again below if the start date
                    // fails, so within one call it ends up in exactly one of the two states.
                    isEndTextFieldEnable.element.value = true
                    if (AnalyticsUtils.isValidDateLegacy(
                            it,
                            AnalyticsUtils.inputDateFormat
                        )
                        && calendarDateRange.contains(
                            getStrDateToMS(it, AnalyticsUtils.inputDateFormat
                            )
                        )
                    ) {
                        // end date can be updated only after start date is valid
                    } else {
                        // A bad start also blocks the end field, so an out-of-range start can
                        // never reach the picker selection through the end handler.
                        isEndTextFieldEnable.element.value = false
                        isUpdateButtonEnableState.value = false
                        showErrorMsgState.value =
                            AnalyticsUtils.getRangeValidationText(
                                "start ${AnalyticsUtils.dateRangeValidatinoStr}",
                                calendarDateRange
                            )
                    }
                } else {
                    // Below 8 characters neither field pair nor button can proceed, and no error
                    // text is shown yet.
                    isUpdateButtonEnableState.value = false
                    isEndTextFieldEnable.element.value = false
                }
            }
        } catch (e: Exception) {
        }
    }
}
