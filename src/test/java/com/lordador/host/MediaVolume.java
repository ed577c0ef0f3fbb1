package com.lordador.host;

import android.media.AudioManager;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

/**
 * A phone's media volume: it starts at Android's default level for the music stream (AudioSystem.DEFAULT_STREAM_VOLUME,
 * 5 of 15). Robolectric's AudioManager (one per context) starts every stream at 0, as it sets the level before the
 * stream's maximum, so a player handed the device's volume would stay silent.
 */
@Implements(AudioManager.class)
public class MediaVolume extends ShadowAudioManager {

    public MediaVolume() {
        setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
    }
}
