/*
 * Draws the top bar of the date range bottom sheet from state that its caller owns: the picker
 * state, the sheet state and three MutableState flags are passed in and are only read or handed
 * on, never created here. Cancel passes the coroutine scope, the sheet state and the visibility
 * flag to ShowSheetHideLambda. Update is wired to a DateRangeUpdateClick built from the same
 * state, which writes the chosen range into selectedDateCategory and downloadStatementSelection.
 * The middle text and the update button's enabled look come from the current state each time
 * Content is composed.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.monetisemod.earnings.screen

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.earnings.data.DownloadStatementSelection
import com.lorrenia.monetisemod.models.DateRangeCategoryModel
import com.lorrenia.monetisemod.utils.getFormattedDate
import kotlinx.coroutines.CoroutineScope

/*Header of the date range sheet: cancel button, selected range and update button, then a divider*/
class DateRangeSheetContent(
    private val activity: Activity,
    private val dateRangePickerState: DateRangePickerState,
    private val scope: CoroutineScope,
    private val modalBSheetDateState: SheetState,
    private val showSheetData: MutableState<Boolean>,
    private val selectedDateCategory: MutableState<DateRangeCategoryModel>,
    private val downloadStatementSelection: MutableState<DownloadStatementSelection>,
    private val isUpdateButtonEnable: MutableState<Boolean>
) {
    
    /**
     * Must be called from a composable; it reads the picker selection and isUpdateButtonEnable
     * during composition, so the header redraws when they change.
     */
    @Composable
    fun Content() {
        
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Spreads the three children across the full width, in a bar between 35 and 45 dp
            // high: cancel at the start, the range text in the middle and update at the end.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 35.dp, max = 45.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Cancel writes no selection, so selectedDateCategory and
                // downloadStatementSelection keep their previous values.
                TextButton(
                    onClick = {
                        ShowSheetHideLambda(
                            coroutineScope = scope,
                            modalBSheetDateState = modalBSheetDateState,
                            showSheetData = showSheetData
                        )
                    },
                ) {
                    CancelButtonText(activity = activity)
                }
                // Three cases: with both ends chosen it shows "start - end" formatted by
                // getFormattedDate; with no start it shows the placeholder; with only a start, as
                // after the first tap on a new range, it shows that single date. The trailing
                // elvis gives the placeholder if the let yields null.
                Text(
                    text = if (dateRangePickerState.selectedStartDateMillis != null && dateRangePickerState.selectedEndDateMillis != null)
                        "${dateRangePickerState.selectedStartDateMillis?.let { getFormattedDate(it) }} - ${dateRangePickerState.selectedEndDateMillis?.let { getFormattedDate(it) }}"
                    else if (dateRangePickerState.selectedStartDateMillis == null)
                        "Select date range"
                    else
                        dateRangePickerState.selectedStartDateMillis?.let { getFormattedDate(it) }
                            ?: "Select date range",
                    modifier = Modifier.wrapContentWidth(),
                    color = colorResource(DarkModeUtils.getInstance().getTextColor(activity)),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontUtil.openSansFamily,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
                // The DateRangeUpdateClick instance is itself the click handler, since it
                // implements () -> Unit. It reads the picker selection only when clicked, so the
                // selection at click time is the one applied. Clicks are ignored while
                // isUpdateButtonEnable is false.
                TextButton(
                    enabled = isUpdateButtonEnable.value,
                    onClick = DateRangeUpdateClick(
                        coroutineScope = scope,
                        dateRangePickerState = dateRangePickerState,
                        modalBSheetDateState = modalBSheetDateState,
                        showSheetData = showSheetData,
                        selectedDateCategory = selectedDateCategory,
                        downloadStatementSelection = downloadStatementSelection
                    )
                ) {
                    // Content is an extension on RowScope, so it can only be called here, where
                    // TextButton's content lambda supplies a RowScope receiver; apply adds the
                    // label instance as the second receiver.
                    UpdateButtonLabel(
                        activity = activity,
                        isUpdateButtonEnable = isUpdateButtonEnable
                    ).apply {
                        Content()
                    }
                }
            }
            HorizontalDivider(
                thickness = 1.dp,
                color = colorResource(DarkModeUtils.getInstance(activity).getDivideLineColor(activity)),
            )
        }
    }
}
