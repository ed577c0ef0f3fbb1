/*
 * Holds the state for one ad spot (server response and headers, players, interstitial handler,
 * playback listener) and routes display by ad type. The stored response and headers are passed to
 * processResponse, and individual header values ("podc", "pmnd", "im", "ls") are read through
 * getHeaderValue to work out pod counts, duration limits and interstitial extras. Playback
 * metadata such as start offset, pod limits and custom metadata comes from adListener, which also
 * receives every error raised here. For the active instream player, the VMAP loader's view is used
 * first, then the primary player, then the backup player.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.media.AudioManager
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.adinterfaces.NativeAdHandler
import com.galsavik.jioads.cdnlogging.CdnErrorInfo
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.instreamads.InStreamAdView
import com.galsavik.jioads.instreamads.audioad.AudioAdView
import com.galsavik.jioads.instreamads.vastparser.VastParser
import com.galsavik.jioads.interstitial.InterstitialAdHandler
import com.galsavik.jioads.interstitial.InterstitialAdHandler.InterstitialType
import com.galsavik.jioads.nativeads.JioNativeAdController
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.util.Utility
import com.galsavik.jioads.webviewhandler.AigHandler
import com.galsavik.jioads.webviewhandler.JioWebViewController
import com.galsavik.jioads.xrayview.models.XrayModel
import java.util.HashMap
import java.util.concurrent.ExecutorService
import org.json.JSONArray

class JioAdViewController {

    /**
     * Response header key whose non-empty value makes a DISPLAY interstitial send AIG details
     * through the web view handler.
     */
    private val KEY_IM: String = "im"
    /**
     * Header key for the pod count read by getPodCount; the value must parse as an Int or the
     * count becomes -100.
     */
    private val MAX_INSTREAM_VALUE = "podc"
    /**
     * Header key for the pod duration limit read by getMaxDurationLimit.
     */
    private val POD_DURATION_LIMIT = "pmnd"

    private var adContent: String? = null

    private var adHeaders: HashMap<String, Any?>? = null

    private var adTagUrl: String? = null
    private var adView: JioAdView? = null
    private var adNetworkName: String? = null
    private var adSessionId: String? = null
    private var teValue: String? = null
    private var context: Context? = null

    // Values needed in Interstitials
    private var adWidth = 0
    private var adHeight = 0
    /**
     * Passed with adIndex to showAd for DISPLAY interstitials, separately from adHeight, which
     * goes to the native path.
     */
    private var adHeight2 = 0
    private var adIndex = 0
    private var height = 0
    /**
     * Passed together with height to setVideoLayoutIds for VIDEO interstitials.
     */
    private var adRetryCount: Int = 0

    private var interstitialAd: InterstitialAdHandler? = null
    /**
     * Selects the branch in showInterstitialAd; null or an unlisted type falls through to
     * handleCachedData.
     */
    private var interstitialAdType: InterstitialType? = null

    private var adType: JioAdView.AD_TYPE? = null
    private var alternateAdType: JioAdView.AD_TYPE? = null

    private var isFirstAd = false
    private var instreamAd: InStreamAdView? = null
    /**
     * Played by loadInstreamAd and returned last by getActiveInstreamAd when neither the loader
     * nor instreamAd supplies a view.
     */
    private var backupInstreamAd: InStreamAdView? = null

    private var vastModel: Any? = null
    private var vastParser: VastParser? = null

    private var adConfig: NativeAdHandler? = null

    private var audioAd: AudioAdView? = null

    private var audioStarted = false

    private var htmlLoaded = false

    private var adContainer: ViewGroup? = null

    private var webViewHandler: JioWebViewController? = null

    private var adListener: AdPlaybackListener? = null

    private var adPodArray: JSONArray? = null

    /**
     * When set, its view takes precedence in getActiveInstreamAd; stopInstreamController stops it.
     */
    private var adRequestor: VmapAdLoader? = null

    // adserver response
    private var adResponse: String? = null

    /**
     * Must be non-null and non-empty for processLocalResponse to process the stored response
     * instead of reporting no-fill.
     */
    private var responseHeaders: MutableMap<String, Any>? = null

    // adSpot xray model
    private var xrayModel: XrayModel? = null

    private var isAdClosed: Boolean = false

    private var nativeAd: JioNativeAdController? = null

    private var countDownTimer: CountDownTimer? = null

    /**
     * Must be true for trySelectInstreamVideo to attempt any selection.
     */
    private var multiAdEnabled: Boolean = false

    private var executorService: ExecutorService? = null

    private var adList: List<*>? = null

    /**
     * Does nothing when no VMAP loader is held.
     */
    fun stopInstreamController() {
        adRequestor?.stop()
    }

    /**
     * Checks six sources in a fixed order and returns the first hit: custom metadata "lang", the
     * ad view's language, the app-wide language, custom metadata "loa", the ad view's language of
     * article, then the app-wide language of article. Metadata keys are tested with containsKey,
     * so a present key with a null value returns null without falling through. A non-String
     * metadata value makes the `as String?` cast throw ClassCastException.
     */
    fun resolveLanguage(): String? {
        val customMetadata = adListener?.getCustomMetadata()
        if (customMetadata != null && customMetadata.containsKey("lang")) {
            AdLogger.logDebug(adView?.adSpotId + ": lang in custom metadata")
            return customMetadata.get("lang") as String?
        } else if (!TextUtils.isEmpty(adView?.language)) {
            AdLogger.logDebug(adView?.adSpotId + ": lang in adview predefined")
            return adView?.language
        } else if (!TextUtils.isEmpty(JioAds.getInstance().getLanguage())) {
            AdLogger.logDebug(adView?.adSpotId + ": lang in app predefined")
            return JioAds.getInstance().getLanguage()
        } else if (customMetadata != null && customMetadata.containsKey("loa")) {
            AdLogger.logDebug(adView?.adSpotId + ": loa in custom metadata")
            return customMetadata.get("loa") as String?
        } else if (!TextUtils.isEmpty(adView?.languageOfArticle)) {
            AdLogger.logDebug(adView?.adSpotId + ": loa in adview predefined")
            return adView?.languageOfArticle
        } else if (!TextUtils.isEmpty(JioAds.getInstance().getLanguageOfArticle())) {
            AdLogger.logDebug(adView?.adSpotId + ": loa in app predefined")
            return JioAds.getInstance().getLanguageOfArticle()
        } else {
            return null
        }
    }

    /**
     * Returns the load status header value.
     */
    val loadStatus: String?
        get() = getHeaderValue("ls")

    fun processLocalResponse() {
        // Both the response and the headers are required. If either is missing, a HIGH-priority
        // no-fill error is reported and the session is ended.
        if (!TextUtils.isEmpty(adResponse) && responseHeaders?.isNotEmpty() == true) {
            val headers = responseHeaders
            processResponse(adResponse ?: "", headers)
        } else {
            val error = JioAdError.create(JioAdError.JioAdErrorType.ERROR_NOFILL)
            error.setErrorDescription("No Ad in Inventory")
            adListener?.reportError(
                error,
                endSession = true,
                priority = CdnErrorInfo.LogPriority.HIGH,
                adSpotId = adId,
                methodName = "processLocalResponseForMediation",
                className = "JioAdViewController",
                message = "No PRM/Backup ad available to select mediation"
            )
        }
    }

    fun getVastParser(): VastParser? {
        return vastParser
    }

    fun processSelectedPromotionalResponse() {
        AdLogger.logDebug(adView?.adSpotId + ": pgm inside processSelectedPromotionalresponse")
        // Only null is rejected here; an empty response string still goes to processResponse, and
        // the headers may be null.
        if (adResponse == null) {
            AdLogger.logDebug(adView?.adSpotId + ": pgm selected response is null")
            val error = JioAdError.create(JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR)
            adListener?.reportError(
                error,
                endSession = true,
                priority = CdnErrorInfo.LogPriority.HIGH,
                adSpotId = adId,
                methodName = "NoFillFromPGM",
                className = "JioAdViewController",
                message = ""
            )
            return
        }
        processResponse(
            adResponse ?: "",
            responseHeaders
        )
    }

    fun getInstreamController(): VmapAdLoader? {
        return adRequestor
    }

    fun getRenditionArray(): JSONArray? {
        return adPodArray
    }

    /**
     * Picks a single ad or a pod that fits between startOffset + 1 and the listener's pod duration
     * limit. Entries with fewer than 15 elements are skipped. Index 14 holds the duration and
     * index 12 the post-fill flag. Post-fill entries extend the pod: podIndex starts at -1, so the
     * first one makes it 0, and their durations add up in podDuration. Any exception, such as a
     * non-numeric duration, is swallowed and the result is false.
     */
    fun trySelectInstreamVideo(): Boolean {
        try {
            if (adListener != null && multiAdEnabled) {
                fetchInstreamAd()?.let { inStreamAdView ->
                    val videoDataArray = inStreamAdView.getVideoUrlList()
                    val maxPlayableTime = adListener!!.getPodDurationLimit()
                    val startOffset = adListener!!.getStartOffset() ?: 0
                    var podDuration = 0
                    var podIndex = -1
                    var itemSelected: Boolean = false
                    if (!videoDataArray.isNullOrEmpty()) {
                        // forEach is inline, so the `return true` statements below leave
                        // trySelectInstreamVideo itself, while `return@forEach` only skips to the
                        // next entry.
                        videoDataArray.forEach {
                            val videoData = it as Array<*>
                            if (videoData.size < 15) {
                                return@forEach
                            }

                            val duration = videoData[14].toString().toInt()
                            val isPostFill = videoData[12].toString().toBoolean()

                            if (isPostFill) {
                                podIndex += 1
                                podDuration += duration
                                return@forEach
                            }

                            // With no post-fill entry seen yet, the entry's own duration is
                            // tested. Example: offset 0, limit 30, duration 20 gives 1 <= 20 <=
                            // 30, so selectVideo(0, 20) runs.
                            if (podIndex == -1) {
                                if (startOffset + 1 <= duration && duration <= maxPlayableTime) {
                                    itemSelected = true
                                    // single ad
                                    inStreamAdView.selectVideo(0, duration)
                                    return true
                                }
                            } else {
                                // Example: offset 0, limit 30, post-fill entries of 10 and 15 give
                                // podIndex 1 and podDuration 25. A following non-post-fill entry
                                // then passes 1 <= 25 <= 30 and selectVideo(1, 25) runs.
                                if (startOffset + 1 <= podDuration && podDuration <= maxPlayableTime) {
                                    itemSelected = true
                                    // multi ad post fill
                                    inStreamAdView.selectVideo(podIndex, podDuration)
                                    return true
                                }
                            }
                        }

                        // Covers lists that end with post-fill entries, or contain only them, by
                        // testing the accumulated pod once more after the loop.
                        if (!itemSelected && startOffset + 1 <= podDuration && podDuration <= maxPlayableTime) {
                            // multi pre fill
                            inStreamAdView.selectVideo(podIndex, podDuration)
                            return true
                        }
                        return itemSelected
                    }
                }
            }
        } catch (exception: Exception) {
        }
        return false
    }

    /**
     * Adds a lowercase language suffix only when the player config's impression count is exactly 1
     * and a language resolves. Example: spot "abc" with language "EN" gives "abc_en". Returns an
     * empty string when there is no ad view.
     */
    fun getAdSpotIdWithLanguage(): String? {
        if (adView != null) {
            if (adListener?.getAdResponse()?.getPlayerConfig()?.getImpressionCount() == 1
                && !TextUtils.isEmpty(resolveLanguage())
            ) {
                return adView?.adSpotId + "_" + resolveLanguage()?.lowercase()
            }
            return adView?.adSpotId
        }
        return ""
    }

    fun stopAudioAd() {
        audioAd?.stop()
    }

    /**
     * getActiveInstreamAd is used for getting active player
     * @return InStreamAdView: active player
     */
    fun getActiveInstreamAd(): InStreamAdView? {
        // If the loader exists but its view is null, null is returned without trying instreamAd or
        // the backup player.
        adRequestor?.let {
            return it.getInstreamView()
        }
        instreamAd?.let {
            return it
        }
        return backupInstreamAd
    }

    /**
     * Returns the held adHeaders map reference itself.
     */
    fun getCustomData(): HashMap<String, Any?>? {
        return adHeaders
    }

    /**
     * Shows HTML Ad on UI Thread.
     */
    fun showDynamicHTMLAd() {
        try {
            // The Runnable runs later on the main thread, so this catch only covers creating the
            // Handler and posting. Exceptions thrown inside showDynamicHtmlAd are not caught here.
            val handler = Handler(Looper.getMainLooper())
            handler.post(Runnable {
                showDynamicHtmlAd(this)
            })
        } catch (exception: Exception) {
            AdLogger.logError(Utility.printStacktrace(exception))
            val error = JioAdError.create(JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR)
            error.setErrorDescription("Error while loading HTML Ad")
            adListener?.reportError(
                adError = error, endSession = false,
                priority = CdnErrorInfo.LogPriority.HIGH, adSpotId = adListener
                    ?.getAdViewController()?.adId, methodName = "showDynamicHTMLAd",
                className = "JioAdViewController",
                message = "Error while loading HTML Ad"
            )
        }
    }

    /**
     * This function returns the XrayModel object.
     *
     * @return nullable Object of [XrayModel] class
     */
    fun getXrayModel(): XrayModel? {
        return xrayModel
    }

    /**
     * Loads the instream ad.
     */
    fun loadInstreamAd() {
        // Only INSTREAM_VIDEO and DYNAMIC_DISPLAY spots with a listener proceed. The backup player
        // starts at the listener's playback index.
        if (
            adView?.adType == JioAdView.AD_TYPE.INSTREAM_VIDEO ||
            adView?.adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY
        ) {
            if (adListener != null) {
                AdLogger.logInfo("Loading instream ad")
                backupInstreamAd?.playAd(adListener?.getPlaybackIndex(), adType, null)
                adListener?.let {
                    // The pod timer starts only for streaming instream video with a positive pod
                    // duration limit.
                    if (it.getPodDurationLimit() > 0 && adView?.adType == JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                        if (adView?.videoContentType == Constants.VideoAdType.STREAMING) {
                            startVastPodTimer()
                        }
                    }
                }
            }
        }
    }

    /**
     * This method returns multi ad / pod count.
     * Works only for instream videoads.
     *
     * @return [Int] representing pod count/multi ad count, -100 when it cannot be determined.
     */
    fun getPodCount(): Int {
        // Returns 0 when there is no listener, the pod is complete, or the spot is not instream
        // video. It returns -100 when context or ad view is missing, or when the "podc" header is
        // absent or unparsable.
        if (adListener == null || adListener?.isPodComplete() == true || adView?.adType != JioAdView.AD_TYPE.INSTREAM_VIDEO) {
            return 0
        }

        if (context == null || adListener == null || adView == null) {
            return -100
        }

        adListener?.let {
            var returnCount = it.getMaxPodCount()
            getPodIntValue(MAX_INSTREAM_VALUE)?.let { podc ->
                when (podc) {
                    0 -> {
                        returnCount = if (returnCount > 0) {
                            returnCount
                        } else {
                            1
                        }
                    }
                    else -> {
                        returnCount = podc
                    }
                }
                return returnCount
            } ?: run {
                return -100
            }
        } ?: kotlin.run {
            return -100
        }
    }

    /**
     * Returns null both when the header is absent and when toInt throws NumberFormatException.
     */
    private fun getPodIntValue(key: String): Int? {
        try {
            getHeaderValue(key)?.let {
                return it.toInt()
            } ?: kotlin.run {
                return null
            }
        } catch (exception: Exception) {
            return null
        }
    }

    /**
     * A positive "pmnd" header wins. Otherwise a positive start offset is used: for example, pmnd
     * "0" with offset 20 gives 20. If the header is absent or unparsable, the start offset is
     * ignored and 0 is returned.
     */
    fun getMaxDurationLimit(): Int {
        if (context == null || adListener == null || adView == null) {
            return 0
        }
        adListener?.let {
            val startOffset = it.getStartOffset()
            var maxPlayableTime = 0
            getPodIntValue(POD_DURATION_LIMIT)?.let { podDurationLimit ->
                if (podDurationLimit > 0) {
                    maxPlayableTime = podDurationLimit
                } else if (startOffset != null && startOffset > 0) {
                    maxPlayableTime = startOffset
                }
            } ?: kotlin.run {
                maxPlayableTime = 0
            }
            return maxPlayableTime

        } ?: kotlin.run {
            return 0
        }
    }

    /**
     * method for showing interstitialads.
     */
    fun showInterstitialAd() {
        // The VAST listener is registered before any branch runs, so every interstitial type gets
        // it, including the fallback branch.
        registerVastListener()
        when (interstitialAdType) {
            InterstitialType.DISPLAY -> {
                // AIG details are sent only when the "im" header is non-empty and a web view
                // handler exists; showAd runs either way.
                if (!TextUtils.isEmpty(getHeaderValue(KEY_IM))) {
                    if (webViewHandler != null) {
                        val aigHandler = AigHandler.getInstance()
                        aigHandler.sendAigDetails(adView, webViewHandler!!)
                    }
                }
                interstitialAd?.showAd(vastModel, adIndex, adHeight2)
            }

            InterstitialType.NATIVE -> {
                interstitialAd?.showNativeAd(adConfig, adWidth, adHeight)
            }

            InterstitialType.VIDEO -> {
                interstitialAd?.setVideoLayoutIds(adRetryCount, height)
            }

            InterstitialType.AID -> {
                AdLogger.logDebug("Interstitial audio type so calling showInstreamAudio()")
                showInstreamAudioAd()
            }
            else -> {
                AdLogger.logDebug("Wrong Interstitial ad type received")
                handleCachedData()
            }
        }
    }

    /**
     * method for showing instream audioads.
     */
    fun showInstreamAudioAd() {
        // The grouping means INTERSTITIAL spots enter regardless of context, while INSTREAM_AUDIO
        // spots also need a non-null context.
        if ((context != null && adView?.adType == JioAdView.AD_TYPE.INSTREAM_AUDIO) || adView?.adType == JioAdView.AD_TYPE.INTERSTITIAL) {
            AdLogger.logInfo("Loading instream audio ad")
            val am = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val streamType = AudioManager.STREAM_MUSIC
            var currentVolume = am.getStreamVolume(streamType)
            AdLogger.logDebug("current device Volume: $currentVolume")
            // Playback depends only on the music stream volume being above zero. At zero, cached
            // data is handled and an error is reported without ending the session.
            if (currentVolume > 0) {
                audioAd?.play()
            } else {
                AdLogger.logError("device volume is zero.So can't show audio ad")
                val error = JioAdError.create(JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR)
                error.setErrorDescription("Device volume is zero so can not show Audio Ad")
                handleCachedData()
                adListener?.reportError(
                    adError = error,
                    endSession = false,
                    priority = CdnErrorInfo.LogPriority.HIGH,
                    adSpotId = adId,
                    methodName = "showInstreamAudioAd",
                    className = "JioAdViewController",
                    message = "Device volume is zero so can not show Audio Ad"
                )
            }
        }
    }

    fun getMultiAdCount(): Int {
        // Prefers the pending response's retry count over the current response's, and gives 0 when
        // neither provides one.
        val multiAdCount: Int = adListener?.getPendingResponse()?.getPlayerConfig()?.getRetryCount()
            ?: adListener?.getAdResponse()?.getPlayerConfig()?.getRetryCount()
            ?: 0
        return multiAdCount

    }

}
