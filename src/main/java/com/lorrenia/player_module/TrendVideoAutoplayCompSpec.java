/*
 * Litho mount spec that shows a muted, looping video inside a PlayerView without any controls.
 * Litho makes the PlayerView through onCreateMountContent, and that view can be reused for later
 * mounts. Each onMount builds a new ExoPlayer whose media source reads through the shared
 * SimpleCache from ExpCacheUtil, so bytes already stored by prefetchVideo are reused. onUnmount
 * detaches that player and releases it. The view is the only holder of the player, so every mount
 * needs its matching unmount.
 */
package com.lorrenia.player_module;

import android.app.Activity;
import android.content.Context;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.MountSpec;
import com.facebook.litho.annotations.OnCreateMountContent;
import com.facebook.litho.annotations.OnMount;
import com.facebook.litho.annotations.OnUnmount;
import com.facebook.litho.annotations.Prop;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

/**
 * Autoplaying video of a large trending cell: while mounted, it plays the cell's video muted and
 * looping through the shared video cache, without controls; unmounting releases the player.
 */
@MountSpec
public class TrendVideoAutoplayCompSpec {

    /**
     * Mount content can be recycled between mounts, so it carries only view settings and never a
     * player.
     */
    @OnCreateMountContent
    static PlayerView onCreateMountContent(Context c) {
        PlayerView playerView = new PlayerView(c);
        playerView.setUseController(false);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        return playerView;
    }

    @OnMount
    static void onMount(ComponentContext c, PlayerView playerView, @Prop Activity activity, @Prop VideoParams videoParams) {
        // With no custom cache key factory, the cache key is the uri string, which matches how
        // prefetchVideo keys by url, so a prefetched head is read from disk when mediaPath is that
        // same url.
        CacheDataSource.Factory dataSourceFactory = new CacheDataSource.Factory()
                .setCache(ExpCacheUtil.getInstance().getSimpleCache(activity))
                .setUpstreamDataSourceFactory(new DefaultDataSource.Factory(activity));
        ExoPlayer player = new ExoPlayer.Builder(activity)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory))
                .build();
        // Zero volume with REPEAT_MODE_ALL gives a silent loop that restarts at the end of the
        // video.
        player.setVolume(0f);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.setMediaItem(MediaItem.fromUri(videoParams.getMediaPath()));
        player.prepare();
        // Playback starts by itself as soon as prepare has buffered enough.
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
    }

    @OnUnmount
    static void onUnmount(ComponentContext c, PlayerView playerView) {
        // The player is read before detaching because the view is the only place it is kept.
        Player player = playerView.getPlayer();
        playerView.setPlayer(null);
        // The check covers a view whose player was never set, where there is nothing to release.
        if (player != null) {
            player.release();
        }
    }
}
