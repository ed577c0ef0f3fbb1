/*
 * Plays one video URL from the launching intent inside a full-screen ExoPlayer view, with a mute
 * toggle, position and duration labels, and a save-or-share sheet. onCreate reads the intent
 * extras. When the URL ends in .mp4, it calls buildMediaSource, which first runs initializePlayer
 * to take the player from ApplicationClass, inflate a PlayerView into the container and attach a
 * state listener, then prepares the media and starts playback. The listener and posRunnable share
 * formatBuilder and formatter to build the time labels. Lifecycle callbacks pause the player, and
 * onDestroy detaches the runnable, the listener and the view.
 */
package com.lordador.Player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ImageUtil;
import com.lordador.activitys.ApplicationClass;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Formatter;
import java.util.Locale;

public class VideoPlayerActivity extends AppCompatActivity {

    FrameLayout rl_container;

    public SimpleExoPlayer simpleExoPlayer;

    DefaultDataSourceFactory dataSourceFactory;
    Activity mContext;
    MyDialog myDialog;

    private String mVideoDuration;
    ProgressBar progressBar;
    ImageView videoPlayerPlaceholder;
    FrameLayout frameVideoContainer;

    PlayerView videoFullScreenPlayer;

    /**
     * Replaced in onCreate by the INTENT_DATA3 extra, which initializePlayer passes to
     * Color.parseColor, so the extra must be a color string such as #000000 that parseColor
     * accepts.
     */
    String MediaBGColor = "#000000";
    boolean videoIsMute = false;
    long Video_seek_to;
    /**
     * formatter writes into formatBuilder, and each label update clears the builder with
     * setLength(0) first; otherwise the new time would be appended to the previous text.
     */
    StringBuilder formatBuilder = new StringBuilder();
    Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    float currentVolume = 1.0f;

    int mGender = -1;
    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so it posts to the main looper and posRunnable may touch views; onDestroy removes
     * its pending callbacks.
     */
    private Handler posHandler = new Handler();
    // Updates the playback position label every 100 ms
    private Runnable posRunnable = new Runnable() {
        @Override
        public void run() {
            // Once simpleExoPlayer is null, nothing is reposted and the update chain stops.
            if (simpleExoPlayer != null) {
                try {

                    long position = simpleExoPlayer != null ? simpleExoPlayer.getCurrentPosition() : 0;
                    // Rounds milliseconds to the nearest second: 65,499 ms gives (65,499 + 500) /
                    // 1000 = 65, while 65,500 ms gives 66.
                    position = (position + 500) / 1000;

                    // Splits seconds into h:m:s; for 3,725 s, seconds = 5, the remaining 62
                    // minutes give minutes = 2 and hours = 1, shown as 1:02:05, and with zero
                    // hours the format drops to m:ss, such as 1:05.
                    long seconds = position % 60;
                    position /= 60;
                    long minutes = position % 60;
                    position /= 60;
                    long hours = position;

                    formatBuilder.setLength(0);
                    String stringVideo = hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() :
                            formatter.format("%d:%02d", minutes, seconds).toString();

                    // The label is looked up on each tick in the player layout that
                    // initializePlayer added to the container; if it is missing, setText throws,
                    // the catch swallows it and the repost below is skipped, ending the updates.
                    TextView txtDuration = (TextView) findViewById(com.lorrenia.wallmod.R.id.exo_position_self);
                    txtDuration.setText(stringVideo);

                    // Reposting from inside run keeps the label moving until the player is null or
                    // an exception occurs; the STATE_READY branch of the listener is what starts
                    // it.
                    posHandler.postDelayed(posRunnable, 100);

                } catch (Exception e) {

                }
            }

        }
    };

    boolean isVideoViewAdded = false;
    /**
     * Reassigned on each showBottomSheetDialog call, and the button callbacks dismiss whichever
     * dialog is stored here last.
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Kept so onDestroy can remove the same listener instance that was added to the player.
     */
    private Player.Listener playerListener;

    String fileName,placeholderFileName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vedio_player);
        mContext = this;
        myDialog = new MyDialog(this);
        Window window = getWindow();
        // The translucent status flag has to be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set
        // for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(com.lorrenia.resources.R.color.black));


        // Inset and background setup is best effort: any exception from the helpers or from a
        // missing content child is ignored so the player still loads.
        try {
            ViewGroup vg = (ViewGroup) findViewById(android.R.id.content);
            View view = vg.getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), view );
            ExResUtils.setStatusBarColor(this, getWindow());
            // The root background follows the session's dark mode flag.
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                view.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            } else {
                view.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
            }
        }catch (Exception e){

        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        videoPlayerPlaceholder =  findViewById(R.id.videoPlayerPlaceholder);
        frameVideoContainer = (FrameLayout) findViewById(R.id.frameVideoContainer);

        rl_container = (FrameLayout) findViewById(R.id.rl_container);

       // INTENT_DATA1 is the video URL; a null value leaves the screen with no player and no
       // button listeners.
       fileName = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);
        placeholderFileName = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA2);
        MediaBGColor = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA3);
        Video_seek_to = getIntent().getLongExtra("Video_seek_to", 0);
        // The duration extra is parsed with Long.valueOf as milliseconds in the STATE_READY
        // branch; a missing or non-numeric value only leaves the duration label unset.
        mVideoDuration = getIntent().getStringExtra("duration");
        // The placeholder image stays hidden and the container is shown before the player view is
        // added to it.
        videoPlayerPlaceholder.setVisibility(View.GONE);
        frameVideoContainer.setVisibility(View.VISIBLE);

        if (fileName != null) {
            // Only URLs ending in .mp4 are played; any other value skips the player setup and the
            // close and more buttons' listeners.
            if (fileName.endsWith(".mp4")) {
                buildMediaSource(Uri.parse(fileName), fileName, placeholderFileName);
                initListener();
            }
        }
    }

    /**
     * Runs only after buildMediaSource, so simpleExoPlayer has already been requested from
     * ApplicationClass; the close handler still checks it for null.
     */
    private void initListener() {
        findViewById(R.id.imgVideoclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (simpleExoPlayer != null) {
                    simpleExoPlayer.setPlayWhenReady(false);
                }
                // finishAfterTransition lets a shared-element return transition run before the
                // activity closes.
                finishAfterTransition();
            }
        });

        // The more button is hidden, so its listener only runs if the button is made visible
        // again; it pauses playback and opens the sheet for fileName when that is non-empty.
        findViewById(R.id.imgVideoMore).setVisibility(View.GONE);
        findViewById(R.id.imgVideoMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleExoPlayer.setPlayWhenReady(false);
                try {


                    if (fileName != null && fileName.length() > 0) {
                        showBottomSheetDialog(VideoPlayerActivity.this,fileName);
                    }
                } catch (Exception e) {
                    MyLog.ShowDebuggerLog("imageMore", "imageMore " + e.getMessage());
                }

            }
        });
    }

    /**
     * Only stops playback; the prepared media stays on the player.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Cleans up in reverse of setup: stops the position ticks, pauses the player, detaches
     * playerListener and removes the player view. The player itself comes from ApplicationClass
     * and is not released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (posHandler != null) {
            posHandler.removeCallbacks(posRunnable);
        }

        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
            if (playerListener != null) {
                simpleExoPlayer.removeListener(playerListener);
            }
            frameVideoContainer.removeAllViews();
        }
    }

    /**
     * Removing the player view before super.onBackPressed detaches the video from the screen as
     * the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
            frameVideoContainer.removeAllViews();
        }
        super.onBackPressed();
    }

    /**
     * Shows a sheet with save, share and two cancel controls for the given URL; each action loads
     * the URL as a bitmap through Glide bound to this activity, so loads follow the activity's
     * lifecycle.
     */
    public void showBottomSheetDialog(Context context,String imageUrl) {
        View view=getLayoutInflater().inflate(R.layout.bottomsheet_share_selection,null);
        bottomSheetDialog=new BottomSheetDialog(context,R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
        view.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save work happens in the request listener's onResourceReady, and returning
                // false there lets Glide still deliver the bitmap to the empty SimpleTarget below,
                // whose into call starts the load.
                Glide.with(VideoPlayerActivity.this)
                        .asBitmap()
                        .load(imageUrl)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                MyLog.ShowDebuggerLog("Image Download Error","Image Download Error "+e.getMessage());
                                // Returning false leaves failure handling to Glide and the target,
                                // and the sheet stays open.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                try {
                                    String imageURL = null;
                                    // The file name is the current time in milliseconds, so
                                    // repeated saves get distinct names; a null result means
                                    // nothing was saved and no toast appears, but the sheet still
                                    // closes.
                                    imageURL = ImageUtil.saveLorreniaPicInGallery(mContext, resource, "" + System.currentTimeMillis());
                                    if (imageURL != null) {
                                        ExToast.showToast(mContext, "Saved Successfully!");
                                        MyLog.ShowDebuggerLog("Image Download ", "Image Download " + imageURL);
                                    }
                                    bottomSheetDialog.dismiss();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return false;
                            }
                        })
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            }
                        });
                }

        });
        view.findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes at once, before the bitmap arrives; DiskCacheStrategy.ALL
                // caches both source and decoded data so a repeated share can reuse them.
                bottomSheetDialog.dismiss();
                Glide.with(VideoPlayerActivity.this)
                        .asBitmap()
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                myDialog.CancelProgressDialog();
                                bottomSheetDialog.dismiss();
                                try {
                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    share.putExtra(Intent.EXTRA_TEXT, ExApiUrls.lorreniaShareURL);
                                    Uri imageURL = null;
                                    // The bitmap is written to the shared image store so that
                                    // other apps get a content URI. If the insert fails, path is
                                    // null and Uri.parse throws, and the catch tells the user
                                    // that the image could not be shared.
                                    String path = MediaStore.Images.Media.insertImage(
                                            getContentResolver(),
                                            resource,
                                            "",
                                            null);
                                    Log.i("quoteswahttodo", "is onresoursereddy" + path);
                                    imageURL = Uri.parse(path);
                                    Log.i("quoteswahttodo", "is onresoursereddy" + imageURL);
                                    share.putExtra(Intent.EXTRA_STREAM, imageURL);
                                    share.setType("image/*");
                                    startActivity(Intent.createChooser(share, "Share image via..."));
                                } catch (Exception ignore) {
                                    ExToast.showToast(mContext, "Unable to share image");
                                }
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);

                                myDialog.CancelProgressDialog();
                                bottomSheetDialog.dismiss();


                            }
                        });
            }
        });
        // Both cancel controls only close the sheet.
        view.findViewById(R.id.imgCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });



    }

    /**
     * initializePlayer must run first because it assigns simpleExoPlayer and adds the view; if the
     * player is null, no source is prepared.
     */
    private void buildMediaSource(Uri mUri, String videoURL, String fileName) {
        initializePlayer();
        // Produces DataSource instances through which media data is loaded.
        dataSourceFactory = new DefaultDataSourceFactory(mContext, getString(R.string.app_name));

        if (simpleExoPlayer != null) {
            // ExtractorMediaSource reads a single progressive file such as an MP4 through the
            // factory; the two null arguments leave out an event handler and listener.
            ExtractorMediaSource videoSource = new ExtractorMediaSource(mUri,
                    dataSourceFactory, new DefaultExtractorsFactory(), null, null);
            simpleExoPlayer.prepare(videoSource);
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    /////////       VIDEO PLAYER        /////////////
    public void initializePlayer() {
        // Each call inflates a new PlayerView, binds it to the player from ApplicationClass and
        // adds it to frameVideoContainer, so a second call would add a second view.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(com.lorrenia.resources.R.layout.ex_simple_exo_player, null, false);
        videoFullScreenPlayer = (PlayerView) view.findViewById(R.id.frameVideoFullScreenPlayer);
        videoFullScreenPlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        // Controls hide on tap and 2 s after the last interaction; the view's own buffering
        // spinner is turned off because progressBar shows buffering instead.
        videoFullScreenPlayer.setControllerHideOnTouch(true);
        videoFullScreenPlayer.setControllerShowTimeoutMs(2000);
        simpleExoPlayer = ApplicationClass.getExoPlayer();
        ((PlayerView) videoFullScreenPlayer).setUseController(true);
        ((PlayerView) videoFullScreenPlayer).setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER);


        if (simpleExoPlayer != null) {
            // REPEAT_MODE_ALL loops the single video.
            simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            videoFullScreenPlayer.setPlayer(simpleExoPlayer);
            videoFullScreenPlayer.setVisibility(View.VISIBLE);
            frameVideoContainer.addView(videoFullScreenPlayer);

            frameVideoContainer.setBackgroundColor(Color.parseColor(MediaBGColor));
            videoFullScreenPlayer.setBackgroundColor(Color.parseColor(MediaBGColor));


            final ImageView imgVideoMute = videoFullScreenPlayer.findViewById(com.lorrenia.resources.R.id.btnMute);
            // The mute state comes from the session preference, so a choice made for an earlier
            // video is applied here; volume 0 mutes and 1 is full volume.
            if (ApplicationClass.getSession().readPrefBooleanParameter(SessionKeys.wall_video_play_mute)) {
                imgVideoMute.setImageResource(com.lorrenia.resources.R.drawable.ic_mute_volume);
                simpleExoPlayer.setVolume(0f);
            } else {
                imgVideoMute.setImageResource(com.lorrenia.resources.R.drawable.ic_unmute_volume);
                simpleExoPlayer.setVolume(1f);
            }


            // FIT, set here, replaces the ZOOM mode set above, so the whole frame is shown inside
            // the view and the video surface scales to fit.
            videoFullScreenPlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            simpleExoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);


            imgVideoMute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle flips the stored flag, the icon and the volume together so the
                    // three stay in step.
                    if (simpleExoPlayer != null) {
                        if (!ApplicationClass.getSession().readPrefBooleanParameter(SessionKeys.wall_video_play_mute)) {
                            ApplicationClass.getSession().SaveBooleanPref(SessionKeys.wall_video_play_mute, true);
                            imgVideoMute.setImageResource(com.lorrenia.resources.R.drawable.ic_mute_volume);
                            simpleExoPlayer.setVolume(0f);
                        } else {
                            ApplicationClass.getSession().SaveBooleanPref(SessionKeys.wall_video_play_mute, false);
                            imgVideoMute.setImageResource(com.lorrenia.resources.R.drawable.ic_unmute_volume);
                            simpleExoPlayer.setVolume(1f);
                        }
                    }
                }
            });

            // A new listener is added every time initializePlayer runs and is removed in
            // onDestroy, so listeners do not build up on the shared player.
            playerListener = new Player.Listener() {
                @Override
                public void onTimelineChanged(Timeline timeline, int reason) {

                }

                @Override
                public void onTracksChanged(Tracks tracks) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Only buffering and ready change the UI; other states leave the progress bar
                    // as it was.
                    switch (playbackState) {
                        case Player.STATE_BUFFERING:
                            if (progressBar != null)
                                progressBar.setVisibility(View.VISIBLE);
                            break;

                        case Player.STATE_READY:
                            try {


                                // mVideoDuration holds milliseconds and is rounded and split the
                                // same way as the position label, so 125,000 ms gives 125 s and
                                // shows 2:05.
                                long position = Long.valueOf(mVideoDuration);
                                position = (position + 500) / 1000;

                                long seconds = position % 60;
                                position /= 60;
                                long minutes = position % 60;
                                position /= 60;
                                long hours = position;

                                formatBuilder.setLength(0);
                                String stringVideo = hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() :
                                        formatter.format("%d:%02d", minutes, seconds).toString();

                                TextView txtDuration = (TextView) findViewById(com.lorrenia.wallmod.R.id.exo_duration_self);
                                txtDuration.setText(stringVideo);

                            } catch (Exception e) {

                            }
                            // Outside the try, so position updates start even when the duration
                            // cannot be parsed; each READY state posts one more run of
                            // posRunnable.
                            posHandler.postDelayed(posRunnable, 100);

                            if (progressBar != null)
                                progressBar.setVisibility(View.GONE);

                            break;
                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onPlayerError(PlaybackException error) {

                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                public void onSeekProcessed() {

                }
            };
            simpleExoPlayer.addListener(playerListener);

            // Playback is requested before buildMediaSource prepares the source, and the player
            // starts once the media is ready.
            playVideoPlayer();

        }
    }

    /**
     * Sets playWhenReady only; the player starts when it has prepared media and does nothing if
     * the player is null.
     */
    public void playVideoPlayer() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }
}
