/*
 * Plays one wall video inside a page. Its URL, position and display settings go into the arguments
 * bundle in newInstance and are read back in onCreate. onViewCreated builds an ExTrendPlayerHelper
 * that plays the video as soon as it is prepared, pauses it unless this page has focus, and loads
 * the placeholder image into the helper's thumbnail view through Fresco and Glide. Taps, swipes,
 * start events and play counts go to the host activity, which must implement
 * OnWallVideoPreviewInteractionListener. In a list of more than one item, the host is asked to
 * move on after every second finished play.
 */
package com.lorrenia.wallmod.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.fragments.BSheetVideoMuteUnmuteFragment;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.ExBottomSheetUtils;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.trending_module.exoplayer.ExTrendPlayerHelper;
import com.lorrenia.trending_module.exoplayer.ExTrendPlayerListener;
import com.lorrenia.wallmod.exoplayer.ExoThumbListener;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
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

import org.json.JSONObject;

/**
 * A fragment that previews a wall video.
 * Activities that create an instance of this fragment
 * must implement the {@link OnWallVideoPreviewInteractionListener} interface
 * to handle interaction events.
 */
public class ExWallVideoPreviewFragment extends Fragment {

    /**
     * URL of the video, given to the helper as both its video URL and its tag; read from "param1".
     */
    private String fileName;
    private boolean isVideoViewShown;
    private String mediaDuration;
    /**
     * Position of this video in the host's list. It is compared with isFocusedPos, passed in the
     * listener calls that carry a position, and used to pick the next position.
     */
    private int mediaPos;
    private String viewCount;
    /**
     * Image URI for the player's thumbnail, parsed with Uri.parse once the thumbnail view is
     * ready.
     */
    private String videoPlaceholder;
    private OnWallVideoPreviewInteractionListener mListener;
    private TextViewFont txtAudioMuteView;
    /**
     * Mute flag read from "param12" and also passed to the player helper; only "1" shows the audio
     * notice view, and an empty value from a missing bundle hides it.
     */
    private String Audio_Mute_Unmute = "";
    /**
     * Finished plays of this video, seeded from the arguments so the host can carry the count
     * across fragment instances; with listSize above 1 it returns to 0 after every second finished
     * play.
     */
    private int videoPlayedCount;
    /**
     * Number of items in the host's list; 1 or less turns off the advance-after-two-plays logic,
     * and from index listSize - 1 the next position wraps to 0.
     */
    private int listSize;
    /**
     * Position that currently has focus; when it differs from mediaPos, playback is paused right
     * after the player is prepared.
     */
    private int isFocusedPos;
    /**
     * Stays true unless the arguments hold a "param11" value.
     */
    private boolean mUiControllersVisibility = true;

    /**
     * Created in onViewCreated, so it is null before the view exists; the audio notice handlers
     * use it inside try blocks that ignore any failure.
     */
    ExTrendPlayerHelper mExoPlayerHelper;

    /**
     * The framework recreates fragments through this no-argument constructor, so state has to
     * travel in the arguments bundle rather than in constructor parameters.
     */
    public ExWallVideoPreviewFragment() {
    }

    /**
     * @return a new instance of fragment ExWallVideoPreviewFragment.
     */
    public static ExWallVideoPreviewFragment newInstance(String mediaUrl1, int focusedPos, int mediaPos, String mediaDuration,
                                                         boolean isVideoViewShown, String viewCount, String videoPlaceholder, int videoPlayedCount,
                                                         int listSize, String audioMuteVal) {
        // Each value is stored under the key that onCreate reads back, so it survives recreation;
        // renaming a key here needs the same change there. Note that focusedPos goes under
        // "param3".
        ExWallVideoPreviewFragment fragment = new ExWallVideoPreviewFragment();
        Bundle args = new Bundle();
        args.putString("param1", mediaUrl1);
        args.putInt("param3", focusedPos);
        args.putInt("param4", mediaPos);
        args.putString("param5", mediaDuration);
        args.putBoolean("param6", isVideoViewShown);
        args.putString("param7", viewCount);
        args.putString("param8", videoPlaceholder);
        args.putInt("param9", videoPlayedCount);
        args.putInt("param10", listSize);
        args.putString("param12", audioMuteVal);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default: a null URL, positions and counts of 0,
        // and an empty mute flag.
        if (getArguments() != null) {
            fileName = getArguments().getString("param1");
            isFocusedPos = getArguments().getInt("param3");
            mediaPos = getArguments().getInt("param4");
            mediaDuration = getArguments().getString("param5");
            isVideoViewShown = getArguments().getBoolean("param6");
            viewCount = getArguments().getString("param7");
            videoPlaceholder = getArguments().getString("param8");
            videoPlayedCount = getArguments().getInt("param9");
            listSize = getArguments().getInt("param10");
            mUiControllersVisibility = getArguments().getBoolean("param11", true);

            Audio_Mute_Unmute = getArguments().getString("param12");

            // The log call is wrapped so that a logging failure cannot stop creation.
            try {
                ExLog.ShowELog(ExWallVideoPreviewFragment.class.getSimpleName(), "Video_Audio_Mute_Msg mediaPos " + mediaPos + " , " + Audio_Mute_Unmute);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ex_wall_video_preview, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host has to implement the listener; any other context fails fast with a
        // RuntimeException while attaching.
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
        // Cleared on detach, which is why each callback below checks mListener for null: player
        // events can still arrive after the host is gone.
        mListener = null;
    }

    private void setVideoAudioMuteUnmute() {
        // Called from onViewCreated, so getView is non-null here. The view is styled white text on
        // a black rounded background every time, even when it ends up hidden.
        txtAudioMuteView = (TextViewFont) getView().findViewById(R.id.txtAudioMuteView);
        txtAudioMuteView.setTextColor(Color.WHITE);
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(20);
        shape.setColor(Color.BLACK);
        txtAudioMuteView.setBackgroundDrawable(shape);

        // Only the value "1" shows the notice; any other value hides it.
        if (Audio_Mute_Unmute.equals("1")) {
            txtAudioMuteView.setVisibility(View.VISIBLE);
            try {
                // The message comes from a JSON string kept in the session; if it is missing or
                // not valid JSON, the outer catch skips the text and the click listener and hides
                // the view.
                JSONObject audioMuteObj = new JSONObject(ExSession.getInstance(getContext()).getString(ExSessionKeys.Video_Audio_Mute_Msg));
                // A missing key makes optString yield an empty string instead of throwing, so the
                // view then stays visible and clickable.
                final String txt = audioMuteObj.optString("Audio_Mute_Msg");
                txtAudioMuteView.setText(txt);
                txtAudioMuteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The analytics event is logged before the click throttle, so it is
                            // recorded even for taps that ClickManager then drops.
                            ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Exp_AudioUnavailable_btn);
                        } catch (Exception e) {
                        }
                        if (!ClickManager.getInstance().isClickable1s(view.getId())) return;

                        try {
                            // Playback is paused while the bottom sheet is open; the callback
                            // below may resume it.
                            mExoPlayerHelper.getCustomPlayer().setPlayWhenReady(false);
                        } catch (Exception e) {
                        }
                        // The sheet receives the same JSON object that supplied the text, and is
                        // shown through the fragment manager that WallLibrary.myWall returns for
                        // this activity.
                        ExBottomSheetUtils.openBSheetToolTipForVideoAudioMuteUnmuteContent(getActivity(), audioMuteObj, true,
                                WallLibrary.myWall.getHomeActivityFragmentManager(getActivity()),
                                new BSheetVideoMuteUnmuteFragment.ExBottomSheetUtilsCallback() {
                                    @Override
                                    public void alertDialogCallback(boolean yes_btn_res) {
                                        ExLog.ShowELog(ExWallVideoPreviewFragment.class.getSimpleName(),
                                                "alertDialogCallback Video_Audio_Mute_Msg " + yes_btn_res);
                                        // Playback resumes only when the sheet reports false; with
                                        // true the video stays paused.
                                        if (!yes_btn_res) {
                                            try {
                                                mExoPlayerHelper.getCustomPlayer().setPlayWhenReady(true);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                });
                    }
                });
            } catch (Exception e) {
                // Reached when the session value is missing or is not valid JSON.
                txtAudioMuteView.setVisibility(View.GONE);
            }
        } else {
            txtAudioMuteView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout containerLL = (LinearLayout) getView().findViewById(R.id.video_rl_container);
        PlayerView mPlayerView = (PlayerView) getView().findViewById(R.id.videoPlayerView);
        final ProgressBar progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);

        // Autoplay is on, so every page starts playing once prepared; pausing unfocused pages
        // happens only after createAndPrepare returns. The same URL serves as video source and
        // tag.
        mExoPlayerHelper = new ExTrendPlayerHelper.Builder(getContext(), mPlayerView)
                .addMuteButton(false, false)

                .setUiControllersVisibility(mUiControllersVisibility)
                .setRepeatModeOn(false)
                .setAutoPlayOn(true)

                .setVideoUrls(fileName)
                .setTagUrl(fileName)
                .setInitVideoDuration(mediaDuration)
                .setVideoViewVisiblity(isVideoViewShown)
                .setViewCount(viewCount)

                .setVideoAudioMuteUnmute(Audio_Mute_Unmute)

                .enableCache(200)

                .setMediaPosition(mediaPos)

                .setExoPlayerEventsListener(new ExTrendPlayerListener() {

                    // Most player events are only logged; the ones that reach the host are the two
                    // end events, the tap, both swipes and the start event.
                    @Override
                    public void onPlayerPaused(int currentWindowIndex) {
                        ExWallLog.ShowELog("onPlayerPaused, currentWindowIndex: ", "" + currentWindowIndex);
                    }

                    @Override
                    public void onPlayerBuffering(int currentWindowIndex) {
                        ExWallLog.ShowELog("onPlayerBuffering, currentWindowIndex: ", "" + currentWindowIndex);
                    }

                    @Override
                    public void onPlayerStateIdle(int currentWindowIndex) {
                        ExWallLog.ShowELog("onPlayerStateIdle, currentWindowIndex: ", "" + currentWindowIndex);
                    }

                    @Override
                    public void onPlayerPlaying(int currentWindowIndex) {
                    }

                    @Override
                    public void onPlayerStateEnded(int currentWindowIndex) {
                        ExWallLog.ShowELog("onPlayerStateEnded, currentWindowIndex: ", "pos " + mediaPos + " , " + currentWindowIndex);
                        // Each completed play raises the counter and reports it to the host
                        // together with this position.
                        videoPlayedCount++;
                        if (mListener != null) {
                            mListener.setVideoPlayCount(mediaPos, videoPlayedCount);
                        }
                        ExWallLog.ShowELog("onPlayerPlaying, videoPlayedCount: ", "" + videoPlayedCount);
                        try {
                            // With more than one item, the second finished play resets the host's
                            // count to 0 and asks it to move on. For listSize 3: position 0 goes
                            // to 1, 1 goes to 2, and 2 wraps to 0. The local counter is reset as
                            // well, so this check fires again after two more plays.
                            if (listSize > 1) {
                                if (videoPlayedCount == 2) {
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
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onPlayerError(String error_msg) {
                        ExWallLog.ShowELog("onPlayerError, errorString: ", "" + error_msg);
                    }

                    @Override
                    public void createExoPlayerCalled(boolean play_when_ready) {
                        ExWallLog.ShowELog("createExoPlayerCalled, isToPrepare: ", "" + play_when_ready);
                    }

                    @Override
                    public void releaseExoPlayerCalled() {
                        ExWallLog.ShowELog("releaseExoPlayerCalled", "releaseExoPlayerCalled");
                    }

                    @Override
                    public void onLoadingStatusChanged(boolean isLoading, long bufferedDuration, int mPlayerCurrentWindowIndex) {
                    }

                    @Override
                    public void onVideoResumeDataLoaded(int mPlayerCurrentWindowIndex, long playbackPosition, boolean play_when_ready) {
                        ExWallLog.ShowELog("onVideoResumeDataLoaded, position: ", "" + playbackPosition);
                    }

                    @Override
                    public void onTracksChanged(int mPlayerCurrentWindowIndex, int trackIndex, boolean isSubtitleSelected) {
                        ExWallLog.ShowELog("onTracksChanged, currentWindowIndex: ", "" + mPlayerCurrentWindowIndex);
                    }

                    @Override
                    public void onMuteStateChanged(boolean isMuted) {
                        ExWallLog.ShowELog("onMuteStateChanged: ", "onMuteStateChanged");
                    }

                    @Override
                    public void onVideoTapped() {
                        ExWallLog.ShowELog("onVideoTapped: ", "onVideoTapped");
                        if (mListener != null) {
                            // Reports the item at mediaPos.
                            mListener.onVideoItemClick(mediaPos);
                        }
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
                    public void onFullScreenBtnTap() {

                    }

                    @Override
                    public void onSwipedTop() {
                        // Both swipe directions make the same onVideoSwipe call, so the host
                        // cannot tell them apart.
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
                        if (mListener != null) {
                            mListener.onVideoStarted(mediaPos);
                        }
                    }

                    @Override
                    public void onVideoStarted() {
                        // The start of playback is reported with this page's position.
                        if (mListener != null) {
                            mListener.onVideoStarted(mediaPos);
                        }
                    }
                }).setThumbImageViewEnabled(new ExoThumbListener() {
                    @Override
                    public void onThumbImageViewReady(final ImageView thumbImageView) {
                        // Any failure while building or running the image request is swallowed,
                        // and the thumbnail stays as it was.
                        try {
                            String TAG = "ExWallPreviewAdapter";
                            ExWallLog.ShowELog(TAG, "onThumbImageViewReady");
                            // The request asks for the placeholder URI at high priority and allows
                            // a full network fetch. A null placeholder makes Uri.parse throw, and
                            // the outer catch then leaves the thumbnail empty.
                            ImageRequest imageRequest =
                                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(videoPlaceholder))
                                            .setRequestPriority(Priority.HIGH)
                                            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                            .build();
                            ExWallLog.ShowELog(TAG, "imageRequest");

                            ImagePipeline imagePipeline = Fresco.getImagePipeline();
                            ExWallLog.ShowELog(TAG, "imagePipeline");
                            DataSource<CloseableReference<CloseableImage>> dataSource =
                                    imagePipeline.fetchDecodedImage(imageRequest, null);
                            ExWallLog.ShowELog(TAG, "dataSource");
                            try {
                                // getResult is only non-null if the decoded image was already
                                // available at this moment; a fetch still running is subscribed
                                // to as well, and the else branch runs only if it ended with no image.
                                CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                                if (imageReference != null || !dataSource.isFinished()) {
                                    try {
                                        ExWallLog.ShowELog(TAG, "imageReference");

                                        // The callback runs on the main thread, because of
                                        // UiThreadImmediateExecutorService, which Glide requires.
                                        dataSource.subscribe(new BaseBitmapDataSubscriber() {
                                            @Override
                                            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                                                // You can use the bitmap in only limited ways
                                                ExWallLog.ShowELog(TAG, "onNewResultImpl");
                                                // The fragment may be detached by the time the image
                                                // arrives, and Glide.with needs a live context, so
                                                // the result is dropped in that case.
                                                if (bitmap == null || getContext() == null) {
                                                    return;
                                                }
                                                // The bitmap is only good until the Fresco reference
                                                // is closed, so Glide is given a copy of it.
                                                Glide.with(getContext()).asBitmap()
                                                        .load(bitmap.copy(Bitmap.Config.ARGB_8888, false))
                                                        .into(thumbImageView);
                                            }

                                            @Override
                                            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                                                ExWallLog.ShowELog(TAG, "onFailureImpl");
                                                // No cleanup required here.
                                            }
                                        }, UiThreadImmediateExecutorService.getInstance());
                                    } catch (Exception e) {
                                        ExWallLog.ShowELog(TAG, e.toString());
                                    } finally {
                                        // The reference returned by getResult is this code's to
                                        // release and is closed here in every case; the subscriber
                                        // gets its own result from the DataSource.
                                        CloseableReference.closeSafely(imageReference);
                                    }
                                } else {
                                    ExWallLog.ShowELog(TAG, "imageReference null");

                                    // If the fetch ended with no image the placeholder is fetched to the disk
                                    // cache only, so a later time this fragment is built can find
                                    // it.
                                    DataSource<Void> dataSource1 = imagePipeline.prefetchToDiskCache(imageRequest, null);
                                    // The outcome of the prefetch is only logged, on whichever
                                    // thread delivers it.
                                    dataSource1.subscribe(new BaseDataSubscriber<Void>() {
                                        @Override
                                        public void onNewResultImpl(@Nullable DataSource<Void> dataSource) {
                                            ExWallLog.ShowELog(TAG, "imageReference null onNewResultImpl");
                                        }

                                        @Override
                                        public void onFailureImpl(DataSource<Void> dataSource) {
                                            ExWallLog.ShowELog(TAG, "imageReference null onFailureImpl");
                                        }
                                    }, CallerThreadExecutor.getInstance());
                                }
                            } catch (Exception e) {
                            } finally {
                                // A fetch that is running or holds an image is left to the
                                // subscriber, which closes the source when it finishes.
                                if (dataSource.isFinished() && !dataSource.hasResult()) {
                                    dataSource.close();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                })

                .setMuteBtnVisible()
                .addProgressBarWithColor(com.lorrenia.resources.R.color.colorPrimary)
                .createAndPrepare();

        // Autoplay has already started this player, so every page except the focused one is paused
        // straight away.
        if (isFocusedPos != mediaPos) {
            mExoPlayerHelper.playerPause();
        }

        // The helper is added to the list kept by ExWall, which lives outside this fragment.
        ExWall.getInstance().addExoPlayerInList(mExoPlayerHelper);

        // Runs last because it reads views through getView, and its click handler uses
        // mExoPlayerHelper, both of which are set up above.
        setVideoAudioMuteUnmute();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnWallVideoPreviewInteractionListener {
        /**
         * Receives mediaPos when the video is tapped.
         */
        void onVideoItemClick(int currentItem);

        /**
         * Raised for swipes in either direction; carries no position.
         */
        void onVideoSwipe();

        /**
         * Receives mediaPos from both the helper's start event and its end event.
         */
        void onVideoStarted(int mediaPosition);

        /**
         * Receives the running play count after each finished play, and 0 when the count is reset
         * after two plays.
         */
        void setVideoPlayCount(int videoPostion, int count);

        /**
         * Receives the position to move to: mediaPos + 1, or 0 when this is the last position.
         */
        void onVideoEnded(int videoPosition);
    }
}
