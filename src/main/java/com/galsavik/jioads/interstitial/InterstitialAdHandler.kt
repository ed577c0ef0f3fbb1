/*
 * Shows one interstitial ad by launching a full-screen activity for HTML or companion, native, or
 * video creatives. Before each launch it hands the controller, ad view, listener and this handler
 * to the AdResourceManager singleton. For VIDEO, and for NATIVE when the controller reports the ad
 * type supported, setAdView builds a player and starts a countdown from the ad view's media
 * timeout. A prepared player disarms that countdown; a timeout or player error reports failure
 * through adController and calls cleanUp. Callers run setAdView first, then showAd (static,
 * companion, native) or setVideoLayoutIds (video), and both of those first close any interstitial
 * activity still alive.
 */
package com.galsavik.jioads.interstitial

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.MutableContextWrapper
import android.os.CountDownTimer
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.common.listeners.InterstitialVideoListener
import com.galsavik.jioads.common.listeners.JioVastViewListener
import com.galsavik.jioads.controller.AdErrorReporter
import com.galsavik.jioads.controller.AdIdentityProvider
import com.galsavik.jioads.controller.AdResourceManager
import com.galsavik.jioads.controller.JioAdViewController
import com.galsavik.jioads.controller.JioVastAdController
import com.galsavik.jioads.instreamads.ExoTextureVideoView
import com.galsavik.jioads.instreamads.InStreamVideoPlayer
import com.galsavik.jioads.instreamads.InstreamMediaPlayer
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Utility
import java.io.Serializable

/**
 * The primary constructor leaves adController and videoUrlList null and rewardAmount at 0, so
 * failures reported through adController are dropped and prepareVideo finds no URL.
 */
class InterstitialAdHandler(
    private val context: Context,
    private val adSpotId: String?,
    private var interstitialType: InterstitialType?,
    jioAdViewController: JioAdViewController,
    private var adListener: AdPlaybackListener?,
    private val ccbString: String
) {

    /**
     * Nullable so cleanUp can drop the reference; every later use goes through a safe call.
     */
    private var jioAdViewController: JioAdViewController? = jioAdViewController

    /**
     * These hold the running activities, stored by the two setters below, so forceCloseAd2 can
     * cast them and close the ad.
     */
    private var vastActivityContext: Context? = null
    private var interstitialActivityContext: Context? = null

    private var adView: JioAdView? = null

    /**
     * Stored by showAd; only its toString() is used, as the HTML extra.
     */
    private var adData: Any? = null

    private var videoView: InStreamVideoPlayer? = null
    private var exoPlayerView: ExoTextureVideoView? = null
    private var mediaPlayerView: InstreamMediaPlayer? = null
    /**
     * Chosen in prepareVideo; it decides which of the two concrete views is handed to
     * AdResourceManager and which log text the timer prints.
     */
    private var isExoPlayer = false
    private var videoListener: InterstitialVideoListener? = null

    /**
     * Set by onPrepared and never reset, so once true the timeout's onFinish returns without
     * reporting.
     */
    private var isPrepared = false
    private var timeoutTimer: CountDownTimer? = null

    /**
     * Stay -1 until showAd or setVideoLayoutIds copies the caller's ids in, and are then sent as
     * intent extras.
     */
    private var vastPortraitLayoutId = -1
    private var vastLandscapeLayoutId = -1
    private var htmlPortraitLayoutId = -1
    private var htmlLandscapeLayoutId = -1
    private var nativePortraitLayoutId: Int = -1
    private var nativeLandscapeLayoutId: Int = -1

    private var adController: JioVastAdController? = null

    private var videoUrlList: List<String>? = null
    /**
     * Sent to the video activity only when the controller's getRwin() is non-null.
     */
    private var rewardAmount: Long? = 0

    /**
     * The only path that supplies adController, the video URL list and the reward, which the video
     * flow and all failure reports depend on.
     */
    constructor(
        context: Context,
        adSpotId: String?,
        interstitialType: InterstitialType?,
        jioAdViewController: JioAdViewController,
        adListener: AdPlaybackListener?,
        adController: JioVastAdController?,
        videoURLsList: List<String>?,
        rewardAmount: Long?,
        ccbString: String
    ) : this(context, adSpotId, interstitialType, jioAdViewController, adListener, ccbString) {
        this.adController = adController
        this.videoUrlList = videoURLsList
        this.rewardAmount = rewardAmount
    }

    /**
     * Registers shared objects, launches the native activity, then either tells the listener the
     * ad is shown or hands over the prepared video player.
     */
    private fun startNativeActivity() {
        try {
            val adResourceManager = AdResourceManager.getInstance()
            adResourceManager?.setJioAdViewController(jioAdViewController)
            adResourceManager?.setJioAdView(adView)
            adResourceManager?.setAdPlaybackListener(adListener)
            adResourceManager?.setInterstitialAdHandler(this)

            val intentAdWebView = Intent(context, JioInterstitalAdActivity::class.java)
            intentAdWebView.putExtra("adType", "native")
            intentAdWebView.putExtra("adSpotId", adSpotId)
            intentAdWebView.putExtra("ccbString", ccbString)
            intentAdWebView.putExtra("nativePortraitLayoutId", nativePortraitLayoutId)
            intentAdWebView.putExtra("nativeLandscapeLayoutId", nativeLandscapeLayoutId)
            // Orientation here comes from getHeaderValue("ao"), while the video path reads
            // getJioDataInt("ao").
            intentAdWebView.putExtra(
                "screen_orientation", jioAdViewController?.getHeaderValue(
                    "ao"
                )
            )
            intentAdWebView.putExtra(
                "close_delay", jioAdViewController?.getJioDataInt(
                    "skd"
                )
            )
            // NEW_TASK lets a non-Activity context start the activity; REORDER_TO_FRONT brings an
            // existing instance forward instead of stacking another.
            intentAdWebView.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intentAdWebView.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

            context.startActivity(intentAdWebView)

            // without video support the listener is told right away, otherwise the video player is handed over
            if (adListener != null && jioAdViewController?.isAdTypeSupported() == false) {
                adListener?.onNativeAdShown()
            } else if (jioAdViewController != null && jioAdViewController?.isAdTypeSupported() == true) {
                // If prepareVideo did not run in setAdView, the selected view is still null and
                // null is what gets registered.
                if (isExoPlayer) {
                    adResourceManager?.setVideoPlayer(exoPlayerView)
                } else {
                    adResourceManager?.setVideoPlayer(mediaPlayerView)
                }
            }
            // prevent the activity transition animation
            val ctx: Activity? = when (context) {
                is MutableContextWrapper -> if (context.baseContext is Activity) context.baseContext as Activity else null
                is Activity -> context
                else -> null
            }
            // Runs only when the context is an Activity or a MutableContextWrapper around one;
            // other contexts keep the default animation.
            ctx?.overridePendingTransition(0, 0)


        } catch (jioAdError: Exception) {
            // Any exception during the launch is reported as a rendition error; with the short
            // constructor adController is null and nothing is reported.
            val jioError: JioAdError =
                JioAdError.createError(JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR)
            jioError.setErrorDescription("Interstitial native Ad Error")
            adController?.onAdFailed(
                jioError,
                "Exception inside InitNativeView"
            )

        }
    }

    /**
     * Video path: validates the URL list, registers the ad view for measurement, registers the
     * player and shared objects, then launches the VAST activity.
     */
    private fun startVideoActivity() {
        try {
            AdLogger.logDebug("Inside initVideoView")
            // A null or empty list fails as a player-preparation error and no activity is started.
            if (videoUrlList.isNullOrEmpty()) {
                AdLogger.logError(adSpotId + ": Video list empty")
                val error = JioAdError.createError(JioAdError.JioAdErrorType.ERROR_PLAYER_PREPARATION_FAILED)
                adController?.onAdFailed(
                    error,
                    "Video list is empty inside interstitial Ad"
                )
                return
            }
            // The ad view is registered with the measurement session only when that SDK is present
            // and the controller's view carries a helper.
            if (Utility.ifOmSdkIsAvailable() && adController?.getJioAdView()!!
                    .getOmHelper() != null
            ) {
                adController?.getJioAdView()!!.getOmHelper()?.getAdSession()?.registerAdView(adView)
            }
            val adResourceManager = AdResourceManager.getInstance()
            adResourceManager?.setAdPlaybackListener(adListener)
            adResourceManager?.setJioAdView(adView)
            adResourceManager?.setInterstitialAdHandler(this)
            if (isExoPlayer) {
                adResourceManager?.setVideoPlayer(exoPlayerView)
            } else {
                adResourceManager?.setVideoPlayer(mediaPlayerView)
            }
            val intentAdWebView = Intent(context, JioVastInterstitialActivity::class.java)
            // The first URL is sent on its own alongside the full list.
            intentAdWebView.putExtra("video_url", adController?.getVideoUrl(0))
            intentAdWebView.putExtra("adSpotId", adView?.getAdSpotId())
            intentAdWebView.putExtra(
                "close_delay", jioAdViewController?.getJioDataInt(
                    "skd"
                )
            )
            // Intent has no List overload, so the list goes through the Serializable one; a
            // runtime list that is not Serializable throws ClassCastException and lands in the
            // catch.
            intentAdWebView.putExtra("videoUrlList", videoUrlList as Serializable)
            intentAdWebView.putExtra("vastPortraitLayoutId", vastPortraitLayoutId)
            intentAdWebView.putExtra("vastLandscapeLayoutId", vastLandscapeLayoutId)
            // Records the orientation in effect before launch, taken from the launching context's
            // configuration.
            intentAdWebView.putExtra(
                "prevOrientation",
                context.resources.configuration.orientation
            )
            intentAdWebView.putExtra(
                "screen_orientation",
                jioAdViewController?.getJioDataInt("ao")
            )
            // The reward extra is added only for rewarded responses; without it the activity gets
            // no "rewardAmount".
            if (jioAdViewController?.getRwin() != null) {
                intentAdWebView.putExtra(
                    "rewardAmount",
                    rewardAmount
                )
            }
            intentAdWebView.putExtra("ccbString", ccbString)
            intentAdWebView.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intentAdWebView.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            context.startActivity(intentAdWebView)
            AdLogger.logDebug("$adSpotId startActivity fired")
            // prevent the activity transition animation
            val ctx: Activity? = when (context) {
                is MutableContextWrapper -> if (context.baseContext is Activity) context.baseContext as Activity else null
                is Activity -> context
                else -> null
            }
            ctx?.overridePendingTransition(0, 0)
        } catch (jioAdError: Exception) {
            val jioError: JioAdError =
                JioAdError.createError(JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR)
            jioError.setErrorDescription("Interstitial Video Ad Error")
            adController?.onAdFailed(jioError, "Exception while init")

        }
    }

    /**
     * Registers shared objects and launches the interstitial activity in HTML mode with the
     * creative markup.
     */
    private fun startHtmlActivity() {
        try {
            AdLogger.logDebug("Inside initWebview")
            val adResourceManager = AdResourceManager.getInstance()
            adResourceManager?.setJioAdViewController(jioAdViewController)
            adResourceManager?.setJioAdView(adView)
            adResourceManager?.setAdPlaybackListener(adListener)
            adResourceManager?.setInterstitialAdHandler(this)
            val intentAdWebView = Intent(context, JioInterstitalAdActivity::class.java)
            intentAdWebView.putExtra("adType", "html")
            // A null adData becomes the text "null" because Kotlin's Any?.toString() handles null.
            intentAdWebView.putExtra("adData", adData.toString())
            // Only COMPANION is flagged as an end card; STATIC sends false.
            intentAdWebView.putExtra(
                "isEndCard",
                interstitialType == InterstitialType.COMPANION
            )
            intentAdWebView.putExtra("ccbString", ccbString)
            intentAdWebView.putExtra("htmlPortraitLayoutId", htmlPortraitLayoutId)
            intentAdWebView.putExtra("htmlLandscapeLayoutId", htmlLandscapeLayoutId)
            intentAdWebView.putExtra(
                "close_delay", jioAdViewController?.getJioDataInt(
                    "skd"
                )
            )
            intentAdWebView.putExtra(
                "screen_orientation", jioAdViewController?.getHeaderValue(
                    "ao"
                )
            )
            intentAdWebView.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intentAdWebView.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            context.startActivity(intentAdWebView)
            AdLogger.logDebug("$adSpotId startActivity fired")
            // prevent the activity transition animation
            val ctx: Activity? = when (context) {
                is MutableContextWrapper -> if (context.baseContext is Activity) context.baseContext as Activity else null
                is Activity -> context
                else -> null
            }
            ctx?.overridePendingTransition(0, 0)
        } catch (jioAdError: Exception) {
            val jioError: JioAdError =
                JioAdError.createError(JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR)
            jioError.setErrorDescription("Interstitial HTML Ad Error")
            adController?.onAdFailed(
                jioError,
                "Exception occured in initWebView"
            )
            // After reporting the failure, the controller is asked to load the HTML response.
            jioAdViewController?.loadHtmlResponse()
        }
    }

    /**
     * Builds the player chosen by the listener, wires its callbacks to the timeout and failure
     * logic, starts caching the first URL and arms the timeout.
     */
    private fun prepareVideo() {
        // With no listener the MediaPlayer-based view is used.
        isExoPlayer = adListener?.isExoPlayerEnabled() ?: false

        if (isExoPlayer) {
            exoPlayerView = ExoTextureVideoView(context, adView)
            videoView = exoPlayerView
        } else {
            mediaPlayerView = InstreamMediaPlayer(context, adView)
            videoView = mediaPlayerView
        }

        videoView?.setJioVastViewListener(object : JioVastViewListener {
            override fun onClickThrough(isClicked: Boolean, url: String?, listOfClickTrackers: String?) {
                //Nothing to do
            }

            // Ignored once the ad is closed or the listener is gone, for example after cleanUp.
            override fun onPrepared() {
                if (adListener == null || adListener?.isAdClosed() == true) return
                isPrepared = true
                if (timeoutTimer != null) {
                    // onFinish returns at once because isPrepared is already true, so nothing is
                    // reported; cancel then stops further ticks.
                    timeoutTimer?.onFinish()
                    timeoutTimer?.cancel()
                    timeoutTimer = null
                }
                adListener?.onVideoPrepared()
            }

            override fun onCompletion() {
                // The elvis return only ends the method when no video listener is set.
                videoListener?.onVideoCompleted() ?: return
            }

            override fun onVideoPaused() {
                //Nothing to do
            }

            override fun onError() {
                if (adListener == null || adListener?.isAdClosed() == true) return
                // The video listener hears of the error even when shouldSkipErrorReport is true;
                // only the failure report, timer cancel and cleanUp are skipped.
                videoListener?.onVideoError()
                if (adListener == null || adListener?.shouldSkipErrorReport() == true) return
                if (timeoutTimer != null) {
                    timeoutTimer?.cancel()
                    timeoutTimer = null
                }
                if (adController != null) {
                    AdLogger.logDebug("prepareVideo error")
                    val error =
                        JioAdError.createError(JioAdError.JioAdErrorType.ERROR_PLAYER_PREPARATION_FAILED)
                    error.setErrorDescription("Player preparation failed")
                    adController?.onAdFailed(
                        error,
                        "Player preparation failed for Interstitial Ad in JioInterstitialAdView-onError"
                    )
                }
                // This runs after onAdFailed so that adController is still set when the failure is
                // reported. cleanUp() then clears it.
                cleanUp()
            }

            override fun onUrlReceived(url: String?) {
                //Nothing to do
            }

            override fun onPercentChanged(percent: Int) {
                //Nothing to do
            }

            // Progress and skip state reach the video listener only while the ad is still open.
            override fun onProgressChanged(current: Long, progress: Long) {
                if (adListener == null || adListener?.isAdClosed() == true) return
                videoListener?.onVideoProgress(current, progress)
            }

            override fun onSkipStateChanged(isSkipStarted: Boolean) {
                if (adListener == null || adListener?.isAdClosed() == true) return
                videoListener?.onVideoSkipStateChanged(isSkipStarted)
            }

            override fun onVideoStarted() {
                //Nothing to do
            }

            override fun getAdType(): JioAdView.AD_TYPE {
                return JioAdView.AD_TYPE.INTERSTITIAL
            }

            override fun onVideoResumed() {
                //Nothing to do
            }

        })
        // With no adController the URL is null, no source is set and the timer still starts, so
        // the attempt ends in a timeout.
        val url: CharSequence? = adController?.getVideoUrl(0)
        AdLogger.logDebug("$adSpotId: JioInterstitialAdView caching with $url")

        if (!url.isNullOrEmpty()) {
            // trim { it <= ' ' } strips leading and trailing spaces and control characters before
            // the URL is handed to the player.
            videoView?.setVideoURI(url.trim { it <= ' ' }.toString())
        }

        // Armed after the source is set; a player that prepares before the timer exists finds
        // timeoutTimer null and leaves the later timer running until its onFinish sees isPrepared.
        startTimeout()
    }

    /**
     * Starts a countdown only when an ad view is set; without one, preparation never times out.
     */
    private fun startTimeout() {
        if (adView != null) {
            adView?.getMediaTimeout()
            AdLogger.logInfo("Ad timeout in seconds : ${adView?.getMediaTimeout()}")
            val milliFutureTimer: Int? = adView?.getMediaTimeout()
            // The media timeout is read in seconds, e.g. 15 becomes 15000 ms, which with a 1000 ms
            // interval gives about fifteen log ticks.
            val milliFutureTimerLong: Long = (milliFutureTimer!! * 1000).toLong()
            timeoutTimer = object : CountDownTimer(milliFutureTimerLong, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    when (isExoPlayer) {
                        true -> AdLogger.logDebug("$adSpotId: JioInterstitialAdView ExoPlayer is getting prepared...")
                        false -> AdLogger.logDebug("JioInterstitialAdView MediaPlayer is getting prepared...")
                    }
                }

                // On expiry, unless prepared or closed, fires the first VAST error URL if present
                // and then reports the timeout and cleans up.
                override fun onFinish() {
                    if (adListener == null || adListener?.isAdClosed() == true || isPrepared) return
                    AdLogger.logDebug("$adSpotId: JioInterstitialAdView Video Timed out")
                    val ruri: String? = adController?.getErrorUrl(0)
                    if (ruri != null) {
                        val adErrorReporter = AdErrorReporter(context, adListener?.isTrackingEnabled())
                        adErrorReporter.fireErrorUrl(
                            ruri,
                            adSpotId,
                            adListener?.getAdIdentifier(),
                            AdIdentityProvider.DeviceInfo.getDeviceId(),
                            adView?.getMetaData(),
                            adView?.getPackageName(),
                            adListener?.getTrackingParams(null, null),
                            adView
                        )
                    }
                    cancelVideoPreparing()
                }

            }.start()
        }
    }

    /**
     * Stops and releases the players and drops every reference, so later player callbacks see a
     * null adListener and return early.
     */
    fun cleanUp() {
        AdLogger.logDebug("$adSpotId: JioInterstitialAdView cleanUp")
        try {
            vastActivityContext = null
            interstitialActivityContext = null

            // Cancelled first so a pending onFinish cannot report a timeout after cleanup.
            if (timeoutTimer != null) {
                timeoutTimer?.cancel()
                timeoutTimer = null
            }
            // videoView is the same object as whichever concrete view was built, so that player
            // receives stop and release twice.
            videoView?.stopVideo()
            videoView?.releasePlayer()
            adController = null
            videoView = null
            exoPlayerView?.stopVideo()
            exoPlayerView?.releasePlayer()
            exoPlayerView = null
            mediaPlayerView?.stopVideo()
            mediaPlayerView?.releasePlayer()
            mediaPlayerView = null
            jioAdViewController = null
            // The key listener is cleared before the ad view reference is dropped.
            adView?.setOnKeyListener(null)
            adView = null
            videoUrlList = null
            adListener = null
            videoListener = null
        } catch (e: Exception) {
            AdLogger.logError("Exception while doing cleanUp.Error: " + e.stackTrace)
        }
    }

    /**
     * Closes whichever interstitial activity the static alive flags report, using the context that
     * activity stored, then forgets that context.
     */
    fun forceCloseAd2() {
        AdLogger.logDebug("${adView?.getAdSpotId()} : inside forceCloseAd()")
        // If the flag is set but no context was stored, the null cast yields null and nothing is
        // closed.
        if (JioInterstitalAdActivity.jioWebADVStoryActivityContext.isInterstitialActivityAlive()) {
            val jioStartAd: JioInterstitalAdActivity? =
                interstitialActivityContext as JioInterstitalAdActivity?
            jioStartAd?.closeInterstitialAd()
            interstitialActivityContext = null
        }

        if (JioVastInterstitialActivity.jioInterstitialVastActivityContext.isVastActivityAlive()) {
            val jioVastInterstitialActivity: JioVastInterstitialActivity? =
                vastActivityContext as JioVastInterstitialActivity?
            jioVastInterstitialActivity?.closeVastAd()
            vastActivityContext = null
        }
    }

    fun getVideoListener(): InterstitialVideoListener? {
        return videoListener
    }

    /**
     * Must run before showAd or setVideoLayoutIds, because it builds the player those methods hand
     * to AdResourceManager; other types only store the view.
     */
    fun setAdView(adView: JioAdView?) {
        this.adView = adView
        when (interstitialType) {
            InterstitialType.VIDEO -> {
                prepareVideo()
            }

            InterstitialType.NATIVE -> {
                if (jioAdViewController != null && jioAdViewController?.isAdTypeSupported() == true) {
                    prepareVideo()
                }
            }

            else -> {

            }
        }
    }

    /**
     * Launches STATIC, COMPANION and NATIVE ads with the given layouts; VIDEO and AUDIO do nothing
     * here, and VIDEO is started through setVideoLayoutIds.
     */
    fun showAd(adData: Any?, portraitLayoutId: Int, landscapeLayoutId: Int) {
        this.adData = adData
        if (JioInterstitalAdActivity.jioWebADVStoryActivityContext.isInterstitialActivityAlive() ||
            JioVastInterstitialActivity.jioInterstitialVastActivityContext.isVastActivityAlive()
        ) {
            forceCloseAd2()
        }

        when (interstitialType) {
            InterstitialType.STATIC, InterstitialType.COMPANION -> {
                htmlPortraitLayoutId = portraitLayoutId
                htmlLandscapeLayoutId = landscapeLayoutId
                startHtmlActivity()
            }

            InterstitialType.NATIVE -> {
                nativePortraitLayoutId = portraitLayoutId
                nativeLandscapeLayoutId = landscapeLayoutId
                startNativeActivity()
            }

            else -> {

            }
        }
    }

    /**
     * Entry point that actually launches a VIDEO ad; for any other type it only closes a live
     * activity.
     */
    fun setVideoLayoutIds(portraitLayoutId: Int, landscapeLayoutId: Int) {
        if (JioInterstitalAdActivity.jioWebADVStoryActivityContext.isInterstitialActivityAlive() ||
            JioVastInterstitialActivity.jioInterstitialVastActivityContext.isVastActivityAlive()
        ) {
            forceCloseAd2()
        }
        if (interstitialType == InterstitialType.VIDEO) {
            vastPortraitLayoutId = portraitLayoutId
            vastLandscapeLayoutId = landscapeLayoutId
            startVideoActivity()
        }
    }

    /**
     * Changing the type after setAdView does not build or drop the player to match.
     */
    fun setInterstitialType(interstitialType: InterstitialType) {
        this.interstitialType = interstitialType
    }

    fun setVideoListener(jioInterstitialVideoListener: InterstitialVideoListener) {
        this.videoListener = jioInterstitialVideoListener
    }

    /**
     * Reports a timeout failure, if a controller is still held, then cleans up; exceptions from
     * either step are discarded.
     */
    private fun cancelVideoPreparing() {
        AdLogger.logDebug("$adSpotId: JioInterstitialAdView cancelVideoPreparing")
        try {
            if (adController != null) {
                val error = JioAdError.createError(JioAdError.JioAdErrorType.ERROR_TIMEOUT)
                error.setErrorDescription("Video Ad Timeout Error")
                adController?.onAdFailed(
                    error,
                    "Player failed to prepare because of timeout for Interstitial ads"
                )
            }
            cleanUp()
        } catch (e: Exception) {

        }
    }

    /**
     * The context must be a JioVastInterstitialActivity, or the cast in forceCloseAd2 throws.
     */
    fun setVastActivityContext(context: Context) {
        AdLogger.logDebug("$adSpotId: setting aliveVastActivityContext")
        this.vastActivityContext = context
    }

    /**
     * The context must be a JioInterstitalAdActivity, or the cast in forceCloseAd2 throws.
     */
    fun setInterstitialActivityContext(context: Context) {
        AdLogger.logDebug("$adSpotId: setting aliveInterstitialActivityContext")
        this.interstitialActivityContext = context
    }

    /**
     * AUDIO has no branch in setAdView, showAd or setVideoLayoutIds, so this handler neither
     * prepares nor launches it.
     */
    enum class InterstitialType {
        NATIVE,
        STATIC,
        VIDEO,
        COMPANION,
        AUDIO
    }
}
