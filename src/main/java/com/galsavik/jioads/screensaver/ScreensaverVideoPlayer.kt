/*
 * Plays a list of cached ad videos as one endlessly looping playlist in an inflated player view,
 * and watches whether the online ad held by the JioAdView is ready to take over. The constructor
 * inflates the layout into the container and finds the PlayerView. initializePlayer then builds
 * the ExoPlayer, prepares a concatenated, looped source and attaches a listener. Its state, track
 * and discontinuity callbacks either hand control to the online ad, through releasePlayer and the
 * AdCallback, or ask the JioAdView to cache one. Two Handler loops run against the current window:
 * scheduleProgressUpdate reschedules itself about once a second, and trackProgress checks the
 * start, quartile and completion thresholds that setupQuartileTracking computes. The getters index
 * mediaList with the player's current window, so they need initializePlayer to have run and the
 * player not to be released.
 */
package com.galsavik.jioads.screensaver

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galsavik.jioads.adinterfaces.AdCallback
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.NativeAdHandler
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.util.Utility
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Building an instance at once replaces the container's children with the inflated layout; the
 * player itself exists only after initializePlayer.
 */
internal class ScreensaverVideoPlayer(
    context: Context,
    container: FrameLayout,
    callback: PlaybackCallback,
    jioAdView: JioAdView,
    layoutId: Int
) {

    /**
     * Called only from the STATE_ENDED branch, and only when the online ad is PREPARED or
     * RECEIVED, so the state passed is always STATE_ENDED.
     */
    interface PlaybackCallback {
        fun onPlaybackStateChanged(state: Int)
    }

    /**
     * Null until initializePlayer builds it and again after releasePlayer; the getters use it with
     * !! and throw while it is null.
     */
    var player: SimpleExoPlayer? = null
        private set
    private var context: Context? = context
    private var playerView: PlayerView? = null

    /**
     * Never reassigned in this class, so initializePlayer always starts playback as soon as the
     * source is ready.
     */
    private var playWhenReady: Boolean = true
    /**
     * savedWindowIndex and savedPosition are written by releasePlayer and used as the seek target
     * when initializePlayer builds a new player, so a re-created player resumes where the last one
     * stopped.
     */
    private var savedWindowIndex: Int = 0
    private var savedPosition: Long = 0

    /**
     * Milestone flags for the current window, cleared by resetTrackingState; trackProgress sets
     * them only in the order start, first quartile, midpoint, third quartile, complete.
     */
    private var firstQuartileReached: Boolean = false
    private var midpointReached: Boolean = false
    private var thirdQuartileReached: Boolean = false
    private var completed: Boolean = false
    private var started: Boolean = false

    /**
     * Thresholds in milliseconds, set by setupQuartileTracking; for a 20000 ms video they are
     * 5000, 10000, 15000 and 19000.
     */
    private var firstQuartileTime: Double = 0.0
    private var midpointTime: Double = 0.0
    private var thirdQuartileTime: Double = 0.0
    private var completeTime: Double = 0.0

    /**
     * A non-null progressRunnable tells the STATE_READY branch that tracking is already running;
     * releasePlayer removes its pending post and sets it back to null.
     */
    private var progressHandler: Handler? = null

    private var progressRunnable: Runnable? = null

    /**
     * Created in initializePlayer on the calling thread's Looper; scheduleProgressUpdate posts
     * updateRunnable to it.
     */
    private var updateHandler: Handler? = null

    private val updateRunnable = Runnable { scheduleProgressUpdate() }

    private var inflatedView: View? = null
    private var container: FrameLayout? = container
    /**
     * The player's window index is used directly as an index into this list, which works because
     * buildMediaSource adds exactly one source per item, in list order.
     */
    private var mediaList: ArrayList<MediaItem2>? = null
    private val callback: PlaybackCallback = callback
    private val jioAdView = jioAdView
    /**
     * Refreshed for the current item on each setupQuartileTracking, then sent with impressions and
     * stored in that window's TrackerStats.
     */
    private var ccbValue: String? = null

    /**
     * Gains one entry on every setupQuartileTracking call and is never cleared; trackProgress
     * always reads the last entry.
     */
    private val trackerList: ArrayList<JioAdVideoManager.TrackerStats> = arrayListOf()

    init {
        initView(context, container,layoutId)
    }

    /**
     * Parses ads[0].media.duration from the current item's ad JSON as an integer. A missing key
     * makes a chained call run on null, and optString gives an empty string that toInt rejects;
     * the catch turns both into 0.
     */
    fun getDuration(): Int {
        mediaList ?: return 0
        val index = player!!.currentWindowIndex
        val mediaItem = mediaList!![index]
        mediaItem.adData ?: return 0

        return try {
            val duration = JSONObject(mediaItem.adData!!)
                .optJSONArray("ads").optJSONObject(0).optJSONObject("media").optString("duration")
            duration.toInt()
        } catch (e: Exception) {
            AdLogger.logError(Utility.printStacktrace(e))
            0
        }
    }

    /**
     * Returns early, doing nothing, when the list is null or empty or there is no context.
     * Otherwise it builds a player, seeks to the saved window and position, and prepares the
     * looped playlist with resetPosition and resetState false, so the seek is kept. The listener
     * keeps adCallback and calls it later from player events.
     */
    fun initializePlayer(mediaList: ArrayList<MediaItem2>? , adCallback: AdCallback) {
        AdLogger.logDebug("Offline: Inside Intialize player")
        mediaList ?: return
        if (mediaList.isEmpty()) return

        context ?: return
        this.mediaList = mediaList
        AdLogger.logDebug("inside initializePlayer, list size " + mediaList.size )

        player = SimpleExoPlayer.Builder(context!!).build()
        playerView?.player = player
        playerView?.hideController()

        player?.let { exoPlayer ->
            exoPlayer.seekTo(savedWindowIndex, savedPosition)
            AdLogger.logDebug("Offline: Before preparing player, list size " + mediaList.size)
            exoPlayer.prepare(buildMediaSource(this.mediaList), false, false)
            AdLogger.logDebug("Offline: MediaFiles Loaded in Exoplayer: " + exoPlayer.mediaItemCount)
            // Must exist before playback reaches STATE_READY, because scheduleProgressUpdate posts
            // only through this handler.
            updateHandler = Handler()
            exoPlayer.addListener(object : com.google.android.exoplayer2.Player.Listener {
                // Fires when playback jumps, such as advancing to the next item or looping back to
                // the first. If the online ad is ready, the offline player is torn down and handed
                // over; otherwise tracking restarts for the new window.
                override fun onPositionDiscontinuity(reason: Int) {
                    AdLogger.logDebug("Offline: onPositionDiscontinuity(), Online Ad State = " + getJioAdView().adState)
                    if (getJioAdView().adState == JioAdView.AdState.PREPARED ||
                        getJioAdView().adState == JioAdView.AdState.RECEIVED){
                        AdLogger.logDebug("Offline: online video is prepared, so loading online video")
                        releasePlayer()
                        adCallback.onOnlineAdPrepared(getJioAdView())
                    }else{
                        setupQuartileTracking()
                    }
                }

                // Retries by preparing the same player again with its existing media.
                override fun onPlayerError(error: PlaybackException) {
                    player ?: return
                    player?.prepare()
                }

                // Only buffering, ready and ended are handled; any other state matches no branch
                // of the when and does nothing.
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    AdLogger.logError("Offline: onPlayerStateChanged() called , PlayWhenReady: $playWhenReady : PlaybackState: $playbackState")
                    when {
                        // While buffering, a prepared or received online ad takes over. Otherwise,
                        // with network available and no request outstanding, the JioAdView is
                        // switched to the looping ad-pod variant and asked to cache an ad.
                        com.google.android.exoplayer2.Player.STATE_BUFFERING == playbackState -> {
                            AdLogger.logDebug("Offline: EVENT_TRACKS_CHANGED, Online Ad State = " + getJioAdView().adState)
                            if (getJioAdView().adState == JioAdView.AdState.PREPARED || getJioAdView().adState == JioAdView.AdState.RECEIVED){
                                AdLogger.logDebug("Offline: online video is prepared, so loading online video")
                                releasePlayer()
                                adCallback.onOnlineAdPrepared(getJioAdView())
                            }else{
                                if (Utility.isInternetAvailable(context!!) && getJioAdView().adState != JioAdView.AdState.REQUESTED && getJioAdView().adState != JioAdView.AdState.RECEIVED){
                                    AdLogger.logDebug("Offline: trying to cache online video")
                                    getJioAdView().setAdpodVariant(Constants.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP)
                                    getJioAdView().cacheAd()
                                }
                            }
                            return
                        }

                        // Ready starts the per-second UI timer, and quartile tracking for the
                        // current window unless it is already running.
                        com.google.android.exoplayer2.Player.STATE_READY == playbackState -> {
                            AdLogger.logDebug("Offline: STATE_READY: onPlayerStateChanged()")
                            scheduleProgressUpdate()
                            if (progressRunnable == null) setupQuartileTracking()
                            return
                        }

                        // If the online ad is ready, the player is released, the inflated view is
                        // removed and the PlaybackCallback is told, instead of calling
                        // onOnlineAdPrepared as the other branches do.
                        com.google.android.exoplayer2.Player.STATE_ENDED == playbackState -> {
                            AdLogger.logDebug("Offline: STATE_ENDED, Online Ad State = " + getJioAdView().adState)
                            if (getJioAdView().adState == JioAdView.AdState.PREPARED || getJioAdView().adState == JioAdView.AdState.RECEIVED){
                                releasePlayer()
                                // Qualified with the outer class because, inside the anonymous
                                // listener, a bare reference would not reach the player's
                                // container field.
                                val container = this@ScreensaverVideoPlayer.container
                                container?.removeView(inflatedView)
                                callback.onPlaybackStateChanged(playbackState)
                            }else{
                                if (Utility.isInternetAvailable(context!!) && getJioAdView().adState != JioAdView.AdState.REQUESTED && getJioAdView().adState != JioAdView.AdState.RECEIVED){
                                    AdLogger.logDebug("Offline: trying to cache online video")
                                    getJioAdView().setAdpodVariant(Constants.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP)
                                    getJioAdView().cacheAd()
                                }
                            }
                            return
                        }
                    }
                }

                override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                }

                // Runs whenever the track set changes, including when a new item loads. Without a
                // handover, it reports the ad data of the list's first item as loaded offline and
                // asks for an online ad to be cached, skipping the internet check that the state
                // handler makes.
                override fun onTracksChanged(tracks: Tracks) {
                    AdLogger.logDebug("Offline onTracksChanged() called, Online Ad State = " + getJioAdView().adState)
                    if (getJioAdView().adState == JioAdView.AdState.PREPARED || getJioAdView().adState == JioAdView.AdState.RECEIVED){
                        AdLogger.logDebug("Offline: online video is prepared, so loading online video")
                        releasePlayer()
                        adCallback.onOnlineAdPrepared(getJioAdView())
                    }else{
                        adCallback.onOfflineAdLoaded(mediaList[0].adData)
                        if (getJioAdView().adState != JioAdView.AdState.REQUESTED && getJioAdView().adState != JioAdView.AdState.RECEIVED){
                            AdLogger.logDebug("Offline: trying to cache online video")
                            getJioAdView().setAdpodVariant(Constants.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP)
                            getJioAdView().cacheAd()
                        }
                    }

                }
            })
            exoPlayer.addListener(NoOpVideoListener())
            exoPlayer.playWhenReady = playWhenReady
        }
    }

    /**
     * Clears the container before adding the layout, so only this view is shown. The PlayerView is
     * found by tag; if the tag is absent, playerView stays null, and the player gets no view and
     * no click handler.
     */
    private fun initView(context: Context, container: FrameLayout, layoutId: Int) {
        AdLogger.logDebug("Offline: Inside INIT")
        this.context = context
        this.container = container
        // Inflated with no parent, so the root view of layoutId is added without the layout params
        // it declares.
        inflatedView = LayoutInflater.from(this.context).inflate(layoutId, null)
        this.container?.removeAllViews()
        this.container?.addView(inflatedView)
        playerView = inflatedView?.findViewWithTag<PlayerView>(NativeAdHandler.AdViewIds.names.getPlayerViewTag())

        playerView?.setOnClickListener { openClickThrough(it) }

        resetTrackingState()
    }

    /**
     * Reads ads[0].meta.title from the current item's ad JSON. optString gives an empty string for
     * a missing title, and a missing parent object ends in the catch, so each failure returns an
     * empty string.
     */
    fun getTitle(): String {
        mediaList ?: return ""

        val index = player!!.currentWindowIndex
        val mediaItem = mediaList!![index]

        mediaItem.adData ?: return ""

        return try {
            val ads =
                    JSONObject(mediaItem.adData!!).optJSONArray("ads").optJSONObject(0).optJSONObject(
                        "meta"
                    ).optString("title") ?: return ""
            ads
        } catch (e: Exception) {
            AdLogger.logError(Utility.printStacktrace(e))
            ""
        }
    }

    /**
     * Falls back to the fixed label when there is no list, no videoAd or no CTA text for the
     * current window.
     */
    fun getCtaText(): String {
        mediaList ?: return "Visit Advertiser"
        val index = player!!.currentWindowIndex
        val mediaItem = mediaList!![index]
        return if (mediaItem.videoAd != null && mediaItem.videoAd!!.ctaText != null) {
            mediaItem.videoAd!!.ctaText
        } else
            "Visit Advertiser"
    }

    private fun getCurrentWindowIndex(): Int {
        return player!!.currentWindowIndex
    }

    fun getJioAdView(): JioAdView {
        return this.jioAdView
    }

    /**
     * Index of the newest TrackerStats entry, not a player window; it is -1 while the list is
     * empty.
     */
    private fun getLastWindowIndex(): Int {
        return trackerList.size - 1
    }

    /**
     * Truncates to whole seconds and gives 0 with no player; its only callers are the log lines in
     * trackProgress.
     */
    private fun getCurrentPositionSeconds(): Long {
        val currentPosition = player?.currentPosition ?: return 0
        return TimeUnit.MILLISECONDS.toSeconds(player?.currentPosition!!)
    }

    fun getMediaUrl(): String {
        mediaList ?: return ""
        val index = player!!.currentWindowIndex
        val mediaItem = mediaList!![index]

        return mediaItem.mediaUrl
    }

    /**
     * True when the current item has a brand URL, or a CTA or click-through URL that some
     * installed activity can handle; the brand URL needs no such check. The current item's videoAd
     * must be non-null.
     */
    fun hasClickThroughTarget(): Boolean {
        mediaList ?: run { AdLogger.logDebug("Offline: Medialist is empty"); return false }
        val index = player!!.currentWindowIndex
        val mediaItem = mediaList!![index]
        val clickBrandUrlLink =
            if (mediaItem.videoAd!!.brandUrl != null) mediaItem.videoAd!!.brandUrl else ""
        val clickThroughUrlLink =
            if (mediaItem.videoAd!!.clickThroughUrl != null) mediaItem.videoAd!!.clickThroughUrl else ""
        val clickCtaUrlLink =
            if (mediaItem.videoAd!!.ctaUrl != null) mediaItem.videoAd!!.ctaUrl else ""

        return !TextUtils.isEmpty(clickBrandUrlLink) ||
                (!TextUtils.isEmpty(clickCtaUrlLink) && Utility.isIntentActivityPresent(
                    context,
                    clickCtaUrlLink
                )) ||
                (!TextUtils.isEmpty(clickThroughUrlLink) && Utility.isIntentActivityPresent(
                    context,
                    clickThroughUrlLink
                ))
    }

    fun isPlaying() = this.player != null && this.player!!.isPlaying

    /**
     * Stops playback and records the window and position for the next initializePlayer, then
     * releases the player and cancels the quartile loop. The updateRunnable loop ends on its own:
     * its next run sees a null player, treats it as idle and does not repost.
     */
    fun releasePlayer() {
        this.player?.let {
            it.playWhenReady = false
            it.stop()

            savedPosition = it.currentPosition
            savedWindowIndex = it.currentWindowIndex

            it.release()
            player = null
            // Must run before progressRunnable is set to null, or the pending post could no longer
            // be removed.
            progressRunnable?.let { runnable -> progressHandler?.removeCallbacks(runnable) }
            progressRunnable = null
        }
    }

    /**
     * Puts one progressive source per item, in list order, inside a concatenating source and wraps
     * it in a LoopingMediaSource, which repeats without end when no loop count is given. A null
     * list yields an empty concatenation.
     */
    private fun buildMediaSource(mediaList: ArrayList<MediaItem2>?): MediaSource {
        // Starts the concatenation empty; sources are then added one at a time with
        // addMediaSource.
        val sources = arrayOf<MediaSource>()
        val contactenating = ConcatenatingMediaSource(*sources)
        mediaList?.let {
            // The package name is passed as the user-agent string for the data sources this
            // factory creates.
            val dataSourceFactory = DefaultDataSourceFactory(context!!, context!!.packageName)
            mediaList.forEach { item ->
                AdLogger.logDebug("Adding URL " + item.url + " to Player")
                val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(item.url))
                contactenating.addMediaSource(mediaSource)
            }
        } ?: AdLogger.logDebug("Media Player is null inside getPreparedMediaSource")

        return LoopingMediaSource(contactenating)
    }

    /**
     * Runs at construction and at the start of every setupQuartileTracking, so each window is
     * tracked from zero.
     */
    private fun resetTrackingState() {
        firstQuartileReached = false
        midpointReached = false
        thirdQuartileReached = false
        completed = false
        started = false

        firstQuartileTime = 0.0
        midpointTime = 0.0
        thirdQuartileTime = 0.0
        completeTime = 0.0
    }

    /**
     * Starts milestone tracking for the current window. It reads the content duration, loads the
     * item's tracking events into OfflineTrackerStore and appends a TrackerStats entry. It then
     * computes the thresholds and posts trackProgress at once.
     */
    private fun setupQuartileTracking() {
        resetTrackingState()

        player ?: return
        //Get video duration
        val duration = player!!.contentDuration.toDouble()
        AdLogger.logDebug("JIO-Quartile: player duration= $duration and currentWindowIndex ${player?.currentWindowIndex}")
        player ?: return
        mediaList ?: return
        if (mediaList!!.size == 0) return
        val mediaItem = mediaList!![player!!.currentWindowIndex]
        if (mediaItem.adData != null && mediaItem.adData != ""){
            AdLogger.logDebug("Offline: MediaObject : " + mediaItem.adData)
        } else {
            AdLogger.logDebug("Offline: MediaObject is null")
        }
        OfflineTrackerStore.trackerStore.loadTrackingEvents(mediaItem.adData)
        AdLogger.logDebug("Offline: Tracking Events are null")
        ccbValue = Utility.getCcbValue(context, mediaItem.ccbId)

        // This entry is what trackProgress saves when the window completes without network.
        trackerList.add(
            JioAdVideoManager.TrackerStats(
                mediaItem.url,
                ccbValue!!
            )
        )

        //Set the quartile time
        firstQuartileTime = 0.25 * duration
        midpointTime = 0.50 * duration
        thirdQuartileTime = 0.75 * duration
        // A 30000 ms video gives 29000 ms; the one-second margin lets the one-second polling see
        // completion before the item changes.
        completeTime = 1.0 * duration - 1000

        progressHandler = Handler()
        progressRunnable = Runnable { trackProgress(mediaItem) }
        // Posting with zero delay runs the first check on the next pass of the looper.
        progressHandler!!.postDelayed(progressRunnable!!, 0)
        return
    }

    /**
     * Only reschedules itself: while the player is buffering or ready it posts the next run, and
     * it stops once the player is idle, ended or released. The position is read only to pick the
     * delay.
     */
    private fun scheduleProgressUpdate() {
        this.player ?: AdLogger.logDebug("Offline: Player is null inside update timer")
        val currentWindowTimeBar = this.player?.currentPosition ?: 0L
        val position = currentWindowTimeBar
        // Removing the pending run first keeps at most one update queued, even when STATE_READY
        // calls this while a run is already posted.
        updateHandler?.removeCallbacks(updateRunnable)
        val playbackState = if (player == null) {
            AdLogger.logDebug("Offline: Player is null hence returning state IDLE")
            com.google.android.exoplayer2.Player.STATE_IDLE
        } else {
            AdLogger.logDebug("Offline: Setting player playbackstate " + player!!.playbackState)
            player!!.playbackState
        }
        if (playbackState != com.google.android.exoplayer2.Player.STATE_IDLE && playbackState != com.google.android.exoplayer2.Player.STATE_ENDED) {
            var delayMs: Long
            if (player!!.playWhenReady && playbackState == com.google.android.exoplayer2.Player.STATE_READY) {
                // Align the next update with the next full second of playback, at least 200 ms ahead
                delayMs = 1000L
                // At position 3450 ms this gives 1000 - 450 = 550 ms; at 3900 ms it gives 100 ms,
                // which is under 200, so 1100 ms is used instead.
                val mediaTimeDelayMs = delayMs - position % delayMs

                delayMs = if (mediaTimeDelayMs < 200L) {
                    delayMs + mediaTimeDelayMs
                } else {
                    mediaTimeDelayMs
                }
            } else
                delayMs = MAX_UPDATE_INTERVAL_MS

            updateHandler?.postDelayed(updateRunnable, delayMs)
        }
    }

    /**
     * Passes the current item's ad JSON to OfflineTrackerStore for click handling; a null adData
     * becomes the string "null" through toString. The clicked view is not used, and a click after
     * release throws on the null player.
     */
    private fun openClickThrough(view: View) {
        val mediaItem = mediaList!![player!!.currentWindowIndex]
        if (mediaItem.adData == null){
            AdLogger.logDebug("Offline: lAdData is null")
        } else {
            AdLogger.logDebug("Offline: lAdData is not null")
        }
        OfflineTrackerStore.trackerStore.handleAdClick(context, mediaItem.adData.toString())
    }

    /**
     * Runs once a second for the most recently set-up window. It fires impressions at the first
     * positive position, then sets each milestone once its threshold is passed, each needing the
     * one before. Any exception, such as a null player, is caught and ends the loop, because the
     * repost is skipped.
     */
    private fun trackProgress(mediaItem: MediaItem2) {
        try {
            val videoPlayerUpdatedPosition: Double = player!!.currentPosition.toDouble()
            val trackerStats = trackerList[getLastWindowIndex()]
                if (videoPlayerUpdatedPosition > 0 && !started) {
                    AdLogger.logDebug("START-" + getCurrentPositionSeconds() + " and Index- " + getCurrentWindowIndex())
                    started = true

                    OfflineTrackerStore.trackerStore.fireImpressions(context, mediaItem.adData, ccbValue)
                    AdLogger.logDebug("Offline: Firing Impression URLs Completed")
                    AdLogger.logDebug("Offline: Start Tracking is Null")
                }

                // Several milestones can be set in one pass: with thresholds 5000/10000/15000 and
                // a position of 16000 ms, first quartile, midpoint and third quartile all become
                // true in turn.
                if (started && !firstQuartileReached && videoPlayerUpdatedPosition >= firstQuartileTime) {
                    AdLogger.logDebug("FIRST-" + getCurrentPositionSeconds() + " and Index- " + getCurrentWindowIndex())
                    firstQuartileReached = true
                    AdLogger.logDebug("Offline: firstQuartile Tracking is Null")
                }

                if (firstQuartileReached && !midpointReached && videoPlayerUpdatedPosition >= midpointTime) {
                    AdLogger.logDebug("Midpoint-" + getCurrentPositionSeconds() + " and Index- " + getCurrentWindowIndex())
                    midpointReached = true
                    AdLogger.logDebug("Offline: Midpoint Tracking is Null")
                }

                if (firstQuartileReached && midpointReached && !thirdQuartileReached && videoPlayerUpdatedPosition >= thirdQuartileTime) {
                    AdLogger.logDebug("THIRD-" + getCurrentPositionSeconds() + " and Index- " + getCurrentWindowIndex())
                    thirdQuartileReached = true
                    AdLogger.logDebug("Offline: ThirdQuartile Tracking is Null")
                }

                if (firstQuartileReached && midpointReached && thirdQuartileReached && !completed && videoPlayerUpdatedPosition >= completeTime) {
                    AdLogger.logDebug("Complete-" + getCurrentPositionSeconds() + " and Index-" + getCurrentWindowIndex())

                    completed = true
                    AdLogger.logDebug("Offline: Complete Tracking is Null")
                    // Without network, append the stats to the pending list stored for later
                    if(!Utility.isInternetAvailable(context!!)){
                        var properties: ArrayList<JioAdVideoManager.TrackerStats> = ArrayList()
                        val gson = Gson()
                        val trackerStr = OfflineTrackerStore.trackerStore.getStoredValue(context!!, "trackerStats")
                        // An empty stored value starts a new list; otherwise the stored JSON array
                        // is parsed back into TrackerStats before this window's entry is appended.
                        if (trackerStr.isNotEmpty()){
                            properties = gson.fromJson<ArrayList<JioAdVideoManager.TrackerStats>>(trackerStr, object : TypeToken<ArrayList<JioAdVideoManager.TrackerStats>>() {}.type)
                        }
                        properties.add(trackerStats)
                        val json: String = gson.toJson(properties)
                        OfflineTrackerStore.trackerStore.saveTrackerStats(context!!,json)
                    }
                }

                // Once all four milestones are set the loop stops, and only a new
                // setupQuartileTracking starts it again.
                if (!firstQuartileReached || !midpointReached || !thirdQuartileReached || !completed) progressHandler!!.postDelayed(
                    progressRunnable!!,
                    1000
                )
        } catch (e: Exception) {
            Utility.printStacktrace(e)
        }
    }

    companion object {
        /**
         * Delay used by scheduleProgressUpdate while buffering or paused.
         */
        private const val MAX_UPDATE_INTERVAL_MS = 1000L
    }

}
