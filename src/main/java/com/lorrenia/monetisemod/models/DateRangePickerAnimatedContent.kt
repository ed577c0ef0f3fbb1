/*
 * Lays out start and end date fields inside an animated visibility block and wires each one to a
 * callback object over shared mutable state. Content reads the current state from each Ref when it
 * composes, and it passes the Refs themselves to the callbacks. The fields, error message and
 * update-button flag therefore stay tied to the owning screen. The opt-in covers the whole file
 * because DateRangePickerState is an experimental Material 3 API.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.monetisemod.models

import android.app.Activity
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DateRangePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorrenia.resources.logs.ExLog
import kotlin.jvm.internal.Ref
import kotlin.ranges.LongRange

/**
 * The ObjectRef holders are passed in rather than their contents, so the callbacks and this class
 * read the same slot when its element is replaced.
 */
internal class DateRangePickerAnimatedContent(
    private val isCustomSelected: MutableState<Boolean>,
    private val isStartTextFieldEnable: Ref.ObjectRef<MutableState<Boolean>>,
    private val startDateTextField: Ref.ObjectRef<MutableState<String>>,
    private val activity: Activity,
    private val isEndTextFieldEnable: Ref.ObjectRef<MutableState<Boolean>>,
    private val endDateTextField: Ref.ObjectRef<MutableState<String>>,
    private val calendarDateRange: LongRange,
    private val showErrorMsg: MutableState<String>,
    private val isUpdateButtonEnable: MutableState<Boolean>,
    private val dateRangePickerState: DateRangePickerState
) {

    /**
     * Because this is an extension on AnimatedVisibilityScope, it can only be called inside
     * AnimatedVisibility content.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Custom Range Inputs
        ExLog.ShowELog("isCustomSelected", "isCustomSelected_689 ${isCustomSelected.value} AnimatedVisibility")
        // Height is clamped to 50–80 dp before the 10 dp padding, which leaves the fields 30–60 dp
        // of height.
        Row(
            modifier = Modifier
                .heightIn(min = 50.dp, max = 80.dp)
                .padding(10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            DateOutlinedTextField(
                activity,
                label = "Start Date",
                isTextFieldEnableC = isStartTextFieldEnable.element,
                textFieldData = startDateTextField.element,
                modifier = Modifier.weight(1f),
                showDatePicker = true,
                onDateSelected = DateRangeStartCallback(
                    startDateTextField,
                    endDateTextField,
                    isEndTextFieldEnable,
                    calendarDateRange,
                    isCustomSelected,
                    showErrorMsg,
                    isUpdateButtonEnable
                )
            )
            // With weights of 1, 0.1 and 1, each field takes 1/2.1 of the row width, about 48%,
            // and the gap takes about 5%.
            Spacer(modifier = Modifier.weight(0.1f))
            DateOutlinedTextField(
                activity,
                label = "End Date",
                isTextFieldEnableC = isEndTextFieldEnable.element,
                textFieldData = endDateTextField.element,
                modifier = Modifier.weight(1f),
                onDateSelected = DateRangeEndCallback(
                    endDateTextField,
                    calendarDateRange,
                    startDateTextField,
                    isCustomSelected,
                    showErrorMsg,
                    dateRangePickerState,
                    isUpdateButtonEnable
                )
            )
        }
    }
}
