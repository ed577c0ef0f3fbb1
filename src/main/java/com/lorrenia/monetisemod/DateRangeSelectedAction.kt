/*
 * Handles a date range picked in the bottom sheet. With a network connection, it stores the choice
 * in the view model and asks the view model to load earnings data; without one, it shows a
 * connection-error toast.
 */
package com.lorrenia.monetisemod

import androidx.compose.runtime.MutableState
import com.lorrenia.monetisemod.models.DateRangeCategoryModel
import com.lorrenia.monetisemod.viewmodel.MyMonetizeViewModel
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal fun DateRangeSelectedAction(
    activity: MyMonetizeActivity,
    coroutineScope: CoroutineScope,
    itViewModel: MyMonetizeViewModel,
    requestId: Ref.ObjectRef<String>,
    showSheet: MutableState<Boolean>,
    itSelectDateRangeModel: DateRangeCategoryModel
) {
    // Any exception from the network check or the load request is swallowed, so the sheet still
    // gets closed below.
    try {
        when (ExCheckInternet.isConnectedNetwork(activity)) {
            true -> {
                itViewModel.selectedDateRangeModel.value =
                    itSelectDateRangeModel
                ExLog.ShowELog("AnalyticsDetailsResult", "AnalyticsDetailsResult Else requestId ${requestId.element}")
                itViewModel.getMonetizeEarningData(activity)
            }

            false -> {
                ExToast.internetConnectionErrorToast(activity)
            }
        }
    } catch (e: Exception) {
    }
    // The sheet is closed whether or not the data request was made
    coroutineScope.launch {
        // The flag is cleared in a launched coroutine, so this write runs after the function
        // returns.
        showSheet.value = false
    }
}
