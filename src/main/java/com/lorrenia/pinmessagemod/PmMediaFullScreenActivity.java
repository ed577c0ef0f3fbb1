/*
 * Shows a pinned-message media list full screen, playing its first item either as a looping video
 * or as a zoomable image, under a segmented progress header and, when Request_Type is "0", the
 * creator's name, avatar and a reply field. onCreate reads the launch extras and the serialized
 * AppDataModel list, tags each item's token id by its file extension, and builds either the
 * ExoPlayer path or the Glide image path for item 0. In the video path a main-thread Handler keeps
 * copying the player position into the first progress segment, and the lifecycle callbacks pause,
 * resume or release the shared simpleExoPlayer. Replies are typed in
 * PmMediaFullScreenInputActivity, and the result is wrapped with conversation data, encrypted and
 * posted through ExpApiClient.
 */
package com.lorrenia.pinmessagemod;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.player_module.ExpCacheUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.ExpMultiProgressView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.resources.utils.GlideApp;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.lorrenia.wallmod.views.WallLorreniaImageViewV1;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All setup happens once in onCreate. In the image path simpleExoPlayer and playerView are never
 * assigned, so every video call outside onCreate is either behind a null check or inside a try
 * block that swallows the failure.
 */
public class PmMediaFullScreenActivity extends AppCompatActivity {

    /**
     * List of object animators.
     */
    public List<ObjectAnimator> _objectAnimatorList = new ArrayList<>();
    /**
     * Profile picture ImageView.
     */
    private ImageView imgProfilePic;

    /**
     * Tapping it launches the reply input screen through mPermissionResult, and it is cleared
     * after the server accepts a reply.
     */
    private EditTextFont editMessageInput;

    private ProgressBar pmMediaprogressBar;

    /**
     * Sized to one segment per media item, but only segment 0 gets progress, from the player
     * position in videoPlayerRunnable.
     */
    private ExpMultiProgressView storiesProgressView;

    private ImageView imgPinMediaClose, imgPinMediathreeDot, btnPinMediaMute;
    private TextViewBoldFont txtPinMsgStoryCreatorName;
    /**
     * Assigned only in the image branch, where the fling handler reads its zoom level to decide
     * whether a swipe closes the screen.
     */
    private WallLorreniaImageViewV1 img_photo_preview;
    /**
     * Assigned only in the video branch; pauseAndReleasePlayer detaches the player from it.
     */
    PlayerView playerView;
    private RelativeLayout relMsgInput;
    private AppCompatImageView IMG_send;

    /**
     * Created only when item 0 is a video, and set back to null by pauseAndReleasePlayer, so
     * onResume and onDestroy check it for null first.
     */
    public SimpleExoPlayer simpleExoPlayer;
    /**
     * Main-looper handler shared by the player listener, videoPlayerRunnable and
     * pauseAndReleasePlayer; all three schedule or remove the same runnable on it.
     */
    Handler posHandler = new Handler(Looper.getMainLooper());
    private boolean isMuted = false; // Track mute state
    /**
     * The empty defaults are replaced in onCreate by getStringExtra, which returns null for any
     * extra the launching intent did not set.
     */
    String userFirstName = "", userPictMediaPath = "", userID = "", fellowUserID = "", Fellow_User_TokenKey = "", Media_FilePath_Blur = "", videoPlaceholder = "", mediaFilePath = "", Pin_Message_Status = "", Pin_Message_ID = "", Request_Type = "", mediaType = "";


    @Override
    public void onBackPressed() {
        // super.onBackPressed passes the press to the OnBackPressedDispatcher, where the enabled
        // callback registered in onCreate also finishes with the fade animations.
        super.onBackPressed();
        finishAfterTransition();
        overridePendingTransition(com.lorrenia.wallmod.R.anim.ex_fade_in_media, com.lorrenia.wallmod.R.anim.ex_fade_out_media);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same fade pair as the back handlers, so entering and leaving this screen share
        // one animation.
        overridePendingTransition(com.lorrenia.wallmod.R.anim.ex_fade_in_media, com.lorrenia.wallmod.R.anim.ex_fade_out_media);
        try {
            // Requests portrait on every SDK level except Android 8.0 (API 26); any exception from
            // the request is ignored and the default orientation stays.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
        }


        setContentView(R.layout.activity_pm_media_full_screen);

        try {
            // The first child of android.R.id.content is the root of the inflated layout, so this
            // must run after setContentView or getChildAt(0) has nothing to style.
            ViewGroup container = (ViewGroup) findViewById(android.R.id.content);
            View mContainer = container.getChildAt(0);
            {
                ExResUtils.applyAndroid35(PmMediaFullScreenActivity.this, getWindow(), mContainer);
                ExResUtils.setStatusBarColor(PmMediaFullScreenActivity.this, getWindow());
                if (ExSession.getInstance(PmMediaFullScreenActivity.this).isScreenDarkMode()) {
                    mContainer.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
                }
            }
        } catch (Exception e) {
        }

        // Enabled from registration, so every back press through the dispatcher finishes the
        // activity with the fade animations instead of the default behaviour.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                ExLog.ShowELog(PmMediaFullScreenInputActivity.class.getSimpleName(), "handleOnBackPressed");
                finishAfterTransition();
                overridePendingTransition(com.lorrenia.wallmod.R.anim.ex_fade_in_media, com.lorrenia.wallmod.R.anim.ex_fade_out_media);
            }
        };

        getOnBackPressedDispatcher().addCallback(callback);

        // All screen state comes from these extras; Request_Type, Pin_Message_Status and mediaType
        // are later compared with equals, so the launcher is expected to set them.
        userFirstName = getIntent().getStringExtra("userFirstName");
        userPictMediaPath = getIntent().getStringExtra("userPictMediaPath");
        userID = getIntent().getStringExtra("userID");
        fellowUserID = getIntent().getStringExtra("fellowUserID");
        Fellow_User_TokenKey = getIntent().getStringExtra("Fellow_User_TokenKey");
        Media_FilePath_Blur = getIntent().getStringExtra("Media_FilePath_Blur");
        videoPlaceholder = getIntent().getStringExtra("videoPlaceholder");
        mediaFilePath = getIntent().getStringExtra("mediaFilePath");
        Pin_Message_Status = getIntent().getStringExtra("Pin_Message_Status");
        Pin_Message_ID = getIntent().getStringExtra("Pin_Message_ID");
        Request_Type = getIntent().getStringExtra("Request_Type");
        mediaType = getIntent().getStringExtra("mediaType");

        try {
            ExLog.ShowELog(PmMediaFullScreenActivity.class.getSimpleName(), "userFirstName " + userFirstName);
            ExLog.ShowELog(PmMediaFullScreenActivity.class.getSimpleName(), "userPictMediaPath " + userPictMediaPath);
            ExLog.ShowELog(PmMediaFullScreenActivity.class.getSimpleName(), "userID " + userID);
            ExLog.ShowELog(PmMediaFullScreenActivity.class.getSimpleName(), "fellowUserID " + fellowUserID);
            ExLog.ShowELog(PmMediaFullScreenActivity.class.getSimpleName(), "Media_FilePath_Blur " + Media_FilePath_Blur);
            ExLog.ShowELog(PmMediaFullScreenActivity.class.getSimpleName(), "videoPlaceholder " + videoPlaceholder);
            ExLog.ShowELog(PmMediaFullScreenActivity.class.getSimpleName(), "mediaFilePath " + mediaFilePath);
            ExLog.ShowELog(PmMediaFullScreenActivity.class.getSimpleName(), "Pin_Message_Status " + Pin_Message_Status);
            ExLog.ShowELog(PmMediaFullScreenActivity.class.getSimpleName(), "Request_Type " + Request_Type);
        } catch (Exception e) {
        }


        imgPinMediathreeDot = findViewById(R.id.imgPinMediathreeDot);
        pmMediaprogressBar = findViewById(R.id.pmMediaprogressBar);
        imgPinMediaClose = findViewById(R.id.imgPinMediaClose);
        btnPinMediaMute = findViewById(R.id.btnPinMediaMute);
        relMsgInput = findViewById(R.id.relMsgInput);
        imgProfilePic = findViewById(R.id.imgProfilePic);
        txtPinMsgStoryCreatorName = findViewById(R.id.txtPinMsgStoryCreatorName);
        storiesProgressView = findViewById(R.id.stories);

        // The player is paused before the action sheet opens. In the image branch simpleExoPlayer
        // is null, so that call throws and is swallowed, and the sheet still opens.
        imgPinMediathreeDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    simpleExoPlayer.setPlayWhenReady(false);
                } catch (Exception e) {

                }
                PMBSheetUtils.bSheetPMActionMenu(PmMediaFullScreenActivity.this, PMUtil.pinMessageViewModel);
            }
        });

        // Reports the PM_Player_Cross event through ExResUtils, then finishes without the fade
        // override that closeActivity applies.
        imgPinMediaClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    ExResUtils.logFirebaseCustomEvent(PmMediaFullScreenActivity.this, ExResUtils.PinMessageEvent.PM_Player_Cross.getAction());
                } catch (Exception e) {

                }

                finish();
            }
        });

        // Only Request_Type "0" shows the creator header and the reply field; any other value
        // hides them, so no reply can be started from that screen.
        if (Request_Type.equals("0")) {
            txtPinMsgStoryCreatorName.setText(userFirstName);

            // Loads the avatar as a bitmap scaled to 240 by 240 pixels, with DiskCacheStrategy.ALL
            // keeping both the source and the resized result on disk.
            GlideApp.with(PmMediaFullScreenActivity.this)
                    .asBitmap()
                    .load(userPictMediaPath)
                    .placeholder(com.lorrenia.resources.R.drawable.placeholder_circle_user)
                    .apply(new RequestOptions().override(240, 240)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(imgProfilePic);

            ( findViewById(R.id.txtPinMsgStoryCreatorName)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // ClickManager drops repeated taps on the same view id; when it reports the
                    // view as not clickable, the profile screen is not opened again.
                    if (!ClickManager.getInstance().isClickable1s(v.getId())) return;

                    // Forwards this activity's own launch intent, so the profile handler gets the
                    // same extras this screen received.
                    PinModLibrary.pinModInterface.openProfileScreenFromPinMessage(PmMediaFullScreenActivity.this, getIntent());
                }
            });

            ( findViewById(R.id.imgProfilePic)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!ClickManager.getInstance().isClickable1s(v.getId())) return;

                    PinModLibrary.pinModInterface.openProfileScreenFromPinMessage(PmMediaFullScreenActivity.this, getIntent());
                }
            });
        } else {
            // Hides the creator name, the avatar and the reply row so that only the media and its
            // controls remain.
            txtPinMsgStoryCreatorName.setVisibility(View.GONE);
            imgProfilePic.setVisibility(View.GONE);
            imgProfilePic.setVisibility(View.GONE);
            relMsgInput.setVisibility(View.GONE);
        }

        // Serialized list of AppDataModel items; getImage decides each item's type and getName
        // supplies the URL that is played or loaded.
        ArrayList<AppDataModel> mediaList = (ArrayList<AppDataModel>) getIntent().getSerializableExtra("data");

        ExLog.ShowELog(PmMediaFullScreenActivity.class.getSimpleName(), "mediaList " + mediaList.size());

        // One progress segment per item; latestData starts as all zeros and the loop below writes
        // 6 into each video item's slot.
        storiesProgressView.setStoriesCount(mediaList.size());
        int[] latestData = new int[mediaList.size()];
        storiesProgressView.setStoryDuration(latestData);

        // Reflects the last media item whose type could be determined
        boolean vIsVideo = false;

        try {
            // Tags each item with token id "2" when getImage ends in ".mp4", ignoring case, and
            // "0" otherwise; for example "clip.MP4" becomes "2" and "photo.jpg" becomes "0". An
            // item whose check throws keeps its old token id.
            for (int i = 0; i < mediaList.size(); i++) {
                try {
                    if (mediaList.get(i).getImage().toLowerCase().endsWith(".mp4")) {
                        mediaList.get(i).setTokenId("2");

                        try {
                            latestData[i] = 6;
                        } catch (Exception ex) {

                        }
                        vIsVideo = true;
                    } else {
                        mediaList.get(i).setTokenId("0");
                        vIsVideo = false;
                    }

                } catch (Exception ex) {

                }

                // Each item's log line has its own try, so one bad item cannot stop the loop.
                try {
                    ExLog.ShowELog(PmMediaFullScreenActivity.class.getSimpleName(), "media = " + i + " , " + mediaList.get(i).getTokenId() + " , " + mediaList.get(i).getName());
                } catch (Exception e) {
                }

            }
        } catch (Exception e) {
        }

        // The branch follows item 0's type, the item that both branches display.
        if ("2".equals(mediaList.get(0).getTokenId())) {
            // Video branch: only item 0 is played, and the comparison with the "2" literal first
            // keeps a null token id from throwing, sending such an item to the image branch.
            playerView = findViewById(R.id.videoPlayerView);
            playerView.setVisibility(View.VISIBLE);

            storiesProgressView.setVisibility(View.VISIBLE);
            pmMediaprogressBar.setVisibility(View.VISIBLE);

            // Animates segment 0's progress from its current value to 600 over 6000 ms with
            // deceleration, and keeps the animator in _objectAnimatorList.
            ObjectAnimator mAnimator = ObjectAnimator.ofInt(storiesProgressView.getStoryProgressBar(0), "progress", storiesProgressView.getStoryProgressBar(0).getProgress(), 600);
            mAnimator.setDuration(6000);
            mAnimator.setInterpolator(new DecelerateInterpolator());
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });

            _objectAnimatorList.add(mAnimator);
            try {
                // The load control keeps a small fixed buffer so playback of the clip starts
                // quickly.
                DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(this);

                DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();
                // The allocator hands out 2 * 1024 * 1024 = 2,097,152-byte segments, and true lets
                // it trim unused memory when asked.
                builder.setAllocator(new DefaultAllocator(true, 2 * 1024 * 1024));
                // Minimum buffer, maximum buffer, buffer before playback and buffer after a
                // rebuffer are all 3000 ms.
                builder.setBufferDurationsMs(3000, 3000, 3000, 3000);
                // Lets the 3000 ms time thresholds decide buffering even when the byte target
                // would be reached first.
                builder.setPrioritizeTimeOverSizeThresholds(true);

                DefaultLoadControl defaultLoadControl = builder.build();

                // Initialize SimpleExoPlayer
                simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(PmMediaFullScreenActivity.this, defaultTrackSelector, defaultLoadControl);
                // REPEAT_MODE_ALL replays the clip when it finishes instead of stopping.
                simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);

                // Builds a user agent from the app name for the HTTP data source that sits under
                // the cache.
                String userAgent = getString(R.string.app_name);
                String userAgent2 = Util.getUserAgent(PmMediaFullScreenActivity.this, userAgent);
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(PmMediaFullScreenActivity.this, userAgent2);
                // Media bytes are read through the shared SimpleCache from ExpCacheUtil, with
                // DefaultDataSourceFactory used for what the cache does not hold.
                SimpleCache simpleCache = ExpCacheUtil.getInstance().getSimpleCache(PmMediaFullScreenActivity.this);
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(PmMediaFullScreenActivity.this).build();
                CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(simpleCache, dataSourceFactory);
                // The player URL comes from getName while the type check used getImage, so both
                // fields must point at the same media.
                Uri videoURI = Uri.parse(mediaList.get(0).getName());
                MediaSource mediaSource = ExWallAutoplayTest.getInstance().buildMediaSource(videoURI, cacheDataSourceFactory);
                // Starts at half volume; the first tap in toggleMute then mutes it.
                simpleExoPlayer.setVolume(0.5f);
                // Disabling the built-in controller keeps it from taking taps, so the touch
                // listener below handles every gesture.
                playerView.setControllerAutoShow(false);
                playerView.setUseController(false);

                // Prepares the source, attaches the view, then starts playback once the player
                // reaches READY.
                simpleExoPlayer.prepare(mediaSource);
                playerView.setPlayer(simpleExoPlayer);
                simpleExoPlayer.setPlayWhenReady(true);

                // Drives the loading spinner and the progress polling from the player's state
                // changes.
                simpleExoPlayer.addListener(new Player.Listener() {
                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);

                        switch (playbackState) {
                            case Player.STATE_BUFFERING:
                                // Shows the spinner while the player waits for data.
                                pmMediaprogressBar.setVisibility(View.VISIBLE);
                                break;
                            case Player.STATE_ENDED:
                                // Stops the position polling when playback ends.
                                posHandler.removeCallbacks(videoPlayerRunnable);
                                break;
                            case Player.STATE_IDLE:
                                break;
                            case Player.STATE_READY:
                                // Hides the spinner once enough is buffered to play.
                                pmMediaprogressBar.setVisibility(View.GONE);

                                try {
                                    StringBuilder formatBuilder = new StringBuilder();
                                    Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
                                    long durationMs;
                                    durationMs = simpleExoPlayer.getDuration();
                                    // Sets the bar's maximum to the duration in milliseconds so
                                    // progress can use raw positions; for a 12,000 ms clip, a
                                    // position of 3,000 fills a quarter of segment 0.
                                    storiesProgressView.getStoryProgressBar(0).setMax((int) durationMs);
                                } catch (Exception ex) {

                                }

                                // Starts polling 200 ms after READY while the player is meant to
                                // play, and removes the runnable when it is paused.
                                if (playWhenReady) {
                                    posHandler.postDelayed(videoPlayerRunnable, 200);
                                } else {
                                    posHandler.removeCallbacks(videoPlayerRunnable);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });

                // Create GestureDetector
                GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                    // A confirmed single tap, not part of a double tap, toggles mute.
                    @Override
                    public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                        toggleMute();  // Toggle mute on single tap
                        return true;
                    }

                    // Closes on a left-to-right or top-to-bottom fling of more than 200 px with
                    // more than 100 px/s on that axis. For example deltaX 250 at velocityX 80
                    // fails the horizontal test, and the vertical test is then tried.
                    @Override
                    public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {

                        // Positive deltas mean rightward or downward movement, so right-to-left
                        // and upward flings never close the screen.
                        float deltaX = e2.getX() - e1.getX();
                        float deltaY = e2.getY() - e1.getY();
                        // Horizontal left-to-right swipe
                        if (deltaX > 200 && Math.abs(velocityX) > 100) {
                            closeActivity();
                            return true;
                        }
                        // Vertical top-to-bottom swipe
                        if (deltaY > 200 && Math.abs(velocityY) > 100) {
                            closeActivity();
                            return true;
                        }
                        return false;
                    }

                    // Pauses while the finger is held; the ACTION_UP handling in the touch
                    // listener resumes playback when it lifts.
                    @Override
                    public void onLongPress(MotionEvent e) {
                        simpleExoPlayer.setPlayWhenReady(false);
                    }
                });

                // Attach GestureDetector to PlayerView
                playerView.setOnTouchListener(new View.OnTouchListener() {
                    // Every event goes to the gesture detector first and is then consumed, so no
                    // other view under the player receives it.
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        gestureDetector.onTouchEvent(event);
                        // Any finger lift, including the end of a tap or a fling, sets
                        // playWhenReady back to true.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            simpleExoPlayer.setPlayWhenReady(true);
                        }
                        return true;
                    }
                });

            } catch (Exception ex) {

            }
        } else {

            // Create a GestureDetector
            GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {


                // Same close rule as the video fling: a rightward or downward move over 200 px
                // with more than 100 px/s on that axis.
                @Override
                public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {

                    float deltaX = e2.getX() - e1.getX();
                    float deltaY = e2.getY() - e1.getY();

                    ExLog.ShowELog(PmMediaFullScreenActivity.class.getSimpleName(), "onFling " + img_photo_preview.getCurrentZoom());

                    // Exact equality with 1.0f means swipes close the screen only when the image
                    // is not zoomed, so a zoomed image can be panned without leaving.
                    if (img_photo_preview.getCurrentZoom() == 1.0f) {
                        // Horizontal left-to-right swipe
                        if (deltaX > 200 && Math.abs(velocityX) > 100) {
                            closeActivity();
                            return true;
                        }

                        // Vertical top-to-bottom swipe
                        if (deltaY > 200 && Math.abs(velocityY) > 100) {
                            closeActivity();
                            return true;
                        }
                        return false;
                    }
                    return false;
                }
            });

            // Image branch: the spinner is hidden at once and never shown again, since this branch
            // has no loading state.
            img_photo_preview = findViewById(com.lorrenia.wallmod.R.id.img_photo__preview);
            img_photo_preview.setVisibility(View.VISIBLE);
            pmMediaprogressBar.setVisibility(View.GONE);

            // Loads item 0 scaled to fit within 720 by 720 pixels, with both the source and the
            // resized result cached on disk.
            Glide.with(PmMediaFullScreenActivity.this)
                    .load(mediaList.get(0).getName())
                    .fitCenter()
                    .override(720, 720)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        // Returning false from both callbacks lets Glide update the target as
                        // usual, so this listener does not change how the result is shown.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(img_photo_preview);

            // Feeds every touch to the fling detector and consumes it; zoom handling is left to
            // img_photo_preview.
            img_photo_preview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);

                    return true; // Consumed the touch event
                }
            });

        }

        // The field itself does not take typing here; a tap opens the full-screen input activity
        // and the reply comes back through mPermissionResult.
        editMessageInput = findViewById(R.id.editMessageInput);
        editMessageInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExLog.ShowELog(PmMediaFullScreenActivity.class.getSimpleName(), "editMessageInput setOnClickListener() ");
                Intent intent = new Intent(PmMediaFullScreenActivity.this, PmMediaFullScreenInputActivity.class);
                mPermissionResult.launch(intent);
            }
        });
        IMG_send = findViewById(R.id.IMG_send);
        ExResUtils.setStatusBarColor(PmMediaFullScreenActivity.this, getWindow());
    }

    /**
     * Finishes with the platform's fade_in and fade_out instead of the module's own fade pair.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The null check covers both the image path and a player that pauseAndReleasePlayer has
     * already released, so the player is not released twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
        }

    }

    /**
     * Switches between volume 0.0 and 1.0, so after the first tap the starting 0.5 volume is not
     * restored. isMuted starts false, so tap one mutes and tap two sets full volume.
     */
    private void toggleMute() {

        if (isMuted) {
            simpleExoPlayer.setVolume(1.0f);  // Unmute
        } else {
            simpleExoPlayer.setVolume(0.0f);  // Mute
        }
        isMuted = !isMuted;
        // The icon shows the new state, then fades out again after 600 ms.
        btnPinMediaMute.setImageResource(isMuted ? com.lorrenia.resources.R.drawable.ic_mute_volume : com.lorrenia.resources.R.drawable.ic_unmute_volume);
        setDoubleTapAnimationToZero(btnPinMediaMute);
    }

    /**
     * Resets the view to full opacity and visible before each fade, so a tap in the middle of a
     * fade starts the 600 ms fade over again.
     */
    private void setDoubleTapAnimationToZero(View viewWhichShouldAnimate) {
        viewWhichShouldAnimate.setAlpha(1f);
        viewWhichShouldAnimate.setVisibility(View.VISIBLE);

        viewWhichShouldAnimate.animate()
                .alpha(0f)
                .setDuration(600)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Hides btnPinMediaMute whatever view was animated; its only caller passes
                        // that same button.
                        btnPinMediaMute.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
    }
    /**
     * Resumes playback when a player exists; once pauseAndReleasePlayer has cleared the field,
     * nothing is rebuilt and the video stays gone.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
        }

    }

    /**
     * Polling task that copies the player position, in milliseconds, into segment 0, whose maximum
     * was set to the duration in the READY state.
     */
    Runnable videoPlayerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                storiesProgressView.getStoryProgressBar(0).setProgress((int) simpleExoPlayer.getCurrentPosition());
                // Re-posts itself every 150 ms until removed. If the player is null or released
                // the call throws, the exception is logged and the loop stops because no re-post
                // happens.
                posHandler.postDelayed(this, 150);
            } catch (Exception ex) {
                ExLog.ShowELog(PmMediaFullScreenActivity.class.getSimpleName(), " pauseAndReleasePlayer() " + ex.toString());
            }
        }
    };

    /**
     * The player is released when the lifecycle state's string equals RESUMED's and only paused
     * otherwise. Any exception, for example from a player that is already null, falls back to
     * pauseAndReleasePlayer.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (getLifecycle().getCurrentState().toString().equals(Lifecycle.State.RESUMED.toString())) {
                pauseAndReleasePlayer();
            } else {
                simpleExoPlayer.setPlayWhenReady(false);
            }
        } catch (Exception ex) {
            pauseAndReleasePlayer();
        }
    }

    /**
     * Removes the polling task first so it cannot read a released player, then pauses, releases,
     * detaches and clears the field. If the player is already null the first call throws, the rest
     * is skipped and the failure is only logged.
     */
    public void pauseAndReleasePlayer() {
        if (posHandler != null) {
            posHandler.removeCallbacks(videoPlayerRunnable);
        }
        try {
            simpleExoPlayer.setPlayWhenReady(false);
            simpleExoPlayer.release();
            playerView.setPlayer(null);
            simpleExoPlayer = null;
        } catch (Exception e) {
            ExLog.ShowELog(PmMediaFullScreenActivity.class.getSimpleName(), " pauseAndReleasePlayer() " + e.toString());
        }
    }


    /**
     * Registered as a field initializer so it exists before the activity starts. It receives the
     * reply typed in PmMediaFullScreenInputActivity.
     */
    ActivityResultLauncher<Intent> mPermissionResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    try {
                        // The PM_Player_Reply event is reported for every result, including
                        // cancelled ones, because it runs before the result code check.
                        ExResUtils.logFirebaseCustomEvent(PmMediaFullScreenActivity.this, ExResUtils.PinMessageEvent.PM_Player_Reply.getAction());
                    } catch (Exception e) {

                    }
                    ExLog.ShowELog(PmMediaFullScreenActivity.class.getSimpleName(), "result " + result.getResultCode());
                    // Only RESULT_OK sends anything; the reply text comes from the "message" extra
                    // of the returned intent.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();

                        String message = data.getStringExtra("message");
                        ExLog.ShowELog(PmMediaFullScreenActivity.class.getSimpleName(), "onActivityResult message " + message);

                        String statusMessage = "";
                        // Picks the preview sent with the reply. Status "1" with mediaType "2"
                        // uses videoPlaceholder, status "1" with any other type uses
                        // mediaFilePath, and every other status uses Media_FilePath_Blur.
                        if (Pin_Message_Status.equals("1")) {
                            if (mediaType.equals("2")) {
                                statusMessage = videoPlaceholder;
                            } else {
                                statusMessage = mediaFilePath;
                            }
                        } else {
                            statusMessage = Media_FilePath_Blur;
                        }

                        try {
                            // The sender id is read from ExSession rather than from the userID
                            // extra, and the chat message object is built by PinModLibrary's
                            // interface.
                            JSONObject messageObj = PinModLibrary.pinModInterface.makePinModeTextMessageForChat(ExSession.getInstance(PmMediaFullScreenActivity.this).getString(ExApiKeys.User_ID), fellowUserID, message, userFirstName, statusMessage, Pin_Message_Status, Pin_Message_ID);
                            // Create the main JSON object
                            JSONObject mainObject = new JSONObject();
                            mainObject.put("messageData", messageObj);

                            // Create the conversationData object
                            JSONObject conversationDataObject = new JSONObject();
                            // Describes a one-to-one conversation between the session user and
                            // fellowUserID, each with a token key, and with empty name and picture
                            // fields.
                            conversationDataObject.put("Conversation_Group", false);
                            conversationDataObject.put("User_ID", ExSession.getInstance(PmMediaFullScreenActivity.this).getString(ExApiKeys.User_ID));
                            conversationDataObject.put("Fellow_UserID", fellowUserID);
                            conversationDataObject.put(ExApiKeys.User_TokenKey, ExSession.getInstance(PmMediaFullScreenActivity.this).getString(ExApiKeys.User_TokenKey));
                            conversationDataObject.put("Fellow_User_TokenKey", Fellow_User_TokenKey);
                            conversationDataObject.put("Conversation_Name", "");
                            conversationDataObject.put("Conversation_Profile_Pic", "");

                            // Add conversationData to the main object
                            mainObject.put("conversationData", conversationDataObject);
                            // The API name goes inside the payload, so the endpoint is chosen by
                            // the encrypted body and not only by the URL.
                            mainObject.put(ExApiKeys.apiName, ExApiUrls.PinMessageEAN.pmSendMessage.getAction());

                            JSONObject obj = new JSONObject();
                            // The whole request, including both token keys, is serialized and
                            // passed through ExTermLayoutUtil.encryptionPMM, and only that result
                            // is sent, under the "rd" key.
                            obj.put("rd", ExTermLayoutUtil.encryptionPMM(mainObject.toString()));
                            ExLog.ShowELog(PmMediaFullScreenActivity.class.getSimpleName(), "encryptApiCall obj " + obj);
                            // The API call takes a Gson JsonObject, so the org.json object is
                            // re-parsed through its string form.
                            JsonObject body = (JsonObject) JsonParser.parseString(obj.toString());

                            // Runs asynchronously, and the message is logged right after
                            // enqueueing, before any response arrives.
                            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(0, "", ExApiUrls.PinMessageEAN.pmApiUrlEncrypted.getAction(), body), "pmSendMessage", new ResponseListener() {
                                @Override
                                public void getResponse(String result, String key) throws JSONException {
                                    // On success the input is cleared and the keyboard hidden,
                                    // then the server's Message text is shown and the conversation
                                    // refresh hook gets the parsed response. A response that
                                    // cannot be parsed is dropped without any message.
                                    editMessageInput.setText("");
                                    ExCommonMethods.hideKeyboard(PmMediaFullScreenActivity.this);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        ExToast.showToast(PmMediaFullScreenActivity.this, jsonObject.optString(ExApiKeys.Message));
                                        PinModLibrary.pinModInterface.conversationRefreshOnPinMessageSent(jsonObject);

                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void getResponseError(String message, String error) {
                                    // Shows only the message text; the error argument is not
                                    // shown.
                                    ExToast.showToast(PmMediaFullScreenActivity.this, message);
                                }
                            });

                            ExLog.ShowELog(PmMediaFullScreenActivity.class.getSimpleName(), " parentObj " + mainObject.optJSONObject("messageData"));

                        } catch (Exception e) {

                        }
                    }
                }
            });

}
