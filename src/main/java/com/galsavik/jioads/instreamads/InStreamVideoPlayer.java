/*
 * Declares the controls of an in-stream video player: prepare, start, pause, seek, mute, volume,
 * fullscreen and visibility, with state queries and a listener hook.
 */
package com.galsavik.jioads.instreamads;

import android.view.ViewParent;

import com.galsavik.jioads.cdnlogging.CdnLogger;
import com.galsavik.jioads.common.listeners.JioVastViewListener;

import java.util.ArrayList;
import java.util.Map;

public interface InStreamVideoPlayer {
    void pause();

    /**
     * Takes ten arguments in a fixed order; autoSkipEnabled is a boxed Boolean, so null can be
     * passed and the implementer must handle it.
     */
    void play(String videoUrl,
              String id, String type,
              String cdnLogSessionId, Map params,
              Boolean autoSkipEnabled, String requestId,
              CdnLogger cdnLogger,
              String adInstanceId,
              String jvSessionId
    );

    void prepare();

    void release();

    void reset();

    void seekTo(long position);

    void setFullScreen(boolean fullScreen);

    void setJioVastViewListener(JioVastViewListener jioVastViewListener);

    void setObjectNo(int objectNo);

    void setVisibility(int visibility);

    void start();

    void setVideoURI(String uri);

    boolean isShown();

    /**
     * Raw ArrayList parameters, so element types are unchecked here, as they are in setMediaUrls.
     */
    void setVideoURIs(ArrayList uris);

    boolean isPrepared();

    void setMediaUrls(ArrayList mediaUrls, boolean reset);

    /**
     * Volume goes in as a float but getVolume returns a boxed Integer, so callers convert between
     * the two types.
     */
    void setVolume(float volumeLevel);

    void mute();

    void unmute();

    boolean isPlaying();

    Integer getVolume();

    int getPlayerState();

    int getDuration();

    int getCurrentPosition();

    ViewParent getParent();

}
