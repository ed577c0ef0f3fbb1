/*
 * Shows a preview of one video page: a poster image, a VideoView for playback, a seek bar and two
 * time labels. The poster comes from the image path in mParam1 through Glide or, if that is empty,
 * from a frame of the video in mParam2 that is read on a background thread. A color string that
 * ExUtils derives from the poster tints the root and goes to the host activity, which must
 * implement the listener interface. Only after the poster is ready does initVideoListeners attach
 * the video. Tapping the root toggles playback through a Boolean view tag, while a Handler-posted
 * runnable moves the seek bar once a second inside a trim window. EventBus events received between
 * onStart and onStop can replace the thumbnail or set that window.
 */
package com.lorrenia.explurgercamera_module.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.ExCameraBusEvent;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.events.MessageEvent;
import com.lorrenia.explurgercamera_module.views.SquaredFrameLayout;
import com.lorrenia.resources.logs.ExLog;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaPagerVideoPreviewFragment extends Fragment {


    /**
     * Image path for the poster; when empty, the poster is taken from a frame of the video
     * instead.
     */
    private String mParam1;
    /**
     * Video file path, used both for frame extraction and as the VideoView source.
     */
    private String mParam2;
    /**
     * Page position, echoed back to the listener so the host can tell which page a callback is
     * for.
     */
    public int mParam3;
    /**
     * Frame time for the poster, parsed as a long and passed to getFrameAtTime, which takes
     * microseconds.
     */
    private String mParam4;
    private OnMediaPagerVideoFragmentInteractionListener mListener;
    /**
     * Null until the VideoView reports prepared, so every method that uses it wraps the call in a
     * try block.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Full video length in milliseconds from getDuration; it is the seek bar maximum until a
     * MessageEvent narrows it.
     */
    private int mTotalDuration;
    private TextView txtVideoPrevcurrent, txtVideoPrevtotal;
    private SeekBar txtVideoPrevseekbar;
    private FrameLayout frameVideoController;
    private Handler handler;
    private SquaredFrameLayout prevRoot;
    private ImageView playIcon;
    public ImageView imgPrev;
    private VideoView videoview;
    /**
     * Set to the gallery image path by a gallery thumbnail event and cleared by a camera thumbnail
     * event.
     */
    public String thumbnailFromGallery = "";
    /**
     * Replaced by the event's frame time on a camera thumbnail event and set to 0 on a gallery
     * thumbnail event.
     */
    public long thumbnailFrameTime = 1000000;
    /**
     * Trim window as millisecond strings, parsed with Integer.parseInt wherever used; start begins
     * as "0", the other two stay null until onPrepared or a MessageEvent sets them.
     */
    String selectedDuration,selectedStartSeekTo = "0",selectedEndSeekTo;
    /**
     * One worker thread, so seeks queued by onMessageEvent run in order and off the main thread;
     * onDestroy shuts it down.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(1);

    public MediaPagerVideoPreviewFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the arguments in a Bundle so that onCreate can read them back, including after the
     * system recreates the fragment.
     */
    public static MediaPagerVideoPreviewFragment newInstance(String param1, String param2, int param3, String param4) {
        MediaPagerVideoPreviewFragment fragment = new MediaPagerVideoPreviewFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        args.putInt("param3", param3);
        args.putString("param4", param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no arguments were set, all four parameters keep their defaults of null or 0.
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
            mParam3 = getArguments().getInt("param3");
            mParam4 = getArguments().getString("param4");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media_pager_video_preview, container, false);
    }

    /**
     * Has no thread mode, so EventBus delivers it on the posting thread.
     */
    @Subscribe
    public void onThumbSelectedEvent(final ExCameraBusEvent exCameraBusEvent) {
        // Camera thumbnail: the frame at the event's time is decoded from the event's video path
        // on a new thread.
        if (exCameraBusEvent.get_event_bus_type().equals(ExCameraBusEvent.EVENT_CAMERA_THUMB_SELECTED)) {
            thumbnailFrameTime = exCameraBusEvent.getVideoThumbModel().getmVideoFrameTime();
            thumbnailFromGallery = "";
            ExLog.ShowELog(MediaPagerVideoPreviewFragment.class.getSimpleName(), "onThumbSelectedEvent " + ExCameraBusEvent.EVENT_CAMERA_THUMB_SELECTED);
            try {
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            super.run();
                            final Bitmap videoPlaceholder[] = new Bitmap[1];
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(exCameraBusEvent.getVideoThumbModel().get_mVideoThumbPath());
                            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            // OPTION_CLOSEST_SYNC returns the nearest sync frame, which can sit at
                            // a different time from the one asked for.
                            videoPlaceholder[0] = retriever.getFrameAtTime(exCameraBusEvent.getVideoThumbModel().getmVideoFrameTime(), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            retriever.release();
                            // View changes are posted to the main thread; onDetach clears
                            // mListener, so the check skips them after detach.
                            if (mListener != null)
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            imgPrev.setImageBitmap(videoPlaceholder[0]);
                                            String hexColorCode = ExUtils.getHexColorCodeFromResource(videoPlaceholder[0]);
                                            prevRoot.setBackgroundColor(Color.parseColor(hexColorCode));
                                            // Drops the array's reference once the view holds the
                                            // bitmap.
                                            videoPlaceholder[0] = null;
                                            // The duration metadata is in milliseconds, so 65000
                                            // is shown as "01:05".
                                            txtVideoPrevtotal.setText(getMinSecondsFromDuration(time));
                                            initVideoListeners();
                                            mListener.onMediaPagerVideoFragmentInteraction(mParam3, hexColorCode);
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                        } catch (Exception ex) {

                        }
                    }
                };
                thread.start();
            } catch (Exception e) {

            }
            return;
        }
        // Gallery thumbnail: Glide decodes the image at up to 720x720 and delivers the bitmap on
        // the main thread.
        if (exCameraBusEvent.get_event_bus_type().equals(ExCameraBusEvent.EVENT_CAMERA_THUMB_SELECTED_FROM_GALLERY)) {
            thumbnailFrameTime = 0L;
            thumbnailFromGallery = exCameraBusEvent.getThumbanilFromGallery();

            Glide.with(this).asBitmap().override(720, 720).load(exCameraBusEvent.getThumbanilFromGallery()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                    imgPrev.setImageBitmap(resource);
                    // With no listener the poster is still shown, but neither the color nor the
                    // video is set up.
                    if (mListener != null) {
                        String hexColorCode = ExUtils.getHexColorCodeFromResource(resource);
                        mListener.onMediaPagerVideoFragmentInteraction(mParam3, hexColorCode);
                        prevRoot.setBackgroundColor(Color.parseColor(hexColorCode));
                        initVideoListeners();
                    }
                }
            });
            return;
        }
        // Edit-done events are consumed here with no action.
        if (exCameraBusEvent.get_event_bus_type().equals(ExCameraBusEvent.EVENT_CAMERA_THUMB_EDIT_DONE_FETCH_DATA)) {
            return;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The no-argument Handler binds to the calling thread's looper, here the main thread,
        // where every post of runnable then runs.
        handler = new Handler();
        frameVideoController = (FrameLayout) getView().findViewById(R.id.frameVideoController);
        txtVideoPrevseekbar = (SeekBar) getView().findViewById(R.id.txtVideoPrevseekbar);
        txtVideoPrevcurrent = (TextView) getView().findViewById(R.id.txtVideoPrevcurrent);
        txtVideoPrevtotal = (TextView) getView().findViewById(R.id.txtVideoPrevtotal);
        prevRoot = (SquaredFrameLayout) getView().findViewById(R.id.prevRoot);
        playIcon = (ImageView) getView().findViewById(R.id.playIcon);
        imgPrev = (ImageView) getView().findViewById(R.id.imgPrev);
        videoview = (VideoView) getView().findViewById(R.id.videoview);
        // A non-empty image path wins; otherwise the poster is the frame of mParam2 at mParam4.
        if (!TextUtils.isEmpty(mParam1)) {
            Glide.with(this).asBitmap().override(720, 720).load(mParam1).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                    imgPrev.setImageBitmap(resource);
                    if (mListener != null) {
                        String hexColorCode = ExUtils.getHexColorCodeFromResource(resource);
                        mListener.onMediaPagerVideoFragmentInteraction(mParam3, hexColorCode);
                        prevRoot.setBackgroundColor(Color.parseColor(hexColorCode));
                        initVideoListeners();
                    }
                }
            });
        } else {
            try {
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            super.run();
                            final Bitmap videoPlaceholder[] = new Bitmap[1];
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(mParam2);
                            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            // A null or non-numeric mParam4 throws here; the empty catch then
                            // leaves the poster and video unset.
                            videoPlaceholder[0] = retriever.getFrameAtTime(Long.parseLong(mParam4), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            retriever.release();
                            if (mListener != null)
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            imgPrev.setImageBitmap(videoPlaceholder[0]);
                                            String hexColorCode = ExUtils.getHexColorCodeFromResource(videoPlaceholder[0]);
                                            prevRoot.setBackgroundColor(Color.parseColor(hexColorCode));
                                            videoPlaceholder[0] = null;
                                            txtVideoPrevtotal.setText(getMinSecondsFromDuration(time));
                                            initVideoListeners();
                                            mListener.onMediaPagerVideoFragmentInteraction(mParam3, hexColorCode);
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                        } catch (Exception ex) {

                        }
                    }
                };
                thread.start();
            } catch (Exception e) {

            }
        }
        // The VideoView goes to the host right away, before the poster and video source are ready.
        if (mListener != null) {
            mListener.onVideoViewInit(mParam3, videoview);
        }
        // The tag holds the play state, true while playing; setVideoPlayPauseAttributes casts it
        // to boolean, so it must be set before the first click.
        prevRoot.setTag(false);
        prevRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               setVideoPlayPauseAttributes();
            }
        });
        // Returning false leaves touch handling to the SeekBar itself.
        txtVideoPrevseekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        txtVideoPrevseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ExLog.ShowELog(MediaPagerVideoPreviewFragment.class.getSimpleName(), "setOnSeekBarChangeListener onProgressChanged " + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ExLog.ShowELog(MediaPagerVideoPreviewFragment.class.getSimpleName(), "setOnSeekBarChangeListener onStartTrackingTouch " + seekBar.getProgress());
                if (handler != null)
                    handler.removeCallbacks(runnable);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ExLog.ShowELog(MediaPagerVideoPreviewFragment.class.getSimpleName(), "setOnSeekBarChangeListener onStopTrackingTouch " + seekBar.getProgress());
                // Progress is relative to the trim start, so the start is added back. With start
                // "5000" and progress 3200 the target is 8200, which is rounded down to 8000.
                setSeekToForMediaPlayer(seekBar.getProgress() + Integer.parseInt(selectedStartSeekTo));
                txtVideoPrevseekbar.setProgress(seekBar.getProgress());
                // Playback and the ticker resume after any drag, even if the video was paused; the
                // play-state tag is left unchanged.
                mediaPlayer.start();
                handler.post(runnable);
            }
        });
    }

    /**
     * Sets the video source and keeps the prepared MediaPlayer, which the seek, tick and toggle
     * code all rely on.
     */
    public void initVideoListeners() {
        try {
            videoview.setVideoPath(mParam2);
            videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer = mp;
                    // Positions playback at 1000 ms as soon as the player is ready.
                    mediaPlayer.seekTo(1000);
                    mTotalDuration = mediaPlayer.getDuration();
                    txtVideoPrevseekbar.setMax(mTotalDuration);
                    // By default the trim window covers the whole video, from "0" to the full
                    // duration.
                    selectedDuration = mTotalDuration + "";
                    selectedEndSeekTo = mTotalDuration + "";
                }
            });
        } catch (Exception ex) {

        }

        // When the video ends, the state resets to paused and the poster and play icon come back;
        // the ticker is not removed here.
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                prevRoot.setTag(false);
                imgPrev.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are only received between onStart and onStop; any posted outside that window are
        // missed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. It applies a new trim window, stopping playback first if it is
     * running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        try {
            if (videoview.isPlaying()) {
                prevRoot.setTag(false);
                mediaPlayer.pause();
                playIcon.setVisibility(View.VISIBLE);
                frameVideoController.setVisibility(View.GONE);
                if (handler!=null)
                    handler.removeCallbacks(runnable);
            }
            selectedDuration = event.getmSelectedDuration();
            selectedStartSeekTo = event.getmStartSeekTo();
            selectedEndSeekTo = event.getmEndSeekTo();
            txtVideoPrevtotal.setText(getMinSecondsFromDuration(selectedDuration));
            // The bar now spans only the trim length, and its progress counts from the trim start.
            txtVideoPrevseekbar.setMax(Integer.parseInt(selectedDuration));
            txtVideoPrevseekbar.setProgress(0);
            txtVideoPrevcurrent.setText("00:00");
            // The seek runs on the executor thread; before the player is prepared it fails and the
            // exception is swallowed.
            mExecutorService.execute(new SeekToRunnable());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the trim-start seek so it can be handed to the executor.
     */
    public class SeekToRunnable implements java.lang.Runnable {
        public SeekToRunnable() {

        }

        @Override
        public void run() {
            setSeekToForMediaPlayer();
        }
    }

    /**
     * Rounds down to a whole second, so 8750 becomes 8000. API 26 and later ask for the closest
     * sync frame; older versions use the one-argument seekTo.
     */
    public void setSeekToForMediaPlayer(int progress) {
        try {

            int progressInt = progress / 1000;
            progressInt = progressInt * 1000;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.seekTo(progressInt, MediaPlayer.SEEK_CLOSEST_SYNC);
            } else {
                mediaPlayer.seekTo(progressInt);
            }
            ExLog.ShowELog(MediaPagerVideoPreviewFragment.class.getSimpleName(), selectedDuration + " / " + progressInt + " / " + selectedEndSeekTo + " / " + txtVideoPrevseekbar.getProgress() + " / " + mediaPlayer.getCurrentPosition());
        } catch (Exception e) {

        }
    }


    /**
     * Same rounding and seek as the overload above, but the target is the trim start parsed from
     * selectedStartSeekTo.
     */
    public void setSeekToForMediaPlayer() {
        try {
            int progress = Integer.parseInt(selectedStartSeekTo);
            int progressInt = progress / 1000;
            progressInt = progressInt * 1000;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.seekTo(progressInt, MediaPlayer.SEEK_CLOSEST_SYNC);
            } else {
                mediaPlayer.seekTo(progressInt);
            }
            ExLog.ShowELog(MediaPagerVideoPreviewFragment.class.getSimpleName(), selectedDuration + " / " + progressInt + " / " + selectedEndSeekTo + " / " + txtVideoPrevseekbar.getProgress() + " / " + mediaPlayer.getCurrentPosition());
        } catch (Exception e) {

        }
    }


    /**
     * Playback ticker: it shows the time since the trim start and stops at the trim end. With
     * start 5000 and end 12000, position 8300 shows "00:03" with progress 3300, and it keeps
     * reposting until the position reaches 11800.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                int currentDuration = mediaPlayer.getCurrentPosition() - Integer.parseInt(selectedStartSeekTo);
                // A position before the trim start pins the bar at 0 and checks again a second
                // later.
                if (currentDuration < 0) {
                    txtVideoPrevseekbar.setProgress(0);
                    ExLog.ShowELog(MediaPagerVideoPreviewFragment.class.getSimpleName(), "runnable currentpos after 1 " + mediaPlayer.getCurrentPosition() + " / " + Math.abs(mediaPlayer.getCurrentPosition() - Integer.parseInt(selectedStartSeekTo)));
                    handler.postDelayed(this, 1000);
                } else {
                    currentDuration = Math.abs(mediaPlayer.getCurrentPosition() - Integer.parseInt(selectedStartSeekTo));
                    ExLog.ShowELog(MediaPagerVideoPreviewFragment.class.getSimpleName(), "runnable currentpos after 2 " + mediaPlayer.getCurrentPosition() + " / " + selectedEndSeekTo + " / " + Math.abs(mediaPlayer.getCurrentPosition() - Integer.parseInt(selectedStartSeekTo)));
                    txtVideoPrevcurrent.setText(getMinSecondsFromDuration("" + currentDuration));
                    txtVideoPrevseekbar.setProgress(currentDuration);
                    // The 200 ms margin ends the window slightly before the set end.
                    if (mediaPlayer.getCurrentPosition() < Integer.parseInt(selectedEndSeekTo) - 200) {
                        handler.postDelayed(this, 1000);
                    } else {
                        ExLog.ShowELog(MediaPagerVideoPreviewFragment.class.getSimpleName(), "runnable currentpos after 3 ");
                        // If playback has already stopped by the end of the window, the ticker
                        // only stops reposting and resets nothing.
                        if (mediaPlayer.isPlaying()) {
                            ExLog.ShowELog(MediaPagerVideoPreviewFragment.class.getSimpleName(), "runnable currentpos after 4 ");
                            prevRoot.setTag(false);
                            mediaPlayer.pause();
                            playIcon.setVisibility(View.VISIBLE);
                            frameVideoController.setVisibility(View.GONE);
                            // Returns to the trim start and resets the labels, ready for the next
                            // play.
                            setSeekToForMediaPlayer();
                            txtVideoPrevcurrent.setText("00:00");
                            txtVideoPrevseekbar.setProgress(0);
                            if (handler != null)
                                handler.removeCallbacks(runnable);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Converts a millisecond string to mm:ss using whole seconds: "125400" gives 125 seconds and
     * "02:05". A null or non-numeric string throws NumberFormatException, which callers catch.
     */
    private String getMinSecondsFromDuration(String duration) {
        int miliSecondsDivider = (int) (Long.valueOf(duration) / 1000);
        String timeInSeconds = miliSecondsDivider + "";
        if (miliSecondsDivider < 10)
            timeInSeconds = "0" + miliSecondsDivider;
        return String.format(Locale.US, "%02d:%02d", Integer.parseInt(timeInSeconds) / 60, Integer.parseInt(timeInSeconds) % 60);
    }


    /**
     * The host activity must implement this interface; onAttach enforces it.
     */
    public interface OnMediaPagerVideoFragmentInteractionListener {
        void onMediaPagerVideoFragmentInteraction(int position, String hexColorCode);

        void onVideoViewInit(int position, VideoView videoView);
    }


    /**
     * The pager calls this when the page's visibility changes. Leaving the page pauses playback
     * and restores the poster and play icon, but only once the player exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (isVisibleToUser && isResumed()) {
                onResume();
            } else {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    prevRoot.setTag(false);
                    imgPrev.setVisibility(View.VISIBLE);
                    playIcon.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getUserVisibleHint();
    }

    /**
     * Cancels any pending tick; shutdown lets queued seeks finish but refuses new ones.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (handler != null)
                handler.removeCallbacks(runnable);
            mExecutorService.shutdown();
        } catch (Exception e) {

        }
    }

    /**
     * Pauses without touching the tag or icons, so the views still show the playing state until
     * the next toggle.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attachment fail with a
        // RuntimeException.
        if (context instanceof OnMediaPagerVideoFragmentInteractionListener) {
            mListener = (OnMediaPagerVideoFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the frame-extraction threads and Glide callbacks skip their UI work
        // after detach.
        mListener = null;
    }

    /**
     * Toggles playback based on the tag. Pausing shows the poster and icon, hides the controller,
     * stops the ticker and returns. Playing does the reverse, then restarts the ticker. If the
     * player is not prepared yet, the exception returns before the ticker starts.
     */
    public void setVideoPlayPauseAttributes() {
        try {
            if ((boolean) prevRoot.getTag()) {
                //reset attrs
                prevRoot.setTag(false);
                mediaPlayer.pause();
                playIcon.setVisibility(View.VISIBLE);
                imgPrev.setVisibility(View.VISIBLE);
                frameVideoController.setVisibility(View.GONE);
                if (handler != null)
                    handler.removeCallbacks(runnable);
                return;
            } else {
                prevRoot.setTag(true);
                mediaPlayer.start();
                playIcon.setVisibility(View.GONE);
                imgPrev.setVisibility(View.GONE);
                frameVideoController.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Removing before posting keeps a single ticker chain; a second post would make two
        // chains, each reposting every second.
        try {
            if (handler != null)
                handler.removeCallbacks(runnable);
            handler.post(runnable);
        } catch (Exception e) {
        }
    }
}
