/*
 * Keeps shared, string-keyed registries of ExoPlayer instances, their clipping media sources,
 * player views, mount records and visibility percentages, and drives play, pause and release
 * through them. One lazily created instance is reached through getInstance, and every map is a
 * LinkedHashMap, so iteration follows insertion order. Most setters and actions wrap their work in
 * try/catch and discard errors, so a missing key becomes a silent no-op rather than an exception.
 * releaseAllTrendAutoPlayers is the bulk teardown.
 */
package com.lorrenia.trending_module.utils;

import com.lorrenia.resources.logs.ExLog;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExTrendAutoplay {
    private static ExTrendAutoplay instance;
    private Map<String, SimpleExoPlayer> trendAutoplayMap;
    private Map<String, ClippingMediaSource> trendAutoplayClipMap;
    /**
     * The player-view, mount and visibility maps are keyed by the pos strings callers pass, while
     * the player and clip maps are keyed by id.
     */
    private Map<String, PlayerView> trendAutoplayPlayerViewMap;
    private Map<String, String> trendAutoplayMountedMap;
    private Map<String, Integer> trendAutoplayMountedVisiblityPercentMap;

    public ExTrendAutoplay() {
        this.trendAutoplayMap = new LinkedHashMap<String, SimpleExoPlayer>();
        this.trendAutoplayClipMap = new LinkedHashMap<String, ClippingMediaSource>();
        this.trendAutoplayPlayerViewMap = new LinkedHashMap<String, PlayerView>();
        this.trendAutoplayMountedMap = new LinkedHashMap<String, String>();
        this.trendAutoplayMountedVisiblityPercentMap = new LinkedHashMap<String, Integer>();
    }

    public static ExTrendAutoplay getInstance() {
        if (instance == null) {
            instance = new ExTrendAutoplay();
        }
        return instance;
    }

    /**
     * Returns the live map itself, so changes by the caller and by later setters show through both
     * ways.
     */
    public Map<String, String> getTrendAutoPlayerMounts() {
        return this.trendAutoplayMountedMap;
    }

    /**
     * Only pos is used; id is ignored.
     */
    public void clearTrendAutoPlayerMounts(String pos, String id) {
        try {
            this.trendAutoplayMountedMap.remove(pos);
        } catch (Exception e) {
        }
    }
    public void setTrendAutoPlayerMountedVisiblityPercent(String pos, Integer percentage) {
        try {
            this.trendAutoplayMountedVisiblityPercentMap.put(pos, percentage);
        } catch (Exception e) {
        }

    }

    public void setTrendAutoPlayerMounts(String pos, String id) {
        try {
            this.trendAutoplayMountedMap.put(pos, id);
        } catch (Exception e) {
        }

    }

    public void setTrendAutoPlayerPlayerView(String pos, PlayerView playerView) {
        try {
            trendAutoplayPlayerViewMap.put(pos, playerView);
        } catch (Exception e) {
        }

    }

    public void setTrendAutoPlayerClipMediaSource(String id, ClippingMediaSource clippingMediaSource) {
        try {
            trendAutoplayClipMap.put(id, clippingMediaSource);
        } catch (Exception e) {
        }

    }

    public void setTrendAutoPlayer(String id, SimpleExoPlayer player) {
        try {
            trendAutoplayMap.put(id, player);
        } catch (Exception e) {
        }

    }

    /**
     * If no player is stored for id, get returns null and the resulting NullPointerException is
     * swallowed, so the call does nothing.
     */
    public void setTrendAutoPlayerPlay(String id) {
        try {
            trendAutoplayMap.get(id).setPlayWhenReady(true);
        } catch (Exception e) {
        }

    }

    public void setTrendAutoPlayerPause(String id) {
        try {
            trendAutoplayMap.get(id).setPlayWhenReady(false);
        } catch (Exception e) {
        }

    }
    /**
     * Releases the player before removing its entry; if id is absent the exception is only logged
     * and the map is unchanged.
     */
    public void setTrendAutoPlayerRelease(String id) {
        try {
            ExLog.ShowELog(ExTrendAutoplay.class.getSimpleName(), "Autoplay setTrendAutoPlayerRelease Before 456$%^ " + trendAutoplayMap.size());
            trendAutoplayMap.get(id).release();
            trendAutoplayMap.remove(id);
            ExLog.ShowELog(ExTrendAutoplay.class.getSimpleName(), "Autoplay setTrendAutoPlayerRelease After 456$%^" + trendAutoplayMap.size());

        } catch (Exception e) {
            ExLog.ShowELog(ExTrendAutoplay.class.getSimpleName(), "Autoplay setTrendAutoPlayerRelease 456$%^ " + id + " , " + e.toString());
        }

    }

    public void clearTrendAutoPlayMountsMap() {
        try {
            trendAutoplayMountedMap.clear();
        } catch (Exception e) {
        }

    }

    public void clearTrendAutoPlayMountedVisiblityPercentMap() {
        try {
            trendAutoplayMountedVisiblityPercentMap.clear();
        } catch (Exception e) {
        }

    }

    /**
     * Drops the player references without releasing them; releaseAllTrendAutoPlayers releases
     * first, then calls this.
     */
    public void clearTrendAutoPlayMap() {
        try {
            trendAutoplayMap.clear();
        } catch (Exception e) {
        }

    }

    /**
     * Returns null for an unknown id; there is no try/catch here.
     */
    public SimpleExoPlayer getTrendAutoPlayMapForPostId(String postId) {
        return trendAutoplayMap.get(postId);

    }

    public ClippingMediaSource getTrendAutoPlayMapClippingMediaSourceForPostId(String postId) {
        return trendAutoplayClipMap.get(postId);

    }
    public PlayerView getTrendAutoPlayMapPlayerViewForPostId(String postId) {
        return trendAutoplayPlayerViewMap.get(postId);

    }

    public Map<String, Integer> getTrendAutoPlayMountedVisiblityPercentageMap() {
        return trendAutoplayMountedVisiblityPercentMap;
    }

    /**
     * Releases each non-null player, then empties the player, mount and visibility maps; the
     * clip-source and player-view maps keep their entries. An exception partway through skips the
     * remaining clears.
     */
    public void releaseAllTrendAutoPlayers() {
        try {
            ExLog.ShowELog(ExTrendAutoplay.class.getSimpleName(), "AutoPlay releaseAllTrendAutoPlayers " + trendAutoplayMap.size());
            for (Map.Entry<String,SimpleExoPlayer> pair : trendAutoplayMap.entrySet()){

                String s_id = pair.getKey();
                SimpleExoPlayer exoPlayer = pair.getValue();
                if (exoPlayer != null) {
                    exoPlayer.release();
                    ExLog.ShowELog(ExTrendAutoplay.class.getSimpleName(), "AutoPlay releaseAllTrendAutoPlayers release ");
                }
            }
            clearTrendAutoPlayMap();
            clearTrendAutoPlayMountsMap();
            clearTrendAutoPlayMountedVisiblityPercentMap();
        } catch (Exception e) {
        }
    }
}
