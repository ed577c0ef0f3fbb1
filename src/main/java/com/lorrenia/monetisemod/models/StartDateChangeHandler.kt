/*
 * Handles edits of the start date field during custom range entry. It stores the text, clears the
 * end date and the error, and decides whether the end field may be used. A start date of at least
 * eight characters that is valid and inside calendarDateRange enables the end field; anything else
 * disables it together with the update button.
 */
package com.lorrenia.monetisemod.models

import androidx.compose.runtime.MutableState
import com.lorrenia.analyticsmod.utils.AnalyticsUtils
import com.lorrenia.resources.logs.ExLog
import kotlin.jvm.internal.Ref
import kotlin.ranges.LongRange

internal class StartDateChangeHandler(
    private val startDateTextField: Ref.ObjectRef<MutableState<String>>,
    private val endDateTextField: Ref.ObjectRef<MutableState<String>>,
    private val isEndTextFieldEnable: Ref.ObjectRef<MutableState<Boolean>>,
    private val calendarDateRange: LongRange,
    private val isCustomSelected: MutableState<Boolean>,
    private val showErrorMsg: MutableState<String>,
    private val isUpdateButtonEnable: MutableState<Boolean>,
) : (String) -> Unit {

    override fun invoke(it: String) {
        try {
            if (isCustomSelected.value) {
                startDateTextField.element.value = it
                // Clearing the end text on every start change forces the end date to be entered
                // again and validated against the new start by EndDateChangeHandler.
                endDateTextField.element.value = ""
                showErrorMsg.value = ""
                ExLog.ShowELog(
                    "DateOutlinedTextField",
                    "DateOutlinedTextField End Date startDate " + startDateTextField.element.value + " endDate " + endDateTextField.element.value
                )
                if (it.length >= 8) {
                    // The end field is enabled before validation and switched off again in the
                    // else branch if the date is invalid or out of range.
                    isEndTextFieldEnable.element.value = true
                    if (AnalyticsUtils.isValidDateLegacy(it, AnalyticsUtils.inputDateFormat) &&
                        getStrDateToMS(it, AnalyticsUtils.inputDateFormat).let { startDateMS ->
                            startDateMS != null && calendarDateRange.contains(startDateMS)
                        }
                    ) {
                        // valid start date within the allowed range, end field stays enabled
                    } else {
                        isEndTextFieldEnable.element.value = false
                        isUpdateButtonEnable.value = false
                        showErrorMsg.value =
                            AnalyticsUtils.getRangeValidationText(
                                "start ${AnalyticsUtils.dateRangeValidatinoStr}",
                                calendarDateRange
                            )
                    }
                } else {
                    isUpdateButtonEnable.value = false
                    isEndTextFieldEnable.element.value = false
                }

            }
        } catch (ex: Exception) {
            // invalid input is ignored
        }

    }

}
