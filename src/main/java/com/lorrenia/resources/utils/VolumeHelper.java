/*
 * Reads the current and the maximum volume of the music stream from the system AudioManager; both
 * are on the same index scale, so current divided by max gives the share of full volume.
 */
package com.lorrenia.resources.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Reads the media (music stream) volume.
 */
public abstract class VolumeHelper {

    public static int getCurrentVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getMaxVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
}
