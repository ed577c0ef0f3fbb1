/*
 * Opens the filter bottom sheet when invoked. Without a network connection it shows the connection
 * error toast and nothing else. With a connection it launches a coroutine that sets the view type
 * to the activity's bSheetCalenderView, raises showSheet, and then shows the sheet.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.analyticsmod

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OpenBottomSheetAction(
    val activity: AnalyticsActivity,
    val scope: CoroutineScope,
    val modalBottomSheetState: SheetState,
    val bSheetViewType: MutableIntState,
    val showSheet: MutableState<Boolean>,

) : () -> Unit {
    override fun invoke() {


        if (ExCheckInternet.isConnectedNetwork(activity)) {

            scope.launch {
                setBSheetViewType(
                    bSheetViewType,
                    activity.bSheetCalenderView
                )
                setShowSheet(showSheet, true)
                // SheetState.show() is a suspend call, which is why this runs in scope.launch. It
                // comes after the type and flag are set, so the sheet opens with the calendar view
                // already selected.
                modalBottomSheetState.show()
            }


        } else {
            ExToast.internetConnectionErrorToast(activity)
        }
    }
}
