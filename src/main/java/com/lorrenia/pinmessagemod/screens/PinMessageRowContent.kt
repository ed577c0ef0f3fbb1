/*
 * Wraps PinMessageEachRow for one pin message, passing on the activity, fragment manager, view
 * model and data along with two click handlers. A row click is handled only when the pin's expiry
 * status is false and its admin block status is "0". In that case a custom analytics event is
 * logged, then onItemClick runs if a network is available, and otherwise an internet-error toast
 * appears. Menu clicks go straight to onMenuClick.
 */
package com.lorrenia.pinmessagemod.screens

import android.app.Activity
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentManager
import com.lorrenia.pinmessagemod.model.PMDataModel
import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast

internal class PinMessageRowContent(private val itActivity:Activity,private val fragmentManager: FragmentManager,
                                    private val viewModel:PinMessageViewModel,private val itData:PMDataModel,
                                    private val onMenuClick: (PMDataModel) -> Unit,
                                    private val context:Activity,
                                    private val onItemClick: (PMDataModel) -> Unit
)   {

    @Composable
operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
    PinMessageEachRow(
        itActivity,
        fragmentManager,
        viewModel,
        itData, {


            //if pin has not expired and is not blocked by admin
            if(it.Pin_Expiry_Status==false && it.Admin_Block_Status=="0" ) {

                // Any exception from analytics logging is swallowed, so a logging failure cannot
                // stop the click from being handled.
                try {
                    ExResUtils.logFirebaseCustomEvent(
                        context,
                        ExResUtils.PinMessageEvent.PM_Pin_Click.action
                    )
                } catch (e: Exception) {
                }
                //check for internet is available
                if(ExCheckInternet.isNetwork(itActivity)) {

                    onItemClick(it)
                } else {
                    // Without a network, the click only shows a toast and onItemClick is not
                    // called.
                    ExToast.showToastForInternetError(itActivity)
                }
            }



        },
        { onMenuClick(it) }
    )
}

}
