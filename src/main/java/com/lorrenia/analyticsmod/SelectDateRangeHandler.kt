/*
 * Handles a date-range choice from the sheet. When the network is reachable it stores the
 * selection in the view model, copies the request id from the activity intent into the shared Ref,
 * and asks the view model to fetch analytics for that id. Otherwise it shows a connectivity toast.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.analyticsmod

import android.app.Activity

import androidx.compose.material3.SheetState

import com.lorrenia.analyticsmod.models.DateRangeCategoryModel
import com.lorrenia.analyticsmod.viewmodels.AnalyticsDetailsViewModel
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SelectDateRangeHandler(
    private val detailsActivity: AnalyticsDetailsActivity,
    private val coroutineScope: CoroutineScope,
    private val viewModel: AnalyticsDetailsViewModel,
    private val requestId: Ref.ObjectRef<String>,
    private val sheetState: SheetState
) : (DateRangeCategoryModel) -> Unit {
    override fun invoke(itSelectDateRangeModel: DateRangeCategoryModel) {
        try {
            if (ExCheckInternet.isConnectedNetwork(detailsActivity)) {
                viewModel.selectedDateRangeModel.value = itSelectDateRangeModel
                // The Ref is overwritten even when the extra is absent, leaving it null, and the
                // next step then skips the fetch.
                requestId.element = this@SelectDateRangeHandler.detailsActivity.intent.getStringExtra("id")
                ExLog.ShowELog(
                    "AnalyticsDetailsResult",
                    "AnalyticsDetailsResult Else requestId ${requestId.element}"
                )
                requestId.element?.let { id ->
                    viewModel.getAnalyticsDetailsResult(this@SelectDateRangeHandler.detailsActivity, id)
                }
            } else {
                ExToast.internetConnectionErrorToast(detailsActivity)
            }
        } catch (e: Exception) {
            // errors are ignored; the sheet is still hidden below
        } finally {
            // Runs in finally, so the sheet hides whether the fetch started, the network was
            // missing, or an exception was swallowed.
            coroutineScope.launch { hideSheetInCompletion(sheetState) }
        }
    }
}
