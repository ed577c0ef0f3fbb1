/*
 * Handles a tap on the second tab of the pin message map view.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity

import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast

internal class PMMapViewTabAction(
    private val viewModel: PinMessageViewModel,
    private val onTabChange: (Int) -> Unit,
    private val context: Activity
) : () -> Unit {
    override fun invoke() {
        // Taps that ClickManager does not accept for this key are ignored.
        if (ClickManager.getInstance().isClickable("onPmTab2Click")) {
            // Nothing happens unless requestType is "0". The tab switches to index 1 even offline,
            // but requestType becomes "1" and the view model reloads only with a network
            // connection, so a later tap can still retry.
            if (viewModel.requestType == "0") {
                onTabChange.invoke(1)
                if (ExCheckInternet.isNetwork(context)) {
                    viewModel.requestType = "1"
                    viewModel.onTabChange(context, 1)
                } else {
                    ExToast.showToastForInternetError(context)
                }
            }
        }
    }
}
