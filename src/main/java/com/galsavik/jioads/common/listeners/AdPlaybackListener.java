/*
 * Declares what a playback host must expose to the ad code. It has queries on player state (ready,
 * buffering, position, volume, mute, fullscreen, skip, pod index and size), setters that push
 * state in (ad view, response, event URLs, timer, volume, seek position), and callbacks for load,
 * start, render, progress, click, expand, collapse, dismiss and error. There are no default
 * methods or fields, so each concrete implementer supplies every member and owns the state behind
 * it. The getters and setters only meet through that implementer.
 */
package com.galsavik.jioads.common.listeners;

import android.os.CountDownTimer;
import android.view.ViewGroup;

import com.galsavik.jioads.adinterfaces.JioAd;
import com.galsavik.jioads.adinterfaces.JioAdError;
import com.galsavik.jioads.adinterfaces.JioAdView;
import com.galsavik.jioads.adinterfaces.JioAds;
import com.galsavik.jioads.adinterfaces.JioAdsLoader;
import com.galsavik.jioads.cdnlogging.CdnErrorInfo;
import com.galsavik.jioads.cdnlogging.CdnLogger;
import com.galsavik.jioads.controller.JioAdViewController;
import com.galsavik.jioads.multiad.pojo.AdEventUrls;
import com.galsavik.jioads.multiad.pojo.AdResponse;
import com.galsavik.jioads.util.Constants;

import java.util.List;
import java.util.Map;

public interface AdPlaybackListener {
    boolean isPlayerReady();
    int getPlaybackPosition();
    /**
     * Raw Map, so key and value types are unchecked and readers must cast entries themselves.
     */
    Map getExtraParams();
    boolean isMuted();
    /**
     * Boxed return, so an implementer may yield null; unbox only after a null check, as with the
     * other Integer and Long getters here.
     */
    Integer getDurationSeconds();
    void resetPlayback();
    boolean isFullscreen();
    void onAdStarted();
    void onAdCompleted();
    boolean isAdSkipped();
    Long getStartTime();
    Integer getVolume();
    int getRetryCount();
    void releaseResources();
    JioAdError getLastError();
    JioAdViewController getAdViewController();
    boolean isAdShown();
    void onAdClicked();
    boolean isSkippable();
    boolean isLooping();
    void showControls();
    boolean isAudioAd();
    boolean isBuffering();
    void onBufferStart();
    boolean isAdExpanded();
    void hideControls();
    String buildKey(String keyName, String valueTemplate);
    void setVolumeLevel(int volume);
    void setProgress(int progress, boolean isMuted);
    void seekTo(long progress);
    /**
     * The signature fixes no unit, and onTimeUpdate takes the same pair of longs, so an
     * implementer must read both calls with one unit.
     */
    void onProgressUpdate(long progress, long duration);
    void setTimer(CountDownTimer count);
    void onAdLoaded(JioAd jioAd, boolean isVASTAdType);
    /**
     * The error text and the throwable arrive as Strings, not a Throwable, so any stack detail
     * must be rendered before the call; loadFallback and priority travel alongside for the
     * implementer to act on.
     */
    void onAdError(JioAdError jioAdError, boolean loadFallback, CdnErrorInfo.LogPriority priority, String adType, String fallbackType, String errorMessage, String throwable);
    void setAdState(JioAdView.AdState adState);
    void setMediaPlayBack(JioAdView.MediaPlayBack mediaPlayback);
    void setAdView(JioAdView adViewPodList);
    void onViewChanged(JioAdView adViewChanged, int visibilityChanged);
    void setEventUrls(AdEventUrls eventUrls);
    /**
     * This is a separate setter from setPendingResponse, so a current response and a next one can
     * be held at the same time.
     */
    void setAdResponse(AdResponse adResponse);
    void setAdTag(String adTag);
    /**
     * eventTime is a boxed Long, so null is an accepted argument and the implementer must handle
     * it.
     */
    void logEvent(String url, String event, Long eventTime, boolean sendLog, String randomNumber);
    void setPaused(boolean paused);
    void setAutoPlay(boolean autoplay, boolean usePlayWhenReady);
    boolean isPrepared();
    ViewGroup getContainer();
    void onAdDismissed();
    void onTimeUpdate(long progress, long duration);
    void setPendingResponse(AdResponse nextAdResponse);
    void setCompleted(boolean completed);
    AdResponse getAdResponse();
    CountDownTimer getTimer();
    void setMuteState(boolean mute);
    int getAdIndex();
    Integer getDuration();
    void setLooping(boolean loopPlayback);
    AdEventUrls getEventUrls();
    void setSkippable(boolean isSkippable);
    /**
     * The array length is not fixed by the signature; check it before indexing.
     */
    int[] getSize();
    long getElapsedTime();
    JioAds.MediaType getMediaType();
    void setFullscreenMode(boolean fullscreenMode);
    boolean isVideoReady();
    void onAdRendered();
    void setAdVisible(boolean isAdVisible);
    boolean isRetryAllowed();
    AdResponse getResponse();
    void setRequesting(boolean requesting);
    void notifyAdClosed();
    int getWidth();
    void notifyAdReady();
    Integer getHeight();
    Constants.AdPodVariant getPodVariant();
    JioAdsLoader getLoader();
    boolean isCompanionShown();
    CdnLogger getCdnLogger();
    boolean isAdError();
    boolean isTimerRunning();
    boolean isInterstitial();
    boolean isExpired();
    int getAdPosition();
    void onAdCollapsed();
    void onAdExpand();
    int getPodSize();
    List getAdList();
    void resetAd();
    boolean isPlayingAd();
    boolean isAdCached();
    int getProgressPercent();
    boolean isTracked();
    boolean isMediaReady();
    int getAdCount();
    String getAdId();
    Integer getViewabilityPercent();

}
