/*
 * Static store of state for building VMAP playback: text buffers for VMAP, VAST and tracking data,
 * loaded, paused, started and finished flags, the ad and companion views, an Android context,
 * URLs, a user agent, an ad index and an ad cache. Every member is static, so the state lives in
 * the class rather than in instances, and all callers share one copy, so a setter call anywhere is
 * seen everywhere. No method here resets or synchronizes these values, so getters return null or
 * false until something sets them.
 */
package com.galsavik.jioads.vmapbuilder;

import android.content.Context;

import com.galsavik.jioads.adinterfaces.JioAdView;

import java.util.HashMap;

public abstract class VmapBuilderState {

    /**
     * Setters replace the buffer reference, and getters return that same StringBuffer, so appends
     * by any caller are visible to all.
     */
    private static StringBuffer vmapBuffer;
    private static StringBuffer vastBuffer;
    private static StringBuffer trackingBuffer;
    /**
     * The flags default to false and change only through their setters; nothing ties them
     * together, so hasStarted and hasFinished can both be true at once.
     */
    private static boolean isLoaded;
    private static boolean isPaused;
    private static boolean hasStarted;
    private static JioAdView adView;
    private static JioAdView companionView;
    /**
     * Boxed, so it stays null until setAdIndex runs.
     */
    private static Integer adIndex;
    private static boolean hasFinished;
    private static Context context;
    private static String vastUrl;
    private static String contentUrl;
    private static String userAgent;
    /**
     * Created once and final, so getAdCache always returns the same map; as a raw HashMap, its
     * keys and values are untyped.
     */
    private static final HashMap adCache = new HashMap<>();

    public static final String getVastUrl() {
        return vastUrl;
    }

    public static final Context getContext() {
        return context;
    }

    public static final StringBuffer getTrackingBuffer() {
        return trackingBuffer;
    }

    public static final HashMap getAdCache() {
        return adCache;
    }

    public static final StringBuffer getVastBuffer() {
        return vastBuffer;
    }

    public static final JioAdView getCompanionView() {
        return companionView;
    }

    public static final StringBuffer getVmapBuffer() {
        return vmapBuffer;
    }

    public static final JioAdView getAdView() {
        return adView;
    }

    public static final boolean hasFinished() {
        return hasFinished;
    }

    public static final boolean isLoaded() {
        return isLoaded;
    }

    public static final boolean hasStarted() {
        return hasStarted;
    }

    public static final boolean isPaused() {
        return isPaused;
    }

    /**
     * Only stores the flag; it does not touch the buffers, the views or the other flags.
     */
    public static final void setHasFinished(boolean finished) {
        hasFinished = finished;
    }

    public static final void setUserAgent(String agent) {
        userAgent = agent;
    }

    public static final void setVastUrl(String url) {
        vastUrl = url;
    }

    public static final void setPaused(boolean paused) {
        isPaused = paused;
    }

    public static final void setAdIndex(Integer index) {
        adIndex = index;
    }

    public static final void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    public static final void setHasStarted(boolean started) {
        hasStarted = started;
    }

    public static final void setContentUrl(String url) {
        contentUrl = url;
    }

    public static final void setVastBuffer(StringBuffer buffer) {
        vastBuffer = buffer;
    }

    public static final void setVmapBuffer(StringBuffer buffer) {
        vmapBuffer = buffer;
    }

    public static final void setContext(Context ctx) {
        context = ctx;
    }

    public static final void setAdView(JioAdView view) {
        adView = view;
    }

    public static final void setTrackingBuffer(StringBuffer buffer) {
        trackingBuffer = buffer;
    }

    public static final void setCompanionView(JioAdView view) {
        companionView = view;
    }
}
