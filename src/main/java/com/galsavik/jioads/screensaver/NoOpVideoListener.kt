/*
 * Gives the video size-change callback an empty body, so a player that registers it takes no
 * action when the video size changes.
 */
package com.galsavik.jioads.screensaver

import com.google.android.exoplayer2.video.VideoListener

internal class NoOpVideoListener : VideoListener {
    override fun onVideoSizeChanged(
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
    ) {
    }
}
