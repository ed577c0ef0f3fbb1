/*
 * Updates the video position on screen and reports one early video view. Each run reads the player
 * position and writes it to the time bar, to the story progress segment at mediaPos and to a text
 * label. It then posts itself again on posHandler after 150 ms. The flag isVideoViewApiAt2Seconds
 * is shared across runs. When the rounded position first reaches second 2, the flag makes sure the
 * engagement call and the Firebase event are sent once, and it is reset when playback comes back
 * near the start. An exception in the main block skips the re-post, which stops the loop.
 */
package com.lorrenia.mediastorymod.utils;

import android.app.Activity;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.lorrenia.mediastorymod.fragment.MStoryFragment;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.DefaultTimeBar;

import java.util.Formatter;
import java.util.Locale;

public class MStoryVideoProgressRunnable implements Runnable {
    private Activity activity;
    private Fragment parentFragment;
    private SimpleExoPlayer simpleExoPlayer;
    DefaultTimeBar seekVideo;
    TextViewFont exo_trend_position_self;
    MStoryProgressView storiesProgressView;
    Handler posHandler;
    int mediaPos;
    /**
     * The formatter writes into formatBuilder, which is cleared before each use so the time
     * strings do not build up.
     */
    StringBuilder formatBuilder = new StringBuilder();
    Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    private boolean isVideoViewApiAt2Seconds = false;

    public MStoryVideoProgressRunnable(Activity activity, Fragment parentFragment, SimpleExoPlayer simpleExoPlayer, DefaultTimeBar seekVideo, TextViewFont exo_trend_position_self, MStoryProgressView storiesProgressView, int mediaPos, Handler posHandler) {
        this.activity = activity;
        this.parentFragment = parentFragment;
        this.simpleExoPlayer = simpleExoPlayer;
        this.seekVideo = seekVideo;
        this.exo_trend_position_self = exo_trend_position_self;

        this.storiesProgressView = storiesProgressView;
        this.mediaPos = mediaPos;
        this.posHandler = posHandler;
    }


    @Override
    public void run() {
        try {
            // A position under 400 ms counts as a new pass from the start, for example after a
            // loop or a seek back, so the next pass can report a view again.
            if (simpleExoPlayer.getCurrentPosition() < 400) {                      /** Reset the 2-second view flag when playback starts again from the first frame*/
                isVideoViewApiAt2Seconds = false;
            }
        } catch (Exception ex) {
        }
        try {
            long pos = simpleExoPlayer.getCurrentPosition();
            simpleExoPlayer.getCurrentPosition();
            // Rounds to the nearest second. Positions from 1500 to 2499 ms give totalSeconds 2,
            // which is the window the check below looks for.
            long totalSeconds = (pos + 500) / 1000;
            long seconds = totalSeconds % 60;
            long minutes = (totalSeconds / 60) % 60;
            long hours = totalSeconds / 3600;

            /**Once the video has played for 2 seconds, send the video view for the engagement count **/
            if (!isVideoViewApiAt2Seconds) {

                // This checks seconds within the minute. 62000 ms also gives 2, but only if the
                // flag has been reset since the last report.
                if (seconds == 2) { /***CALL video view engagement after 2 seconds of VIEW IMPRESSION*****/
                    // The flag is set before the work that may fail, so a failed report is not
                    // tried again on the next tick.
                    isVideoViewApiAt2Seconds = true;
                    if (WallLibrary.myWall != null) {
                        try {
                            // This needs parentFragment to be an MStoryFragment. A wrong type, or
                            // a null model or pager, lands in the empty catch.
                            MStoryFragment fragment = (MStoryFragment) parentFragment;

                            FeedsModel feedsModel = fragment.feedsModel;

                            // Uses the media item shown on the current pager page.
                            AppDataModel model = feedsModel.getMediaFile().get(fragment.VP_feeds.getCurrentItem());


                            // Copies the post-level ids onto the media model, because the
                            // engagement helper gets only the model.
                            model.setPostId(feedsModel.getPostId());
                            model.setPost_Shared(feedsModel.getShareStatus());
                            model.setShared_Post_Parent_ID(feedsModel.getSharedParentId());


                            try {

                                ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post,
                                        ExAnalyticsUtil.Request_Type_IMP,
                                        ExAnalyticsUtil.Analytics_Screen_Default,
                                        ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(),
                                                (feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size())),
                                        feedsModel.get_mFellowUserId(),
                                        feedsModel.getPostFellowStatus(),
                                        feedsModel.getPostId(),
                                        ExAnalyticsUtil.POST_ACTIVITY_VideoView_Impression, "");

                                // If building the analytics fails, the model carries no analytics
                                // object, but the engagement is still sent.
                                model.setAnalyticsObj(ExAnalyticsUtil.getInstance().PostAnalyticsInfo(activity, data).toString());
                            } catch (Exception e) {

                            }


                            WallLibrary.myWall.videoViewEngagementHelper(activity, model, ExCommonVar.ScreenType.wall.toString());
                            ExLog.ShowELog(MStoryVideoProgressRunnable.class.getSimpleName(), "MStory video progress runnable postID " +
                                    model.getPostId() + " , at second " + seconds);
                        } catch (Exception e) {

                        }


                    }
                    // Logged once per flag cycle, even when no wall exists.
                    ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FIREBASE_EVENT_Trending_Swipes);

                }
            }


            String time;
            formatBuilder.setLength(0);
            // Adds an hours field only when it is needed. For example, 3725000 ms gives 1:02:05
            // and 65400 ms gives 1:05.
            time = hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%d:%02d", minutes, seconds).toString();
            seekVideo.setPosition((int) simpleExoPlayer.getCurrentPosition());
            // The segment gets the same raw millisecond value as the time bar.
            storiesProgressView.getStoryProgressBar(mediaPos).setProgress((int) simpleExoPlayer.getCurrentPosition());
            exo_trend_position_self.setText(time);
            // Re-posts itself. The loop ends only if this runnable is removed from posHandler or
            // an exception above skips this line.
            posHandler.postDelayed(this, 150);
        } catch (Exception e) {
            ExLog.ShowELog(MStoryVideoProgressRunnable.class.getSimpleName(), "MStory posRunnable " + e.toString());
        }

    }
}
