/*
 * Handles the result of a monetisation request on the main screen. Both outcomes close the
 * progress dialog. Success also stores monetisation status "1" in the session and moves the pager
 * to its second page.
 */
package com.lorrenia.monetizationmod.composes

import android.app.Activity
import androidx.compose.foundation.pager.PagerState
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys
import com.lorrenia.resources.utils.ExDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MainScreenResponseListener(
    private val exDialog: ExDialog?,
    private val activity: Activity,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
): ResponseListener {
    override fun getResponse(data: String?, id: String?) {
        if (exDialog != null) {
            exDialog.CancelProgressDialog();
        }
        // Once "1" is stored, the status check in openMonetizationBSheet fails, so the sheet no
        // longer appears.
        ExSession.getInstance(activity).SaveStringPref(ExSessionKeys.MonetizationStatus, "1")
        // scrollToPage is a suspend function, so it must run in the supplied scope; index 1 is the
        // second page.
        coroutineScope.launch {
            pagerState.scrollToPage(1)
        }
    }

    override fun getResponseError(error: String?, id: String?) {
        if (exDialog != null) {
            exDialog.CancelProgressDialog();
        }
    }
}
