/*
 * Plays ad video through an ExoPlayer instance that renders onto this TextureView, behind the
 * InStreamVideoPlayer interface. It reports preparation, progress, completion, errors and playlist
 * index changes to a JioVastViewListener. Construction builds the player, its listeners and a
 * Handler. setVideoURI or setVideoURIs then fill mediaUrls and prepare a ConcatenatingMediaSource
 * built from them, and start attaches the surface and sets playWhenReady. The integer playerState
 * is shared by every method: prepareMedia sets 1, the first READY sets 2, start 3, pause 4,
 * playback end 5, suspend 8, errors -1, and idle or release 0. mediaUrls and playlistSource are
 * kept index-aligned, so later list updates can append or replace sources in place.
 */
package com.galsavik.jioads.instreamads

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.TextureView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.video.VideoListener
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.cdnlogging.CdnLogger
import com.galsavik.jioads.common.listeners.JioVastViewListener
import com.galsavik.jioads.controller.AdErrorReporter
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Utility

/**
 * The context is force-unwrapped for the TextureView superclass, so a null context throws during
 * construction. The player is created right away in init.
 */
class ExoTextureVideoView(context: Context?,adView: JioAdView?): TextureView(context!!),InStreamVideoPlayer{
    private var mediaUrls: ArrayList<String>? = null
    private var player: SimpleExoPlayer? = null
    private var playlistSource: ConcatenatingMediaSource? = null
    /**
     * Only -1, 0 and 1 count as not ready in isPlayerReady. Every other value lets position,
     * duration and isPlaying read from the player.
     */
    private var playerState = 0
    private var ctaUrl: String? = null
    private var context: Context? = null
    private var playerView: PlayerView? = null
    private var displayMetrics: DisplayMetrics? = null
    private var adSource: String? = null
    private var adRequestId: String? = null
    private var adType: String? = null
    private var extraParams: Map<String?, String?>? = null
    /**
     * A positive value is reused by getDuration. prepareMedia and onTracksChanged set -1 so the
     * next call reads the player again.
     */
    private var cachedDuration: Long = 0
    /**
     * Holds the last position passed to seekTo, narrowed to Int milliseconds. setVideoURIs resets
     * it to 0.
     */
    var mSeekWhenPrepared = 0
    /**
     * Starts from the screen metrics in initPlayer and is replaced by onVideoSizeChanged.
     * onMeasure uses it with videoHeight to keep the aspect ratio.
     */
    var videoWidth = 0
        private set
    var videoHeight = 0
        private set
    private var loggingEnabled: Boolean? = null
    /**
     * Becomes true on the first READY seen while a listener is set, and no line in this class sets
     * it back to false. So onPrepared fires at most once per instance, even after new URIs are
     * set. It also decides whether playback resumes after a failed item is skipped.
     */
    private var prepared = false
    private var fullScreen = false
    private var vastViewListener: JioVastViewListener? = null
    private var progressRunnable: Runnable? = null
    private var handler: Handler? = null
    private var eventListener: Player.Listener? = null
    /**
     * Nothing in this class assigns it, so it stays 0 and the upper bound in onTracksChanged is
     * simply the size of mediaUrls.
     */
    private var adOffset = 0
    private var redirectUrl: String? = null
    private var trackingId: String? = null
    private var videoListener: VideoListener? = null
    /**
     * Advanced once for each onTracksChanged, and reported through onAdIndexChanged. It is set
     * directly when a failed item is skipped.
     */
    private var currentIndex = 0
    private var cdnLogger: CdnLogger? = null
    private var adView : JioAdView? = null
    private var adId : String? = null

    init {
        this.context = context
        this.adView = adView
        loggingEnabled = false
        // releasePlayer nulls this runnable. Any tick still queued after that returns at the top
        // of updateProgressBar, so progress reporting cannot restart.
        progressRunnable = Runnable { updateProgressBar() }
        AdLogger.logDebug("ExoPlayerVersion: 2.13.3")
        // Runs in the constructor, so a player exists before any setVideoURI call can reach
        // prepareMedia.
        initPlayer(this.context!!)
    }

    override fun onKeyDown(keyCode: Int,event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    fun getObjectNo(): Int {
        return 1
    }

    override fun onDetached() {

    }

    override fun getCurrentPosition(): Int {
        // Reports 0 until the ready state is reached, rather than whatever position the preparing
        // player holds.
        return if (isPlayerReady() && player != null) player!!.currentPosition.toInt() else 0
    }

    override fun getDuration(): Int {
        // Example: once ready with no positive cache, a player duration of 30000 is cached and
        // 30000 is returned. Later calls return 30000 without asking the player. A negative
        // C.TIME_UNSET is also stored, but the next call asks the player again because only
        // positive values are reused.
        var duration = (-1).toLong()
        if (isPlayerReady()) {
            if (cachedDuration > 0) {
                duration = cachedDuration
            } else {
                if (player != null) {
                    duration = player!!.duration
                    cachedDuration = duration
                } else {
                    duration = (-1).toLong()
                    cachedDuration = duration
                }
            }
        } else {
            duration = (-1).toLong()
            cachedDuration = duration
        }
        // The Long is narrowed to Int milliseconds; a negative duration such as C.TIME_UNSET comes
        // back as -1.
        return if (duration < 0) -1 else duration.toInt()
    }

    override fun getPlayerState(): Int {
        return playerState
    }

    override fun getVolume(): Int? {
        // ExoPlayer volume runs from 0.0 to 1.0, so toInt truncates. Any level below full gives 0,
        // and full volume gives 1.
        return if (player == null) 0 else {
            val volume = player!!.volume
            volume.toInt()
        }
    }

    override fun isPlaying(): Boolean {
        // The ready-state check comes first, so a player that reports playing while playerState is
        // 0, 1 or -1 still returns false.
        return if (isPlayerReady() && player != null) {
            if (player!!.isPlaying) {
                true
            } else false
        } else false
    }

    override fun onMeasure(widthMeasureSpec: Int,heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec)
        // The aspect fit applies only in picture-in-picture, or in portrait while fullScreen is
        // set. Otherwise the incoming spec values are passed straight through.
        val isInPIPMode = Utility.isInPIPMode(context)
        if (isInPIPMode) {
            var width = getDefaultSize(videoWidth,widthMeasureSpec)
            var height = getDefaultSize(videoHeight,heightMeasureSpec)
            if (videoWidth > 0 && videoHeight > 0) {
                // Cross-multiplying compares the aspect ratios without division. Example: a
                // 1920x1080 video in a 1080x1080 box has 1920*1080 > 1080*1080, so height becomes
                // 1080*1080/1920 = 607.
                if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth
                } else if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight
                }
            }
            setMeasuredDimension(width,height)
        } else {
            val orientation = context?.resources?.configuration?.orientation
            if (orientation != null && orientation == Configuration.ORIENTATION_PORTRAIT && fullScreen) {
                var width = getDefaultSize(videoWidth,widthMeasureSpec)
                var height = getDefaultSize(videoHeight,heightMeasureSpec)
                if (videoWidth > 0 && videoHeight > 0) {
                    if (videoWidth * height > width * videoHeight) {
                        height = width * videoHeight / videoWidth
                    } else if (videoWidth * height < width * videoHeight) {
                        width = height * videoWidth / videoHeight
                    }
                }
                setMeasuredDimension(width,height)
            } else {
                setMeasuredDimension(widthMeasureSpec,heightMeasureSpec)
            }
        }
    }

    override fun onTrackballEvent(ev: MotionEvent): Boolean {
        return  false
    }

    override fun pause() {
        // Acts only while playWhenReady is true, so repeated pause calls leave playerState
        // unchanged.
        if (player != null && player!!.playWhenReady) {
            AdLogger.logDebug("exoplayer pause ")
            player!!.playWhenReady = false
            playerState = 4
        }
    }

    override fun seekTo(position: Long) {
        if (isPlayerReady()) {
            // Every request is passed to the player and the last requested position is recorded.
            // Before readiness the seek is handed to the preparing player as well.
            player?.seekTo(position)
            mSeekWhenPrepared = position.toInt()
        } else {
            player?.seekTo(position)
            mSeekWhenPrepared = position.toInt()
        }
    }

    /**
     * These values are read only when onPlayerError handles a source error. The error report and
     * the skip to the next item both need a non-empty ctaUrl and non-null adRequestId and
     * adSource.
     */
    override fun setAdParams(
        ctaUrl: String?,
        adSource: String?,
        adRequestId: String?,
        adType: String?,
        extraParams: Map<String?, String?>?,
        isLoggingEnabled: Boolean?,
        redirectUrl: String?,
        cdnLogger: CdnLogger?,
        adId: String?,
        trackingId: String?,
    ) {
        this.ctaUrl = ctaUrl
        this.adSource = adSource
        this.adRequestId = adRequestId
        this.adType = adType
        this.extraParams = extraParams
        loggingEnabled = isLoggingEnabled
        this.redirectUrl = redirectUrl
        this.cdnLogger = cdnLogger
        this.adId = adId
        this.trackingId = trackingId
    }

    override fun setFullScreen(isFullscreen: Boolean) {
        fullScreen = isFullscreen
    }

    override fun setJioVastViewListener(jioVastViewListener: JioVastViewListener?) {
        vastViewListener = jioVastViewListener
    }

    /**
     * A null URI leaves mediaUrls empty, so the prepared playlist has no items. Unlike
     * setVideoURIs, this does not reset currentIndex or mSeekWhenPrepared.
     */
    override fun setVideoURI(videoURIString: String?) {
        mediaUrls = ArrayList()
        if (videoURIString != null) {
            mediaUrls!!.add(videoURIString)
        }
        invalidate()
        requestLayout()
        prepareMedia()
    }

    override fun setVideoURIs(uriList: java.util.ArrayList<String>?) {
        // Resetting the index before preparation makes the first onTracksChanged report index 0
        // again.
        mSeekWhenPrepared = 0
        currentIndex = 0
        mediaUrls = ArrayList()
        if (uriList != null) {
            mediaUrls!!.addAll(uriList)
        }
        invalidate()
        requestLayout()
        prepareMedia()
    }

    override fun setVolume(volume: Float) {
        player?.volume = volume
    }

    /**
     * Re-binds the player to the view and this surface on every call. It sets state 3 whether or
     * not preparation has finished. The first updateProgressBar only reschedules while a listener
     * is set and the player is neither idle nor ended.
     */
    override fun start() {
        AdLogger.logDebug("exoplayer start ")
        playerView?.player = player
        invalidate()
        requestLayout()
        player?.setVideoTextureView(this)
        player?.playWhenReady = true
        playerState = 3
        AdLogger.logDebug("mVideoHeight: $videoHeight")
        AdLogger.logDebug("mVideoWidth: $videoWidth")
        updateProgressBar()
    }

    override fun suspend() {
        // Does nothing unless the player is ready. After a release, player is null, so later
        // start, seekTo and setVolume calls do nothing.
        if (isPlayerReady()) {
            releasePlayer()
            playerState = 8
            AdLogger.logDebug("Unable to suspend video. Release Exo Player.")
        }
    }

    override fun isInPlaybackState(): Boolean {
        // The ended (5), suspended (8), idle (0) and error (-1) states count only if the player
        // still reports that it is playing.
        return playerState == 1 || playerState == 2 || playerState == 3 || playerState == 4 || playerState == 7 || isPlaying()
    }

    /**
     * The player is left alone here. With context and mediaUrls now null, a later buildPlaylist
     * produces an empty playlist.
     */
    override fun reset() {
        displayMetrics = null
        mediaUrls = null
        extraParams = null
        context = null
        adView = null
    }

    private fun buildPlaylist() {
        // Each call builds a new playlist in mediaUrls order, so source index i always matches
        // mediaUrls[i].
        playlistSource = ConcatenatingMediaSource()
        if (context != null && mediaUrls != null) {
            for (videoUrl in mediaUrls!!) {
                playlistSource!!.addMediaSource(createMediaSource2(videoUrl))
            }
        }
    }

    // Not ready while in error (-1), idle (0) or preparing (1) state
    private fun isPlayerReady(): Boolean {
        return if (player != null && playerState != -1 &&
            playerState != 0 && playerState != 1
        ) {
            true
        } else false
    }

    private fun prepareMedia() {
        try {
            AdLogger.logDebug("prepareMedia")
            if (player != null) {
                // playWhenReady is cleared, so preparing never starts playback by itself, and
                // start must be called. The prepare arguments reset the position to the start
                // without resetting the player state.
                cachedDuration = -1
                player!!.playWhenReady = false
                buildPlaylist()
                player!!.prepare(playlistSource!!, true, false)
                playerState = 1
            }
        } catch (e: Exception) {
            AdLogger.logDebug("prepareMedia Exception")
            e.printStackTrace()
            // Any failure while building or preparing leaves state -1, which isPlayerReady treats
            // as not ready.
            playerState = -1
        }
    }

    private fun releasePlayer() {
        if (player != null) {
            // The surface is detached before release, and the listener references are dropped so
            // no callbacks reach the old vastViewListener. State returns to 0.
            player!!.setVideoTextureView(null)
            vastViewListener = null
            player?.release()
            playlistSource?.clear()
            playlistSource = null
            if (eventListener != null) {
                eventListener = null
            }
            videoListener = null
            player = null
            playerState = 0
            progressRunnable = null
            handler = null
            playerView = null
        }
    }

    private fun removeProgressCallbacks() {
        // Cancels only the queued tick. The next updateProgressBar call can schedule ticks again.
        if (progressRunnable != null && handler != null) {
            handler?.removeCallbacks(progressRunnable!!)
        }
    }

    private fun updateProgressBar() {
        try {
            if (progressRunnable == null) {
                return
            }
            if (vastViewListener != null) {
                // The duration passed on can be ExoPlayer's unset value while the media is still
                // preparing.
                val duration = if (player == null) 0 else player!!.duration
                val currentPosition = if (player == null) 0 else player!!.currentPosition
                vastViewListener!!.onProgressUpdate(duration,currentPosition)
            }
            else {
                // Without a listener there is no one to report to, so the pending tick is
                // cancelled and no new one is posted.
                handler?.removeCallbacks(progressRunnable!!)
                return
            }

            if (progressRunnable != null && handler != null) {
                handler?.removeCallbacks(progressRunnable!!)
            }
            val state = if (player == null) Player.STATE_IDLE else player!!.playbackState
            if (state == Player.STATE_IDLE || state == Player.STATE_ENDED) {
                return
            }
            // Schedules the next tick one second later; the earlier removeCallbacks clears any
            // pending tick. Ticks stop once the player is idle or ended, stops playing, or the
            // listener is gone. onIsPlayingChanged restarts them.
            handler?.postDelayed(progressRunnable!!, 1000L)
        } catch (e: Exception) {
            AdLogger.logDebug("updateProgressBar Exception")
            e.printStackTrace()
        }
    }

    private fun isHlsUrl(url: String): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }
        val validExtensions = listOf("m3u8")
        // Drops the query string, then takes the last path segment and compares the text after its
        // last dot. "a/b.m3u8?x=1" and "a.b.m3u8" count as HLS.
        // Empty URLs are never HLS.
        var extension = url.split("\\?".toRegex()).toTypedArray()[0]
        extension = extension.split("/".toRegex()).toTypedArray()[extension.split("/".toRegex()).toTypedArray().size - 1]
        val extensionArray = extension.split("\\.".toRegex()).toTypedArray()
        return if (extensionArray.size > 1) {
            // The match is case-sensitive, so "a.M3U8" is loaded as progressive media.
            validExtensions.contains(extensionArray[extensionArray.size - 1])
        } else {
            false
        }
    }

    private fun initPlayer(context: Context) {
        // The screen height becomes the first videoWidth and the screen width the first
        // videoHeight. For example, a 1080x2400 screen gives 2400x1080 until the real video size
        // arrives.
        displayMetrics = Resources.getSystem().displayMetrics
        if (displayMetrics != null) {
            videoWidth = displayMetrics!!.heightPixels
            videoHeight = displayMetrics!!.widthPixels
        }
        playerView = PlayerView(context)
        playerState = 0
        this.context = context
        playerView?.background = ColorDrawable(Color.BLACK)
        // RESIZE_MODE_FILL stretches to the view bounds. Frames themselves go to this TextureView
        // through setVideoTextureView in start.
        playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        player = SimpleExoPlayer.Builder(context).build()
        playerView?.player = player
        playerView?.useController = false
        // A no-argument Handler binds to the constructing thread's Looper, so the view must be
        // built on a thread that has one, such as the main thread.
        handler = Handler()
        eventListener = object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // Restarting from here resumes progress ticks after buffering or a pause, once
                // playback really begins.
                if (isPlaying) {
                    removeProgressCallbacks()
                    updateProgressBar()
                } else {
                    removeProgressCallbacks()
                }
            }
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    // The move to state 2 needs a listener. If READY arrives before
                    // setJioVastViewListener, the state stays 1 and the player is treated as not
                    // ready.
                    Player.STATE_READY -> {
                        if (vastViewListener != null) {
                            if (playerState == 0 || playerState == 1) {
                                playerState = 2
                                if (!prepared) {
                                    vastViewListener?.onPrepared()
                                    prepared = true
                                }
                            }
                        }
                    }
                    Player.STATE_ENDED -> {
                        playerState = 5
                        vastViewListener?.onComplete()
                    }
                    // Reaching IDLE, for example after a stop, puts the state back to 0, which
                    // isPlayerReady treats as not ready.
                    Player.STATE_IDLE -> {
                        playerState = 0
                    }
                }
            }

            override fun onPlayerError(playbackException: PlaybackException) {
                val error = playbackException as ExoPlaybackException
                AdLogger.logDebug("Exoplayer Error")
                playerState = -1
                error.printStackTrace()
                vastViewListener?.onError()


                // Only source errors try to skip ahead. Every other error keeps state -1 after the
                // single onError call.
                if (error.type == ExoPlaybackException.TYPE_SOURCE) {
                    if (ctaUrl != null && !TextUtils.isEmpty(ctaUrl) && adRequestId != null && adSource != null) {
                        AdErrorReporter(context!!, loggingEnabled).report(ctaUrl, adSource, adRequestId, adType, extraParams,adId,trackingId,adView)
                        if (player != null) {
                            // Example: with playlist [A,B,C] and B failing at window 1, next is 2
                            // and failed is 1. Removing B gives [A,C], and seeking to 2-1 = 1
                            // lands on C.
                            val nextMediaIndex = player!!.nextWindowIndex
                            val failedMediaIndex = player!!.currentWindowIndex
                            AdLogger.logDebug("Playing next track :$nextMediaIndex")
                            if (nextMediaIndex != C.INDEX_UNSET) {
                                removeProgressCallbacks()
                                if (playlistSource != null) {
                                    // Removes the failed source at the player's current window
                                    // before re-preparing.
                                    val removedMediaSource: MediaSource? = playlistSource!!.removeMediaSource(failedMediaIndex)
                                    if (removedMediaSource != null) AdLogger.logDebug("$adSource: removed error media " + removedMediaSource.mediaItem.playbackProperties?.uri)
                                }
                                currentIndex = nextMediaIndex
                                playerState = 1
                                player!!.playWhenReady = false
                                player!!.prepare()
                                player!!.seekTo(if (nextMediaIndex > failedMediaIndex) nextMediaIndex - 1 else nextMediaIndex,C.TIME_UNSET)
                                // Resumes on its own only if the first item had prepared and the
                                // target index is above 0. A failure in the first item before
                                // preparation waits for start.
                                player!!.playWhenReady = prepared && currentIndex > 0
                                AdLogger.logDebug("$adSource: re-preparing exo after removing error media file")
                                // In the example above, currentIndex goes from 2 to 1, which
                                // matches C's position in the shortened list.
                                if (prepared) currentIndex--
                            } else {
                                // When no later item exists, playback is marked ended and the
                                // listener gets onError a second time.
                                playerState = 5
                                if (vastViewListener != null) vastViewListener?.onError()
                            }
                        }
                    } else {
                        playerState = -1
                        error.printStackTrace()
                        return
                    }
                }
            }

            override fun onTracksChanged(tracks: Tracks) {
                cachedDuration = -1
                if (mediaUrls != null) {
                    AdLogger.logDebug("onTracksChanged $currentIndex")
                    if (vastViewListener?.getAdType() == JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                        // Example with three URLs: the calls at index 0 send only the index, while
                        // those at 1 and 2 first send "complete" for the previous ad.
                        if (currentIndex > 0 && currentIndex < mediaUrls!!.size + adOffset) vastViewListener?.onAdEvent(
                            "complete"
                        )
                        vastViewListener?.onAdIndexChanged(currentIndex)
                        currentIndex++
                    } else if (vastViewListener?.getAdType() == JioAdView.AD_TYPE.CONTENT_STREAM || vastViewListener?.getAdType() == JioAdView.AD_TYPE.CUSTOM_NATIVE) {
                        vastViewListener?.onAdIndexChanged(currentIndex)
                        currentIndex++
                    }
                }
            }

            override fun onLoadingChanged(isLoading: Boolean) {}

            override fun onTimelineChanged(timeline: Timeline,reason: Int) {

            }
        }
        player?.addListener(eventListener!!)
        videoListener = object : VideoListener {
            // Only the stored size changes here. onMeasure applies it on the next layout pass.
            override fun onVideoSizeChanged(width: Int,height: Int,unappliedRotationDegrees: Int,pixelWidthHeightRatio: Float) {
                videoHeight = height
                videoWidth = width
                AdLogger.logDebug("mVideoHeight in exo size change $videoHeight")
                AdLogger.logDebug("mVideoWidth in exo size change $videoWidth")
            }
        }
        if (player == null) {
            return
        }
        player?.addListener(videoListener!!)
    }

    private fun createMediaSource2(url: String): MediaSource {
        val dataSourceFactory: DefaultDataSourceFactory
        val videoSource: MediaSource
        // Both branches use the same DefaultDataSourceFactory with the package name as the user
        // agent. Only the factory type differs: HLS for m3u8 paths, progressive for everything
        // else.
        if (isHlsUrl(url)) {
            //hls
            dataSourceFactory = DefaultDataSourceFactory(context!!,context!!.packageName)
            videoSource = HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(url))
        } else {
            //mp4
            dataSourceFactory = DefaultDataSourceFactory(context!!,context!!.packageName)
            videoSource = (ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(url)))
        }
        return videoSource
    }

    override fun updateMediaList(uriList: ArrayList<String>?, isPGMAd: Boolean) {
        AdLogger.logDebug("Inside update media. existing list size: " + mediaUrls?.size + " updated list size: " + uriList?.size)
        try {
            if (uriList != null) {
                if (player != null) {
                    // Nothing happens when the sizes match, even if the URLs differ. Outside the
                    // PGM path only entries past the current length are appended, so [A,B] updated
                    // with [A,B,C,D] adds C and D, and a shorter list changes nothing.
                    if (mediaUrls == null || mediaUrls!!.size != uriList.size) {
                        if (!isPGMAd) {
                            for (i in uriList.indices) {
                                val url = uriList[i]
                                if (mediaUrls != null) {
                                    if (i >= mediaUrls!!.size) {
                                        playlistSource!!.addMediaSource(createMediaSource2(url))
                                        mediaUrls!!.add(url)
                                    }
                                } else {
                                    mediaUrls = ArrayList()
                                    playlistSource!!.addMediaSource(createMediaSource2(url))
                                    mediaUrls!!.add(url)
                                }
                            }
                        }

                    }
                }
            }
            // Runs for PGM ads even when uriList is null or the sizes match. Any exception from
            // either path is caught and printed.
            if (isPGMAd) updatePgmAdsPlaylist(uriList)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    private fun updatePgmAdsPlaylist(url: ArrayList<String>?) {
        // Replaces a source by index only where the URL differs, and appends past the end. Entries
        // beyond the new list stay in place, so [A,B,C] updated with [A,X] becomes [A,X,C].
        if (url != null && player != null && mediaUrls != null) {
            AdLogger.logDebug("Inside update media for Pgm Ads")
            for (i in url.indices) {
                val newUrl = url[i]
                if (mediaUrls!!.size > i) {
                    if (mediaUrls!![i] != newUrl) {
                        playlistSource!!.removeMediaSource(i)
                        playlistSource!!.addMediaSource(i,createMediaSource2(newUrl))
                        mediaUrls!![i] = newUrl
                    }
                } else {
                    playlistSource!!.addMediaSource(i,createMediaSource2(newUrl))
                    mediaUrls!!.add(newUrl)
                }
            }
        } else if (mediaUrls == null && url != null) {
            AdLogger.logDebug("update murl is null")
            // Needs an existing playlistSource. If none exists, the resulting exception is caught
            // in updateMediaList.
            mediaUrls = ArrayList()
            for (i in url.indices) {
                val uri = url[i]
                playlistSource!!.addMediaSource(createMediaSource2(uri))
                mediaUrls!!.add(uri)
            }
        }
        AdLogger.logDebug("final playlist after updation " + mediaUrls?.size)
    }

    override fun setLooping() {
        // Only these three ad types loop. REPEAT_MODE_ONE repeats the current playlist item rather
        // than the whole list.
        if (vastViewListener?.getAdType() == JioAdView.AD_TYPE.CUSTOM_NATIVE || vastViewListener?.getAdType() == JioAdView.AD_TYPE.CONTENT_STREAM || vastViewListener?.getAdType() == JioAdView.AD_TYPE.DYNAMIC_DISPLAY) {
            AdLogger.logDebug("setLooping of ExoPlayer is called")

            if (player != null) {
                player?.repeatMode = Player.REPEAT_MODE_ONE
            }
        }
    }

    override fun setObjectNo(id: Int) {
    }

    override fun release() {
        try {
            if (player != null) {
                // Stops only if playing, then releases. Any exception is logged instead of
                // reaching the caller.
                if (player!!.isPlaying) {
                    player!!.stop()
                }
                releasePlayer()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            AdLogger.logDebug("Error while releasing exo player")
        }
    }
}
