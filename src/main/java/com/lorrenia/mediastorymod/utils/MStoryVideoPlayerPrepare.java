/*
 * Prepares and starts playback of a story video on a given player and view, and is meant to run as
 * a task on a handler or thread. When an IMA ads loader is present, the content source is wrapped
 * in an ads source that is driven by the same player. Otherwise the plain source plays with the
 * on-screen controller turned off. In both cases, if the host activity recorded this post as the
 * clicked one, playback jumps to the position saved there, and that saved position is then
 * cleared. Last, a playback listener is added that gets all the UI references held here.
 */
package com.lorrenia.mediastorymod.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.lorrenia.mediastorymod.activity.MStoryActivity;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class MStoryVideoPlayerPrepare implements Runnable {
    Activity activity;
    ImaAdsLoader mImaAdsLoader;
    DefaultDataSourceFactory mDataSourceFactory;
    PlayerView playerView;
    SimpleExoPlayer simpleExoPlayer;
    MediaSource mediaSource;
    Context context;
    Fragment fragment;
    ImageView imgAutoplayHolder;
    private FrameLayout frameStory;
    DefaultTimeBar seekVideo;
    TextViewFont exo_trend_position_self, exo_trend_duration_self;
    MStoryProgressView storiesProgressView;
    Handler posHandler;
    boolean isFragment;
    int mediaPos;
    Runnable runnable;
    String mediaDuration;
    ProgressBar progressBar;
    String mPostId;


    /**
     * Only sets the view, player and source, so the ads loader, activity and seekVideo stay null.
     * In run, the no-ads branch is taken, the position restore fails into its catch, and no
     * listener is added.
     */
    public MStoryVideoPlayerPrepare(PlayerView playerView, SimpleExoPlayer simpleExoPlayer, MediaSource mediaSource) {
        this.playerView = playerView;
        this.simpleExoPlayer = simpleExoPlayer;
        this.mediaSource = mediaSource;
    }

    /**
     * Stores every reference that run needs, plus the UI parts, handler and progress runnable that
     * are passed on to MStoryPlayerListener.
     */
    public MStoryVideoPlayerPrepare(Activity activity, ImaAdsLoader mImaAdsLoader, DefaultDataSourceFactory mDataSourceFactory,
                                    PlayerView playerView, SimpleExoPlayer simpleExoPlayer, MediaSource mediaSource,
                                    Context context, Fragment fragment, ImageView imgAutoplayHolder, FrameLayout frameStory,
                                    DefaultTimeBar seekVideo, TextViewFont exo_trend_position_self, TextViewFont exo_trend_duration_self,
                                    MStoryProgressView storiesProgressView, Handler posHandler , boolean isFragment,
                                    int mediaPos , Runnable runnable , String mediaDuration , ProgressBar progressBar , String mPostId) {
        this.activity = activity;
        this.mImaAdsLoader = mImaAdsLoader;
        this.mDataSourceFactory = mDataSourceFactory;
        this.playerView = playerView;
        this.simpleExoPlayer = simpleExoPlayer;
        this.mediaSource = mediaSource;
        this.context = context;
        this.fragment = fragment;
        this.imgAutoplayHolder = imgAutoplayHolder;
        this.frameStory = frameStory;
        this.seekVideo = seekVideo;
        this.exo_trend_position_self = exo_trend_position_self;
        this.exo_trend_duration_self = exo_trend_duration_self;
        this.storiesProgressView = storiesProgressView;
        this.posHandler = posHandler;
        this.isFragment = isFragment;
        this.mediaPos = mediaPos;
        this.runnable = runnable;
        this.mediaDuration = mediaDuration;
        this.progressBar = progressBar;
        this.mPostId = mPostId;
    }

    @Override
    public void run() {
        try {
            // The presence of an ads loader alone decides which branch runs.
            if (mImaAdsLoader != null) {
                ExLog.ShowELog(MStoryVideoPlayerPrepare.class.getSimpleName(), "adsManagerLoadedEvent mImaAdsLoader != null");

                // The player is attached to both the view and the ads loader before the ads source
                // is prepared, so the loader plays ads on the same player as the content.
                playerView.setPlayer(simpleExoPlayer);
                mImaAdsLoader.setPlayer(simpleExoPlayer);
                // Wraps the content source with an empty Uri as the ad tag spec and mPostId as the
                // ads id. Ad media is built with the same data source factory, and playerView
                // serves as the ad view provider.
                AdsMediaSource videoSource = new AdsMediaSource(mediaSource, new DataSpec(Uri.EMPTY), mPostId, new DefaultMediaSourceFactory(mDataSourceFactory), mImaAdsLoader, playerView);
                simpleExoPlayer.prepare(videoSource);
                simpleExoPlayer.setPlayWhenReady(true);
                // A failed cast to MStoryActivity or a null clickedTrendPostId throws here, and
                // the catch below lets playback go on without a seek.
                try {
                    // After seeking, the saved position is set to 0, so a later prepare of the
                    // same post seeks to the start instead of to the old position.
                    if (((MStoryActivity) activity).clickedTrendPostId.equals(mPostId)) {
                        ExLog.ShowELog(MStoryVideoPlayerPrepare.class.getSimpleName(), "adsManagerLoadedEvent playingPosition " + ((MStoryActivity) activity).currentPlayingReleasedPosition);
                        simpleExoPlayer.seekTo(((MStoryActivity) activity).currentPlayingReleasedPosition);
                        ((MStoryActivity) activity).currentPlayingReleasedPosition = 0;
                    }
                } catch (Exception e) {
                }
            } else {
                ExLog.ShowELog(MStoryVideoPlayerPrepare.class.getSimpleName(), "adsManagerLoadedEvent mImaAdsLoader == null");

                // Without ads, the controller is turned off and never shown automatically, so the
                // view shows only video.
                playerView.setControllerAutoShow(false);
                playerView.setUseController(false);
                simpleExoPlayer.prepare(mediaSource);
                playerView.setPlayer(simpleExoPlayer);
                simpleExoPlayer.setPlayWhenReady(true);
                try {
                    if (((MStoryActivity) activity).clickedTrendPostId.equals(mPostId)) {
                        ExLog.ShowELog(MStoryVideoPlayerPrepare.class.getSimpleName(), "adsManagerLoadedEvent playingPosition " + ((MStoryActivity) activity).currentPlayingReleasedPosition);
                        simpleExoPlayer.seekTo(((MStoryActivity) activity).currentPlayingReleasedPosition);
                        ((MStoryActivity) activity).currentPlayingReleasedPosition = 0;
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            // The failure is only logged, and the listener step below still runs.
            ExLog.ShowELog(MStoryVideoPlayerPrepare.class.getSimpleName(), "adsManagerLoadedEvent " + e.toString());
        }
        try {
            // Each call to run adds a new listener instance, and this happens only when a time bar
            // was supplied.
            if (seekVideo != null) {
                simpleExoPlayer.addListener(new MStoryPlayerListener (activity, context, fragment, playerView, this.simpleExoPlayer, imgAutoplayHolder, seekVideo, exo_trend_position_self, exo_trend_duration_self, mediaDuration, posHandler, runnable, storiesProgressView, mediaPos, isFragment, progressBar , mPostId));
            }
        } catch (Exception e) {
        }

    }
}
