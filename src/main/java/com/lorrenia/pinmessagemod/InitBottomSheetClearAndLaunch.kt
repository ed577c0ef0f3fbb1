/*
 * Clears focus, the pinned message ID and the full-screen no-data flag on each call, then launches
 * InitBottomSheetLaunchBlock unless the sheet behavior currently reports half expanded.
 */
package com.lorrenia.pinmessagemod

import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class InitBottomSheetClearAndLaunch(
    private val fragment: ExPinMessageFragment,
    private val scope: CoroutineScope
): (Int) -> Unit {
    override fun invoke(state: Int) {
        fragment.localFocusManager?.clearFocus()
        fragment.intentPinMessageID = ""
        fragment.viewModel?.isFullScreenNoDataFound?.value = false

        // Nothing to launch while the sheet is half expanded.
        if (fragment.sheetBehavior?.state == BottomSheetBehavior.STATE_HALF_EXPANDED) return

        // Cancelling scope also cancels this launched block.
        scope.launch(block = InitBottomSheetLaunchBlock(fragment))
    }
}
