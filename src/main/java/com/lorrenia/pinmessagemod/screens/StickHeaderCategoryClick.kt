/*
 * Click handler for a category tab in the sticky header. It clears focus and logs an analytics
 * event. Only when a different category is picked and the device is online does it move the view
 * model to that tab and reload with the new filter.
 */
package com.lorrenia.pinmessagemod.screens

import android.app.Activity
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusManager
import com.lorrenia.pinmessagemod.model.PMCategoryDataModel
import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast

internal class StickHeaderCategoryClick(
    private val localFocusManager: FocusManager?,
    private val itActivity: Activity,
    private val viewModel: PinMessageViewModel,
    private val tabs: SnapshotStateList<PMCategoryDataModel>,
    private val index: Int,
):() -> Unit{

    override fun invoke() {
        localFocusManager?.clearFocus()
        try {
            // Any exception from analytics logging is swallowed, so a logging failure cannot stop
            // the tab switch.
            ExResUtils.logFirebaseCustomEvent(
                itActivity,
                ExResUtils.PinMessageEvent.PM_Category_Click.action
            )
        } catch (e: Exception) {

        }

        // Compared as strings. With categoryType "3" and a tab ID of 3, this is false and the
        // click does nothing.
        if (viewModel.categoryType != tabs[index].ID.toString()) {
            if (ExCheckInternet.isNetwork(itActivity)) {
                viewModel.selectedCatTabIndex = index
                viewModel.resetValue()
                viewModel.categoryType = tabs[index].ID.toString()
                viewModel.isDialogShow.value = true
                // Runs last, after categoryType and the dialog flag have been set.
                viewModel.onFilterChange(itActivity)
            } else {
                ExToast.showToastForInternetError(itActivity)
            }
        }
    }
}
