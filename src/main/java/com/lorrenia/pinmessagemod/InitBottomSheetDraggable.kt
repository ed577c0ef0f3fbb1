/*
 * Locks the sheet fully expanded for the full-screen no-data state, and otherwise makes it
 * draggable again.
 */
package com.lorrenia.pinmessagemod

import com.google.android.material.bottomsheet.BottomSheetBehavior

internal object InitBottomSheetDraggable {
    fun run(fragment: ExPinMessageFragment) {
        try {
            // All three checks must hold, so a null view model or keyword falls to the else
            // branch.
            if (fragment.viewModel?.isNoDataFound == true && fragment.viewModel?.categoryType == "0" && fragment.viewModel?.searchKeyword?.isEmpty() == true) {
                fragment.viewModel?.isNoDataFullscreenUi = true
                fragment.bSheetChangeState(BottomSheetBehavior.STATE_EXPANDED)
                // The change applies 600 ms later on this thread's looper, and is skipped if
                // sheetBehavior is null by then.
                android.os.Handler().postDelayed({
                    (fragment.sheetBehavior ?: return@postDelayed).isDraggable = false
                }, 600)
            } else {
                fragment.viewModel?.isNoDataFullscreenUi = false
                android.os.Handler().postDelayed({
                    (fragment.sheetBehavior ?: return@postDelayed).isDraggable = true
                }, 600)
            }
        } catch (e: Exception) {
        }
    }
}
