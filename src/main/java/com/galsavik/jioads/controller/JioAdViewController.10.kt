/*
 * Holds the state of one ad view and routes its work by ad type. Interstitial loading turns the
 * listener's placement type into a presentation kind and builds an InterstitialAdHandler, or plays
 * audio instead. Media-cache results arrive through the companion handleCachedData as "path#adId"
 * strings. They are recorded and may re-prepare an in-stream media player whose current ad
 * matches. Companion tracking URLs are macro-expanded and sent through networkClient, at most once
 * per controller. Pod methods clean up the in-stream renderers, and the small setters write fields
 * that other methods read.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.ViewGroup
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.cdnlogging.CdnErrorInfo
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.instreamads.InStreamAdView
import com.galsavik.jioads.instreamads.vastparser.VastParser
import com.galsavik.jioads.instreamads.vastparser.model.VastMediaCollector
import com.galsavik.jioads.interstitial.InterstitialAdHandler
import com.galsavik.jioads.nativeads.JioNativeAdController
import com.galsavik.jioads.nativeads.parser.NativeAdParser
import com.galsavik.jioads.network.AdRequester
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Utility
import com.galsavik.jioads.xrayview.controller.JioXrayAdViewController
import com.galsavik.jioads.xrayview.models.XrayModel
import org.json.JSONArray
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ExecutorService

@Suppress("DEPRECATION")
class JioAdViewController {

    private var adUrl: String? = null
    var adType: JioAdView.AD_TYPE? = null
    private var adContainer: ViewGroup? = null
    private var nativeAd2: JioNativeAdController? = null
    private var adListener: AdPlaybackListener? = null
    private var ccbValue: String? = null
    private var executorService: ExecutorService? = null
    private var startTime: Long? = null
    private var adContent: String? = null
    private var adTag: String? = null
    var adNetworkName: String? = null
    var context: Context? = null
    var interstitialAd: InterstitialAdHandler? = null
    private var interstitialAdType: InterstitialAdHandler.InterstitialType? = null
    private var responseHeaders: Map<String, String>? = null
    /**
     * Written only by setPodActive, so it holds the pod-active flag passed in rather than anything
     * set on completion.
     */
    private var isAdCompleted = false
    private var adView: JioAdView? = null
    /**
     * Maps an ad id to its cached media path; processCachedData adds an entry only while this map
     * is non-null, because it uses a safe call.
     */
    private var cachedFiles: HashMap<String, String>? = null
    /**
     * Set only by setPendingMediaUrl.
     */
    private var adTagUrl: String? = null
    private var networkClient: AdRequester? = null
    /**
     * Once true, fireCompanionTracking sends nothing more; none of the shown code resets it.
     */
    private var companionFired = false
    private var retryCount = 0
    private var adTimer: CountDownTimer? = null
    var adRenderer: AdPlaybackController? = null
    private var nativeParser: NativeAdParser? = null
    private var adCount: Int = 0

    private var xrayController: JioXrayAdViewController? = null
    private var xrayModel: XrayModel? = null

    private var vastParser: VastParser? = null
    /**
     * Typed Any, so loadInterstitialAd checks it with "is VastMediaCollector" before casting,
     * while processCachedData casts it directly inside its try block.
     */
    private var vastModel: Any? = null

    private var podTimer: CountDownTimer? = null


    /**
     * Writes the given value into adNetworkName; no id field is touched.
     */
    fun setCachedAdId(adNetworkName: String) {
        this.adNetworkName = adNetworkName
    }

    /**
     * Does nothing unless the listener reports that it is not rendering; a null listener makes the
     * comparison false, so the method returns without effect.
     */
    private fun loadInterstitialAd() {
        // don't render interstitial if already in the process of rendering ad
        if (adListener?.isRendering() == false) {
            // Placement 2 means static HTML, 0 native and 1 audio or video. Any other value, or an
            // empty ad id under 1, leaves interstitialAdType at whatever it held before.
            when (adListener?.getPlacementType()) {
                2 -> {
                    AdLogger.logDebug(adView?.adSpotId.toString() + ": Loading interstitial html ad")
                    interstitialAdType = InterstitialAdHandler.InterstitialType.STATIC
                    prepareWebView()
                }
                0 -> {
                    AdLogger.logDebug(adView?.adSpotId.toString() + ": Loading interstitial native ad")
                    interstitialAdType = InterstitialAdHandler.InterstitialType.NATIVE
                }
                1 -> {
                    if (!TextUtils.isEmpty(getAdId())) {
                        // The VAST ad type of the current ad id decides audio versus video; the
                        // cast throws if vastParser holds some other non-null type.
                        val adType = (vastParser as JioVastAdController?)?.getAdTypeForTag(getAdId()!!)
                        // The match ignores case, so "AUDIO" selects audio, and a null or any
                        // other type falls to video.
                        if ("audio".equals(adType, true)) {
                            AdLogger.logDebug(adView?.adSpotId.toString() + ": Loading interstitial audio ad")
                            interstitialAdType = InterstitialAdHandler.InterstitialType.AUDIO
                        } else {
                            AdLogger.logDebug(adView?.adSpotId.toString() + ": Loading interstitial video ad")
                            interstitialAdType = InterstitialAdHandler.InterstitialType.VIDEO
                        }
                    }
                }

            }
            val adType: InterstitialAdHandler.InterstitialType? = interstitialAdType
            if (context != null && adView != null) {
                // Because && binds tighter than ||, this reads as (VIDEO or (NATIVE and
                // supported)) and vastModel is a VastMediaCollector. For example, VIDEO with a
                // null vastModel skips this branch and reaches the plain constructor below.
                if ((adType == InterstitialAdHandler.InterstitialType.VIDEO || adType == InterstitialAdHandler.InterstitialType.NATIVE && isAdTypeSupported()) && vastModel is VastMediaCollector) {
                    // The start time from getRwin is stored and also passed to the handler.
                    startTime = getRwin()
                    val adUid = adView?.adSpotId
                    interstitialAd = InterstitialAdHandler(
                        context!!, adUid, interstitialAdType, this, adListener, vastParser as JioVastAdController?,
                        (vastModel as VastMediaCollector).collectMediaUrls(context, adView), startTime, ccbValue
                    )
                    interstitialAd!!.setAdView(adView)
                } else if (interstitialAdType == InterstitialAdHandler.InterstitialType.AUDIO) {
                    AdLogger.logDebug("Interstitial audio so preparing audio ad")
                    showAudioAd(true)
                } else {
                    val adUid = adView?.adSpotId
                    interstitialAd = InterstitialAdHandler(
                        context!!, adUid, interstitialAdType, this, adListener, ccbValue
                    )
                    interstitialAd!!.setAdView(adView)
                }
            }
        }
    }


    /**
     * Expects "mediaPath#adId" from the media cache; anything empty, null or without '#' is
     * reported as a rendition failure unless the view has already failed.
     */
    private fun processCachedData(response: String?) {
        val instreamAd = getInstreamAdView()
        if (!TextUtils.isEmpty(response) && response != null && response.contains("#")) {
            try {
                // response is "<media path>#<ad id>"
                val pathAdId = response.split("#").toTypedArray()
                val path = pathAdId[0]
                val adId = pathAdId[1]
                AdLogger.logDebug("${adView?.adSpotId}: Saving media path of adId $adId")
                cachedFiles?.put(adId, path)
                AdLogger.logDebug("Get current ad state: ${adView?.adState}")
                // A view that has already failed keeps the saved path but starts no playback work.
                if (adView?.adState != JioAdView.AdState.FAILED) {
                    if (adView?.adType == JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                        val currAdID1 = instreamAd?.getJioVastAdRendererUtility1()?.getCurrentAdId()
                        val currAdID2 = instreamAd?.getJioVastAdRendererUtility2()?.getCurrentAdId()
                        AdLogger.logDebug("currAdID1: $currAdID1")
                        AdLogger.logDebug("currAdID2: $currAdID2")
                        // An ad id can only re-prepare a renderer that is neither closed nor
                        // cleaned up. The first renderer is checked first, so if both match, only
                        // one prepareMediaPlayer call happens.
                        if (currAdID1 != null && currAdID1 == adId && instreamAd?.getJioVastAdRendererUtility1() != null &&
                            !instreamAd.getJioVastAdRendererUtility1()!!.isClosed && !instreamAd.getJioVastAdRendererUtility1()!!.cleanedUpFlag
                        ) {
                            AdLogger.logDebug("${adView?.adSpotId}: re-preparing first media player with cached path")
                            instreamAd.prepareMediaPlayer(path)
                        } else if (currAdID2 != null && currAdID2 == adId && instreamAd?.getJioVastAdRendererUtility2() != null &&
                            !instreamAd.getJioVastAdRendererUtility2()!!.isClosed && !instreamAd.getJioVastAdRendererUtility2()!!.cleanedUpFlag
                        ) {
                            AdLogger.logDebug("${adView?.adSpotId}: re-preparing second media player with cached path")
                            instreamAd.prepareMediaPlayer(path)
                        }

                        // Runs whether or not a player was re-prepared; with more than one media
                        // URL, for example two, loadPgmAdAsync is started.
                        val pgmVastMediaCount = (vastModel as VastMediaCollector?)?.collectMediaUrls(
                            context,
                            adView
                        )
                        if (pgmVastMediaCount != null && pgmVastMediaCount.size > 1) {
                            loadPgmAdAsync()
                        }
                    }
                }
            } catch (e: Exception) {
                AdLogger.logDebug("${adView?.adSpotId}: Exception in onPostExecute VideoCacheTask")
                AdLogger.logError(Utility.printStacktrace(e))
            }
        } else {
            AdLogger.logError("Error while downloading media file")
            if (adView?.adState != JioAdView.AdState.FAILED) {
                // Error while downloading media file
                val jioError = JioAdError.a(JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR)
                jioError.setErrorDescription("Error while downloading media file")
                adListener?.onAdFailed(jioError, false, CdnErrorInfo.LogPriority.HIGH, getAdId(), "processCachedData", "JioAdViewController", "Response is empty while processing cachedData")
            }
        }
    }

    /**
     * Needs vastParser to be a non-null JioVastAdController, otherwise the cast throws.
     */
    fun fireCompanionTracking() {
        AdLogger.logDebug("Inside fireCompanionTrackingUrl")
        if (!companionFired) {
            // The flag is set before the trackers are looked up, so a call that finds no trackers,
            // or throws, still blocks all later attempts.
            companionFired = true
            if ((vastParser as JioVastAdController).getCompanionTrackers(getAdId(), (vastParser as JioVastAdController).getAdIdentifier()) != null) {
                val trackers = (vastParser as JioVastAdController).getCompanionTrackers(
                    getAdId(),
                    (vastParser as JioVastAdController).getAdIdentifier()
                )
                if (trackers?.size!! > 0) {
                    val trackerList = (vastParser as JioVastAdController).getCompanionTrackers(
                        getAdId(),
                        (vastParser as JioVastAdController).getAdIdentifier()
                    )
                    if (trackerList != null) {
                        for (tracker in trackerList) {
                            val url = tracker.getUrl()
                            if (!TextUtils.isEmpty(url)) {
                                // Macros in each tracker URL are filled from the view, listener,
                                // device id and the response's "cid" header before sending.
                                var replacedUrl: String? = Utility.replaceMacros(
                                    context,
                                    url,
                                    adView?.adSpotId,
                                    ccbValue,
                                    adListener?.getPageUrl(),
                                    AdIdentityProvider.DeviceInfo.getDeviceId(),
                                    adListener?.getMetaMap(), "",
                                    adType,
                                    "",
                                    1,
                                    false,
                                    adView?.packageName,
                                    responseHeaders?.get("cid"),
                                    adView,
                                    false
                                )
                                AdLogger.logDebug("fireCompanionTrackEvent url = $replacedUrl")
                                // Removes leading and trailing whitespace and control characters,
                                // that is, every char up to ' '.
                                replacedUrl = replacedUrl?.trim { it <= ' ' }
                                // Sent one tracker at a time in list order; trackers with empty
                                // URLs are skipped.
                                networkClient?.send(
                                    0,
                                    replacedUrl,
                                    null,
                                    Utility.getUserAgentHeader(context),
                                    adView?.requestTimeout,
                                    null,
                                    adListener?.isAutoPlayEnabled()
                                )
                            }
                        }
                    }
                }
            }
            return
        } else {
            AdLogger.logDebug(adView?.adSpotId.toString() + ": Companion tracker is already fired")
        }
    }

    /**
     * Checks if the ad is Native and returns accordingly
     */
    private fun isNativeMediationAd(adContent: String): Boolean {
        // Any parse or type failure, such as non-JSON content or an element that is not an object,
        // is caught and yields false.
        return try {
            val jsonArray = JSONArray(adContent)
            // Reads the element at the view's mediation index, using 0 when adView is null. isNull
            // is also true when the index is past the end, so an out-of-range index gives false.
            if (!jsonArray.isNull(
                    adView?.mediationIndexCounter ?: 0
                )
            ) {
                val mediationIndex: Int = adView?.mediationIndexCounter!!
                val tempObject = jsonArray.getJSONObject(mediationIndex)
                if (tempObject != null && tempObject.has("network_name") && tempObject.has("type")) {
                    tempObject.getString("network_name")
                    // Matches any type containing "native" after lowercasing; for example,
                    // "Native_Banner" gives true and "banner" false.
                    val type = tempObject.getString("type").lowercase(Locale.getDefault())
                    type.contains("native")
                } else false

            } else false
        } catch (ex: Exception) {
            false
        }

    }


    /**
     * Returns 0 when there is no in-stream view or when it reports a null count.
     */
    fun getAdPodCount(): Int{
        val instreamAdView: InStreamAdView?
                = getInstreamAdView()
        AdLogger.logDebug("${adView?.adSpotId}: getting adpod count from instream class= $instreamAdView")

        if (instreamAdView != null) {
            return instreamAdView.getAdPodCount() ?: 0
        } else {
            return 0
        }
    }

    fun cancelPodTimer() {
        AdLogger.logDebug("Cancelling the pod timer")
        podTimer?.cancel()
        podTimer = null
    }

    /**
     * Works only for INSTREAM_VIDEO with an in-stream view present; otherwise it logs an error and
     * returns false.
     */
    private fun closeAdPod2(): Boolean{
        AdLogger.logDebug("called closeAdPod()")
        // check if it's instream only otherwise return with error
        val instreamAdView: InStreamAdView? = getInstreamAdView()

        if(adType == JioAdView.AD_TYPE.INSTREAM_VIDEO && instreamAdView != null) {
            var currUtility = instreamAdView.getCurrentRendererUtility()
            AdLogger.logDebug("currUtility $currUtility")
            // With "FIRST" active, the second renderer is cleaned up and the first closes its pod
            // timer; "SECOND" swaps the roles. Any other value skips both steps but still
            // releases.
            if(currUtility == "FIRST") {
                instreamAdView.getJioVastAdRendererUtility2()?.let {
                    it.cleanUp()
                }
                instreamAdView.getJioVastAdRendererUtility1()?.let {
                    it.closePodTimer()
                }
            } else if (currUtility == "SECOND") {
                instreamAdView.getJioVastAdRendererUtility1()?.let {
                    it.cleanUp()
                }
                instreamAdView.getJioVastAdRendererUtility2()?.let {
                    it.closePodTimer()
                }
            }
            // The renderers are released and the ad torn down in every accepted case, so true
            // means the pod was closed whichever renderer was active.
            instreamAdView.releaseRenderers()
            releaseInstreamAd()
            return true
        } else {
            AdLogger.logError("closeAdPod() API is only available for INSTREAM_VIDEO")
            return false
        }
    }

    /**
     * Has no effect while no interstitial handler has been created.
     */
    fun cancelInterstitial() {
        interstitialAd?.forceCloseAd2()
    }

    /**
     * Passes the renderer's active state on to the renderer when fullscreen
     */
    fun notifyRendererState(isActive: Boolean) {
        if (adListener?.isFullscreen() == true) {
            if (adRenderer == null) return
            adRenderer?.notifyState(isActive)
        }
    }

    fun stopRenderer() {
        adRenderer?.release()
    }

    fun setPodActive(value: Boolean) {
        isAdCompleted = value
    }

    fun setPendingMediaUrl(url: String) {
        adTagUrl = url
    }

    fun clearMediationPath() {
        adContent = null
    }

    companion object {
        /**
         * Gives outside callers, such as the media-cache result path, access to the private
         * processCachedData.
         */
        fun handleCachedData(controller: JioAdViewController, data: String?) {
            controller.processCachedData(data)
        }

        /**
         * Has no effect while adView is null.
         */
        fun setMediationIndex(adViewController: JioAdViewController, index: Int) {
            // The mediation index is stored in the ad view's counter, which the native mediation
            // check reads.
            adViewController.adView?.mediationIndexCounter = index
        }

    }
}
