/*
 * Handles a date range category picked from the bottom sheet. With a network connection, it stores
 * the pick on the view model, sets the dialog flag, asks for the analytics list with the date
 * filter updated rather than locally, and then closes the sheet. Without a connection, it only
 * shows a connection error toast and leaves the sheet open.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.analyticsmod

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import com.lorrenia.analyticsmod.models.DateRangeCategoryModel
import com.lorrenia.analyticsmod.viewmodels.AnalyticsViewModel
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DateRangeSelectionHandler(
    private val activity: AnalyticsActivity,
    private val viewModel: AnalyticsViewModel,
    private val coroutineScope: CoroutineScope,
    private val modalBottomSheetState: SheetState,
    private val showSheetState: MutableState<Boolean>
) : Function1<DateRangeCategoryModel, Unit> {
    override fun invoke(it: DateRangeCategoryModel) {
        if (ExCheckInternet.isConnectedNetwork(activity)) {
            try {
                viewModel.selectedDateRangeModel = it
                val selectedDateRangeModel = viewModel.selectedDateRangeModel
                // The request is skipped when the picked model's value is null, but the sheet
                // still closes.
                if (selectedDateRangeModel?.value != null) {
                    viewModel.isDialogState = true
                    viewModel.getAnalyticsCategoryList(
                        activity,
                        isUpdateDateFilter = true,
                        isLocallyUpdate = false,
                    )
                }
            } catch (e: Exception) {
            }
            // This runs after the try block even when the request throws, because the exception is
            // caught and dropped, so the sheet closes on failure too.
            coroutineScope.launch { hideSheet(modalBottomSheetState, showSheetState) }
        } else
            ExToast.internetConnectionErrorToast(activity)
    }
}
