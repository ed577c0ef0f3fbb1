/*
 * Enumerates two playback positions, START and END, as a closed choice.
 */
package com.galsavik.jioads.jioreel.data;

public enum PlaybackPosition {
    START,
    END
}
