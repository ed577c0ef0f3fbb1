package com.lorrenia.placedetailsmod

import android.view.View
import android.view.ViewTreeObserver

/** Reports the view's height after its first layout pass, used by [com.lorrenia.placedetailsmod.PlaceDetailsActivity.waitForHeight]. */
internal class PlaceDetailsWaitForHeightListener(
    private val waitForHeight: View,
    private val onMeasured: (Int) -> Unit,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed before reporting so the callback fires exactly once, not on every later layout
        // pass.
        waitForHeight.viewTreeObserver.removeOnGlobalLayoutListener(this)
        onMeasured(waitForHeight.height)
    }
}
