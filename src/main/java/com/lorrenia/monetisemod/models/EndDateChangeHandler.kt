/*
 * Reacts to each edit of the end date text field while a custom range is active. It stores the
 * text and validates it, and when both typed dates form an ordered range it pushes that range into
 * the DateRangePickerState and enables the update button. It shares the text field holders, error
 * message and button flag with StartDateChangeHandler, which clears the end field whenever the
 * start changes, so an end date is only checked against the start currently shown. Problems are
 * reported through showErrorMsg rather than thrown.
 */
package com.lorrenia.monetisemod.models

import com.lorrenia.monetisemod.utils.getFormattedDate
import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState
import com.lorrenia.analyticsmod.utils.AnalyticsUtils
import com.lorrenia.resources.logs.ExLog
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref
import kotlin.ranges.LongRange

@ExperimentalMaterial3Api
internal class EndDateChangeHandler(
    private val endDateTextField: Ref.ObjectRef<MutableState<String>>,
    private val calendarDateRange: LongRange,
    private val startDateTextField: Ref.ObjectRef<MutableState<String>>,
    private val isCustomSelected: MutableState<Boolean>,
    private val showErrorMsg: MutableState<String>,
    private val dateRangePickerState: DateRangePickerState,
    private val isUpdateButtonEnable: MutableState<Boolean>
) : (String) -> Unit {

    override fun invoke(it: String) {
        try {
            // When no custom range is selected the edit is dropped entirely, so the end field
            // keeps its old text.
            if (isCustomSelected.value) {
                endDateTextField.element.value = it
                showErrorMsg.value = ""

                // Fewer than eight characters counts as incomplete: the button is disabled but no
                // error text is shown, since the message was just cleared.
                if (it.length >= 8) {
                    if (AnalyticsUtils.isValidDateLegacy(it, AnalyticsUtils.inputDateFormat) &&
                        getStrDateToMS(it, AnalyticsUtils.inputDateFormat,false).let { typedDateMS ->
                            typedDateMS != null && calendarDateRange.contains(typedDateMS)
                        }
                    ) {

                        // Both fields are parsed again from their stored text. An empty start
                        // field yields null, and the method then ends without changing the button
                        // or the picker.
                        val startDateRange = if(startDateTextField.element.value.isNotEmpty()) {
                            SimpleDateFormat(
                                AnalyticsUtils.inputDateFormat
                            ).parse(startDateTextField.element.value)
                        } else {
                            null
                        }
                        val endDateRange = if(endDateTextField.element.value.isNotEmpty()) {
                            SimpleDateFormat(
                                AnalyticsUtils.inputDateFormat
                            ).parse(endDateTextField.element.value)
                        } else {
                            null
                        }

                        if (startDateRange != null) {
                            if (endDateRange != null) {
                                // Equal dates are allowed because after returns false for them, so
                                // a start and end on the same day fall through to the else branch.
                                if (startDateRange.after(endDateRange)) {
                                    showErrorMsg.value =
                                        "start date must be less or equal to end date"
                                    isUpdateButtonEnable.value = false
                                    return
                                }else {
                                    var endDateMS = getStrDateToMS(it, AnalyticsUtils.inputDateFormat,false)
                                    var startDateMS = getStrDateToMS(startDateTextField.element.value, AnalyticsUtils.inputDateFormat)

                                        if (startDateMS != null)
                                        ExLog.ShowELog(
                                            "OnCustomBox",
                                            "OnCustomBox startDateMS ${getFormattedDate(startDateMS)}"
                                        )

                                        if (endDateMS !=null)
                                        ExLog.ShowELog(
                                            "OnCustomBox",
                                            "OnCustomBox endDateMS ${getFormattedDate(endDateMS)}"
                                        )
                                        // The picker is only updated when both conversions return
                                        // a value; a null leaves the button as it was.
                                        if(startDateMS != null && endDateMS != null){
                                            isUpdateButtonEnable.value = true

                                            // Any exception thrown here, like one from parsing, is
                                            // caught below and discarded, so the text and error
                                            // state already written stay as they are.
                                            dateRangePickerState.setSelection(startDateMS,endDateMS)
                                            ExLog.ShowELog("OnCustomBox","OnCustomBox ---------------------------")
                                            if (dateRangePickerState.selectedStartDateMillis!= null)
                                            ExLog.ShowELog("OnCustomBox","OnCustomBox cal startDateMS ${getFormattedDate(dateRangePickerState.selectedStartDateMillis!!)}")
                                            if (dateRangePickerState.selectedEndDateMillis!= null)
                                            ExLog.ShowELog("OnCustomBox","OnCustomBox Cal endDateMS ${getFormattedDate(dateRangePickerState.selectedEndDateMillis!!)}")

                                        }

                                }
                            }
                        }
                    } else {
                        // Unparsable or out of range end dates show the range text built for
                        // "end" and disable the update button.
                        showErrorMsg.value =
                            AnalyticsUtils.getRangeValidationText(
                                "end ${AnalyticsUtils.dateRangeValidatinoStr}",
                                calendarDateRange
                            )
                        isUpdateButtonEnable.value = false
                    }
                } else {
                    isUpdateButtonEnable.value = false

                }
            }
        }catch( ex : java.lang.Exception)
        {
            // invalid input is ignored
        }


    }
}
