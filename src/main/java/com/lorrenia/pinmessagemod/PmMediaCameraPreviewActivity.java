/*
 * Shows a preview of one captured photo or video, with the file path and kind passed in as intent
 * extras, and a cancel label that closes the screen. onCreate picks the branch. A photo is loaded
 * into an image view with Glide. Any other kind builds a paused ExoPlayer that reads through a
 * shared cache, and the play/pause icon and taps on the player both go to playerPlayPause. The
 * simpleExoPlayer field is shared by the tap handler, the end-of-clip listener and the lifecycle
 * methods. pauseAndReleasePlayer sets it to null, and after that the null checks in
 * playerPlayPause, onPause and onDestroy return early.
 */
package com.lorrenia.pinmessagemod;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.player_module.ExpCacheUtil;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.logs.ExLog;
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

public class PmMediaCameraPreviewActivity extends AppCompatActivity {
    /**
     * Null in photo mode, when setup throws before assignment, and after pauseAndReleasePlayer;
     * playerPlayPause, onPause and onDestroy check for null before using it.
     */
    public SimpleExoPlayer simpleExoPlayer;
    private WallLorreniaImageViewV1 img_photo_preview;
    ImageView imgVideoPlayPause;
    /**
     * Filled from the intent extras in onCreate. Only type and mediaPath change behaviour;
     * media_category and duration are only logged.
     */
    private String type, mediaPath, media_category, duration;
    PlayerView playerView;
    TextViewMediumFont txtPinMsgPreviewCancel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_media_camera_preview);
        mediaPath = getIntent().getStringExtra("mediaPath");
        type = getIntent().getStringExtra("type");
        media_category = getIntent().getStringExtra("media_category");
        duration = getIntent().getStringExtra("duration");

        // The catch is empty, so a failure while logging never stops the screen from opening.
        try {
            ExLog.ShowELog(PmMediaCameraPreviewActivity.class.getSimpleName(), "mediaPath " + mediaPath);
            ExLog.ShowELog(PmMediaCameraPreviewActivity.class.getSimpleName(), "type " + type);
            ExLog.ShowELog(PmMediaCameraPreviewActivity.class.getSimpleName(), "media_category " + media_category);
            ExLog.ShowELog(PmMediaCameraPreviewActivity.class.getSimpleName(), "duration " + duration);
        } catch (Exception ex) {
        }

        imgVideoPlayPause = findViewById(R.id.imgVideoPlayPause);
        txtPinMsgPreviewCancel = (TextViewMediumFont) findViewById(R.id.txtPinMsgPreviewCancel);
        txtPinMsgPreviewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PmMediaCameraPreviewActivity.this.finish();
            }
        });
        // Only the exact string "capture_type_photo" takes the photo branch; every other value,
        // video types included, goes on to build the player.
        if (type.equals("capture_type_photo")) {
            // This id comes from the wallmod resource class, not this module's R.id.
            img_photo_preview = findViewById(com.lorrenia.wallmod.R.id.img_photo__preview);
            img_photo_preview.setVisibility(View.VISIBLE);
            imgVideoPlayPause.setVisibility(View.GONE);
            // fitCenter with override(720, 720) scales the image to fit within 720 by 720 pixels,
            // and DiskCacheStrategy.NONE stops Glide from writing it to its disk cache.
            Glide.with(PmMediaCameraPreviewActivity.this).load(mediaPath).fitCenter().override(720, 720).diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<Drawable>() {
                // Both callbacks return false, so Glide carries on with its normal handling and
                // the target still shows the loaded image or the error state.
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(img_photo_preview);
        } else {
            playerView = findViewById(R.id.videoPlayerView);
            imgVideoPlayPause.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.VISIBLE);
            imgVideoPlayPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playerPlayPause();
                }
            });
            // Any failure while building the player is logged, leaving simpleExoPlayer null or
            // unprepared; a later tap is then ignored by playerPlayPause.
            try {
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(PmMediaCameraPreviewActivity.this);
                DefaultLoadControl.Builder loadControl = new DefaultLoadControl.Builder();
                // Memory is handed out in segments of 2 * 1024 * 1024 = 2,097,152 bytes, and true
                // lets the allocator trim its memory when it is reset.
                loadControl.setAllocator(new DefaultAllocator(true, 2 * 1024 * 1024));
                // Minimum buffer, maximum buffer, buffer before start and buffer after a rebuffer
                // are all 3000 ms, so about three seconds are loaded ahead. Because the next line
                // prefers time thresholds, that goal wins over a byte limit.
                loadControl.setBufferDurationsMs(3000, 3000, 3000, 3000);
                loadControl.setPrioritizeTimeOverSizeThresholds(true);
                DefaultLoadControl defaultLoadControl = loadControl.build();
                simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(PmMediaCameraPreviewActivity.this, trackSelector, defaultLoadControl);
                simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
                String userAgent = Util.getUserAgent(PmMediaCameraPreviewActivity.this, PmMediaCameraPreviewActivity.this.getString(R.string.app_name));

                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(PmMediaCameraPreviewActivity.this, userAgent);
                SimpleCache simpleCache = ExpCacheUtil.getInstance().getSimpleCache(PmMediaCameraPreviewActivity.this);
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(PmMediaCameraPreviewActivity.this).build();
                // Reads go through the SimpleCache shared by ExpCacheUtil, and anything not yet
                // cached is fetched with dataSourceFactory.
                CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(simpleCache, dataSourceFactory);
                Uri videoURI = Uri.parse(mediaPath);
                // Final so the end-of-playback listener below can re-prepare this same source.
                final MediaSource mediaSource = ExWallAutoplayTest.getInstance().buildMediaSource(videoURI, cacheDataSourceFactory);
                simpleExoPlayer.setVolume(0.5f);
                // The built-in controller is turned off, so the icon and the touch listener below
                // are the only controls.
                playerView.setControllerAutoShow(false);
                playerView.setUseController(false);
                // The source is prepared and attached, but playWhenReady stays false. The clip
                // loads and waits, paused, for the first tap while the icon is visible.
                simpleExoPlayer.prepare(mediaSource);
                playerView.setPlayer(simpleExoPlayer);
                simpleExoPlayer.setPlayWhenReady(false);
                simpleExoPlayer.addListener(new Player.Listener() {
                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
                        switch (playbackState) {
                            case Player.STATE_ENDED:
                                // Rewind and re-prepare so the clip can be played again
                                imgVideoPlayPause.setVisibility(View.VISIBLE);
                                simpleExoPlayer.seekTo(0);
                                simpleExoPlayer.prepare(mediaSource);
                                simpleExoPlayer.setPlayWhenReady(false);
                                break;
                        }
                    }
                });
                // Every touch is consumed by returning true, and only ACTION_UP toggles, so one
                // tap toggles once instead of on both down and up.
                playerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            playerPlayPause();
                        }
                        return true;
                    }
                });
            } catch (Exception e) {
                ExLog.ShowELog(PmMediaCameraPreviewActivity.class.getSimpleName(), " player setup " + e.toString());
            }
        }
    }

    /**
     * Toggles on isPlaying, not on playWhenReady. While the player is buffering after a play
     * request, isPlaying is false, so a tap then hides the icon and asks to play again instead of
     * pausing.
     */
    public void playerPlayPause() {
        if (simpleExoPlayer == null) return;
        if (simpleExoPlayer.isPlaying()) {
            imgVideoPlayPause.setVisibility(View.VISIBLE);
            simpleExoPlayer.setPlayWhenReady(false);

        } else {
            imgVideoPlayPause.setVisibility(View.GONE);
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pauseAndReleasePlayer has already set the field to null if it ran, so these two paths
        // never release the same player twice.
        if (simpleExoPlayer != null) simpleExoPlayer.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (simpleExoPlayer == null) return;
        try {
            // The lifecycle state is compared as a string. While it still reads RESUMED the player
            // is released outright; otherwise it is only paused, with the icon shown, so a tap can
            // resume it.
            if (getLifecycle().getCurrentState().toString().equals(Lifecycle.State.RESUMED.toString())) {
                pauseAndReleasePlayer();
            } else {
                imgVideoPlayPause.setVisibility(View.VISIBLE);
                simpleExoPlayer.setPlayWhenReady(false);
            }
        } catch (Exception ex) {
            // Any failure falls back to releasing.
            pauseAndReleasePlayer();
        }

    }

    /**
     * The steps run in order: pause, release, detach from the view so PlayerView drops its
     * reference, then set the field to null so other methods see the player is gone. If any step
     * throws, the rest are skipped and the error is logged.
     */
    public void pauseAndReleasePlayer() {
        try {
            imgVideoPlayPause.setVisibility(View.VISIBLE);
            simpleExoPlayer.setPlayWhenReady(false);
            simpleExoPlayer.release();
            playerView.setPlayer(null);
            simpleExoPlayer = null;
        } catch (Exception err) {
            ExLog.ShowELog(PmMediaFullScreenActivity.class.getSimpleName(), " pauseAndReleasePlayer() " + err.toString());
        }
    }
}
