package com.lorrenia.trending_module;

import com.lorrenia.trending_module.exoplayer.ExTrendPlayerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * State the trending screens share: the players of the open story pages (found by their video
 * url) and the follow status of the fellows seen there (by user id).
 */
public class ExTrend {

    private static ExTrend instance;

    public static synchronized ExTrend getInstance() {
        if (instance == null) {
            instance = new ExTrend();
        }
        return instance;
    }

    private final List<ExTrendPlayerHelper> mExoPlayerList = new ArrayList<>();
    private final Map<String, String> followStatusMap = new HashMap<>();

    public void addExoPlayerInList(ExTrendPlayerHelper exoPlayerHelper) {
        mExoPlayerList.add(exoPlayerHelper);
    }

    public List<ExTrendPlayerHelper> getExoPlayerInList() {
        return mExoPlayerList;
    }

    public void removeExoPlayerFromList(String tagUrl) {
        Iterator<ExTrendPlayerHelper> players = mExoPlayerList.iterator();
        while (players.hasNext()) {
            if (tagUrl.equals(players.next().getTagUrl())) {
                players.remove();
            }
        }
    }

    /**
     * The first player of the given video url, or null.
     */
    public ExTrendPlayerHelper getMediaPlayer(String tagUrl) {
        for (ExTrendPlayerHelper player : mExoPlayerList) {
            if (tagUrl.equals(player.getTagUrl())) {
                return player;
            }
        }
        return null;
    }

    public void clearAllExoPlayers() {
        mExoPlayerList.clear();
    }

    /**
     * Releases every player; they stay in the list until clearAllExoPlayers.
     */
    public void pauseAllExoPlayers() {
        for (ExTrendPlayerHelper player : mExoPlayerList) {
            player.releasePlayer();
        }
    }

    public void pauseExoPlayers() {
        for (ExTrendPlayerHelper player : mExoPlayerList) {
            player.playerPause();
        }
    }

    public void pauseExoPlayer(String tagUrl) {
        ExTrendPlayerHelper player = getMediaPlayer(tagUrl);
        if (player != null) {
            player.playerPause();
        }
    }

    public void playExoPlayer(String tagUrl) {
        ExTrendPlayerHelper player = getMediaPlayer(tagUrl);
        if (player != null) {
            player.playerPlay();
        }
    }

    public Map<String, String> getFollowStatusMap() {
        return followStatusMap;
    }

    public void setFollowStatusForUserId(String userId, String followStatus) {
        followStatusMap.put(userId, followStatus);
    }
}
