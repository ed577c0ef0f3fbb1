/*
 * A ContentObserver that, on each change notification, reads the current music-stream volume, logs
 * it and passes it to the registered ResourceLibrary listener for autoplay volume handling.
 */
package com.lorrenia.resources.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.lorrenia.resources.logs.ExLog;

public class VolumeChangeObserver extends ContentObserver {
    private final AudioManager audioManager;
    private final Context context;

    public VolumeChangeObserver(Handler handler, Context context) {
        super(handler);
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // The volume is read fresh on every notification, so it reflects the level at the moment
        // of the callback.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        ExLog.ShowELog(VolumeChangeObserver.class.getSimpleName(), "Volume changed to: " + currentVolume);
        ResourceLibrary.ResourceListener myResource = ResourceLibrary.myResource;
        // Nothing is forwarded while no listener is registered.
        if (myResource != null)
            myResource.handleWallAutoplayVolumeChanges(currentVolume);
    }
}
