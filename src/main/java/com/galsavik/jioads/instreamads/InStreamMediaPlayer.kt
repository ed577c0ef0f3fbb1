/*
 * Plays an in-stream ad video on a TextureView by wrapping an Android MediaPlayer and reporting
 * its progress to a JioVastViewListener. setVideoURI stores the URI and calls prepareMedia. On
 * first use, prepareMedia builds a player, attaches the listener fields and prepares it
 * synchronously; on later calls it resets the existing player and sets the data source on a
 * single-thread executor. playerState holds the state actually reached and targetState the state
 * asked for, so start() called before preparation is carried out by the prepared listener. While
 * playing, a handler reports progress every second, and the buffering listener arms a three-second
 * check that asks the listener to prepare again if the position stops moving. cleanup and
 * releaseMediaPlayer unregister the callbacks and free the player.
 */
package com.galsavik.jioads.instreamads

import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.MediaController
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.cdnlogging.CdnLogger
import com.galsavik.jioads.common.listeners.JioVastViewListener
import com.galsavik.jioads.controller.AdErrorReporter
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Utility
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The context must be non-null because it is passed with !! to the TextureView constructor; b1 is
 * kept as adView until cleanup or release clears it.
 */
open class InStreamMediaPlayer(context: Context?, b1 : JioAdView?) : TextureView
    (context!!), TextureView.SurfaceTextureListener, MediaController.MediaPlayerControl, InStreamVideoPlayer {
    // The ad identifiers below are filled by setAdData and are read only when the prepared
    // listener sends an error report.
    private var sourceId: String? = null
    private var placementId: String? = null
    private var requestHeaders: MutableMap<String, String>? = null
    private var extraData1: String? = null
    private var extraData2: String? = null
    // Last playback position in ms seen by the buffering listener or the stall check; 0 means no
    // position yet, and stall detection stays off while it is 0.
    private var lastPosition: Int = 0
    // True while bufferRunnable is posted, so that repeated buffering updates cannot post a second
    // stall check.
    private var stuckCheckPending: Boolean = false

    // Created lazily on the re-prepare path of prepareMedia and shut down and cleared in
    // releaseMediaPlayer.
    private var executor: ExecutorService? = null

    // internal player states
    private val STATE_ERROR: Int = -1
    // hasValidPlayer treats ERROR, IDLE and PREPARING as states in which the player must not be
    // touched.
    private val STATE_IDLE: Int = 0
    private val STATE_PREPARING: Int = 1
    private val STATE_PREPARED: Int = 2
    private val STATE_PLAYING: Int = 3
    private val STATE_PAUSED: Int = 4
    private val STATE_PLAYBACK_COMPLETED: Int = 5
    private val STATE_SUSPENDED: Int = 7
    private val STATE_RELEASED: Int = 8

    // Readable from outside but changed only here, by the MediaPlayer callbacks and by the control
    // methods.
    override var playerState: Int = 0
        private set

    // Assigned in init; it keeps videoWidth and videoHeight current for onMeasure when the stream
    // changes size.
    private var sizeChangedListener: MediaPlayer.OnVideoSizeChangedListener? = null

    // Read with !! in prepareMedia, so setVideoURI must run before any prepare.
    private var mediaUri: Uri? = null

    // Recorded duration of the movie
    private var durationMs = 0

    // Runtime variables
    private var targetState = STATE_IDLE
    // Null until the first prepareMedia and again after releaseMediaPlayer; the next prepareMedia
    // then creates a fresh player with listeners attached.
    private var mediaPlayer: MediaPlayer? = null


    // Latest percent from the buffering listener, reset to 0 when a new player is created.
    private var bufferPercent = 0
    // Cleared by releaseMediaPlayer and cleanup, so setJioVastViewListener must be called again
    // before the next playback if callbacks are wanted.
    private var vastListener: JioVastViewListener? = null
    // Seek target in ms kept until the player is prepared; the prepared listener applies it, and
    // seekTo(Int) sets it back to 0 once a seek is applied at once.
    private var seekPosition = 0
    // These flags stay false until the prepared listener enables them.
    private var canPause: Boolean = false
    private var canSeekBackward: Boolean = false
    private var canSeekForward: Boolean = false
    // Filled by the prepared and size listeners; 0 until known, which keeps onMeasure from doing
    // any aspect-ratio math.
    private var videoWidth = 0
    private var videoHeight = 0
    // Surface wrapping this view's SurfaceTexture that is handed to the player.
    private var surface: Surface? = null
    // Set by setFullScreen and only read by onMeasure's portrait branches.
    private var fullScreen = false
    var surfaceTexture1: SurfaceTexture? = null
    // Passed to AdErrorReporter when a prepare-time error is reported.
    var volleyEnabled: Boolean? = false
    private var adType: String? = null
    private var cdnLogger: CdnLogger? = null
    // Created in initialize on the constructing thread; it carries the progress loop and posts
    // executor errors back to that thread.
    private var handler: Handler? = null
    private var adId: String? = null
    private var creativeId: String? = null
    // Cleared by cleanup, after which prepareMedia fails at once with an error state.
    private var context: Context? = null
    private var adView: JioAdView? = null

        // Only used to tell players apart in log messages; set through setObjectNo.
        private var objectNo: Int = 1

        // Reruns scheduleProgressUpdate; cleanup sets it to null, which stops the loop from
        // rescheduling itself.
        private var progressRunnable: Runnable? = Runnable {
            scheduleProgressUpdate()
        }

        // Marks the player prepared, caches the duration, enables the controls, notifies the
        // listener, applies any pending seek and starts playback if start() was asked for earlier.
        // Example: start() called while PREPARING finds hasValidPlayer false and only sets
        // targetState to PLAYING; the start() here then runs the player.
        private var preparedListener: MediaPlayer.OnPreparedListener? =
            MediaPlayer.OnPreparedListener { mp ->
                playerState = STATE_PREPARED

                // Cached so getDuration can answer without querying the player again.
                durationMs = mp.getDuration()
                AdLogger.logDebug("OnPreparedListener: Media Duration $durationMs")
                try {
                    canPause = true
                    canSeekBackward = true
                    canSeekForward = true
                    if (vastListener != null) {
                        vastListener!!.onPrepared()
                    }
                    videoWidth = mp.videoWidth
                    videoHeight = mp.videoHeight
                    val seekToPosition = seekPosition
                    // playerState is already PREPARED here, so seekTo(Int) seeks right away and
                    // clears seekPosition.
                    if (seekToPosition != 0) {
                        seekTo(seekToPosition)
                    }
                    if (targetState == STATE_PLAYING) {
                        mp.getDuration()
                        start()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    AdLogger.logDebug("Video Media player exception")

                    // report sync error
                    if (adId != null && !TextUtils.isEmpty(adId) && context != null && requestHeaders != null) {
                        AdErrorReporter(context!!, volleyEnabled).reportError(
                            adId, creativeId, sourceId, placementId, requestHeaders!!,
                            extraData1, extraData2, null
                        )
                    }
                }
            }

        // Releases the surface, sets both states to PLAYBACK_COMPLETED and notifies the listener;
        // state 5 also stops the progress loop from rescheduling.
        private var completionListener: MediaPlayer.OnCompletionListener? =
            MediaPlayer.OnCompletionListener { mp ->
                AdLogger.logDebug("Media player $objectNo OnComplete listener")
                if (surface != null) {
                    surface!!.release()
                }
                playerState = STATE_PLAYBACK_COMPLETED
                targetState = STATE_PLAYBACK_COMPLETED
                if (vastListener != null) {
                    vastListener!!.onComplete()
                }

            }

        // Sets both states to ERROR and informs the listener, or shows a dialog when no listener
        // is set.
        private var errorListener: MediaPlayer.OnErrorListener? = object : MediaPlayer.OnErrorListener {
            override fun onError(mp: MediaPlayer, framework_err: Int, impl_err: Int): Boolean {
                AdLogger.logDebug("Error: $framework_err,$impl_err")
                playerState = STATE_ERROR
                targetState = STATE_ERROR
                if (vastListener != null) {
                    vastListener!!.onError()
                } else {
                    // The dialog is shown only while the view is attached to a window (windowToken
                    // non-null); its OK button sends onComplete to a listener set after the error.
                    if (windowToken != null && context != null) {
                        context!!.resources
                        val builder = AlertDialog.Builder(context)
                            .setTitle("Video")
                            .setMessage("error message")
                            .setPositiveButton("OK") { dialog, whichButton ->
                                if (null != vastListener) vastListener!!.onComplete()
                            }
                            .setCancelable(false)
                        builder.show()
                    }
                }
                // Returning true tells MediaPlayer the error was handled, so it does not call the
                // completion listener afterwards.
                return true
            }
        }

    // The no-argument Handler binds to the looper of the thread that constructs this view.
    private var bufferHandler = Handler()

    // Checks whether playback is still stuck at the same position after the delay
    val bufferRunnable: Runnable = Runnable {
        stuckCheckPending = false
        if (mediaPlayer == null) {
            AdLogger.logDebug("MediaPlayer is empty inside Runnable")
        } else if (lastPosition != 0 && mediaPlayer!!.currentPosition != 0 && lastPosition == mediaPlayer!!.currentPosition) {
            if (vastListener != null) {
                AdLogger.logDebug("After 3 Seconds, the video is still stuck. Going for onStartPrepare")
                vastListener!!.onStartPrepare(false, null, null)
            }
        } else {
            lastPosition = mediaPlayer!!.currentPosition
            stuckCheckPending = false
        }
    }

        // Records the buffer percent and compares the position with lastPosition to detect a stall
        // while the buffer is full.
        private var bufferingListener: MediaPlayer.OnBufferingUpdateListener? =
            MediaPlayer.OnBufferingUpdateListener { mp, percent ->
                bufferPercent = percent
                if (lastPosition != 0 && mp.currentPosition != 0 && lastPosition == mp.currentPosition) {
                    AdLogger.logDebug(
                        "Media Player " + objectNo + " OnBufferingUpdateListener(), " +
                                "Percent = " + percent + ", Position = " + mp.currentPosition
                    )
                    AdLogger.logDebug("Stucked Video !!!")
                    // A check is armed only when the buffer reports 100 percent and none is
                    // pending. Example: two updates at 8000 ms with percent 100 post
                    // bufferRunnable for 3000 ms; an update at 8400 ms before then removes it.
                    if (percent == 100 && !stuckCheckPending) {
                        stuckCheckPending = true
                        bufferHandler.postDelayed(bufferRunnable, 3000)
                    } else {
                        AdLogger.logDebug("Handler is already initiated or buffer percent is not 100")
                    }
                } else {
                    lastPosition = mp.currentPosition
                    // Progress moved, so any pending stall check is cancelled and stuckCheckPending
                    // is cleared, so a new check can be armed later.
                    bufferHandler.removeCallbacks(bufferRunnable)
                    stuckCheckPending = false
                }
            }

        // Stores the context and ad view, sets up the size listener, puts both states to IDLE with
        // a new handler, and registers itself so the TextureView surface callbacks arrive here.
        init {
            this.context = context
            adView=b1
            objectNo = 1
            volleyEnabled = false
            sizeChangedListener = MediaPlayer.OnVideoSizeChangedListener { mp, width, height ->
                AdLogger.logDebug("Media Player " + objectNo + " OnVideoSizeChangedListener() " + width + ", " + height)
                videoWidth = mp.videoWidth
                videoHeight = mp.videoHeight
            }
            initialize(getContext())
            setSurfaceTextureListener(this)
        }

        // Public Methods
        // MediaPlayerControl Implementation
        override fun canPause(): Boolean {
            return canPause
        }

        override fun canSeekBackward(): Boolean {
            return canSeekBackward
        }

        override fun canSeekForward(): Boolean {
            return canSeekForward
        }

        // Returns 0 whatever the player's real session is.
        override fun getAudioSessionId(): Int {
            return 0
        }

        // Releases the surface, drops every listener, callback and context reference, then frees
        // the player. After this the instance cannot prepare again, because prepareMedia stops on
        // the null context.
        public override fun cleanup() {
            AdLogger.logDebug("Inside JioInstreamMediaPlayer cleanup")
            if (surface != null) {
                surface!!.release()
                surface = null
                playerState = 0
            }
            adView = null
            setSurfaceTextureListener(null)
            surface = null

            bufferingListener = null
            preparedListener = null
            completionListener = null
            errorListener = null
            sizeChangedListener = null
            context = null
            requestHeaders = null
            vastListener = null
            progressRunnable = null
            // With the handler gone, any later postDelayed in the progress loop does nothing.
            handler = null
            releaseMediaPlayer()
        }


        // Returns 0 when no player exists.
        override fun getBufferPercentage(): Int {
            return if (mediaPlayer != null) bufferPercent else 0
        }

        // Returns 0 when the player is not valid or throws IllegalStateException.
        override fun getCurrentPosition(): Int {
            if (hasValidPlayer()) {
                if (mediaPlayer != null) {
                    try {
                        return mediaPlayer!!.currentPosition
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }

            }
            return 0
        }

        // Returns the cached duration once it is known. When no valid player exists it sets the
        // cache to -1 and returns that. Example: called during PREPARING it gives -1; after the
        // prepared listener cached 15000 it gives 15000.
        override fun getDuration(): Int {
            if (hasValidPlayer()) {
                if (durationMs > 0) {
                    return durationMs
                }
                if (mediaPlayer != null) {
                    durationMs = mediaPlayer!!.duration
                }
                return durationMs
            }
            this.durationMs = -1
            return this.durationMs
        }



        // Reports the device STREAM_MUSIC volume index, not the gain set by setVolume, and 0 if
        // the lookup throws.
        override val volume: Int?
            get() {
                return try {
                    val audioManager: AudioManager = getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                }catch (e: Exception){
                    0
                }
        }

        override fun isPlaying(): Boolean {
            return hasValidPlayer() && mediaPlayer != null && mediaPlayer!!.isPlaying
        }





        // Unlike hasValidPlayer, this counts PREPARING and SUSPENDED as playback states, and also
        // any moment the player reports it is playing.
        override fun isInPlaybackState(): Boolean {
            return playerState == STATE_PREPARING
                    || playerState == STATE_PREPARED
                    || playerState == STATE_PLAYING
                    || playerState == STATE_PAUSED
                    || playerState == STATE_SUSPENDED
                    || isPlaying()
        }

        // Picks a size by mode: in picture-in-picture and in full-screen portrait it fits the
        // video into the offered size keeping its aspect ratio. In portrait without full screen it
        // passes the raw measure specs for wide video. Otherwise wide video takes the parent's
        // measured size and tall video its own pixel size.
        override fun onMeasure(
            widthMeasureSpec: Int,
            heightMeasureSpec: Int
        ) {
            if (Utility.isInPIPMode(context)) {
                var width = getDefaultSize(videoWidth, widthMeasureSpec)
                var height = getDefaultSize(videoHeight, heightMeasureSpec)
                if (videoWidth > 0 && videoHeight > 0) {
                    // Example: a 1920x1080 video offered 1000x1000 gives 1920000 > 1080000, so
                    // height becomes 1000*1080/1920 = 562 and width stays 1000.
                    if (videoWidth * height > width * videoHeight) {
                        height = width * videoHeight / videoWidth
                    } else if (videoWidth * height < width * videoHeight) {
                        width = height * videoWidth / videoHeight
                    }
                }
                setMeasuredDimension(width, height)
            } else {
                if (context != null && context!!.getResources() != null
                    && context!!.getResources().getConfiguration() != null
                    && context!!.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
                    !fullScreen
                ) {
                    if (videoWidth >= videoHeight) {
                        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
                    } else {
                        setMeasuredDimension(videoWidth, videoHeight)
                    }
                    return
                } else if (context != null && context!!.getResources() != null
                    && context!!.getResources().getConfiguration() != null
                    && context!!.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ) {
                    var width = getDefaultSize(videoWidth, widthMeasureSpec)
                    var height = getDefaultSize(videoHeight, heightMeasureSpec)
                    if (videoWidth > 0 && videoHeight > 0) {
                        if (videoWidth * height > width * videoHeight) {
                            height = width * videoHeight / videoWidth
                        } else if (videoWidth * height < width * videoHeight) {
                            width = height * videoWidth / videoHeight
                        }
                    }
                    setMeasuredDimension(width, height)
                    return
                }
                if (videoWidth >= videoHeight) {
                    // The parent must be a View here, or the cast throws.
                    val parentWidth: Int = (this.parent as View).getMeasuredWidth()
                    val parentHeight: Int = (this.parent as View).getMeasuredHeight()
                    setMeasuredDimension(parentWidth, parentHeight)
                } else {
                    setMeasuredDimension(videoWidth, videoHeight)
                }
            }
        }

        // Only acts when a player already exists; otherwise prepareMedia attaches the surface
        // itself when isAvailable is true. Any failure marks both states as ERROR.
        override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            AdLogger.logDebug("Inside onSurfaceTextureAvailable")
            try {
                if (mediaPlayer != null) {
                    surface = Surface(getSurfaceTexture())
                    mediaPlayer!!.setSurface(surface)
                    if (surface != null) {
                        surface!!.release()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                playerState = STATE_ERROR
                targetState = STATE_ERROR
            }
        }

        // Replaces the stored Surface with one wrapping the resized texture; the player is not
        // given the new surface here.
        override fun onSurfaceTextureSizeChanged(surfacetexture: SurfaceTexture, i: Int, j: Int) {
            if (surface != null) {
                surface!!.release()
            }
            surface = Surface(surfacetexture)
            AdLogger.logDebug("onSurfaceTextureSizeChanged" + " && hashcode = " + surfacetexture.hashCode())
        }

        // Detaches the player from the surface so it stops rendering into the texture that is
        // about to go away.
        override fun onSurfaceTextureDestroyed(surfacetexture: SurfaceTexture): Boolean {
            AdLogger.logDebug("Inside onSurfaceTextureDestroyed")
            if (surface != null) {
                surface!!.release()
            }
            if (mediaPlayer != null) {
                mediaPlayer!!.setSurface(null)
            }
            // Returning true lets TextureView release the SurfaceTexture itself.
            return true
        }

        // TextureView calls this for every new frame, and each call releases the stored Surface
        // and wraps the texture again.
        override fun onSurfaceTextureUpdated(surfacetexture: SurfaceTexture) {
            if (surface != null) {
                surface!!.release()
            }
            surface = Surface(surfacetexture)
        }

        // targetState becomes PAUSED even when nothing was playing, so a later prepared callback
        // will not start playback.
        override fun pause() {
            if (hasValidPlayer()) {
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    AdLogger.logDebug("mediaplayer pause")
                    mediaPlayer!!.pause()
                    playerState = STATE_PAUSED
                }
            }
            targetState = STATE_PAUSED
        }

        // Does nothing while the player is idle, preparing or in error. releaseMediaPlayer sets
        // the state to IDLE, which is then overwritten with RELEASED.
        override fun releasePlayer() {
            if (hasValidPlayer()) {
                releaseMediaPlayer()
                playerState = STATE_RELEASED
                AdLogger.logDebug("Released MediaPlayer $objectNo")
            }
        }

        // Keeps p as the pending seek even when it is applied at once. On API 26 and above
        // SEEK_CLOSEST seeks to the exact frame rather than the nearest sync frame. Values above
        // Int.MAX_VALUE wrap when converted with toInt.
        override fun seekTo(p: Long) {
            if (hasValidPlayer()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mediaPlayer!!.seekTo(p, MediaPlayer.SEEK_CLOSEST)
                } else {
                    mediaPlayer!!.seekTo(p.toInt())
                }
            }
            seekPosition = p.toInt()
        }

        // Seeks at once when the player is valid and clears the pending seek; otherwise stores pos
        // for the prepared listener.
        override fun seekTo(pos: Int) {
            var pos = pos
            if (hasValidPlayer()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mediaPlayer!!.seekTo(pos, MediaPlayer.SEEK_CLOSEST)
                } else {
                    mediaPlayer!!.seekTo(pos)
                }
                pos = 0
            }
            seekPosition = pos
        }

        override fun seekToStart() {
            seekTo(0)
        }


        override fun setFullScreen(isFullScreen: Boolean) {
            fullScreen = isFullScreen
        }

        override fun setJioVastViewListener(vastListener: JioVastViewListener?) {
            this.vastListener = vastListener
        }

        open fun getObjectNo(): Int {
            return objectNo
        }

        override fun setObjectNo(id: Int) {
            objectNo = id
        }

        // Applies the same gain to both channels; with no player the call is dropped and not
        // remembered.
        override fun setVolume(f: Float) {
            if (mediaPlayer != null) {
                mediaPlayer!!.setVolume(f, f)
            }
        }





        // Clears any pending seek and requests a new layout before preparing, since the video size
        // may change.
        override fun setVideoURI(uri: String?) {
            mediaUri = Uri.parse(uri)
            seekPosition = 0
            invalidate()
            requestLayout()
            prepareMedia()
        }

        // Does nothing; only a single URI is played.
        override fun setVideoURIs(uris: ArrayList<String>?) {}


        // Trackball input is never consumed.
        override fun onTrackballEvent(ev: MotionEvent): Boolean {
            return false
        }

        // With no valid player only targetState is set, and the prepared listener starts playback
        // later. scheduleProgressUpdate begins the one-second progress loop.
        override fun start() {
            if (hasValidPlayer()) {
                invalidate()
                requestLayout()
                mediaPlayer!!.start()
                AdLogger.logDebug("default mediaplayer started")
                playerState = STATE_PLAYING
                scheduleProgressUpdate()
            }
            targetState = STATE_PLAYING
        }


        // reset returns the player to the idle state, so the next prepareMedia must set the data
        // source again, which its reuse branch does.
        override fun stopPlayback() {
            if (mediaPlayer != null) {
                mediaPlayer!!.stop()
                mediaPlayer!!.reset()
                playerState = STATE_IDLE
                targetState = STATE_IDLE
            }
        }

        // Should be called before playback so that an error report from the prepared listener
        // carries these identifiers.
        override fun setAdData(
            adId: String?,
            creativeId: String?,
            sourceId: String?,
            placementId: String?,
            requestHeaders: MutableMap<String, String>?,
            volleyEnabled: Boolean?,
            adType: String?,
            cdnLogger: CdnLogger?,
            extraData1: String?,
            extraData2: String?
        ) {
            this.adId = adId
            this.creativeId = creativeId
            this.sourceId = sourceId
            this.placementId = placementId
            this.requestHeaders = requestHeaders
            this.volleyEnabled = volleyEnabled
            this.adType = adType
            this.cdnLogger = cdnLogger
            this.extraData1 = extraData1
            this.extraData2 = extraData2
        }

        // Stops only a playing player, then frees it; any exception is logged rather than thrown.
        override fun stopAndRelease() {
            try {
                if (mediaPlayer != null) {
                    if (mediaPlayer!!.isPlaying) {
                        mediaPlayer!!.stop()
                    }
                    releaseMediaPlayer()
                }
            } catch (ex: Exception) {
                AdLogger.logError("Error while releasing media player: " + Utility.printStacktrace(ex))
            }
        }

        override fun setPlaylist(playlist: ArrayList<String>?, shuffle: Boolean) {}


        // Private methods
        private fun initialize(context: Context) {
            // Puts the view into a clean idle state and creates the handler on the current thread.
            videoWidth = 0
            videoHeight = 0
            playerState = STATE_IDLE
            targetState = STATE_IDLE
            this.context = context
            handler = Handler()
        }

        /**
         * This function sets data source to Mediaplayer object and prepares it.
         * If mediaPlayer is null, it creates new mediaPlayer object,
         * sets listeners and desired properties and then sets data source to it.
         */
        private fun prepareMedia() {
            try {
                // A null context, as after cleanup, ends preparation at once with an error.
                if (context == null) {
                    playerState = STATE_ERROR
                    targetState = STATE_ERROR
                    if (null != vastListener) vastListener!!.onError()
                    return
                }
                AdLogger.logDebug("prepareMedia MediaPlayer =  $objectNo")
                // New player path: duration is unknown (-1), listeners are attached, and the
                // surface is set now only if the texture is already available; otherwise
                // onSurfaceTextureAvailable supplies it.
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer()
                    durationMs = -1
                    bufferPercent = 0
                    attachListeners()
                    if (isAvailable) {
                        surface = Surface(getSurfaceTexture())
                        mediaPlayer!!.setSurface(surface)
                    }
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer!!.setDataSource(context!!, mediaUri!!)
                        }
                        mediaPlayer?.prepareAsync()
                    } catch (e: Exception) {
                        AdLogger.logDebug("prepareMedia error " + e.message)
                        e.printStackTrace()
                        playerState = STATE_ERROR
                        targetState = STATE_ERROR
                        if (null != vastListener) vastListener!!.onError()
                        return
                    }
                    // Reached only when setDataSource and prepareAsync did not throw.
                    playerState = STATE_PREPARING
                } else {
                    try {
                        // Reuse path: both states go back to IDLE before reset, so nothing treats
                        // the player as usable while it is reloaded.
                        playerState = STATE_IDLE
                        targetState = STATE_IDLE

                        mediaPlayer!!.reset()

                        if (executor == null) {
                            executor = Executors.newFixedThreadPool(1)
                        }
                        // The reset above runs on the caller's thread, while setDataSource and
                        // prepareAsync run on a single-thread executor so the caller is not
                        // blocked while the data source is set. The executor is reused across
                        // re-prepares and shut down in releaseMediaPlayer.
                        executor!!.submit(Runnable {
                            try {
                                if (mediaPlayer != null) {
                                    mediaPlayer!!.setDataSource(context!!, mediaUri!!)
                                }
                                mediaPlayer?.prepareAsync()
                            } catch (e: Exception) {
                                AdLogger.logDebug("prepareMedia error " + e.message)
                                // Failures on the executor thread are posted to the handler, so
                                // the state change and onError run on the handler's thread.
                                handler?.post {
                                    playerState = STATE_ERROR
                                    targetState = STATE_ERROR
                                    if (null != vastListener) vastListener!!.onError()
                                }
                            }
                        })
                    } catch (e: Exception) {
                        AdLogger.logDebug("prepareMedia error " + e.message)
                        e.printStackTrace()
                        playerState = STATE_ERROR
                        targetState = STATE_ERROR
                        if (null != vastListener) vastListener!!.onError()
                        return
                    }
                    // Set right after submitting, while the data source may not yet be set on the
                    // executor.
                    playerState = STATE_PREPARING
                }
            } catch (ex: Exception) {
                AdLogger.logDebug("prepareMedia Exception")
                ex.printStackTrace()
                playerState = STATE_ERROR
                targetState = STATE_ERROR
            }
        }

        /**
         * To release MediaPlayer object from memory.
         */
        private fun releaseMediaPlayer() {
            // Does nothing without a player. Otherwise it shuts down the executor, drops the
            // listener and callbacks before reset and release so none fire during teardown,
            // detaches the surface, and frees the native player.
            AdLogger.logDebug("Inside JioInstreamMediaPlayer release")
            if (mediaPlayer != null) {
                adView = null
                if (executor != null) {
                    // shutdown lets a task already submitted finish; that task checks mediaPlayer
                    // for null before using it.
                    executor!!.shutdown()
                }
                executor = null
                vastListener = null
                clearListeners()
                mediaPlayer!!.reset()
                mediaPlayer!!.setSurface(null)
                mediaPlayer!!.release()
                mediaPlayer = null
                playerState = STATE_IDLE
                targetState = STATE_IDLE
            }
        }

        // Requires a non-null player.
        private fun clearListeners() {
            mediaPlayer!!.setOnCompletionListener(null)
            mediaPlayer!!.setOnBufferingUpdateListener(null)
            mediaPlayer!!.setOnPreparedListener(null)
            mediaPlayer!!.setOnErrorListener(null)
            mediaPlayer!!.setOnVideoSizeChangedListener(null)
        }

        // Registers whatever the listener fields hold now; after cleanup they are null, so nothing
        // would be attached.
        private fun attachListeners() {
            mediaPlayer!!.setOnPreparedListener(this.preparedListener)
            mediaPlayer!!.setOnCompletionListener(this.completionListener)
            mediaPlayer!!.setOnErrorListener(this.errorListener)
            mediaPlayer!!.setOnBufferingUpdateListener(this.bufferingListener)
            mediaPlayer!!.setOnVideoSizeChangedListener(this.sizeChangedListener)
        }

        // Reports progress every second while playing
        private fun scheduleProgressUpdate() {
            // While a listener and player exist and the player is playing, it reports duration and
            // position, removes any pending run and posts itself again in 1000 ms, unless the
            // state is IDLE (0) or PLAYBACK_COMPLETED (5). When not playing it returns without
            // rescheduling, so pause stops the loop and start resumes it. Example: 4200 ms into a
            // 15000 ms ad it calls onProgressUpdate(15000, 4200).
            val runnable = this.progressRunnable
            if (runnable != null) {
                if (this.vastListener != null && this.mediaPlayer != null) {
                    if (this.mediaPlayer!!.isPlaying()) {
                        val duration = if (this.mediaPlayer == null) 0L else this.durationMs.toLong()
                        val position = if (this.mediaPlayer == null) 0L else this.mediaPlayer!!.currentPosition.toLong()
                        this.vastListener?.onProgressUpdate(duration, position)
                        this.handler?.removeCallbacks(this.progressRunnable!!)
                        val state = if (this.mediaPlayer == null) 0 else this.playerState
                        if (state == 0 || state == 5) {
                            return
                        }
                        this.handler?.postDelayed(this.progressRunnable!!, 1000)
                    }
                    return
                }
                // No listener or no player: a pending run is removed so the loop ends.
                this.handler?.removeCallbacks(runnable)
            }
        }

        /**
         * Returns true if a player exists and is neither in error, idle nor preparing state.
         *
         * @return boolean
         */
        private fun hasValidPlayer(): Boolean {
            // Methods that call the player directly check this first, so calls made during
            // preparation or after an error are ignored or deferred.
            return mediaPlayer != null && playerState != STATE_ERROR && playerState != STATE_IDLE && playerState != STATE_PREPARING
        }
}
