/*
 * Asks the pin message fragment to move its bottom sheet to the half-expanded state.
 */
package com.lorrenia.pinmessagemod

import com.google.android.material.bottomsheet.BottomSheetBehavior

internal suspend fun CollapseBottomSheet(
    fragment: ExPinMessageFragment
) {
    fragment.bSheetChangeState(BottomSheetBehavior.STATE_HALF_EXPANDED)
}
