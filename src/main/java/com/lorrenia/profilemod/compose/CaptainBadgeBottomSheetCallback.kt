/*
 * Implements the captain badge sheet callback with a handler that ignores the dialog result.
 */
package com.lorrenia.profilemod.compose

import com.lorrenia.captainbadge.BSheetCaptainBadgeFragment

class CaptainBadgeBottomSheetCallback : BSheetCaptainBadgeFragment.ExBottomSheetUtilsCallback {
    override fun alertDialogCallback(value: Boolean) {

    }
}
