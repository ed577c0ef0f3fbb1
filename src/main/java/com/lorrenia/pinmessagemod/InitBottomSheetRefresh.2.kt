package com.lorrenia.pinmessagemod

import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast

internal object InitBottomSheetRefresh {
    /**
     * Acts only while a refresh is pending and resets the flag first, so repeated calls during one
     * pull do nothing.
     */
    fun run(activity: FragmentActivity, fragment: ExPinMessageFragment, iSRefreshing: MutableState<Boolean>) {
        if (iSRefreshing.value) {
            iSRefreshing.value = false
            if (ExCheckInternet.isNetwork(activity)) {
                fragment.viewModel?.isDialogShow?.value = true
                ExLog.ShowELog("PinMessageViewModel", "PinMessageViewModel_2 intentPinMessageID ${fragment.intentPinMessageID} intentRequestFrom ${fragment.intentRequestFrom}")
                // Fetches full detail for the current pinned message id and request source; the
                // dialog flag is raised just before.
                fragment.viewModel?.getPinMessageResult(activity = activity, iSFullDetail = true, pinMessageID = fragment.intentPinMessageID, requestFrom = fragment.intentRequestFrom)
            } else {
                // Offline: shows an error toast and cancels any progress dialog instead of
                // fetching.
                ExToast.showToastForInternetError(fragment.context)
                fragment.exDialog?.CancelProgressDialog()
                iSRefreshing.value = false
            }
        }
    }
}
