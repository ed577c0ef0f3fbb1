/*
 * A vertical feed that drives one shared ExoPlayer and one PlayerView across its rows. When
 * scrolling goes idle, playVideo picks a target position: the last item at the end of the list,
 * otherwise the one of the first two visible items that shows more surface. It then pulls the
 * surface out of its old parent. The player listener shows the progress bar while buffering. When
 * ready, it adds the surface into mediaContainer and hides the cover. At the end of playback it
 * seeks to the start. Detaching the view releases the player, and attaching builds it again with
 * the same listener and volume state.
 */
package com.TorveNex;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.resources.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ExoPlayerRecyclerView extends RecyclerView
{
    /**
     * Set in init to the application context, not the constructor's context. It is used for the
     * surface and for rebuilding the player on attach.
     */
    private Context context;
    /**
     * True from addVideoView until removeVideoView takes the surface out. It stops the ready
     * callback from adding the surface twice and gates resetVideoView.
     */
    private boolean isVideoViewAdded;
    private FrameLayout mediaContainer;
    private ImageView mediaCoverImage;
    /**
     * Only its size is read, to target the last position once the list can scroll no further down.
     */
    private List<FeedsModel> mediaObjects;
    /**
     * Adapter position of the current target, or -1 for none. playVideo returns early when the new
     * target equals it.
     */
    private int playPosition;
    private ProgressBar progressBar;
    private RequestManager requestManager;
    /**
     * Display height in pixels, read once in init. A row below the top shows this minus its window
     * y of surface.
     */
    private int screenDefaultHeight;
    /**
     * Null between onDetachedFromWindow and the next onAttachedToWindow. toggleVolume checks for
     * that, but setVolumeControl uses it without a check.
     */
    private SimpleExoPlayer videoPlayer;
    /**
     * Kept so that onAttachedToWindow can register the same callbacks on a rebuilt player.
     */
    private Player.Listener playerListener;
    private PlayerView videoSurfaceView;
    /**
     * Set from the display width (point.x) in init. It is added to a negative window y to get how
     * much of a row is still visible.
     */
    private int videoSurfaceDefaultHeight;
    /**
     * Compared with each detached child to decide whether the surface must be reset.
     * removeVideoView calls a method on it, so it must be non-null whenever the surface is removed
     * from a parent.
     */
    private View viewHolderParent;
    private OnClickListener videoViewClickListener;
    private ImageView volumeControl;
    /**
     * The last state applied. It is applied again to a rebuilt player on attach.
     */
    private VolumeState volumeState;
    
    public ExoPlayerRecyclerView(@NonNull final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.mediaObjects = new ArrayList<FeedsModel>();
        this.videoSurfaceDefaultHeight = 0;
        this.screenDefaultHeight = 0;
        // Starting at -1 means the first playVideo call with any valid position goes ahead.
        this.playPosition = -1;
        this.videoViewClickListener = new OnClickListener() {
            public void onClick(final View view) {
                ExoPlayerRecyclerView.this.toggleVolume();
            }
        };
        this.init(context);
    }
    
    /**
     * Called only from the ready callback, when the surface is not yet added. mediaContainer and
     * mediaCoverImage must be set by then. The surface must have no other parent, or addView
     * throws.
     */
    private void addVideoView() {
        this.mediaContainer.addView(this.videoSurfaceView);
        this.isVideoViewAdded = true;
        this.videoSurfaceView.requestFocus();
        this.videoSurfaceView.setVisibility(VISIBLE);
        this.videoSurfaceView.setAlpha(1.0f);
        this.mediaCoverImage.setVisibility(GONE);
    }
    
    /**
     * Does nothing while volumeControl is null. Otherwise it raises the icon above its siblings,
     * then loads a drawable into it and fades it.
     */
    private void animateVolumeControl() {
        final View volumeControl = this.volumeControl;
        if (volumeControl != null) {
            volumeControl.bringToFront();
            if (this.volumeState == VolumeState.OFF) {
                this.requestManager.load(R.drawable.ic_mute_volume).into(this.volumeControl);
            }
            else if (this.volumeState == VolumeState.ON) {
                this.requestManager.load(R.drawable.ic_mute_volume).into(this.volumeControl);
            }
            // A running fade is cancelled first so it cannot overwrite the reset alpha. The icon
            // then stays fully visible for 1000 ms and fades out over 600 ms.
            this.volumeControl.animate().cancel();
            this.volumeControl.setAlpha(1.0f);
            this.volumeControl.animate().alpha(0.0f).setDuration(600L).setStartDelay(1000L);
        }
    }
    
    /**
     * Takes an adapter position and returns how many pixels of that row's surface are on screen.
     * It needs a LinearLayoutManager, because of the cast.
     */
    private int getVisibleVideoSurfaceHeight(int n) {
        final int firstVisibleItemPosition = ((LinearLayoutManager)this.getLayoutManager()).findFirstVisibleItemPosition();
        final StringBuilder sb = new StringBuilder();
        sb.append("getVisibleVideoSurfaceHeight: at: ");
        // Children are indexed from the first visible item, so the adapter position is turned into
        // a child index here. For example, position 7 with first visible 5 gives child 2.
        sb.append(n -= firstVisibleItemPosition);
        Log.d("ExoPlayerRecyclerView", sb.toString());
        final View child = this.getChildAt(n);
        // A position with no laid-out child counts as 0 visible pixels.
        if (child == null) {
            return 0;
        }
        final int[] array = { 0, 0 };
        child.getLocationInWindow(array);
        n = array[1];
        // For example, with the row top at y -300 and a default of 1080, 780 is visible. With the
        // top at y 1500 on a 1920-high display, 420 is visible.
        if (n < 0) {
            return n + this.videoSurfaceDefaultHeight;
        }
        return this.screenDefaultHeight - n;
    }
    
    private void init(final Context context) {
        this.context = context.getApplicationContext();
        // requireNonNull throws a NullPointerException if no window service is returned.
        final Display defaultDisplay = ((WindowManager)Objects.requireNonNull(this.getContext().getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
        final Point point = new Point();
        defaultDisplay.getSize(point);
        this.videoSurfaceDefaultHeight = point.x;
        this.screenDefaultHeight = point.y;
        (this.videoSurfaceView = new PlayerView(this.context)).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        final DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
        this.videoPlayer = ExoPlayerFactory.newSimpleInstance(context, new DefaultTrackSelector(context, new AdaptiveTrackSelection.Factory()));
        this.videoSurfaceView.setUseController(false);
        this.videoSurfaceView.setPlayer(this.videoPlayer);
        // This must come after the player is built, because setVolumeControl sets the volume on
        // it. The player starts at ON.
        this.setVolumeControl(VolumeState.ON);
        this.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A play target is chosen only once scrolling stops.
                if (newState == SCROLL_STATE_IDLE) {
                    // The cover is shown again before a new target is picked.
                    if (ExoPlayerRecyclerView.this.mediaCoverImage != null) {
                        ExoPlayerRecyclerView.this.mediaCoverImage.setVisibility(VISIBLE);
                    }
                    // canScrollVertically(1) is false once the bottom is reached. The end-of-list
                    // path then targets the last item.
                    if (!recyclerView.canScrollVertically(1)) {
                        ExoPlayerRecyclerView.this.playVideo(true);
                    }
                    else {
                        ExoPlayerRecyclerView.this.playVideo(false);
                    }
                }
            }
            
            public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        this.addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            public void onChildViewAttachedToWindow(@NonNull final View view) {
            }
            
            // Only the child that holds the surface triggers a reset. Other rows leaving the
            // screen do not.
            public void onChildViewDetachedFromWindow(@NonNull final View view) {
                if (ExoPlayerRecyclerView.this.viewHolderParent != null && ExoPlayerRecyclerView.this.viewHolderParent.equals(view)) {
                    ExoPlayerRecyclerView.this.resetVideoView();
                }
            }
        });
        // The listener is stored in a field as it is added, so a rebuilt player gets the same
        // instance.
        this.videoPlayer.addListener(this.playerListener = new Player.Listener() {
            public void onLoadingChanged(final boolean isLoading) {
            }
            
            public void onPlaybackParametersChanged(final PlaybackParameters playbackParameters) {
            }
            
            public void onPlayerError(final ExoPlaybackException error) {
            }
            
            public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
                // Only buffering, ready and ended are handled.
                if (playbackState != Player.STATE_BUFFERING) {
                    if (playbackState != Player.STATE_READY) {
                        if (playbackState != Player.STATE_ENDED) {
                            return;
                        }
                        Log.d("ExoPlayerRecyclerView", "onPlayerStateChanged: Video ended.");
                        // On the ended state the player seeks back to position 0.
                        ExoPlayerRecyclerView.this.videoPlayer.seekTo(0L);
                    }
                    else {
                        Log.e("ExoPlayerRecyclerView", "onPlayerStateChanged: Ready to play.");
                        if (ExoPlayerRecyclerView.this.progressBar != null) {
                            ExoPlayerRecyclerView.this.progressBar.setVisibility(GONE);
                        }
                        // The surface is added the first time the ready state arrives after it was
                        // removed.
                        if (!ExoPlayerRecyclerView.this.isVideoViewAdded) {
                            ExoPlayerRecyclerView.this.addVideoView();
                        }
                    }
                }
                else {
                    Log.e("ExoPlayerRecyclerView", "onPlayerStateChanged: Buffering video.");
                    if (ExoPlayerRecyclerView.this.progressBar != null) {
                        ExoPlayerRecyclerView.this.progressBar.setVisibility(VISIBLE);
                    }
                }
            }
            
            public void onPositionDiscontinuity(final int reason) {
            }
            
            public void onRepeatModeChanged(final int repeatMode) {
            }
            
            public void onSeekProcessed() {
            }
            
            public void onShuffleModeEnabledChanged(final boolean shuffleModeEnabled) {
            }
            
            public void onTimelineChanged(final Timeline timeline, final Object manifest, final int reason) {
            }
            
            public void onTracksChanged(final TrackGroupArray trackGroupArray, final TrackSelectionArray trackSelectionArray) {
            }
        });
    }
    
    /**
     * Without a parent it returns at once and leaves isVideoViewAdded as it was.
     */
    private void removeVideoView(final PlayerView playerView) {
        final ViewGroup viewGroup = (ViewGroup)playerView.getParent();
        if (viewGroup == null) {
            return;
        }
        final int indexOfChild = viewGroup.indexOfChild(playerView);
        if (indexOfChild >= 0) {
            viewGroup.removeViewAt(indexOfChild);
            this.isVideoViewAdded = false;
            // Clears the click handler of the row that held the surface.
            this.viewHolderParent.setOnClickListener(null);
        }
    }
    
    private void resetVideoView() {
        if (this.isVideoViewAdded) {
            this.removeVideoView(this.videoSurfaceView);
            // Clearing the target lets the next playVideo treat that same position as new again.
            this.playPosition = -1;
            this.videoSurfaceView.setVisibility(INVISIBLE);
            this.mediaCoverImage.setVisibility(VISIBLE);
        }
    }
    
    /**
     * Only ON and OFF change the volume and animate the icon, to 1.0 and 0.0. Any other value is
     * stored only.
     */
    private void setVolumeControl(final VolumeState volumeState) {
        this.volumeState = volumeState;
        if (volumeState == VolumeState.OFF) {
            this.videoPlayer.setVolume(0.0f);
            this.animateVolumeControl();
        }
        else if (volumeState == VolumeState.ON) {
            this.videoPlayer.setVolume(1.0f);
            this.animateVolumeControl();
        }
    }
    
    private void toggleVolume() {
        // Does nothing while the player is released.
        if (this.videoPlayer != null) {
            final VolumeState volumeState = this.volumeState;
            if (volumeState == VolumeState.OFF) {
                Log.d("ExoPlayerRecyclerView", "togglePlaybackState: enabling volume.");
                this.setVolumeControl(VolumeState.ON);
            }
            else if (volumeState == VolumeState.ON) {
                Log.d("ExoPlayerRecyclerView", "togglePlaybackState: disabling volume.");
                this.setVolumeControl(VolumeState.OFF);
            }
        }
    }
    
    /**
     * isEndOfList chooses the target: true targets the last media item, and false picks between
     * the first two visible items.
     */
    public void playVideo(final boolean isEndOfList) {
        int targetPosition;
        if (!isEndOfList) {
            final int findFirstVisibleItemPosition = ((LinearLayoutManager)this.getLayoutManager()).findFirstVisibleItemPosition();
            int findLastVisibleItemPosition = ((LinearLayoutManager)this.getLayoutManager()).findLastVisibleItemPosition();
            // At most two candidates are compared. For example, first 4 and last 7 compare items 4
            // and 5.
            if (findLastVisibleItemPosition - findFirstVisibleItemPosition > 1) {
                findLastVisibleItemPosition = findFirstVisibleItemPosition + 1;
            }
            // A negative position means nothing is visible, so no target is set.
            if (findFirstVisibleItemPosition < 0 || findLastVisibleItemPosition < 0) {
                return;
            }
            // Pick whichever of the two candidates shows more of its surface
            targetPosition = findFirstVisibleItemPosition;
            // Ties go to the later item. For example, 300 px against 300 px picks the last
            // candidate.
            if (findFirstVisibleItemPosition != findLastVisibleItemPosition
                    && this.getVisibleVideoSurfaceHeight(findFirstVisibleItemPosition) <= this.getVisibleVideoSurfaceHeight(findLastVisibleItemPosition)) {
                targetPosition = findLastVisibleItemPosition;
            }
        }
        else {
            // With an empty list this gives -1, which matches a cleared playPosition and returns
            // at the next check.
            targetPosition = this.mediaObjects.size() - 1;
        }
        Log.d("ExoPlayerRecyclerView", "playVideo: target position: " + targetPosition);
        if (targetPosition == this.playPosition) {
            return;
        }
        // Stored before the surface and child checks, so the early returns below keep the new
        // target.
        this.playPosition = targetPosition;
        final PlayerView videoSurfaceView = this.videoSurfaceView;
        if (videoSurfaceView == null) {
            return;
        }
        // The surface is hidden and taken from its old row before the new row is looked up.
        videoSurfaceView.setVisibility(INVISIBLE);
        this.removeVideoView(this.videoSurfaceView);
        // A target with no laid-out child returns with playPosition still set to it.
        final View child = this.getChildAt(targetPosition - ((LinearLayoutManager)this.getLayoutManager()).findFirstVisibleItemPosition());
        if (child == null) {
            return;
        }
        // The compiled cast of the item's tag: any tag there is not the holder type, so it throws.
        if (child.getTag() != null) {
            throw new ClassCastException();
        }
        // Clearing the target here means the next idle scroll tries this position again.
        this.playPosition = -1;
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A player released on detach is built again when the view is attached once more.
        if (this.videoPlayer == null) {
            this.videoPlayer = ExoPlayerFactory.newSimpleInstance(this.context, new DefaultTrackSelector(this.context, new AdaptiveTrackSelection.Factory()));
            this.videoSurfaceView.setPlayer(this.videoPlayer);
            this.videoPlayer.addListener(this.playerListener);
            // The new player gets the stored volume state, since the released one's volume does
            // not carry over.
            this.setVolumeControl(this.volumeState);
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.videoPlayer != null) {
            // The surface is unbound before the player is released. The field is then nulled, so
            // attach builds a new player and toggleVolume skips.
            this.videoSurfaceView.setPlayer(null);
            this.videoPlayer.release();
            this.videoPlayer = null;
        }
    }
    
    public void setMediaObjects(final List<FeedsModel> mediaObjects) {
        // The list is held by reference, so later changes to it move the end-of-list target.
        this.mediaObjects = mediaObjects;
    }
    
    /**
     * The two volume states that setVolumeControl handles.
     */
    public enum VolumeState
    {
        ON, 
        OFF;
    }
}
