/*
 * A Fragment that shows one video of a list, with its settings packed into arguments by
 * newInstance and read back in onCreate. onViewCreated builds an ExTrendPlayerHelper bound to the
 * inflated PlayerView and registers it in the shared ExTrend player list, where it is looked up by
 * fileName. onResume caps that shared list, then resumes this player only when the host reports
 * that its main screen is resumed, and onPause pauses it again. Player events are forwarded to the
 * host, which must implement OnWallVideoPreviewInteractionListener or attaching fails. After two
 * completed plays in a list of more than one item, the fragment asks the host to move to the next
 * position, wrapping from the last item to 0.
 */
package com.lorrenia.trending_module.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lorrenia.resources.R;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.trending_module.ExTrend;
import com.lorrenia.mediastorymod.activity.MStoryActivity;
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
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

public class ExVideoPreviewFragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate; each key carries exactly one
     * value.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    private static final String ARG_PARAM6 = "param6";
    private static final String ARG_PARAM7 = "param7";
    private static final String ARG_PARAM8 = "param8";
    private static final String ARG_PARAM9 = "param9";
    private static final String ARG_PARAM10 = "param10";
    private static final String ARG_PARAM11 = "param11";
    private static final String ARG_PARAM12 = "param12";

    /**
     * Set in onAttach and cleared in onDetach, which is why every player callback checks it for
     * null before use.
     */
    private OnWallVideoPreviewInteractionListener mListener;
    private String fileName, mediaDuration, videoPlaceholder;
    /**
     * isFocusedPos is compared with mediaPos in onViewCreated to pause pages that are not in
     * focus; videoPlayedCount counts ended plays and returns to 0 after two when listSize is above
     * 1.
     */
    private int isFocusedPos, videoPlayedCount, mediaPos, listSize;
    /**
     * mUiControllersVisibility starts true, and onCreate reads it with a default of true, so
     * controllers stay visible when the argument is absent.
     */
    private boolean isVideoViewShown,mUiControllersVisibility=true;
    private String viewCount;
    /**
     * Created by makeTrendPLayerObj during onViewCreated; onResume and onPause use it inside try
     * blocks, so a missing helper is silently ignored there.
     */
    ExTrendPlayerHelper mExoPlayerHelper;
    private String postId;

    public ExVideoPreviewFragment() {
        // Required empty public constructor
    }

    /**
     * Values go into the fragment arguments rather than fields so they survive the framework
     * recreating the fragment; mediaPlayedCount is stored as the starting videoPlayedCount.
     */
    public static ExVideoPreviewFragment newInstance(String fileName, int isFocusedPos, int mediaPos,
                                                     String duration, boolean isVideoViewShown,
                                                     String viewCount, String videoPlaceholder,
                                                     int mediaPlayedCount,int listSize,
                                                     boolean mUiControllersVisibility,String postId) {
        ExVideoPreviewFragment fragment = new ExVideoPreviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, fileName);
        args.putInt(ARG_PARAM3, isFocusedPos);
        args.putInt(ARG_PARAM4, mediaPos);
        args.putString(ARG_PARAM5, duration);
        args.putBoolean(ARG_PARAM6, isVideoViewShown);
        args.putString(ARG_PARAM7, viewCount);
        args.putString(ARG_PARAM8, videoPlaceholder);
        args.putInt(ARG_PARAM9, mediaPlayedCount);
        args.putInt(ARG_PARAM10, listSize);
        args.putBoolean(ARG_PARAM11, mUiControllersVisibility);
        args.putString(ARG_PARAM12, postId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default: strings null, ints 0, booleans false
        // except mUiControllersVisibility, which stays true.
        if (getArguments() != null) {
            fileName = getArguments().getString(ARG_PARAM1);
            isFocusedPos = getArguments().getInt(ARG_PARAM3);
            mediaPos = getArguments().getInt(ARG_PARAM4);
            mediaDuration = getArguments().getString(ARG_PARAM5);
            isVideoViewShown = getArguments().getBoolean(ARG_PARAM6);
            viewCount = getArguments().getString(ARG_PARAM7);
            videoPlaceholder = getArguments().getString(ARG_PARAM8);
            videoPlayedCount = getArguments().getInt(ARG_PARAM9);
            listSize = getArguments().getInt(ARG_PARAM10);
            mUiControllersVisibility=getArguments().getBoolean(ARG_PARAM11,true);
            postId = getArguments().getString(ARG_PARAM12);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_video_preview, container, false);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnWallVideoPreviewInteractionListener) {
            mListener = (OnWallVideoPreviewInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops player callbacks that arrive after detach from reaching the
        // old host.
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before anything below, so the shared registry is asked to pause its players before
        // this fragment's player is resumed.
        ExTrend.getInstance().pauseExoPlayers();

        try {
            // Caps the shared registry: once it holds 11 or more helpers, all are paused and the
            // list is emptied. Any exception is ignored. This fragment's helper is then re-added
            // at the getMediaPlayer check below.
            if (ExTrend.getInstance().getExoPlayerInList().size() >= 11) {
                ExTrend.getInstance().pauseAllExoPlayers();
                ExTrend.getInstance().clearAllExoPlayers();
            }
        } catch (Exception ex) {
        }

        try {
            // Playback resumes only when a host is attached and reports its main screen resumed.
            // If mExoPlayerHelper is null, the log line throws and the outer catch skips playback
            // entirely.
            if (mListener != null && mListener.isMainScreenResumed()) {
                ExLog.ShowELog(ExVideoPreviewFragment.class.getSimpleName(),"player list check before meonResume "+this.mExoPlayerHelper.getCustomPlayer()+" / "+ ExTrend.getInstance().getExoPlayerInList().size());
                // A helper with no underlying player gets a new one before any seek or play call.
                if (mExoPlayerHelper.getCustomPlayer() == null) {
                    mExoPlayerHelper.createPlayer(true);
                }
                // An ended video is sent back to its default position so that playerPlay below
                // restarts it instead of staying at the end.
                if (mExoPlayerHelper.getPlayBackState() == Player.STATE_ENDED)
                    mExoPlayerHelper.seekToDefaultPosition();

                // Re-registers this helper when the registry has no entry for fileName, for
                // example after the clear above.
                if (ExTrend.getInstance().getMediaPlayer(fileName) == null)
                    ExTrend.getInstance().addExoPlayerInList(mExoPlayerHelper);

                try {
                    // Steps back 50 ms when past 100 ms, otherwise seeks to 10 ms; for example a
                    // position of 5000 becomes 4950 and a position of 80 becomes 10. A failure is
                    // only logged, and playerPlay still runs.
                    if (mExoPlayerHelper.getCurrentPosition() > 100)
                        mExoPlayerHelper.seekToManual(mExoPlayerHelper.getCustomPlayer().getCurrentPosition() - 50);
                    else
                        mExoPlayerHelper.seekToManual(10);
                }catch (Exception ex)
                {
                    ExLog.ShowELog(ExVideoPreviewFragment.class.getSimpleName()," meonResume "+postId+" /"+mediaPos+" / "+listSize+" / "+ex.toString());
                }

                mExoPlayerHelper.playerPlay();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Looked up only for the log line below.
        final ExTrendPlayerHelper previousPlayer = ExTrend.getInstance().getMediaPlayer(fileName);
        ExLog.ShowELog(ExVideoPreviewFragment.class.getSimpleName(),"check meonPause "+postId+" /"+mediaPos+" / "+listSize+" / "+previousPlayer);
        try {
            // Each pause sits in its own try, so a failure on the own helper still lets the
            // registry entry for fileName be paused; both may be the same object.
            mExoPlayerHelper.playerPause();
        } catch (Exception ex) {

        }
        try {
            ExTrend.getInstance().getMediaPlayer(fileName).playerPause();
        } catch (Exception ex) {

        }

    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ExLog.ShowELog(ExVideoPreviewFragment.class.getSimpleName(),"onViewCreated "+postId+" / "+mediaPos+" / "+listSize);

        LinearLayout llContainer = (LinearLayout) getView().findViewById(R.id.video_rl_container);
        PlayerView playerView = (PlayerView) getView().findViewById(R.id.videoPlayerView);
        ProgressBar progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
        // Only used to log whether fileName already had a registered player before a new one is
        // built.
        final ExTrendPlayerHelper previousPlayer = ExTrend.getInstance().getMediaPlayer(fileName);
        if(previousPlayer==null)
        {
            ExLog.ShowELog(ExVideoPreviewFragment.class.getSimpleName(),"onViewCreated not in list"+postId+" / "+mediaPos+" / "+listSize);

        }else
        {
            ExLog.ShowELog(ExVideoPreviewFragment.class.getSimpleName(),"onViewCreated in list"+postId+" / "+mediaPos+" / "+listSize);

        }
            // A new helper is always built here, and makeTrendPLayerObj replaces any registry
            // entry for fileName with it.
            makeTrendPLayerObj();


        // Pages other than the focused one are explicitly paused once their player exists.
        if (isFocusedPos != mediaPos) {
            mExoPlayerHelper.playerPause();
        }





    }

    /**
     * Must run after the view exists, because the player is bound to views found through
     * getView(). Repeat mode is on only when the host is a MStoryActivity showing
     * "WallVideoPosts"; any other host, or a cast failure, leaves it off. Autoplay is off, so
     * playback starts from onResume.
     */
    private void makeTrendPLayerObj() {
        PlayerView playerView=(PlayerView) getView().findViewById(R.id.videoPlayerView);
        boolean isRepeatModeOn = false;
        try {
            isRepeatModeOn = ((MStoryActivity) getActivity()).mScreenType.equals("WallVideoPosts");
        } catch (Exception ex) {

        }
        // The builder chain wires the event listener and the thumbnail loader before
        // createAndPrepare, so both are in place when the player is prepared.
        mExoPlayerHelper = new ExTrendPlayerHelper.Builder(getContext(), playerView)
                .addMuteButton(false, false).setUiControllersVisibility(mUiControllersVisibility)
                .setRepeatModeOn(isRepeatModeOn).setAutoPlayOn(false).setVideoUrls(fileName)
                .setTagUrl(fileName).setInitVideoDuration(mediaDuration).setVideoViewVisiblity(isVideoViewShown).
                        setViewCount(viewCount).enableCache(200).
                        setPlayerViewParent(getView()).setExoPlayerEventsListener(new ExTrendPlayerListener() {

                    @Override
                    public void onPlayerStateEnded(int index) {
                        try{
                            ExLog.ShowELog(ExVideoPreviewFragment.class.getSimpleName(),"ExTrendPlayerListener onPlayerStateEnded "+getActivity().getClass().getSimpleName());
                        }catch (Exception ex){}

                        // Each ended play is counted and reported to the host with this page's
                        // position.
                        videoPlayedCount++;

                        if (mListener != null) {
                            mListener.setVideoPlayCount(mediaPos, videoPlayedCount);
                        }

                        try {
                            // Example with listSize 3: at mediaPos 2 the second end reports a
                            // count of 0, resets the counter, and calls onVideoEnded(0); at
                            // mediaPos 0 or 1 it calls onVideoEnded(mediaPos + 1). With listSize 1
                            // the counter is never reset and keeps rising.
                            if (listSize > 1 && videoPlayedCount == 2) {
                                if (mListener != null) {
                                    mListener.setVideoPlayCount(mediaPos, 0);
                                }
                                videoPlayedCount = 0;

                                if (mediaPos == 0) {
                                    if (mListener != null) {
                                        mListener.onVideoEnded(mediaPos + 1);
                                    }
                                } else if (mediaPos == listSize - 1) {
                                    if (mListener != null) {
                                        mListener.onVideoEnded(0);
                                    }
                                } else {
                                    if (mListener != null) {
                                        mListener.onVideoEnded(mediaPos + 1);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onPlayerStateIdle(int index) {

                    }

                    // Errors that carry an exception are ignored; only the string overload below
                    // logs, adding fileName.
                    @Override
                    public void onPlayerError(ExoPlaybackException error, String errorString) {

                    }

                    @Override
                    public void onPlayerError(String errorString) {
                        // Logs the error text together with the file that failed to play.
                        ExWallLog.ShowELog(ExVideoPreviewFragment.class.getSimpleName()+" onPlayerError, errorString: ", errorString + " , " + fileName);

                    }

                    @Override
                    public void onPlayerPaused(int index) {

                    }

                    @Override
                    public void onPlayerPlaying(int index) {
                        // Playing and buffering states are passed straight to the host with no
                        // position attached.
                        if (mListener != null) {
                            mListener.videoPlaying();
                        }
                    }

                    @Override
                    public void onPlayerBuffering(int index) {
                        if (mListener != null) {
                            mListener.videoBuffering();
                        }
                    }

                    @Override
                    public void onPlayerPlaying(int index, long currentPosTrend) {

                    }

                    @Override
                    public void onTracksChanged(int currentWindowIndex, int currentPosTrend, boolean playWhenReadyTrend) {
                        ExWallLog.ShowELog("onTracksChanged, currentWindowIndex: ", "" + playWhenReadyTrend);

                    }

                    @Override
                    public void onVideoResumeDataLoaded(int currentWindowIndex, long currentPosTrend, boolean playWhenReadyTrend) {


                    }

                    @Override
                    public void onVideoStateReady(long mediaDurationTrend) {

                    }

                    @Override
                    public void onFullScreenBtnTap() {

                    }

                    @Override
                    public void onMuteStateChanged(boolean muteFlagTrend) {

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
                    public void createExoPlayerCalled(boolean isPlayerCreated) {

                    }

                    @Override
                    public void releaseExoPlayerCalled() {

                    }

                    @Override
                    public void onVideoTapped() {
                        if (mListener != null) {
                            // The host always receives position 0 here, not mediaPos.
                            mListener.onVideoItemClick(0);
                        }
                    }

                    @Override
                    public void onSwipedTop() {
                        // Swipes up and down both trigger the same host call, so the host cannot
                        // tell their direction apart.
                        if (mListener != null) {
                            mListener.onVideoSwipe();
                        }
                    }

                    @Override
                    public void onSwipedBottom() {
                        if (mListener != null) {
                            mListener.onVideoSwipe();
                        }
                    }

                    @Override
                    public void onVideoEnded() {
                        // The helper's ended event reports mediaPos through onVideoStarted. The
                        // host's onVideoEnded is reached only from onPlayerStateEnded.
                        if (mListener != null) {
                            mListener.onVideoStarted(mediaPos);
                        }
                    }

                    @Override
                    public void onVideoStarted() {
                        if (mListener != null) {
                            mListener.onVideoStarted(mediaPos);
                        }
                    }

                    @Override
                    public void onLoadingStatusChanged(boolean isLoadingTrend, long currentTrendDurationMls, int bufferedPercentTrend) {

                    }

                    @Override
                    public void onVideoDoubleTapRight() {
                        if (mListener != null) {
                            mListener.videoDoubleTapRight();
                        }
                    }

                    @Override
                    public void onVideoDoubleTapLeft() {
                        if (mListener != null) {
                            mListener.videoDoubleTapLeft();
                        }
                    }
                }).setThumbImageViewEnabled(new ExoThumbListener() {
                    @Override
                    public void onThumbImageViewReady(final ImageView thumbImageView) {
                        try {
                            // Builds a Fresco request for the placeholder URI at high priority,
                            // allowing a full network fetch.
                            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri
                                    .parse(videoPlaceholder))
                                    .setRequestPriority(Priority.HIGH)
                                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                    .build();
                            ImagePipeline imagePipeline = Fresco.getImagePipeline();
                            // getResult() below returns an image only if the request has already
                            // finished, typically from the memory cache; otherwise Glide loads the
                            // URI and it is also prefetched to disk.
                            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, null);

                            try {
                                // The reference must be closed after use; the finally below does
                                // this whether or not subscribing succeeds.
                                final CloseableReference<CloseableImage> imageReference = dataSource.getResult();

                                if (imageReference != null) {
                                    try {

                                        // CallerThreadExecutor delivers the result on the thread
                                        // that completes the data source.
                                        dataSource.subscribe(new BaseBitmapDataSubscriber() {
                                            @Override
                                            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                                                ExWallLog.ShowELog(ExVideoPreviewFragment.class.getSimpleName(),"onThumbImageViewReady onNewResultImpl");

                                                // A null bitmap leaves the thumbnail view as it is.
                                                if (bitmap == null) {
                                                    return;
                                                }
                                                ((RequestBuilder) Glide.with(getContext())
                                                        .asBitmap()
                                                        .load(bitmap.copy(Bitmap.Config.ARGB_8888, false))
                                                        .override(720, 720)
                                                ).into(thumbImageView);
                                            }

                                            @Override
                                            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

                                            }
                                        }, CallerThreadExecutor.getInstance());
                                    } catch (Exception ex) {
                                    } finally {
                                        // Releases the decoded image reference taken from
                                        // getResult.
                                        CloseableReference.closeSafely(imageReference);
                                    }
                                } else {
                                    // With no finished result, Glide loads the placeholder URI
                                    // itself, and the same request is fetched into Fresco's disk
                                    // cache with empty result handlers.
                                    Glide.with(getContext()).load(videoPlaceholder).into(thumbImageView);
                                    imagePipeline.prefetchToDiskCache(imageRequest, null).subscribe(new BaseDataSubscriber<Void>() {
                                        @Override
                                        public void onNewResultImpl(@Nullable DataSource<Void> dataSource) {
                                        }

                                        @Override
                                        public void onFailureImpl(DataSource<Void> dataSource) {
                                        }
                                    }, CallerThreadExecutor.getInstance());
                                }
                            } catch (Exception ex) {
                            } finally {
                                // Closes the data source after either branch.
                                dataSource.close();
                            }
                        } catch (Exception ex) {
                        }
                    }
                }).setMuteBtnVisible().addProgressBarWithColor(R.color.colorPrimary).
                createAndPrepare();
        // Drops any earlier helper registered for fileName, for example one from a previous view
        // of this fragment, so that the registry holds this one.
        ExTrend.getInstance().removeExoPlayerFromList(fileName);
        ExTrend.getInstance().addExoPlayerInList(mExoPlayerHelper);

    }

    /**
     * Callbacks the host context must implement; they are driven by player events, and
     * isMainScreenResumed gates playback in onResume.
     */
    public interface OnWallVideoPreviewInteractionListener {

        /**
         * Only when this returns true does onResume recreate, seek and play the player.
         */
        boolean isMainScreenResumed();

        /**
         * Receives the running count of ended plays for a position, and 0 when the count is reset
         * after two plays.
         */
        void setVideoPlayCount(int videoPosition, int videoPlayCount);

        void videoBuffering();

        void videoPlaying();

        /**
         * Called with 0 on every tap, regardless of which page was tapped.
         */
        void onVideoItemClick(int position);

        void videoDoubleTapRight();

        void videoDoubleTapLeft();

        void onVideoSwipe();

        /**
         * Called both when a video starts and when the helper reports that a video ended, in each
         * case with this page's mediaPos.
         */
        void onVideoStarted(int position);

        /**
         * Receives the position to show next: mediaPos + 1, or 0 from the last item.
         */
        void onVideoEnded(int position);
    }
}
