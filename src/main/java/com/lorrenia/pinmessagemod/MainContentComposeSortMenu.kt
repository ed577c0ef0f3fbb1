/*
 * When invoked with no arguments, it opens the sort-menu bottom sheet for the held view model.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity
import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel

class MainContentComposeSortMenu(private val activity: Activity, private val viewModel: PinMessageViewModel) : () -> Unit {

    override fun invoke() {
        PMBSheetUtils.bSheetPMSortMenu(activity, viewModel)
    }
}
