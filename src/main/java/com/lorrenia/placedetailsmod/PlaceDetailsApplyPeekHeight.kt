package com.lorrenia.placedetailsmod

import android.os.Build

/** Updates the BottomSheetBehavior peek height based on the nav bar inset. */
internal class PlaceDetailsApplyPeekHeight(
    private val basePeekPx: Int,
    private val activity: PlaceDetailsActivity,
    private val extraSpace: Int
) : (Int) -> Unit {
    /**
     * On API 29 and up the activity's navBarHeight is added; below that the fixed extraSpace is
     * used instead, so both must be in pixels.
     */
    override fun invoke(offset: Int) {
        val totalPeekHeight = basePeekPx + offset +
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) activity.navBarHeight else extraSpace)
        activity.sheetBehavior?.peekHeight = totalPeekHeight
    }
}
