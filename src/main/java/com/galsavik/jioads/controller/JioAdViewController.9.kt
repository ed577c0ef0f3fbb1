/*
 * Holds the state of one JioAdView and drives its ad request, sizing, impression and video-start
 * logic. requestAd2 checks its preconditions, builds a request with buildNetworkRequest, and then
 * either sends it through proceedWithAdRequest or routes it through fetchMasterConfig, depending
 * on MultiAdManager's master-config state. JSON responses pass through
 * parseNativeOrDynamicJsonResponse, which hands the "result" object to nativeParser or reports a
 * no-fill to adListener. fireImpressions and setVideoPrepared2 share adListener's impression,
 * playing and show flags, while the plain setters only store values that other methods read later.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.content.res.Configuration
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.NativeAdHandler
import com.galsavik.jioads.cdnlogging.CdnErrorInfo
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.instreamads.vastparser.VastParser
import com.galsavik.jioads.multiad.MultiAdManager
import com.galsavik.jioads.nativeads.JioNativeAdController
import com.galsavik.jioads.nativeads.NativeAdCallback
import com.galsavik.jioads.nativeads.parser.NativeAdParser
import com.galsavik.jioads.network.AdRequester
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Utility
import com.galsavik.jioads.xrayview.controller.JioXrayAdViewController
import com.galsavik.jioads.xrayview.models.XrayModel
import java.util.concurrent.ExecutorService
import org.json.JSONException
import org.json.JSONObject

// Controls a JioAdView: ad sizing, impression firing, video playback and the ad request flow.
class JioAdViewController {
    private var context: Context? = null
    private var adView: JioAdView? = null
    private var adHeight2: Int = 0
    private var adType: JioAdView.AD_TYPE? = null
    private var networkClient: AdRequester? = null
    /**
     * Starts empty and is filled by setAdTagUrl with the ad tag URL.
     */
    private var adSessionId: String = ""
    private var adContainer: ViewGroup? = null
    private var responseHeaders: Map<String, List<String>>? = null
    private var xrayController: JioXrayAdViewController? = null
    private var remoteMosaicConfig: XrayModel? = null
    private var asyncExecutorService: ExecutorService? = null
    private var nativeAd: JioNativeAdController? = null
    private var nativeAd2: JioNativeAdController? = null
    private var vastParser: VastParser? = null
    private var adIndex: Int = -1
    private var adConfig: NativeAdHandler? = null
    private var adRenderer: AdPlaybackController? = null
    /**
     * requestAd2 returns early while this is null, and its impression-fired and playing flags are
     * read and written by fireImpressions and playVideoAd.
     */
    private var adListener: AdPlaybackListener? = null
    private var adCallback: NativeAdHandler? = null
    private var isAdCompleted: Boolean = false
    private var nativeParser: NativeAdParser? = null
    private var nativeAdCallback: NativeAdCallback? = null
    private var isAdLoaded: Boolean = false
    private var adRefreshed: Boolean = false
    private var adRequestActive: Boolean = false
    private var companionEnabled: Boolean = false
    private var isImpressionRefresh: Boolean = false
    private var adTag: String? = null
    private var adUrl: String? = null
    private var retryCount: Int = 0
    private var adCount: Int = 0
    private var playbackPosition: Int = 0
    private var adClosed: Boolean = false
    private var audioStarted: Boolean = false
    private var adContent2: String? = null
    private var htmlLoaded: Boolean = false
    private var isFirstAd: Boolean = false
    /**
     * Passed as the flecto config when playVideoAd plays a non-instream VAST ad.
     */
    private var ccbValue: String? = null
    private var viewableTimer: CountDownTimer? = null

    /**
     * Resolves a controller and a video URL in one of two ways: instream video uses
     * getInstreamAd's current controller, and other types use vastParser. Playback starts only
     * when both the URL and the controller are non-null; otherwise the method does nothing. Any
     * exception is logged and swallowed.
     */
    private fun playVideoAd() {
        try {
            var adController: JioAdController? = null
            var videoUrl: String? = null
            var flectoConfig: String? = null
            var trackNo = 0

            if (adView?.adType == JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                val vastAd = getInstreamAd()

                adController = vastAd?.currentVastadController

                if (adController != null) {

                    val videoList = vastAd?.videoUrlList

                    videoUrl = if (videoList != null) {
                        // Each row of the video list is read at index 2 for the URL. For example,
                        // trackNumber 1 with a list of size 3 reads videoList[1][2], while
                        // trackNumber 1 with a list of size 1 falls back to getVideoUrl(0).
                        if (videoList.size > vastAd!!.trackNumber) {
                            videoList[vastAd.trackNumber][2]?.toString()
                        } else {
                            adController.getVideoUrl(0)
                        }
                    } else {
                        adController.getVideoUrl(0)
                    }

                    // The track defaults to 0 when no instream ad is available.
                    trackNo = vastAd?.trackNumber ?: 0
                    flectoConfig = vastAd?.CCBValue
                }
            } else {
                if (vastParser != null) {
                    // If vastParser is not a JioVastAdController, this cast throws, the catch
                    // below logs it, and nothing plays.
                    val vastController = vastParser as JioVastAdController
                    videoUrl = vastController.getVideoUrl(0)
                    flectoConfig = ccbValue
                    adController = vastController
                }
            }

            if (videoUrl != null && adController != null) {
                adController.playVideo(context, videoUrl, flectoConfig, trackNo)
                // Once playVideo has been called, the ad is marked as playing and the viewability
                // timer is removed.
                adListener?.setAdPlaying(true)
                removeViewableTimer()
            }
        } catch (e: Exception) {
            // Playback start failures are logged
            AdLogger.logError(Utility.printStacktrace(e))
        }
    }

    /**
     * Returns [width, height] in pixels. DYNAMIC_DISPLAY always gets [0, 0]. Other types use the
     * view's own layout params first, then the parent's, and fall back to fixed dp sizes only when
     * neither dimension is a fixed value.
     */
    private fun getAdDimensions(): IntArray {
        val dims = IntArray(2)
        if (adType != JioAdView.AD_TYPE.DYNAMIC_DISPLAY) {
            var layoutParams: ViewGroup.LayoutParams? = null
            if (adView != null && adView?.layoutParams != null) {
                layoutParams = adView?.layoutParams
            } else if (adView != null && adView?.getParent() != null && (adView?.getParent() as ViewGroup?)?.layoutParams != null) {
                layoutParams = (adView?.getParent() as ViewGroup?)?.layoutParams
            }
            if (layoutParams != null) {
                // Either fixed dimension is enough to return both raw values, so the other one may
                // still be MATCH_PARENT (-1) or WRAP_CONTENT (-2). For example, width MATCH_PARENT
                // with height 250 returns [-1, 250].
                if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    return intArrayOf(layoutParams.width, layoutParams.height)
                }
                if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    return intArrayOf(layoutParams.width, layoutParams.height)
                }
            }
            // No fixed size from the layout: fall back to standard sizes for the ad type
            if (adType == JioAdView.AD_TYPE.INFEED) {
                // Tablets and TV UI mode get 728x90 dp and other devices get 320x50 dp. Ad types
                // other than INFEED and CONTENT_STREAM keep [0, 0].
                if (Utility.isDeviceTypeTablet(context) || Utility.getCurrentUIModeType(
                        context
                    ) == Configuration.UI_MODE_TYPE_TELEVISION
                ) {
                    dims[0] = Utility.convertDpToPixel(728f)
                    dims[1] = Utility.convertDpToPixel(90f)
                } else {
                    dims[0] = Utility.convertDpToPixel(320f)
                    dims[1] = Utility.convertDpToPixel(50f)
                }
            } else if (adType == JioAdView.AD_TYPE.CONTENT_STREAM) {
                dims[0] = Utility.convertDpToPixel(300f)
                dims[1] = Utility.convertDpToPixel(250f)
            }
        }
        return dims
    }

    /**
     * CUSTOM_NATIVE reads the title from adConfig. INSTREAM_VIDEO with a non-null adId asks
     * vastParser, cast to JioVastAdController. Every other case yields null.
     */
    val adTitle2: String?
        get() {
            return if (adType == JioAdView.AD_TYPE.CUSTOM_NATIVE) {
                adConfig?.getTitle()
            } else {
                if (adType == JioAdView.AD_TYPE.INSTREAM_VIDEO && adId != null) {
                    (vastParser as JioVastAdController).adTitle2(adId!!).adTitle
                } else null
            }
        }

    /**
     * This and the setters below only store their argument. The setter and field names differ
     * (setRequestTimeout writes adCount, setMuted writes adClosed, setSkipped writes isAdLoaded),
     * so trace reads by the field names.
     */
    fun setRequestTimeout(requestTimeout: Int) {
        adCount = requestTimeout
    }

    fun setPlaybackPosition(position: Int) {
        playbackPosition = position
    }

    fun setExtraParams(e: Map<String, List<String>>?) {
        responseHeaders = e
    }


     fun setImpressionSent(b: Boolean) {
        isFirstAd = b
    }

    fun setAdTagUrl(adTagUrl: String) {
        adSessionId = adTagUrl
    }

    fun setImpressionRefresh(e: Boolean) {
        isImpressionRefresh = e
    }

    fun setFullscreen(e:Boolean) {
        audioStarted = e
    }

    fun setMuted(e:Boolean) {
        adClosed = e
    }

    fun setSkipped(e: Boolean) {
        isAdLoaded = e
    }


    fun setPrefetched(e: Boolean) {
        companionEnabled = e
    }

    /**
     * The flag is stored in adRequestActive. If a native video show was already requested
     * (adRefreshed), the video is shown now. Otherwise, a DYNAMIC_DISPLAY ad with exactly one
     * requested ad that is not yet shown, but is ready or pending show, gets a reload posted to
     * the main looper, and its current callback and native controller are destroyed.
     */
    fun setVideoPrepared2(e: Boolean) {
        adRequestActive = e
        AdLogger.logDebug("${adView?.adSpotId}: setVideoPrepared() called.isVideoPrepared ${e} , isNativeVideoShowCalled ${adRefreshed}")
        if (e && adRefreshed) {
            showNativeVideo()
        } else {
            if (adListener != null && adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY && adListener?.getRequestedAdCount() == 1) {
                if (!adListener!!.isAdShown()
                    && (adListener?.isReadyToShow()!! || adListener?.isShowPending()!!)
                ) {
                    // post queues loadAdFromHandler, so on the main thread it runs only after the
                    // destroy calls below have cleared adCallback and nativeAd.
                    Handler(Looper.getMainLooper()).post { loadAdFromHandler(this) }
                    if (adCallback != null) {
                        adCallback!!.destroyAd()
                        adCallback = null
                    }
                    if (nativeAd != null) {
                        nativeAd!!.destroy()
                        nativeAd = null
                    }
                }
            }
        }
    }

    fun setAdPaused(e: Boolean) {
        htmlLoaded = e
    }

    /**
     * Runs three checks in order against the same flags. Because the first two set the
     * impression-fired flag, at most one impression is fired per ad, and the third check runs on
     * every call where the view passes the 50 threshold.
     */
    fun fireImpressions() {
        if (adView != null && Utility.checkVisibility(adView!!, 5)
            && (adConfig != null && nativeAdCallback != null) && (adListener != null && !adListener!!.isImpressionFired())
        ) {
            val adData = adConfig!!
            // Image ads fire at visibility threshold 5. They mark playback as off, notify
            // readiness and set the fired flag, so the next block skips them.
            if (!adData.isNativeVideoAd()) {
                AdLogger.logDebug("${adView?.adSpotId}: Firing Impression for image based ad")
                adListener?.setAdPlaying(false)
                nativeAdCallback?.notifyReady()
                adListener?.setImpressionFired(true)
            }
        }
        if (adView != null && Utility.checkVisibility(adView!!, 50)
            && (adConfig != null && nativeAdCallback != null)
            && (adListener != null && !adListener!!.isImpressionFired())
        ) {
            val adData = adConfig!!
            // Native video ads fire only at the stricter threshold of 50.
            if (adData.isNativeVideoAd()) {
                AdLogger.logDebug("${adView?.adSpotId}: Firing Impression for native video")
                nativeAdCallback?.notifyReady()
                adListener?.setImpressionFired(true)
            }
        }
        // This check ignores the impression-fired flag. For example, an image ad visible at 50
        // fires in the first block and then reaches checkViewability in the same call, while a
        // native video returns here without it.
        if (adView != null && Utility.checkVisibility(adView!!, 50)
            && adConfig != null && nativeAdCallback != null
        ) {
            AdLogger.logDebug("${adView?.adSpotId}: viewableImpression refresh ad fired from first impression")
            if (adView?.isNativeVideoAd == true) {
                return
            }
            adListener?.setAdPlaying(false)
            checkViewability()
            return
        }
    }

    /**
     * CUSTOM_NATIVE reads the CTA from adConfig, INSTREAM_VIDEO reads it from the current instream
     * ad, and other types get null.
     */
    val ctaText: String?
        get() {
            return if (adType == JioAdView.AD_TYPE.CUSTOM_NATIVE) {
                val adData = adConfig
                adData?.getCtaText()
            } else {
                if (adType == JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                    getInstreamAd()?.adCtaText
                } else null
            }
        }

    /**
     * Success needs both "statusCode" and "success" to be present, with values 200 and true. If
     * either key is missing, the defaults 0 and false send the response down the error path.
     */
    private fun parseNativeOrDynamicJsonResponse(response: JSONObject) {
        try {
            AdLogger.logDebug("inside parseNativeOrDynamicJsonResponse")
            var statusCode = 0
            var success = false
            if (response.has("statusCode") && response.has("success")) {
                statusCode = response.optInt("statusCode")
                success = response.getBoolean("success")
            }
            if (statusCode == 200 && success) {
                // A missing "result" object throws a JSONException, which is reported by the catch
                // as a parsing no-fill.
                val result = response.getJSONObject("result")
                nativeParser?.parse(result, adUrl)
            } else {
                AdLogger.logError("Error while getting json response")
                // getJSONArray throws when "errors" is absent; that is caught below, which sends
                // the same no-fill failure.
                val errorsArray = response.getJSONArray("errors")
                val arrayList = ArrayList<String>()
                val length = errorsArray.length()
                for (i in 0 until length) {
                    arrayList.add(errorsArray.getString(i))
                    // The accumulated list is logged on every iteration, so later log lines repeat
                    // the earlier errors.
                    AdLogger.logError("Error List: $arrayList")
                }
                val nativeAdError = JioAdError.create(JioAdError.JioAdErrorType.ERROR_NOFILL)
                nativeAdError.errorDescription = "No Ad in Inventory"
                // The error-path failure is reported to adListener, not to adView, with the
                // current adId and HIGH priority.
                adListener?.onAdFailedToLoad(
                    nativeAdError,
                    false,
                    CdnErrorInfo.LogPriority.HIGH,
                    adId,
                    "parseNativeOrDynamicJsonResponse",
                    "JioAdViewController",
                    "Error while getting response in parseNativeOrDynamicJsonResponse"
                )
            }
        } catch (e: JSONException) {
            AdLogger.logError(Utility.printStacktrace(e))
            val nativeAdError = JioAdError.create(JioAdError.JioAdErrorType.ERROR_NOFILL)
            nativeAdError.errorDescription = "No Ad in Inventory"
            adListener?.onAdFailedToLoad(
                nativeAdError,
                false,
                CdnErrorInfo.LogPriority.HIGH,
                adId,
                "parseNativeOrDynamicJsonResponse",
                "JioAdViewController",
                "Error while parsing response in parseNativeOrDynamicJsonResponse"
            )
        }
    }

    /**
     * Returns silently, with no failure callback, when context or view is missing, adSpotId is
     * empty, requestTimeout is 0, there is no listener, or the listener blocks requests.
     */
    private fun requestAd2(e: Boolean) {
        try {
            AdLogger.logInfo("${adView?.adSpotId} :inside requestAd() ")
            if (context == null || adView == null || TextUtils.isEmpty(adView!!.adSpotId)) {
                return
            }
            if (adView!!.requestTimeout == 0) {
                return
            }
            if (adListener == null) {
                return
            }
            if (adListener!!.isRequestBlocked()) {
                return
            }
            val adReq = buildNetworkRequest()
            if (adView?.adType == JioAdView.AD_TYPE.PRISM) {
                // When e is true, a PRISM refresh request is sent with refreshInterval 1. If
                // remoteMosaicConfig is null, the content and media URLs are simply null.
                if (e) {
                    adReq.refreshInterval = 1
                    adReq.contentUrl = remoteMosaicConfig?.getContentUrl()
                    adReq.mediaUrl = remoteMosaicConfig?.getMediaUrl()
                    proceedWithAdRequest(adReq)
                } else {
                    // A non-refresh PRISM request needs remoteMosaicConfig. The listener's ad size
                    // is sent as "WxH" in userAgent, for example [300, 250] becomes "300x250", and
                    // the start time comes from the view's paused video time.
                    if (null == remoteMosaicConfig) {
                        return
                    }
                    val adSize = adListener?.getAdSize()
                    if (null != adSize) {
                        adReq.userAgent =
                            "${adSize[0]}x${adSize[1]}"
                    }
                    adReq.adUnitId = remoteMosaicConfig?.getAdUnitId()
                    adReq.startTime = adView?.videoPausedTime!!
                    adReq.contentUrl = remoteMosaicConfig?.getContentUrl()
                    adReq.mediaUrl = remoteMosaicConfig?.getMediaUrl()
                    adReq.refreshInterval = null

                    // An empty ad unit ID means no slot matches the paused time, so a no-fill is
                    // reported through adView and no request is made.
                    if (TextUtils.isEmpty(adReq.adUnitId)) {
                        val nativeAdError = JioAdError.create(JioAdError.JioAdErrorType.ERROR_NOFILL)
                        nativeAdError.errorDescription =
                            "No slot available for given timestamp"
                        adView?.adFailedToLoad(
                            nativeAdError,
                            false,
                            CdnErrorInfo.LogPriority.HIGH,
                            "", "requestAd",
                            "JioAdViewController", ""
                        )
                        return
                    }
                    proceedWithAdRequest(adReq)
                }
            } else if (MultiAdManager.isFiboTimerRunning(getMasterKey() ?: "")) {
                AdLogger.logDebug("Fibo timer is running, no need to fetch master config again")
                proceedWithAdRequest(adReq)
            } else {
                // A new app session or an expired config (now >= expiry) triggers
                // fetchMasterConfig. With a valid config, the request still goes through
                // fetchMasterConfig when MultiAdManager says to queue it, and is sent directly
                // otherwise.
                val currentTimeMillis = System.currentTimeMillis()
                val timeToExpire =
                    MultiAdManager.getMasterConfigExpiryTime(context!!, getMasterKey() ?: "")
                AdLogger.logDebug("${adReq.adspotId} :Current time: $currentTimeMillis and master config Expiry time: $timeToExpire")
                AdLogger.logDebug("is AppSession Already Running: " + MultiAdManager.isAppSessionRunning(getMasterKey()))
                if (!MultiAdManager.isAppSessionRunning(getMasterKey())) {
                    AdLogger.logDebug("New app session so fetching master config")
                    fetchMasterConfig(adReq)
                } else if (currentTimeMillis >= timeToExpire) {
                    AdLogger.logDebug("master config is expired so fetching again")
                    fetchMasterConfig(adReq)
                } else {
                    if (MultiAdManager.shouldQueueRequest(getMasterKey() ?: "")) {
                        AdLogger.logDebug("Adding ad request into request queue")
                        fetchMasterConfig(adReq)
                    } else {
                        proceedWithAdRequest(adReq)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception in the request flow is only logged, and no failure is reported to the
            // listener.
            AdLogger.logError(Utility.printStacktrace(e))
        }
    }
}
