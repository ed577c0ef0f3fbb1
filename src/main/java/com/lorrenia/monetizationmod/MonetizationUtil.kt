/*
 * Holds process-wide monetisation alert state and a main-thread Handler that shows a one-time
 * bottom sheet. Callers store the alert through setMonetizationAlert or setMonetizationAlertData.
 * openMonetizationBSheet then posts a delayed block that reads the alert and session flags only
 * when it runs, so an alert set after posting but before the delay ends is still used.
 * removeHandlerCallbacksAndMessages logs the session flags and drops every pending post, which
 * cancels any scheduled sheet.
 */
package com.lorrenia.monetizationmod

import com.lorrenia.resources.utils.ExPublicEnumVar
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import com.lorrenia.models_module.master.MonetizationAlert
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys

class MonetizationUtil {
    companion object {
        /**
         * Exposed to Java as a static field rather than through a getter.
         */
        @JvmField
        var monetizationHandler: Handler = Handler(Looper.getMainLooper())
        /**
         * After postId ms, shows the monetisation sheet once: only while an alert is held, the user
         * has not signed up for it (MonetizationStatus "1") and the sheet was never opened before.
         */
        fun openMonetizationBSheet(context: Context, postId: Long, fragmentManager: FragmentManager){
            monetizationHandler.postDelayed({
                // Leaves only the posted block, so nothing is shown while no alert is held.
                val alert = monetizationAlert ?: return@postDelayed
                val session = ExSession.getInstance(context)
                if (session.readPrefParameter(ExSessionKeys.MonetizationStatus) != "1" &&
                    session.isFirstTimeOpenMonetizationScreen != true && !fragmentManager.isStateSaved) {
                    // The flag is set before show, so any later posted block finds it true and
                    // does nothing.
                    session.setFirstTimeOpenMonetizationScreen(true)
                    BsMonetizationFragment.newInstance(ExPublicEnumVar.ScreenType.home.toString(), alert)
                        .show(fragmentManager, BsMonetizationFragment::class.java.simpleName)
                }
            }, postId)
        }
        /**
         * Shared by all callers; null means no alert, and posted checks then do nothing.
         */
        private var monetizationAlert: MonetizationAlert? = null
        fun setMonetizationAlert(monetizationAlert: MonetizationAlert?) {
            this.monetizationAlert = monetizationAlert
        }

        fun setMonetizationAlertData(monetizationAlert: MonetizationAlert){
            MonetizationUtil.setMonetizationAlert(monetizationAlert)
        }

        fun removeHandlerCallbacksAndMessages(context: Context){
            val isFirstTimeOpenMonetizationScreen =
                ExSession.getInstance(context).isFirstTimeOpenMonetizationScreen

            val monetizationStatus =
                ExSession.getInstance(context).readPrefParameter(ExSessionKeys.MonetizationStatus)

            ExLog.ShowELog(
                "MonetizationAlert",
                "MonetizationAlert removeHandlerCallbacksAndMessages MonetizationUtil isFirstTimeOpenMonetizationScreen : $isFirstTimeOpenMonetizationScreen MonetizationStatus : $monetizationStatus"
            )
            // A null token removes every callback and message on this handler, including blocks
            // posted by openMonetizationBSheet.
            monetizationHandler.removeCallbacksAndMessages(null)
        }
    }
}
