/*
 * Handles a pull-to-refresh on the pin message sheet. The callback raises a shared refreshing
 * flag, then launches a coroutine in the sheet's scope that reloads the data. The reload runs only
 * while that flag is still raised, and it lowers the flag at once, so the indicator clears before
 * the request goes out. With a network connection, the view model's dialog flag is raised and pin
 * messages are requested as a page-loading fetch. Without one, a network-error toast is shown and
 * the fragment's progress dialog is cancelled.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast

internal class InitBottomSheetRefresh(
    private val iSRefreshing: MutableState<Boolean>,
    private val refreshScope: CoroutineScope,
    private val itActivity: FragmentActivity,
    private val fragment: ExPinMessageFragment
) : (Boolean) -> Unit {
    /**
     * The refresh argument is ignored, so every call starts a reload.
     */
    override fun invoke(refresh: Boolean) {
        InitBottomSheetHelpers.setRefreshing(iSRefreshing, true)
        InitBottomSheetHelpers.refresh(refreshScope, itActivity, fragment, iSRefreshing)
    }

    companion object {
        fun run(activity: FragmentActivity, fragment: ExPinMessageFragment, iSRefreshing: MutableState<Boolean>) {
            // If something lowered the flag before this coroutine ran, nothing is fetched.
            if (iSRefreshing.value) {
                iSRefreshing.value = false
                if (ExCheckInternet.isNetwork(activity)) {
                    // The view model is nullable: when it is null, neither the dialog flag nor the
                    // request is touched, but the flag has still been lowered.
                    fragment.viewModel?.isDialogShow?.value = true
                    ExLog.ShowELog("PinMessageViewModel", "PinMessageViewModel_2 intentPinMessageID ${fragment.getIntentPinMessageID()} intentRequestFrom ${fragment.intentRequestFrom}")
                    fragment.viewModel?.getPinMessageResult(context = activity, isPageLoadingTime = true, pinMessageID = fragment.getIntentPinMessageID(), requestFrom = fragment.intentRequestFrom)
                } else {
                    ExToast.showToastForInternetError(fragment.context)
                    fragment.exDialog?.CancelProgressDialog()
                    iSRefreshing.value = false
                }
            }
        }
    }
}

/**
 * The pull-to-refresh steps of the pin messages sheet: raise the refreshing flag, then reload in
 * the sheet's scope.
 */
internal object InitBottomSheetHelpers {
    fun setRefreshing(iSRefreshing: MutableState<Boolean>, refreshing: Boolean) {
        iSRefreshing.value = refreshing
    }

    fun refresh(refreshScope: CoroutineScope, itActivity: FragmentActivity, fragment: ExPinMessageFragment, iSRefreshing: MutableState<Boolean>) {
        refreshScope.launch { InitBottomSheetRefresh.run(itActivity, fragment, iSRefreshing) }
    }
}
