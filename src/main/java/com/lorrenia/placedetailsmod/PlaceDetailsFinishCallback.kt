/*
 * A no-argument callback that closes the hosting activity by calling finish.
 */
package com.lorrenia.placedetailsmod

/** Finishes the activity. */
internal class PlaceDetailsFinishCallback(
    private val activity: PlaceDetailsActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
