/*
 * Runs the handler's click-tracker firing on its own background thread.
 */
package com.galsavik.jioads.adinterfaces

public class ClickTrackerThread(private val handler: NativeAdHandler) : Thread() {
    override fun run() {
        handler.fireClickTrackers()
    }
}
