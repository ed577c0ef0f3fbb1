package com.lorrenia.resources.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Drops repeated taps: a key (a name or a view id) is clickable again only once a second has
 * passed since its last accepted tap.
 */
public class ClickManager {
    private static final long CLICK_WINDOW_MS = 1000;

    /**
     * Stays null until getInstance() is first called.
     */
    public static ClickManager instance;

    private final Map<Object, Long> lastClicks = new HashMap<>();

    public static synchronized ClickManager getInstance() {
        if (instance == null) {
            instance = new ClickManager();
        }
        return instance;
    }

    public boolean isClickable(String key) {
        return accept(key);
    }

    public boolean isClickable1s(int viewId) {
        return accept(viewId);
    }

    public boolean isClickableV1(int viewId) {
        return accept(viewId);
    }

    private synchronized boolean accept(Object key) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(key);
        if (last != null && now - last < CLICK_WINDOW_MS) {
            return false;
        }
        lastClicks.put(key, now);
        return true;
    }
}
