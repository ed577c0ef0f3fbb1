/*
 * Handles a debounced tap to the first tab, acting only when the request type is "1". The shown
 * tab switches to 0 even offline, while the request type and the view model reload change only
 * when a network is present; otherwise an error toast appears.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity
import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast

class PMMapView4TabAction(private val viewModel: PinMessageViewModel,private val onTabChange: (Int) -> Unit,private val pContext: Activity) : () -> Unit {
    override fun invoke() {
        if (ClickManager.getInstance().isClickable("onPmTab1Click")) {
            if(viewModel.requestType == "1") {
                onTabChange(0)
                if (ExCheckInternet.isNetwork(pContext)) {
                    viewModel.requestType = "0"
                    viewModel.onTabChange(pContext, 0)
                } else {
                    ExToast.showToastForInternetError(pContext)
                }
            }
        }
    }
}
