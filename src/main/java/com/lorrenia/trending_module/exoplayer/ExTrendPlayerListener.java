package com.lorrenia.trending_module.exoplayer;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * Events of an ExTrendPlayerHelper's player, its controls and gestures. The trending story screens
 * also take the progress ticks, the ready state, the error with its url and the double taps; the
 * wall's full-screen players leave those out.
 */
public interface ExTrendPlayerListener {

    void createExoPlayerCalled(boolean isToPrepare);

    void releaseExoPlayerCalled();

    void onVideoResumeDataLoaded(int window, long position, boolean isResumeWhenReady);

    void onTracksChanged(int currentWindowIndex, int nextWindowIndex, boolean isPlayBackStateReady);

    void onLoadingStatusChanged(boolean isLoading, long bufferedDuration, int bufferedPercentage);

    void onPlayerStateIdle(int currentWindowIndex);

    void onPlayerBuffering(int currentWindowIndex);

    void onPlayerPlaying(int currentWindowIndex);

    void onPlayerPaused(int currentWindowIndex);

    void onPlayerStateEnded(int currentWindowIndex);

    void onPlayerError(String errorString);

    void onVideoEnded();

    void onVideoStarted();

    void onVideoTapped();

    boolean onPlayBtnTap();

    boolean onPauseBtnTap();

    void onFullScreenBtnTap();

    void onMuteStateChanged(boolean isMuted);

    void onSwipedTop();

    void onSwipedBottom();

    /** Every second of playback, with the position in hundredths of the seek bar. */
    default void onPlayerPlaying(int currentWindowIndex, long currentProgress) {
    }

    default void onVideoStateReady(long duration) {
    }

    default void onPlayerError(ExoPlaybackException error, String tagUrl) {
    }

    default void onVideoDoubleTapRight() {
    }

    default void onVideoDoubleTapLeft() {
    }
}
