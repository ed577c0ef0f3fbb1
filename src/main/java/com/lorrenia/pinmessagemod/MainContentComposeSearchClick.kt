/*
 * Handles focus changes on the search field: every call logs a search-click event, and gaining
 * focus expands the bottom sheet unless it is already expanded.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity
import com.lorrenia.resources.utils.ExResUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior

class MainContentComposeSearchClick(
    private val activity: Activity,
    private val fragment: ExPinMessageFragment
) : (Boolean) -> Unit {

    override fun invoke(isFocused: Boolean) {
        // Any exception from event logging is caught and ignored, so the expand step still runs.
        try {
            ExResUtils.logFirebaseCustomEvent(
                activity,
                ExResUtils.PinMessageEvent.PM_Search_Click.action
            )
        } catch (e: java.lang.Exception) {
        }
        if (isFocused) {
            if (fragment.sheetBehavior?.state != BottomSheetBehavior.STATE_EXPANDED) {
                fragment.bSheetChangeState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }
}
