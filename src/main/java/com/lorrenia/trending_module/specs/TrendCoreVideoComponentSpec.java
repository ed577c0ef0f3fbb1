/*
 * Builds a fresh muted ExoPlayer on each mount that reads the tile's video through the shared
 * cache. It registers the player, the clipped source, the view and the mount under the post id in
 * the ExTrendAutoplay singleton. Unmount detaches the view, clears the mount entry and calls
 * setTrendAutoPlayerRelease for that same id. Mount and unmount are paired by post id, so both
 * must receive the same appDataModel.
 */
package com.lorrenia.trending_module.specs;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.annotations.MountSpec;
import com.facebook.litho.annotations.OnCreateMountContent;
import com.facebook.litho.annotations.OnMount;
import com.facebook.litho.annotations.OnUnmount;
import com.facebook.litho.annotations.Prop;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.player_module.ExpCacheUtil;
import com.lorrenia.trending_module.utils.ExTrendAutoplay;
import com.lorrenia.wallmod.models.AppDataModel;

/**
 * The muted autoplay player of a video trend tile. On mount it hands its player, clipped source
 * and view to ExTrendAutoplay under the post id and marks the post mounted; the trending screen
 * prepares and plays mounted players while the list is idle. The first mount of a load runs
 * firstLoadRunnable once (mRecyclerFirstLoad goes 0 -> 1).
 */
@MountSpec
public class TrendCoreVideoComponentSpec {

    @OnCreateMountContent
    static PlayerView onCreateMountContent(Context c) {
        PlayerView playerView = new PlayerView(c);
        // With no controller, the tile shows bare video without playback buttons.
        playerView.setUseController(false);
        return playerView;
    }

    @OnMount
    static void onMount(ComponentContext c, PlayerView playerView, @Prop Activity activity,
                        @Prop AppDataModel appDataModel,
                        @Prop(optional = true) Integer mRecyclerScrollState,
                        @Prop(optional = true) DynamicValue<Integer> mRecyclerFirstLoad,
                        @Prop(optional = true) ResponseListener responseListener,
                        @Prop(optional = true) Runnable firstLoadRunnable) {
        String postId = appDataModel.getPostId();
        // A new player is built on every mount; nothing is reused from an earlier mount of the
        // same post.
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(activity).build();
        player.setVolume(0f);
        // Reads go through ExpCacheUtil's SimpleCache and fall back to the default upstream source
        // for bytes that are not cached.
        CacheDataSource.Factory dataSource = new CacheDataSource.Factory()
                .setCache(ExpCacheUtil.getInstance().getSimpleCache(activity))
                .setUpstreamDataSourceFactory(new DefaultDataSource.Factory(activity));
        // The video url is taken from the model's name field.
        ProgressiveMediaSource source = new ProgressiveMediaSource.Factory(dataSource)
                .createMediaSource(MediaItem.fromUri(Uri.parse(appDataModel.getName())));
        // Clipping from 0 to C.TIME_END_OF_SOURCE keeps the whole video.
        ClippingMediaSource clipped = new ClippingMediaSource(source, 0, C.TIME_END_OF_SOURCE);
        ExTrendAutoplay autoplay = ExTrendAutoplay.getInstance();
        autoplay.setTrendAutoPlayer(postId, player);
        autoplay.setTrendAutoPlayerClipMediaSource(postId, clipped);
        autoplay.setTrendAutoPlayerPlayerView(postId, playerView);
        autoplay.setTrendAutoPlayerMounts(postId, postId);
        // The flag is set to 1 before the runnable runs, so later mounts skip it; setting it back
        // to 0 arms it for the next load.
        if (mRecyclerFirstLoad != null && mRecyclerFirstLoad.get() == 0) {
            mRecyclerFirstLoad.set(1);
            if (firstLoadRunnable != null) {
                firstLoadRunnable.run();
            }
        }
    }

    @OnUnmount
    static void onUnmount(ComponentContext c, PlayerView playerView, @Prop AppDataModel appDataModel) {
        // Detaching first matters because Litho may recycle this PlayerView for another tile.
        playerView.setPlayer(null);
        ExTrendAutoplay.getInstance().clearTrendAutoPlayerMounts(appDataModel.getPostId(), appDataModel.getPostId());
        // Runs after the mount entry is cleared, under the same post id used on mount.
        ExTrendAutoplay.getInstance().setTrendAutoPlayerRelease(appDataModel.getPostId());
    }
}
