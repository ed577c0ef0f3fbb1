/*
 * Lays out the custom range input as a row with a start-date field and an end-date field that
 * share one set of state holders. Start edits go through DateRangeStartInputLambda, which clears
 * the end text and decides whether the end field is enabled. End edits go through
 * DateRangeEndInputLambda, which enables the update button and sets the picker selection. The Ref
 * holders are read through element at composition time, so each field shows whatever state the
 * holder points to then.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.analyticsmod.utils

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
import kotlin.ranges.LongRange
import kotlin.jvm.internal.Ref

/**
 * Lambda for rendering the date range input row.
 */
class DateRangeInputRowLambda(
    private val isStartTextFieldEnable: Ref.ObjectRef<MutableState<Boolean>>,
    private val startDateTextField: Ref.ObjectRef<MutableState<String>>,
    private val pActivity: Activity,
    private val isEndTextFieldEnable: Ref.ObjectRef<MutableState<Boolean>>,
    private val endDateTextField: Ref.ObjectRef<MutableState<String>>,
    private val calendarDateRange: LongRange,
    private val isCustomSelectedState: MutableState<Boolean>,
    private val showErrorMsgState: MutableState<String>,
    private val isUpdateButtonEnableState: MutableState<Boolean>,
    private val dateRangePickerState: DateRangePickerState,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // padding comes after heightIn, so it sits inside the 50 to 80 dp bounds and leaves the
        // fields 30 to 60 dp of height.
        Row(
            modifier = Modifier
                .heightIn(min = 50.dp, max = 80.dp)
                .padding(10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The start handler gets no picker state, so start edits alone never change the picker
            // selection; only a later valid end date does.
            DateOutlinedTextField(pActivity, "Start Date", isStartTextFieldEnable.element, startDateTextField.element, Modifier.weight(1f), true,
                DateRangeStartInputLambda(
                    startDateTextField,
                    endDateTextField,
                    isEndTextFieldEnable,
                    calendarDateRange,
                    isCustomSelectedState,
                    showErrorMsgState,
                    isUpdateButtonEnableState
                )
            )
            // With weights 1, 0.1 and 1, each field takes 1/2.1 of the width: for 210 dp of space,
            // each field gets 100 dp and the spacer 10 dp.
            Spacer(modifier = Modifier.weight(0.1f))
            // A new handler is built on each recomposition, but it holds only references to the
            // shared state, so no input state is lost between frames.
            val endDateInputLambda = DateRangeEndInputLambda(
                endDateTextField,
                calendarDateRange,
                startDateTextField,
                isCustomSelectedState,
                showErrorMsgState,
                dateRangePickerState,
                isUpdateButtonEnableState,
            )
            DateOutlinedTextField(pActivity, "End Date", isEndTextFieldEnable.element, endDateTextField.element, Modifier.weight(1f)) {
                endDateInputLambda(it)
            }
        }
    }
}
