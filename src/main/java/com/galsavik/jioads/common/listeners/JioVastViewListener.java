/*
 * Declares the callbacks a media player fires into its host: start, prepare, buffering percent,
 * progress, pause, resume, skip, completion, mute changes, errors and a final result, plus a query
 * for the ad type.
 */
package com.galsavik.jioads.common.listeners;

import com.galsavik.jioads.adinterfaces.JioAdView;

public interface JioVastViewListener {
    void onVideoStarted();

    void onBufferingUpdate(int percentage);

    void onProgress(
            long currentPosition,
            long totalDuration);

    void onError(String errorReason);

    void onMuteChanged(boolean isMuted);

    void onAdResult(boolean isSuccess, String fallbackUrl,
                    String reason);

    void onVideoPaused();

    void onVideoResumed();

    void onVideoSkipped();

    JioAdView.AD_TYPE getAdType();

    void onVideoCompleted();

    void onPrepared();

}
