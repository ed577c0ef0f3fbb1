/*
 * Plays one video from the URL in the INTENT_DATA1 extra in an ExoPlayer view, using a placeholder
 * thumbnail from INTENT_DATA2. onCreate reads the extras and calls showVideoView, which configures
 * an ExTrendPlayerHelper through its builder, creates and prepares it, then registers it in
 * ExWall's shared player list. When the thumbnail view is ready, the placeholder is looked up
 * through Fresco: an immediately available decoded image is copied into the view through Glide,
 * otherwise Glide loads the URL directly while Fresco prefetches it to disk. onDestroy removes the
 * helper from ExWall's list and releases it, so a helper built here lives only as long as the
 * activity.
 */
package com.lorrenia.wallmod;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.trending_module.exoplayer.ExTrendPlayerHelper;
import com.lorrenia.trending_module.exoplayer.ExTrendPlayerListener;
import com.lorrenia.wallmod.exoplayer.ExoThumbListener;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.exoplayer2.ui.PlayerView;

public class ExVideoPlayerActivity extends AppCompatActivity {


    /**
     * Video URL from INTENT_DATA1, used as the source and the tag.
     */
    private String fileName;
    private LinearLayout video_rl_container;
    private PlayerView videoPlayerView;
    ProgressBar progressBar;
    private Context mContext;
    private String mediaBGColor;
    private String videoPlaceholder;
    /**
     * Null until createAndPrepare returns; it stays null if the builder throws, which is why
     * onDestroy checks it.
     */
    ExTrendPlayerHelper mExoPlayerHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_video_player);
        mContext = ExVideoPlayerActivity.this;
        // The URL is used both as the media source and as the cache tag in the builder. The
        // INTENT_DATA2 extra is the video's placeholder picture, INTENT_DATA3 the background colour.
        fileName = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);
        videoPlaceholder = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA2);
        mediaBGColor = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA3);
        showVideoView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The screen's player stops with it and leaves ExWall's list, which would otherwise keep it.
        ExWall.getInstance().removeExoPlayerFromList(mExoPlayerHelper);
        // Guards the case where showVideoView failed before the helper was assigned.
        if (mExoPlayerHelper != null) {
            mExoPlayerHelper.releasePlayer();
        }
    }



    private void showVideoView() {
        // The whole setup is wrapped so any failure is logged and the activity stays open with no
        // player rather than crashing.
        try {


            ExWallLog.ShowELog("ExWallPreviewAdapter showVideoView", fileName);
            ExWallLog.ShowELog("ExWallPreviewAdapter showVideoView placeholder", videoPlaceholder);
            video_rl_container = findViewById(R.id.video_rl_container);
            videoPlayerView = findViewById(R.id.videoPlayerView);
            progressBar = findViewById(R.id.progressBar);
            // The helper shows the UI controllers, plays once without repeating, starts
            // automatically, reports a view count of "0" and enables its cache with the value 200.
            mExoPlayerHelper = new ExTrendPlayerHelper.Builder(mContext, videoPlayerView)
                    .addMuteButton(false, false)
                    .setUiControllersVisibility(true)
                    .setRepeatModeOn(false)
                    .setAutoPlayOn(true)
                    .setVideoUrls(fileName)
                    .setTagUrl(fileName)
                    .setViewCount("0")
                    .enableCache(200)
                    .setExoPlayerEventsListener(new ExTrendPlayerListener() {
                        @Override
                        public void onPlayerPaused(int currentWindowIndex) {
                            ExWallLog.ShowELog("onPlayerPaused, currentWindowIndex: "
                                    , "" + currentWindowIndex);

                        }

                        @Override
                        public void onPlayerPlaying(int currentWindowIndex) {

                        }

                        @Override
                        public void onPlayerBuffering(int currentWindowIndex) {
                            ExWallLog.ShowELog("onPlayerBuffering, currentWindowIndex: "
                                    , "" + currentWindowIndex);
                        }

                        @Override
                        public void onPlayerStateEnded(int currentWindowIndex) {

                        }

                        @Override
                        public void onPlayerStateIdle(int currentWindowIndex) {
                            ExWallLog.ShowELog("onPlayerStateIdle, currentWindowIndex: "
                                    , "" + currentWindowIndex);
                        }

                        @Override
                        public void onPlayerError(String errorString) {
                            ExWallLog.ShowELog("onPlayerError, errorString: "
                                    , "" + errorString);
                        }

                        @Override
                        public void onLoadingStatusChanged(boolean isLoading, long bufferedPosition, int bufferedPercentage) {

                        }

                        @Override
                        public void createExoPlayerCalled(boolean isToPrepare) {
                            ExWallLog.ShowELog("createExoPlayerCalled, isToPrepare: "
                                    , "" + isToPrepare);
                        }

                        @Override
                        public void releaseExoPlayerCalled() {
                            ExWallLog.ShowELog("releaseExoPlayerCalled"
                                    , "releaseExoPlayerCalled");
                        }

                        @Override
                        public void onVideoStarted() {

                        }

                        @Override
                        public void onVideoEnded() {

                        }

                        @Override
                        public void onVideoResumeDataLoaded(int windowIndex, long position, boolean isResumed) {
                            ExWallLog.ShowELog("onVideoResumeDataLoaded, position: "
                                    , "" + position);
                        }

                        @Override
                        public void onTracksChanged(int currentWindowIndex, int trackIndex, boolean isSelected) {

                            ExWallLog.ShowELog("onTracksChanged, currentWindowIndex: "
                                    , "" + currentWindowIndex);


                        }

                        @Override
                        public void onFullScreenBtnTap() {

                        }



                        @Override
                        public boolean onPlayBtnTap() {
                            return false;
                        }

                        @Override
                        public boolean onPauseBtnTap() {
                            return false;
                        }

                        @Override
                        public void onMuteStateChanged(boolean isMuted) {

                            ExWallLog.ShowELog("onMuteStateChanged: "
                                    , "onMuteStateChanged");
                        }

                        @Override
                        public void onSwipedTop() {

                        }

                        @Override
                        public void onSwipedBottom() {

                        }

                        @Override
                        public void onVideoTapped() {

                            ExWallLog.ShowELog("onVideoTapped: "
                                    , "onVideoTapped");

                            
                        }
                    })
                    .setThumbImageViewEnabled(new ExoThumbListener() {
                        @Override
                        public void onThumbImageViewReady(final ImageView imageView) {
                            // this callback will be called when imageView (ThumbImageView) is ready to set thumbnail
                            // on it.
                            ExWallLog.ShowELog("ExWallPreviewAdapter"
                                    , "onThumbImageViewReady");
                            // HIGH priority moves this fetch ahead of normal requests, and
                            // FULL_FETCH allows the pipeline to go all the way to the network if
                            // the image is in no cache.
                            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(videoPlaceholder))
                                    .setRequestPriority(Priority.HIGH)
                                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                    .build();
                            ExWallLog.ShowELog("ExWallPreviewAdapter"
                                    , "imageRequest");
                            ImagePipeline imagePipeline = Fresco.getImagePipeline();
                            ExWallLog.ShowELog("ExWallPreviewAdapter"
                                    , "imagePipeline");


                            // Starts the decode pipeline for the placeholder; the returned data
                            // source owns the result until it is closed.
                            DataSource<CloseableReference<CloseableImage>> dataSource =
                                    imagePipeline.fetchDecodedImage(imageRequest, null);
                            ExWallLog.ShowELog("ExWallPreviewAdapter"
                                    , "dataSource");
                            try {
                                // getResult returns a result only when one is already available,
                                // usually a memory-cache hit; otherwise it is null and the else
                                // branch is taken.
                                CloseableReference<CloseableImage> imageReference = dataSource
                                        .getResult();
                                if (imageReference != null) {
                                    try {
                                        ExWallLog.ShowELog("ExWallPreviewAdapter"
                                                , "imageReference");
                                        // CallerThreadExecutor runs the subscriber on whatever
                                        // thread delivers the result, with no hop to the main
                                        // thread.
                                        dataSource.subscribe(new BaseBitmapDataSubscriber() {
                                            @Override
                                            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                                                ExWallLog.ShowELog("ExWallPreviewAdapter"
                                                        , "onNewResultImpl");
                                                // BaseBitmapDataSubscriber passes null when the
                                                // decoded image is not a plain bitmap, and the
                                                // thumbnail is then left empty.
                                                if (bitmap == null) {
                                                    return;
                                                }
                                                // The bitmap is only guaranteed valid inside this
                                                // callback, so a copy of it is handed to Glide here
                                                // rather than the pooled bitmap being stored.
                                                Glide.with(mContext).asBitmap().load(bitmap.copy(Bitmap.Config.ARGB_8888, false)).into(imageView);

                                            }

                                            @Override
                                            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                                                ExWallLog.ShowELog("ExWallPreviewAdapter"
                                                        , "onFailureImpl");
// No cleanup required here.
                                            }
                                        }, CallerThreadExecutor.getInstance());
                                    } catch (Exception ex) {

                                        ExWallLog.ShowELog("ExWallPreviewAdapter"
                                                , "" + ex.toString());
                                    } finally {
                                        // getResult hands out a reference of its own, so it is
                                        // closed here on every path, whether subscribing worked or
                                        // threw.
                                        CloseableReference.closeSafely(imageReference);
                                    }
                                } else {
                                    ExWallLog.ShowELog("ExWallPreviewAdapter"
                                            , "imageReference null");

                                    // On a memory-cache miss the image is loaded by Glide from its
                                    // source. It is also fetched to the disk cache, so a later open
                                    // can decode it from disk.
                                    Glide.with(mContext).load(videoPlaceholder).into(imageView);
                                    // The prefetch only warms Fresco's disk cache for the next
                                    // open; its Void result carries no image, so the subscriber
                                    // merely logs.
                                    DataSource<Void> prefetchFuture = imagePipeline
                                            .prefetchToDiskCache(imageRequest, null);
                                    prefetchFuture.subscribe(new BaseDataSubscriber<Void>() {
                                        @Override
                                        public void onNewResultImpl(DataSource<Void> dataSource) {
                                            ExWallLog.ShowELog("ExWallPreviewAdapter"
                                                    , "imageReference null onNewResultImpl");
// We do not need to close the result of prefetchToDiskCache.
                                        }

                                        @Override
                                        public void onFailureImpl(DataSource<Void> dataSource) {
                                            ExWallLog.ShowELog("ExWallPreviewAdapter"
                                                    , "imageReference null onFailureImpl");
// No cleanup required here
                                        }
                                    }, CallerThreadExecutor.getInstance());
                                }
                            } catch (Exception ex) {

                            } finally {
                                // Closing the data source releases what the pipeline holds for it,
                                // after either branch has run.
                                dataSource.close();
                            }

                        }
                    })
                    .setMuteBtnVisible()
                    .addProgressBarWithColor(com.lorrenia.resources.R.color.colorPrimary)
                    .createAndPrepare();
            // Registered only after createAndPrepare returns, so a failed build never reaches the
            // list; being in ExWall's list lets other screens, such as the image preview in its
            // onPause, pause and clear this player.
            ExWall.getInstance().addExoPlayerInList(mExoPlayerHelper);

        } catch (Exception c) {
            ExWallLog.ShowELog("ExVideoPlayerActivity showVideoView", "" + c.toString());
        }


    }}
