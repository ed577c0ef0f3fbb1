/*
 * A fixed set of playback tracking events: start, quartiles, complete, pause, resume, skip, screen
 * and size changes, mute and click.
 */
package com.galsavik.jioads.iab;

public enum IabTrackingEvent {
    START,
    FIRST_QUARTILE,
    MID_POINT,
    THIRD_QUARTILE,
    COMPLETE,
    PAUSE,
    RESUME,
    SKIPPED,
    FULL_SCREEN,
    NORMAL_SCREEN,
    COLLAPSED,
    EXPANDED,
    UNMUTE,
    MUTE,
    CLICK
}
