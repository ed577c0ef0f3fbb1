/*
 * Handles a tap on a sort menu item in the summary list sheet. Every tap hides the sheet. Any tag
 * other than "-1" becomes the new sort key and reloads the list, or shows an internet-error toast
 * when offline.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.material.ModalBottomSheetState
import com.lorrenia.models_module.BSheetMenuItemModel
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PMSummeryListBottomSheetClick(
    private val scope: CoroutineScope,
    private val activity: PMSummeryListActivity,
    private val state: ModalBottomSheetState
) :
    Function1<BSheetMenuItemModel, Unit> {
    override fun invoke(item: BSheetMenuItemModel) {

        // Tag "-1" only closes the sheet and keeps the current sort and data.
        if (item.tag == "-1") {
            scope.launch { state.hide() }
        } else {

            // hide() suspends, so it runs in its own coroutine, and the network check does not
            // wait for it.
            scope.launch { state.hide() }
            if (ExCheckInternet.isNetwork(activity)) {
                // Old values are reset before the new sort key is set and the fetch starts.
                activity.viewModel.resetValue()
                activity.viewModel.sortedBy = item.tag
                activity.viewModel.isDialogShow.value = true
                activity.viewModel.getPMSummeryListResult(activity)
            } else {
                ExToast.showToastForInternetError(activity)
            }
        }
    }
}
