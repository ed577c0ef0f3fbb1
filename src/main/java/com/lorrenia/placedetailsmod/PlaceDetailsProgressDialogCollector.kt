package com.lorrenia.placedetailsmod

import com.lorrenia.resources.utils.ExDialog
import kotlinx.coroutines.flow.FlowCollector

/** Reacts to ExDialog state changes for progress dialog visibility. - FlowCollector interface */
internal class PlaceDetailsProgressDialogCollector(
    private val activity: PlaceDetailsActivity
) : FlowCollector<Boolean> {
    /**
     * True shows the progress dialog and false cancels it; nothing happens while exDialog is null.
     */
    override suspend fun emit(isLoading: Boolean) {
        if (isLoading) activity.exDialog?.ShowProgressDialog(true)
        else activity.exDialog?.CancelProgressDialog()
    }
}
