/*
 * Wraps one ExoPlayer instance shown in a PlayerView for a single item of a trending feed. The
 * nested Builder stores settings on the helper, and createAndPrepare builds the player and media
 * source and prepares them. Player.Listener callbacks drive the UI. When READY is reached with
 * playWhenReady, the helper formats the total duration and starts a 200 ms polling loop. The loop
 * fills a DefaultTimeBar and two time labels found four parents above the preview view, and sends
 * a local broadcast keyed by the tag URL. Pausing or ending stops the loop, and releasePlayer
 * saves the window and position so a later createPlayer and preparePlayer can resume there.
 */
package com.lorrenia.trending_module.exoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.player_module.ExpCacheUtil;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.wallmod.exoplayer.ExoThumbListener;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

/**
 * Serves as the touch listener for the controller buttons and as the player's listener, so every
 * callback works on the single mPlayer field. That field is null before createPlayer and after
 * releasePlayer, and many public methods check it before use.
 */
public class ExTrendPlayerHelper implements View.OnClickListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener,
        Player.Listener {

    private Context mContext;
    /**
     * Identifies this player to outside receivers: it is sent with every progress broadcast and
     * with the error callback.
     */
    private String mTagUrl;

    private PlayerView mExoPlayerView;
    /**
     * Anchor view set through Builder.setPlayerViewParent; createPlayer walks four parents up from
     * it to find the seek bar and time labels.
     */
    private View _videoPreviewView;
    private SimpleExoPlayer mPlayer;

    private LinearLayout mBottomProgress;
    private ImageView mThumbImage, mBtnMute;
    private ArrayList<String> mSubTitlesUrls;

    /**
     * Parsed from setVideoUrls; the array order becomes the window order, so window indexes in
     * listener callbacks are positions in this array.
     */
    private Uri[] mVideosUris;

    /**
     * Starts as a plain network factory in init; enableCache replaces it with a caching wrapper,
     * and createMediaSource reads whichever is current when the player is created.
     */
    private DataSource.Factory mDataSourceFactory;
    private ExTrendPlayerListener mExoPlayerListener;
    private ExoThumbListener mExoThumbListener;
    private DefaultLoadControl mLoadControl;
    private MediaSource mMediaSource;

    private GestureDetector mGestureDetector;

    /**
     * Guards preparePlayer against preparing twice; releasePlayer resets it so the next player can
     * be prepared.
     */
    private boolean isPlayerPrepared;
    /**
     * Player volume captured in createPlayer, restored by updateMutedStatus when the video is
     * unmuted.
     */
    private float mTempCurrentVolume;
    /**
     * C.INDEX_UNSET means no saved position; updateResumePosition fills these when the player is
     * released, and preparePlayer seeks to them.
     */
    private int mResumeWindow = C.INDEX_UNSET;
    private long mResumePosition = C.TIME_UNSET;
    private boolean isLiveStreamSupportEnabled;
    private boolean isResumePlayWhenReady;
    private boolean isThumbImageViewEnabled;
    /**
     * Set by the Builder, toggled by the mute button, and applied to the player's volume only in
     * updateMutedStatus.
     */
    private boolean isVideoMuted = false;

    private LinearLayout linVideoView;
    private TextView txtVideoViewCount;
    /**
     * Formatted time strings: the current position, rewritten on each poll, and the total
     * duration, set when READY is reached with a positive duration.
     */
    String currentHrs, totalDurationVal;

    DefaultTimeBar seekVideo;

    private boolean isToPrepareOnResume = true;

    /**
     * The context must be a non-null Activity and the view non-null, or an
     * IllegalArgumentException is thrown before any field is set.
     */
    public ExTrendPlayerHelper(Context context, PlayerView exoPlayerView) {
        if (context == null) {
            throw new IllegalArgumentException("ExoPlayerHelper constructor - Context can't be null");
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("ExoPlayerHelper constructor - Context must be an instance of Activity");
        }
        if (exoPlayerView == null) {
            throw new IllegalArgumentException("ExoPlayerHelper constructor - SimpleExoPlayerView can't be null");
        }
        this.mContext = context;
        this.mExoPlayerView = exoPlayerView;
        mBottomProgress = (LinearLayout) mExoPlayerView.findViewById(com.lorrenia.wallmod.R.id.bottom_progress);
        // Runs after mExoPlayerView is assigned because both calls look up child views in it.
        setControllerListener();
        init();
    }

    /**
     * If the player reports BUFFERING while it is meant to play, it seeks back slightly to restart
     * loading.
     */
    private Runnable checkFreeze = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null &&
                    mPlayer.getPlaybackState() == Player.STATE_BUFFERING &&
                    mPlayer.getPlayWhenReady()) {
                //The player is stuck in Player.STATE_BUFFERING state
                //seek the player slightly to release the deadlock
                Log.e("zaq", "Player.STATE_BUFFERING stuck issue");
                // Seeks 500 ms back but never below zero: a position of 2000 ms becomes 1500 ms,
                // and 300 ms becomes 0.
                mPlayer.seekTo((mPlayer.getContentPosition() > 500) ? mPlayer.getContentPosition() - 500 : 0);
            }
        }
    };

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the helper, so both
     * runnables run on that thread.
     */
    private Handler posHandler = new Handler();

    /**
     * Shared by the position loop. The Formatter appends to formatBuilder, so the builder is
     * cleared before each format.
     */
    StringBuilder formatBuilder = new StringBuilder();
    Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());


    /**
     * Becomes true the first time the loop sees a seconds field of 2 and is never reset, so
     * onVideoStarted and the analytics event fire at most once per helper.
     */
    private boolean isVideoViewApiAt2Seconds = false;

    /**
     * Polls the player about every 200 ms while it plays. Each poll converts the position to bar
     * units and text, updates the seek bar and labels, tells the listener, and broadcasts the
     * progress.
     */
    private Runnable posRunnable = new Runnable() {

        @Override
        public void run() {

            if (mPlayer != null) {
                // Any exception in this block, for instance from labels or a seek bar that
                // createPlayer could not find, is logged and skips the rest of this tick; the
                // reschedule below still runs.
                try {
                    long currentPos = getCurrentPosition();
                    // Bar units are whole seconds times 100. A position of 12,345 ms gives 12,
                    // then 1200, matching the scale of durationMax.
                    currentProgPos = (int) getCurrentPosition() / 1000;
                    currentProgPos = (currentProgPos * 100);
                    // Adding 500 before dividing rounds to the nearest second for the text. 12,600
                    // ms gives 13 s, shown as "0:13"; 3,725,600 ms gives 3726 s, shown as
                    // "1:02:06".
                    currentPos += 500;
                    currentPos /= 1000;

                    long seconds = currentPos % 60;
                    long minutes = (currentPos / 60) % 60;
                    long hours = currentPos / (60 * 60);

                    // Checks the seconds-of-minute field, so the first poll that lands at 2 s
                    // triggers this. With 200 ms polls that is normally near two seconds into
                    // playback.
                    if(!isVideoViewApiAt2Seconds){
                        if(seconds == 2){
                            isVideoViewApiAt2Seconds = true;
                            if (mExoPlayerListener != null) {
                                ExWallLog.ShowELog(ExTrendPlayerHelper.class.getSimpleName() + " posRunnable video view api", getCurrentPosition() + " / " + seconds);
                                mExoPlayerListener.onVideoStarted();
                            }
                            // Logs a custom analytics event through ExResUtils once per helper, in
                            // step with onVideoStarted.
                            ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EVENT_Trending_Swipes);
                        }
                    }


                    formatBuilder.setLength(0);
                    currentHrs = hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() :
                            formatter.format("%d:%02d", minutes, seconds).toString();

                    mExoPlayerListener.onPlayerPlaying(mPlayer.getCurrentWindowIndex(), currentProgPos);
                    // Updated seek bar progress value,
                    seekVideo.setPosition(currentProgPos);

                    // Updated the video time to the display started
                    seekVideo.setDuration(durationMax);

                    exo_trend_position_self.setText(currentHrs);
                    exo_trend_duration_self.setText(totalDurationVal);

                    // Local broadcast carrying the tag URL so receivers can tell which feed item
                    // the progress belongs to; durationMax and currentProg use the same
                    // seconds-times-100 scale.
                    Intent intent = new Intent("custom-ACTION_EVENT_TREND_MEDIA_STORY_EXOPLAYER_PROGRESS_DATA");
                    intent.putExtra("tagUrl", mTagUrl);
                    intent.putExtra("durationMax", durationMax);
                    intent.putExtra("currentProg", currentProgPos);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                } catch (Exception e) {
                    ExWallLog.ShowELog(ExTrendPlayerHelper.class.getSimpleName(), "posRunnable hrs " + e.toString());
                }

                // Reposts itself only while mPlayer is non-null, so the loop ends on the first
                // tick after releasePlayer. Pause and end states also remove it directly.
                posHandler.postDelayed(posRunnable, 200);
            }
        }
    };

    /**
     * Total duration in seconds times 100, set in the READY handler and read by the poll loop and
     * getDurationMax.
     */
    int durationMax;
    private int currentProgPos = 0;

    /**
     * Adds a centred, initially hidden spinner to the overlay frame, tinted with the given color
     * resource. If a view with the progressBar id already exists there, it is reused.
     */
    private void addProgressBar(int progressColor) {
        FrameLayout overlayLayout = mExoPlayerView.getOverlayFrameLayout();
        if (overlayLayout != null) {
            mProgressBar = overlayLayout.findViewById(com.lorrenia.wallmod.R.id.progressBar);
            if (mProgressBar != null)
                return;
            mProgressBar = new ProgressBar(mContext);
            mProgressBar.setId(com.lorrenia.wallmod.R.id.progressBar);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            mProgressBar.setLayoutParams(params);

            Drawable progressDrawable = mContext.getDrawable(com.lorrenia.resources.R.drawable.ex_progressbar_circular);
            // progressColor is a color resource id resolved through ContextCompat, not an ARGB
            // value.
            progressDrawable.setTint(ContextCompat.getColor(mContext, progressColor));

            mProgressBar.setIndeterminateDrawableTiled(progressDrawable);
            mProgressBar.setProgressDrawable(progressDrawable);
            mProgressBar.setIndeterminateDrawable(progressDrawable);

            // Starts hidden; setProgressVisible shows it only while buffering with playWhenReady
            // set.
            mProgressBar.setVisibility(View.GONE);
            overlayLayout.addView(mProgressBar);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setControllerListener() {
        mExoPlayerView.findViewById(R.id.exo_play).setOnTouchListener(this);
        mExoPlayerView.findViewById(R.id.exo_pause).setOnTouchListener(this);
        mBtnMute = mExoPlayerView.findViewById(com.lorrenia.resources.R.id.btnMute);
        mBtnMute.setOnTouchListener(this);
    }

    private void init() {
        // The detector routes taps and flings to GestureListener; it keeps no link to the player
        // except through the outer class.
        mGestureDetector = new GestureDetector(mContext, new GestureListener());
        txtVideoViewCount = mExoPlayerView.findViewById(com.lorrenia.wallmod.R.id.txtVideoViewCount);
        linVideoView = mExoPlayerView.findViewById(com.lorrenia.wallmod.R.id.linVideoView);

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(mContext).build();
        // The user agent is built from the app name, and the bandwidth meter lets ExoPlayer
        // measure transfer rates on this factory's connections.
        mDataSourceFactory = new DefaultDataSourceFactory(mContext, com.google.android.exoplayer2.util.Util.getUserAgent(mContext, mContext.getString(com.lorrenia.wallmod.R.string.app_name)), bandwidthMeter);

        DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();
        // Memory is allocated in 2 MiB pieces (2,097,152 bytes); the true flag trims the allocator
        // when the load control resets.
        builder.setAllocator(new DefaultAllocator(true, (2 * 1024 * 1024)));
        // Minimum buffer, maximum buffer, buffer before start and buffer after a rebuffer are all
        // 3000 ms, so at most about three seconds are loaded ahead. This keeps many feed players
        // light and gets playback started quickly.
        builder.setBufferDurationsMs(3000, 3000, 3000, 3000);
        // Lets the 3 s time target win over the byte-size limit when deciding whether to keep
        // loading.
        builder.setPrioritizeTimeOverSizeThresholds(true);

        mLoadControl = builder.build();

    }

    /**
     * Replaces any earlier list. Each string is parsed without validation; an empty array gives an
     * empty URI array.
     */
    private void setVideoUrls(String[] videoUrls) {
        mVideosUris = new Uri[videoUrls.length];
        for (int i = 0; i < videoUrls.length; i++) {
            mVideosUris[i] = Uri.parse(videoUrls[i]);

        }
    }

    /**
     * Builds one source per URI, adds subtitles where available, and stores the result in
     * mMediaSource for preparePlayer and the live-window recovery. Nothing is built if
     * setVideoUrls was never called.
     */
    private void createMediaSource() {
        if (mVideosUris == null)
            return;

        MediaSource[] mediaSources = new MediaSource[mVideosUris.length];
        int sourceCount = mVideosUris.length;
        for (int i = 0; i < mVideosUris.length; i++) {
            mediaSources[i] = buildMediaSource(mVideosUris[i]);
            // Subtitle URLs pair with videos by index; a shorter list or a null entry simply
            // leaves that video without subtitles.
            if (mSubTitlesUrls != null
                    && i < mSubTitlesUrls.size() && mSubTitlesUrls.get(i) != null)
                mediaSources[i] = addSubTitlesToMediaSource(mediaSources[i], mSubTitlesUrls.get(i));
        }

        // A single URI is used directly; two or more are concatenated so the player moves from one
        // window to the next.
        mMediaSource = (sourceCount == 1) ? mediaSources[0] :
                new ConcatenatingMediaSource(mediaSources);

        addAdsToMediaSource();
    }

    /**
     * Plays a SubRip file as an English text track alongside the video by merging the two sources
     * into one timeline.
     */
    private MediaSource addSubTitlesToMediaSource(MediaSource mediaSource, String subTitlesUrl) {
        Uri subTitlesUri = Uri.parse(subTitlesUrl);
        MediaItem.SubtitleConfiguration textFormat = new MediaItem.SubtitleConfiguration.Builder(subTitlesUri)
                .setMimeType(MimeTypes.APPLICATION_SUBRIP)
                .setLanguage("en")
                .build();
        MediaSource subTitlesSource = new SingleSampleMediaSource
                .Factory(mDataSourceFactory)
                .createMediaSource(textFormat, C.TIME_UNSET);
        return new MergingMediaSource(mediaSource, subTitlesSource);
    }

    private MediaSource buildMediaSource(Uri uri) {
        // inferContentType decides from the URI: for example a .mpd path is DASH, .m3u8 is HLS and
        // .ism is SmoothStreaming, and anything unrecognised is TYPE_OTHER and played as a
        // progressive file.
        int type = Util.inferContentType(uri);
        ExWallLog.ShowELog("ExoplayerHelper buildMediaSource", "" + type);
        MediaSource mediaSource;
        switch (type) {
            case C.TYPE_DASH:
                mediaSource = new DashMediaSource.Factory(mDataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_SS:
                mediaSource = new SsMediaSource.Factory(mDataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource.Factory(mDataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_OTHER:
                mediaSource = new ProgressiveMediaSource.Factory(mDataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
                break;
            // Any type the switch does not list stops createMediaSource with an exception, which
            // propagates out of createPlayer.
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
        return mediaSource;
    }

    private void addAdsToMediaSource() {

    }

    /**
     * Does nothing when addProgressBar was never called or found no overlay frame.
     */
    private void setProgressVisible(boolean visible) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private ProgressBar mProgressBar;

    /**
     * Covers the whole content frame with a black ImageView until playback starts. It is created
     * only once, and the thumb listener gets it so it can load a preview image.
     */
    private void addThumbImageView() {
        if (mThumbImage == null) {
            AspectRatioFrameLayout contentFrame = mExoPlayerView.findViewById(R.id.exo_content_frame);
            mThumbImage = new ImageView(mContext);
            mThumbImage.setId(com.lorrenia.wallmod.R.id.thumbImg);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            mThumbImage.setLayoutParams(params);
            mThumbImage.setBackgroundColor(Color.BLACK);
            contentFrame.addView(mThumbImage);
            if (mExoThumbListener != null) {
                mExoThumbListener.onThumbImageViewReady(mThumbImage);
            }
        }
    }

    /**
     * Called when playback starts and on release, so the video surface shows once frames are
     * playing.
     */
    private void removeThumbImageView() {
        if (mThumbImage != null) {
            AspectRatioFrameLayout contentFrame = mExoPlayerView.findViewById(R.id.exo_content_frame);
            contentFrame.removeView(mThumbImage);
            mThumbImage = null;
        }
    }

    /**
     * With the controller disabled, PlayerView neither shows nor reacts to its play and seek
     * controls.
     */
    private void setUiControllersVisibility(boolean visible) {
        mExoPlayerView.setUseController(visible);
        if (!visible) {
            AspectRatioFrameLayout contentFrame = mExoPlayerView.findViewById(R.id.exo_content_frame);
        }
    }

    /**
     * Read by createPlayer to set playWhenReady; changing it afterwards has no effect on the
     * running player.
     */
    private boolean isAutoPlayOn;

    /**
     * Read by createPlayer; REPEAT_MODE_ALL loops the whole list, or the single video when there
     * is only one.
     */
    private boolean isRepeatModeOn;

    @SuppressLint("RtlHardcoded")
    private void addMuteButton(boolean show, boolean isMuteOnByDefault) {
        this.isVideoMuted = isMuteOnByDefault;
        mBtnMute.setImageResource(isMuteOnByDefault ? com.lorrenia.resources.R.drawable.ic_mute_volume : com.lorrenia.resources.R.drawable.ic_unmute_volume);
    }

    /**
     * Muting sets the volume to 0, and unmuting restores the volume captured at creation. If the
     * player is null, the exception is swallowed before the icon is updated.
     */
    private void updateMutedStatus() {
        try {
            if (isVideoMuted)
                mPlayer.setVolume(0);
            else
                mPlayer.setVolume(mTempCurrentVolume);

            if (mBtnMute != null)
                mBtnMute.setImageResource(isVideoMuted ? com.lorrenia.resources.R.drawable.ic_mute_volume : com.lorrenia.resources.R.drawable.ic_unmute_volume);
        } catch (Exception e) {
        }
    }

    /**
     * Wraps the current data source factory in a cache from ExpCacheUtil. It must run before
     * createPlayer, because the media source takes the factory only when it is built.
     */
    private void enableCache(int maxCacheSizeMB) {
        SimpleCache cache = ExpCacheUtil.getInstance().getSimpleCache(mContext);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(mContext).build();
        mDataSourceFactory = new CacheDataSourceFactory(cache,
                mDataSourceFactory,
                new DefaultDataSourceFactory(mContext, com.google.android.exoplayer2.util.Util.getUserAgent(mContext, mContext.getString(com.lorrenia.wallmod.R.string.app_name)), bandwidthMeter),
                new CacheDataSinkFactory(cache, 3 * 1024 * 1024),
                CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                new CacheDataSource.EventListener() {
                    @Override
                    public void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead) {

                    }

                    @Override
                    public void onCacheIgnored(int reason) {

                    }
                });
    }

    /**
     * Must run before mPlayer.release, since it reads the live player state; preparePlayer later
     * applies these values.
     */
    private void updateResumePosition() {
        isResumePlayWhenReady = mPlayer.getPlayWhenReady();
        mResumeWindow = mPlayer.getCurrentWindowIndex();
        // A negative content position is stored as 0.
        mResumePosition = Math.max(0, mPlayer.getContentPosition());
    }

    /**
     * Follows the player's repeat mode with shuffle off; at the end of the list with repeat off,
     * the library returns C.INDEX_UNSET.
     */
    private int getNextWindowIndex() {
        return mPlayer.getCurrentTimeline().getNextWindowIndex(mPlayer.getCurrentWindowIndex(), mPlayer.getRepeatMode(),
                false);
    }

    /**
     * Shows the spinner only when the player means to play, so buffering while paused stays
     * silent.
     */
    private void onPlayerBuffering() {
        if (mPlayer.getPlayWhenReady())
            setProgressVisible(true);
    }

    /**
     * On the first frames the spinner and thumbnail are removed and the stored mute state is
     * applied to the volume.
     */
    private void onPlayerPlaying() {
        setProgressVisible(false);
        removeThumbImageView();
        updateMutedStatus();
    }

    private void onPlayerLoadingChanged() {
        liveStreamCheck();
    }

    /**
     * When live support is on, the bottom progress area is shown only for windows that are
     * seekable and not dynamic.
     */
    private void liveStreamCheck() {
        if (isLiveStreamSupportEnabled) {
            boolean allowDisplay =
                    !mPlayer.isCurrentWindowDynamic() && mPlayer.isCurrentWindowSeekable();
            mBottomProgress.setVisibility(allowDisplay ? View.VISIBLE : View.GONE);
        }
    }

    private void onPlayerPaused() {
        setProgressVisible(false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ((TextView) mExoPlayerView.findViewById(R.id.exo_play)).setText("1");
    }

    public String getTagUrl() {
        return mTagUrl;
    }

    /**
     * Registering a thumb listener also turns on the thumbnail overlay that createPlayer adds.
     */
    public void setExoThumbListener(ExoThumbListener listener) {
        this.isThumbImageViewEnabled = true;
        this.mExoThumbListener = listener;
    }

    /**
     * Listener for player events. {@link ExTrendPlayerListener}
     */
    public void setExoPlayerEventsListener(ExTrendPlayerListener listener) {
        this.mExoPlayerListener = listener;
    }

    /**
     * Initialize player with passed configuration ExoPlayerHelper.Builder object.
     */
    public void createPlayer(boolean isPrepareOnBind) {
        if (mExoPlayerListener != null)
            mExoPlayerListener.createExoPlayerCalled(isPrepareOnBind);
        if (mPlayer == null) {
            if (isThumbImageViewEnabled)
                addThumbImageView();
            mPlayer = ExoPlayerFactory.newSimpleInstance(mContext, new DefaultRenderersFactory(mContext), new DefaultTrackSelector(mContext), mLoadControl);
            mExoPlayerView.setPlayer(mPlayer);
            // Controls hide after 4000 ms, and a touch on the view hides them at once.
            mExoPlayerView.setControllerShowTimeoutMs(4000);
            mExoPlayerView.setControllerHideOnTouch(true);
            mTempCurrentVolume = mPlayer.getVolume();
            mPlayer.setRepeatMode(isRepeatModeOn ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
            mPlayer.setPlayWhenReady(isAutoPlayOn);
            mPlayer.addListener(this);


            // Takes the view count string given to the Builder.
            txtVideoViewCount.setText(mViewCount);

            if (mVideoViewVisiblity) {
                linVideoView.setVisibility(View.VISIBLE);
            } else {
                linVideoView.setVisibility(View.GONE);
            }
            try {
                // Expects the preview view to sit four levels below the story frame. If the parent
                // was not set or the chain is shorter, the exception is swallowed and the labels
                // and seek bar stay null.
                frameStory = (FrameLayout) _videoPreviewView.getParent().getParent().getParent().getParent();

                seekVideo = (DefaultTimeBar) frameStory.findViewById(com.lorrenia.trending_module.R.id.seekVideo);
                exo_trend_position_self = (TextView) frameStory.findViewById(com.lorrenia.trending_module.R.id.exo_trend_position_self);
                exo_trend_duration_self = (TextView) frameStory.findViewById(com.lorrenia.trending_module.R.id.exo_trend_duration_self);
            } catch (Exception e) {
            }

            // With isPrepareOnBind false, the caller must call preparePlayer later to start
            // loading.
            createMediaSource();
            if (isPrepareOnBind) {
                preparePlayer();
            }
        }
    }

    TextView exo_trend_position_self, exo_trend_duration_self;
    FrameLayout frameStory;

    /**
     * Returns player instance in state in which it can be manipulated.
     */
    public Player getCustomPlayer() {
        return mPlayer;
    }

    /**
     * Prepares the player for playback, making it ready to play the loaded media.
     */
    public void preparePlayer() {
        // The first call after creation prepares the source. When a release saved a position, it
        // restores the play state and seeks to that window and position.
        if (mPlayer != null && !isPlayerPrepared) {
            isPlayerPrepared = true;
            mPlayer.prepare(mMediaSource);

            if (mResumeWindow != C.INDEX_UNSET) {
                mPlayer.setPlayWhenReady(isResumePlayWhenReady);
                // Adds 100 ms to the saved position: 15,000 ms resumes at 15,100 ms.
                mPlayer.seekTo(mResumeWindow, mResumePosition + 100);
                if (mExoPlayerListener != null)
                    mExoPlayerListener.onVideoResumeDataLoaded(mResumeWindow, mResumePosition, isResumePlayWhenReady);
            }
        }
    }

    /**
     * Release the player when the user is done with it.
     */
    public void releasePlayer() {
        isPlayerPrepared = false;
        if (mExoPlayerListener != null)
            mExoPlayerListener.releaseExoPlayerCalled();
        if (mPlayer != null) {
            updateResumePosition();
            removeThumbImageView();
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void seekToDefaultPosition() {
        if (mPlayer != null) {
            mPlayer.seekToDefaultPosition();
        }
    }

    /**
     * Exceptions are swallowed; nothing happens when no player exists.
     */
    public void playerPause() {
        try {
            if (mPlayer != null) {
                mPlayer.setPlayWhenReady(false);
            }
        } catch (Exception e) {
        }
    }

    public void playerPlay() {
        try {
            if (mPlayer != null) {
                mPlayer.setPlayWhenReady(true);
            }
        } catch (Exception e) {
        }
    }

    public void seekToManual(long position) {
        if (mPlayer != null) {
            mPlayer.seekTo(position);
        }
    }

    /**
     * Returns 0 when no player exists, which the poll loop then shows as "0:00".
     */
    public long getCurrentPosition() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public long getDuration() {
        if (mPlayer != null) {
            return mPlayer.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        if (mExoPlayerListener != null) {
            mExoPlayerListener.onTracksChanged(mPlayer.getCurrentWindowIndex(),
                    getNextWindowIndex(), mPlayer.getPlaybackState() == Player.STATE_READY);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        onPlayerLoadingChanged();
        if (mExoPlayerListener != null)
            mExoPlayerListener.onLoadingStatusChanged(isLoading, mPlayer.getBufferedPosition(), mPlayer
                    .getBufferedPercentage());
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ExLog.ShowELog(ExTrendPlayerHelper.class.getSimpleName(), "onTouch");
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mExoPlayerListener != null) {
                v.getId();
                mExoPlayerView.getId();

                if (v.getId() == R.id.exo_play && mExoPlayerListener.onPlayBtnTap()) {
                    return true;
                }

                if (v.getId() == R.id.exo_pause && mExoPlayerListener.onPauseBtnTap()) {
                    return true;
                }

                if (v.getId() == R.id.exo_rew) {
                    ExLog.ShowELog(ExTrendPlayerHelper.class.getSimpleName(), "onTouch exo_rew");
                }
                if (v.getId() == com.lorrenia.wallmod.R.id.exo_ffwd) {
                    ExLog.ShowELog(ExTrendPlayerHelper.class.getSimpleName(), "onTouch exo_ffwd");
                }
                if (v.getId() == com.lorrenia.wallmod.R.id.btnFullScreen) {
                    if (mExoPlayerListener != null)
                        mExoPlayerListener.onFullScreenBtnTap();
                    return true;
                }
                // Flips the mute flag, applies it to the volume and icon, and reports the new
                // state.
                if (v.getId() == com.lorrenia.wallmod.R.id.btnMute) {
                    if (isVideoMuted) {
                        isVideoMuted = false;
                    } else {
                        isVideoMuted = true;
                    }
                    updateMutedStatus();
                    if (mExoPlayerListener != null)
                        mExoPlayerListener.onMuteStateChanged(isVideoMuted);
                    return true;
                }
            }
        }
        FrameLayout overlayLayout = mExoPlayerView.getOverlayFrameLayout();

        // Events not consumed above are consumed only when they come from the overlay frame
        // itself.
        return overlayLayout != null && v.getId() == overlayLayout.getId();
    }

    @Override
    public void onClick(View v) {
        if (mExoPlayerListener != null)
            if (v.getId() == R.id.exo_content_frame) {
                mExoPlayerListener.onVideoTapped();
            }
    }

    /**
     * Units are seconds times 100: a 45,600 ms video gives 4500.
     */
    public int getDurationMax() {
        return durationMax;
    }

    /**
     * The stored value holds only until the next player state change, which overwrites it.
     */
    public void setPlayBackState(int state){
        _playbackState = state;
    }

    public int getPlayBackState(){
        return _playbackState;
    }
    private int _playbackState;

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Stored before the null checks, so getPlayBackState reflects the latest state even
        // without a listener.
        this._playbackState = playbackState;
        if (mExoPlayerListener != null && mPlayer != null) {
            switch (playbackState) {
                case Player.STATE_IDLE: {
                    ExWallLog.ShowELog(ExTrendPlayerHelper.class.getSimpleName(), "onPlayerStateChanged Player.STATE_IDLE " + playWhenReady);
                    mExoPlayerView.setKeepScreenOn(false);

                    mExoPlayerListener.onPlayerStateIdle(mPlayer.getCurrentWindowIndex());
                    break;
                }
                case Player.STATE_BUFFERING: {
                    ExWallLog.ShowELog(ExTrendPlayerHelper.class.getSimpleName(), "onPlayerStateChanged Player.STATE_BUFFERING " + playWhenReady);
                    onPlayerBuffering();
                    mExoPlayerListener.onPlayerBuffering(mPlayer.getCurrentWindowIndex());
                    break;
                }
                case Player.STATE_READY: {
                    // Keeps the screen on while a video is loaded and ready, whether playing or
                    // paused.
                    mExoPlayerView.setKeepScreenOn(true);
                    mExoPlayerListener.onVideoStateReady(getDuration());
                    try {
                        // First takes durationMax from the player's duration; the block below can
                        // replace it with the Builder's value.
                        durationMax = (int) (getDuration() / 1000);
                        durationMax = (durationMax * 100);
                    } catch (Exception e) {
                    }

                    // Prefer the duration passed in from the server data; otherwise use the player's duration.
                    // The total duration text is formatted the same way as the progress text.
                    try {

                        StringBuilder durationBld = new StringBuilder();
                        Formatter formattedDuration = new Formatter(durationBld, Locale.getDefault());

                        // A non-empty Builder duration is read as milliseconds and wins over the
                        // player's. "95000" gives durationMax 9500 and text "1:35". A value that
                        // fails to parse throws here, so durationMax and the text keep what they
                        // had.
                        long durMinutes = TextUtils.isEmpty(mVideoDuration) ? getDuration() : Long.parseLong(mVideoDuration);

                        try {
                            durationMax = (int) (durMinutes / 1000);
                            durationMax = (durationMax * 100);
                        } catch (Exception e) {
                        }

                        long totalSeconds = (durMinutes + 500) / 1000;

                        long seconds = totalSeconds % 60;
                        long minutes = (totalSeconds / 60) % 60;
                        long hours = totalSeconds / (60 * 60);

                        durationBld.setLength(0);
                        String finalDurMin = hours > 0 ? formattedDuration.format("%d:%02d:%02d", hours, minutes, seconds).toString() :
                                formattedDuration.format("%d:%02d", minutes, seconds).toString();
                        // The text is kept only for a positive duration, so an unknown duration
                        // leaves the previous text in place.
                        if (durMinutes > 0) {
                            totalDurationVal = finalDurMin;
                        }

                    } catch (Exception e) {

                    }

                    if (playWhenReady) {
                        ExWallLog.ShowELog(ExTrendPlayerHelper.class.getSimpleName(), "onPlayerStateChanged Player.STATE_READY " + playWhenReady);
                        // Removing first makes sure only one loop runs when READY is reported
                        // again; the first poll comes 300 ms later.
                        posHandler.removeCallbacks(posRunnable);
                        posHandler.postDelayed(posRunnable, 300);
                        onPlayerPlaying();
                        mExoPlayerListener.onPlayerPlaying(mPlayer.getCurrentWindowIndex());
                    } else {
                        ExWallLog.ShowELog(ExTrendPlayerHelper.class.getSimpleName(), "onPlayerStateChanged Player.STATE_READY " + playWhenReady);
                        onPlayerPaused();
                        mExoPlayerListener.onPlayerPaused(mPlayer.getCurrentWindowIndex());
                        // Pausing stops polling, so the bar and labels stay at their last values.
                        posHandler.removeCallbacks(posRunnable);
                    }
                    break;
                }
                case Player.STATE_ENDED: {
                    ExWallLog.ShowELog(ExTrendPlayerHelper.class.getSimpleName(), "onPlayerStateChanged Player.STATE_ENDED " + playWhenReady);
                    mExoPlayerView.setKeepScreenOn(false);
                    mExoPlayerListener.onPlayerStateEnded(mPlayer.getCurrentWindowIndex());

                    // Ending stops the loop so no further progress broadcasts are sent.
                    posHandler.removeCallbacks(posRunnable);
                    try {
                        ExLog.ShowELog(ExTrendPlayerHelper.class.getSimpleName(), "onPlayerStateChanged Player.STATE_ENDED " + mContext.getClass().getSimpleName());
                    } catch (Exception e) {
                    }
                    break;
                }
                default: {
                    Log.e("ExoPlayerHelper-zaq", "onPlayerStateChanged unknown: " + playbackState);
                    break;
                }
            }
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        ExoPlaybackException e = (ExoPlaybackException) error;
        boolean isBehindLiveWindow = false;
        String errorString = null;
        switch (e.type) {
            case ExoPlaybackException.TYPE_RENDERER:
                Throwable mRendererException = e.getRendererException();
                if (mRendererException.getMessage() != null) {
                    Log.e("ExoPlayerHelper", mRendererException.getMessage());
                }
                break;
            case ExoPlaybackException.TYPE_SOURCE:
                Throwable mSourceException = e.getSourceException();
                if (mSourceException.getMessage() != null) {
                    errorString = mSourceException.getMessage();
                    Log.e("ExoPlayerHelper", mSourceException.getMessage());
                }
                break;
            case ExoPlaybackException.TYPE_UNEXPECTED:
                Throwable mUnexpectedException = e.getUnexpectedException();
                Log.e("ExoPlayerHelper", (mUnexpectedException.getMessage() == null ? "Message is null" : mUnexpectedException.getMessage()));
                if (mUnexpectedException.getMessage() == null) {
                    mUnexpectedException.printStackTrace();
                }
                errorString = mUnexpectedException.getMessage();
                break;
        }

        if (e.type == ExoPlaybackException.TYPE_RENDERER) {
            Exception cause = e.getRendererException();

            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                // Decoder initialization failures get no special handling.
            } else if (cause instanceof AudioSink.InitializationException) {
                // Neither do audio sink initialization failures.
            }
        }

        if (errorString != null)
            Log.e("ExoPlayerHelper", "errorString: " + errorString);

        // A player that fell behind the live window jumps to the live edge and is prepared again
        // with the same source.
        isBehindLiveWindow = isBehindLiveWindow(e);
        if (isBehindLiveWindow) {
            if (mPlayer != null) {
                mPlayer.seekToDefaultPosition();
                mPlayer.prepare(mMediaSource);
            }
            Log.e("ExoPlayerHelper", "isBehindLiveWindow is true");
        }

        if (mExoPlayerListener != null) {
            mExoPlayerListener.onPlayerError(errorString);
            mExoPlayerListener.onPlayerError(e, mTagUrl);
        }
    }

    /**
     * Walks the whole cause chain of a source error, so a BehindLiveWindowException wrapped at any
     * depth is found.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        ExWallLog.ShowELog(ExTrendPlayerHelper.class.getSimpleName(), "onPositionDiscontinuity " + reason);
        // 0 is the library's reason for moving on by itself to the next window, as at the end of a
        // list item or a repeat loop.
        if (reason == 0) {
            if (mExoPlayerListener != null) {
                mExoPlayerListener.onVideoEnded();
            }
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    public void onSeekProcessed() {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    private String mVideoDuration;


    private boolean mVideoViewVisiblity;

    private String mViewCount;
    private int mMediaPosition;

    /**
     * Turns double taps into 10 s seeks and vertical flings into swipe callbacks. Swipes need at
     * least 100 px of travel and a speed of 100 px/s.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private int SWIPE_THRESHOLD = 100;
        private int SWIPE_VELOCITY_THRESHOLD = 100;

        private GestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            int width = mContext.getResources().getDisplayMetrics().widthPixels;

            int point = (int) e.getX();
            int leftPoints = (width / 2) - 50;
            int rightPoints = (width / 2) + 50;

            if (point > rightPoints) {
                ExWallLog.ShowELog(ExTrendPlayerHelper.class.getSimpleName(), "onDoubleTap right " + point + " / " + leftPoints + " / " + rightPoints + " / " + width);
                getCustomPlayer().seekTo(getCustomPlayer().getCurrentPosition() + 10000);
                if (mExoPlayerListener != null)
                    mExoPlayerListener.onVideoDoubleTapRight();
            }

            if (point < leftPoints) {
                ExWallLog.ShowELog(ExTrendPlayerHelper.class.getSimpleName(), "onDoubleTap left " + point + " / " + leftPoints + " / " + rightPoints + " / " + width);
                getCustomPlayer().seekTo(getCustomPlayer().getCurrentPosition() - 10000);
                if (mExoPlayerListener != null)
                    mExoPlayerListener.onVideoDoubleTapLeft();
            }

            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            ExLog.ShowELog(ExTrendPlayerHelper.class.getSimpleName(), "onFling");
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();
            // The larger axis decides the direction. A mostly horizontal fling does nothing, even
            // past the threshold.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > SWIPE_THRESHOLD) {
                    // Horizontal swipes are not handled.
                }
            } else {
                if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    // Positive diffY means the finger moved down the screen, which reports a swipe
                    // toward the bottom.
                    if (diffY > 0) {
                        if (mExoPlayerListener != null)
                            mExoPlayerListener.onSwipedBottom();
                    } else {
                        if (mExoPlayerListener != null)
                            mExoPlayerListener.onSwipedTop();
                    }
                }
            }

            // The parent implementation returns false, so every fling ends up reported as not
            // consumed.
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    //region Builder Pattern

    /**
     * Helper class to make ExoPlayerHelper. Builder makes it easy to add configurations for
     * ExoPlayerHelper and do creation and initialization in fashion method chaining.
     */
    public static class Builder {

        /**
         * Each Builder creates and configures exactly one helper, which createAndPrepare returns.
         * Calling it again returns the same helper.
         */
        @SuppressLint("StaticFieldLeak")
        private ExTrendPlayerHelper mExoPlayerHelper;

        /**
         * Throws IllegalArgumentException under the same conditions as the helper's constructor.
         */
        public Builder(Context context, PlayerView exoPlayerView) {
            this.mExoPlayerHelper = new ExTrendPlayerHelper(context, exoPlayerView);
        }

        public Builder addMuteButton(boolean show, boolean isMuteOnByDefault) {
            mExoPlayerHelper.addMuteButton(show, isMuteOnByDefault);
            return this;
        }

        public Builder setUiControllersVisibility(boolean show) {
            mExoPlayerHelper.setUiControllersVisibility(show);
            return this;
        }

        public Builder setVideoUrls(String... urls) {
            mExoPlayerHelper.setVideoUrls(urls);
            return this;
        }

        /**
         * Milliseconds as a decimal string, parsed when the player first reaches READY.
         */
        public Builder setInitVideoDuration(String videoDuration) {
            mExoPlayerHelper.mVideoDuration = videoDuration;

            return this;
        }

        public Builder setVideoViewVisiblity(boolean videoViewVisiblity) {
            mExoPlayerHelper.mVideoViewVisiblity = videoViewVisiblity;
            return this;
        }

        public Builder setTagUrl(String tagUrlOrig) {
            mExoPlayerHelper.mTagUrl = tagUrlOrig;
            return this;
        }

        public Builder setViewCount(String viewCount) {
            mExoPlayerHelper.mViewCount = viewCount;
            return this;
        }

        /**
         * "1" marks a video whose sound is switched off: it plays muted.
         */
        public Builder setVideoAudioMuteUnmute(String audioMuteUnmute) {
            if ("1".equals(audioMuteUnmute)) {
                mExoPlayerHelper.isVideoMuted = true;
            }
            return this;
        }

        /**
         * Index of this video in its media list.
         */
        public Builder setMediaPosition(int mediaPosition) {
            mExoPlayerHelper.mMediaPosition = mediaPosition;
            return this;
        }


        public Builder setRepeatModeOn(boolean operate) {
            mExoPlayerHelper.isRepeatModeOn = operate;
            return this;
        }

        public Builder setAutoPlayOn(boolean operate) {
            mExoPlayerHelper.isAutoPlayOn = operate;
            return this;
        }

        /**
         * Must be set before createAndPrepare so the time labels and seek bar can be found.
         */
        public Builder setPlayerViewParent(View playerParent) {
            mExoPlayerHelper._videoPreviewView = playerParent;
            return this;
        }

        public Builder setExoPlayerEventsListener(ExTrendPlayerListener listener) {
            mExoPlayerHelper.setExoPlayerEventsListener(listener);
            return this;
        }

        public Builder setThumbImageViewEnabled(ExoThumbListener listener) {
            mExoPlayerHelper.setExoThumbListener(listener);
            return this;
        }

        /**
         * Must come before createAndPrepare; the size argument is passed on but the cache instance
         * comes from ExpCacheUtil.
         */
        public Builder enableCache(int maxCacheSizeMB) {
            mExoPlayerHelper.enableCache(maxCacheSizeMB);
            return this;
        }

        /**
         * Expects a color resource id; calling it again reuses the existing spinner.
         */
        public Builder addProgressBarWithColor(int color) {
            mExoPlayerHelper.addProgressBar(color);
            return this;
        }

        /**
         * Makes the mute button visible; the button was found when the helper was constructed.
         */
        public Builder setMuteBtnVisible() {
            mExoPlayerHelper.mBtnMute.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * Builds the player and prepares it at once, starting playback if auto-play was set.
         */
        public ExTrendPlayerHelper createAndPrepare() {
            mExoPlayerHelper.createPlayer(true);
            return mExoPlayerHelper;
        }
    }
    //endregion
}
