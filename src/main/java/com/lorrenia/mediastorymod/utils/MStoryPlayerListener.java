/*
 * Drives one story video's interface from ExoPlayer playback state changes. Buffering shows the
 * spinner. The ready state hides the spinner and thumbnail, sizes the time bar, the story progress
 * segment at mediaPos and the duration label to the player's duration, and then restarts the
 * position runnable on posHandler. The ended state stops that runnable and passes control to
 * MStoryProgressAnimator.showNext, which advances the story's inner pager or the outer story
 * pager.
 */
package com.lorrenia.mediastorymod.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.lorrenia.mediastorymod.fragment.MStoryFragment;
import com.lorrenia.resources.customeview.TextViewFont;

import java.util.Formatter;
import java.util.Locale;

/**
 * Playback of one story video: buffering shows the spinner; once ready the thumbnail hides, the
 * time bar, duration label and the media's story bar take the video length and the position
 * runnable starts; at the end the story moves on to its next media or story.
 */
public class MStoryPlayerListener implements Player.Listener {
    private final Activity activity;
    private final Fragment fragment;
    private final SimpleExoPlayer simpleExoPlayer;
    private final ImageView imgAutoplayHolder;
    private final DefaultTimeBar seekVideo;
    private final TextViewFont exo_trend_duration_self;
    /**
     * The handler and runnable come from the caller; this class only removes and posts the
     * runnable.
     */
    private final Handler posHandler;
    private final Runnable runnable;
    private final MStoryProgressView storiesProgressView;
    /**
     * Index of this media's segment in storiesProgressView.
     */
    private final int mediaPos;
    private final ProgressBar progressBar;

    public MStoryPlayerListener(Activity activity, Context context, Fragment fragment, PlayerView playerView,
                                SimpleExoPlayer simpleExoPlayer, ImageView imgAutoplayHolder, DefaultTimeBar seekVideo,
                                TextViewFont exo_trend_position_self, TextViewFont exo_trend_duration_self,
                                String mediaDuration, Handler posHandler, Runnable runnable,
                                MStoryProgressView storiesProgressView, int mediaPos, boolean isFragment,
                                ProgressBar progressBar, String mPostId) {
        this.activity = activity;
        this.fragment = fragment;
        this.simpleExoPlayer = simpleExoPlayer;
        this.imgAutoplayHolder = imgAutoplayHolder;
        this.seekVideo = seekVideo;
        this.exo_trend_duration_self = exo_trend_duration_self;
        this.posHandler = posHandler;
        this.runnable = runnable;
        this.storiesProgressView = storiesProgressView;
        this.mediaPos = mediaPos;
        this.progressBar = progressBar;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        try {
            if (state == Player.STATE_BUFFERING) {
                progressBar.setVisibility(View.VISIBLE);
            } else if (state == Player.STATE_READY) {
                // READY can be reported again after each rebuffer, so every step in this branch
                // must tolerate repeats.
                progressBar.setVisibility(View.GONE);
                imgAutoplayHolder.setVisibility(View.GONE);
                long duration = simpleExoPlayer.getDuration();
                seekVideo.setDuration(duration);
                // The duration in milliseconds is narrowed to int, so a 90 s video gives a max of
                // 90000.
                storiesProgressView.setStoryProgressMax(mediaPos, (int) duration);
                // Util.getStringForTime formats milliseconds as minutes and seconds; 90000 becomes
                // 1:30.
                exo_trend_duration_self.setText(Util.getStringForTime(new StringBuilder(),
                        new Formatter(new StringBuilder(), Locale.getDefault()), duration));
                // Removing before posting leaves a single copy of the runnable queued when READY
                // arrives more than once.
                posHandler.removeCallbacks(runnable);
                posHandler.post(runnable);
            } else if (state == Player.STATE_ENDED) {
                posHandler.removeCallbacks(runnable);
                // The cast requires a listener built with an MStoryFragment; anything else throws
                // into the empty catch, and the story then stays on this media.
                MStoryFragment story = (MStoryFragment) fragment;
                // storyPos is the story's index in the outer pager; showNext moves the outer pager
                // only while that pager still shows this story.
                MStoryProgressAnimator.showNext(activity, story.VP_feeds, story.feedsModel, story.storyPos);
            }
        } catch (Exception ex) {
        }
    }
}
