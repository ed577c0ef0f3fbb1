/*
 * Declares a smaller audio counterpart with playback control and a listener hook. It also has
 * buffered and current position queries and a play call taking the URL, ids, type, session id and
 * a parsed tag map.
 */
package com.galsavik.jioads.instreamads.audioad;

import com.galsavik.jioads.common.listeners.JioVastViewListener;

import java.util.Map;

public interface AudioAdPlayer {
    void pause();

    void setJioVastViewListener(JioVastViewListener jioVastViewListener);

    void setVideoURI(String audioUrl);

    void start();

    void prepare();

    int getBufferedPosition();

    int getCurrentPosition();

    void play(String audioUrl,
              String id,
              String type,
              String cdnLogSessionID,
              Map parsedVastAdTagUriMap,
              boolean autoSkipEnabled
    );
}
