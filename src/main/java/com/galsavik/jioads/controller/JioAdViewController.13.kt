/*
 * Turns a fetched ad response into a prepared ad for one ad view, keeping that view's load state
 * in mutable fields. For native ads, downloadImageAds fetches image assets through
 * MediaCacheDownloader and attaches the bytes to nativeParser. It then reports onAdPrepared, posts
 * the view's loadAd to the main thread, or starts a VAST video load through JioVastAdController
 * when the response carries native video and the requested sizes allow it. For HTML ads,
 * handleHtmlResponse stores the markup, routes it to interstitial or web view preparation, and
 * then signals readiness. Nearly every branch consults adListener first and stops when it is null
 * or stopped; adCallback and nativeAd are destroyed and cleared whenever the ad is handed to
 * loadAd.
 */
package com.galsavik.jioads.controller

import android.content.Context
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
import com.galsavik.jioads.common.listeners.ResponseListener
import com.galsavik.jioads.instreamads.vastparser.VastParser
import com.galsavik.jioads.interstitial.InterstitialAdHandler
import com.galsavik.jioads.network.AdRequester
import com.galsavik.jioads.network.MediaCacheDownloader
import com.galsavik.jioads.nativeads.JioNativeAdController
import com.galsavik.jioads.nativeads.parser.NativeAdParser
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.xrayview.controller.JioXrayAdViewController
import com.galsavik.jioads.xrayview.models.XrayModel
import java.util.concurrent.ExecutorService

/**
 * The view, context and ad type are all nullable, and each is null-checked or safe-called before
 * use.
 */
class JioAdViewController(
    private var adView: JioAdView?,
    private var context: Context?,
    private var adType: JioAdView.AD_TYPE?
) {
    private var retryCount = 0

    private var interstitialAdType: InterstitialAdHandler.AdType? = null

    private var adResponse: String? = null

    private var adUrl: String? = null
    /**
     * Holds the raw HTML string passed to handleHtmlResponse, although the field is typed Any.
     */
    private var vastModel: Any? = null

    /**
     * Supplies the media type, ad state and lifecycle flags that steer every branch below; when it
     * is null, most paths stop without a callback.
     */
    private var adListener: AdPlaybackListener? = null

    /**
     * Picks one of three routes: download the images and continue in the downloader callback,
     * start a VAST video load directly, or report prepared or failed at once based on
     * isSizeAvailable.
     */
    private fun downloadImageAds(imageUrlsMap: Map<String, String>) {
        if (adType == JioAdView.AD_TYPE.INTERSTITIAL && !isAdTypeSupported()) {
            loadInterstitialAd()
        }
        // A download starts only when there is a context, the listener's media type is IMAGE or
        // ALL, and the map is non-empty. For example, a VIDEO media type skips the download and
        // falls through to the native video check at the bottom.
        if (context != null &&
            (adListener?.getMediaType() == JioAds.MediaType.IMAGE || adListener?.getMediaType() == JioAds.MediaType.ALL) &&
            imageUrlsMap.isNotEmpty()
        ) {
            // The rest of this branch runs inside onResult, because the method returns right after
            // start().
            val mediaDownloader = MediaCacheDownloader(
                context!!,
                imageUrlsMap,
                "",
                "JioImage",
                true,
                JioAds.MediaType.IMAGE,
                object : MediaCacheDownloader.ResponseCallback {
                    override fun onResult(fileDownloadMap: Map<String, Any?>?) {
                        // The `!= false` test treats a missing listener the same as a stopped one,
                        // so in either case the downloaded files are dropped.
                        if (adListener?.isStopped() != false) return
                        if (fileDownloadMap != null && fileDownloadMap.isNotEmpty()) {
                            // Each entry with non-null data is added to the parser under its URL;
                            // entries without data are skipped without any error.
                            for (downloadMapKey in fileDownloadMap.keys) {
                                val downloadedFile =
                                    fileDownloadMap[downloadMapKey] as MediaCacheDownloader.DownloadedFile?
                                if (downloadedFile?.getData() != null) {
                                    nativeParser?.addImageData(
                                        downloadedFile.getUrl(),
                                        downloadedFile.getData() as ByteArray
                                    )
                                }
                            }
                            // The parser is set on nativeAdManager only after all downloaded
                            // images have been attached to it.
                            nativeAdManager?.setNativeAdParser(nativeParser)
                            AdLogger.logInfo("${adView?.adSpotId}: File downloaded successfully")
                            adListener?.setAdState(JioAdView.AdState.PREPARED)
                            // Image ad, or a dynamic display ad whose sizes leave no room for the native video
                            if (nativeParser != null &&
                                (!nativeParser!!.hasNativeVideo(adView?.adType) ||
                                        (adView?.adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY && adList != null &&
                                                !adList!!.contains(Constants.DynamicDisplaySize.SIZE_300x600) &&
                                                !adList!!.contains(Constants.DynamicDisplaySize.SIZE_300x250) &&
                                                !adList!!.contains(Constants.DynamicDisplaySize.SIZE_970x250)))
                            ) {
                                // On this path, with caching off, a listener that is not playing,
                                // ready to show, not expired and not closed has its ad handed to
                                // loadAd. A closed one is only marked ready. The size check then
                                // chooses between onAdPrepared and a missing-parameter failure.
                                if (adListener != null && !adListener!!.isCachingEnabled()) {
                                    if (!adListener!!.isAdPlaying()) {
                                        if (adListener!!.isReadyToShow() && !adListener!!.isExpired()) {
                                            if (!adListener!!.isClosed()) {
                                                adListener?.setAdState(JioAdView.AdState.PREPARED)
                                                // Because loadAd is posted, it runs later on the
                                                // main thread, after the old adCallback and nativeAd
                                                // below have been destroyed and cleared.
                                                Handler(Looper.getMainLooper()).post {
                                                    adView?.loadAd()
                                                }
                                                adCallback?.destroyAd()
                                                adCallback = null
                                                nativeAd?.destroy()
                                                nativeAd = null
                                            } else {
                                                adView?.setAdReady(true)
                                            }
                                        }
                                    }
                                    if (isSizeAvailable()) {
                                        adListener?.onAdPrepared()
                                        return
                                    }
                                    val errState = JioAdError.create(
                                        JioAdError.JioAdErrorType.ERROR_MANDATORY_PARAM_MISSING
                                    )
                                    errState.setErrorDescription("Requested size not available in response")
                                    adView?.adFailedToLoad(
                                        errState,
                                        false, null,
                                        null, null,
                                        "JioAdViewController", ""
                                    )
                                    return
                                }
                                // With caching enabled, an image ad gets no further callback here
                                // once its state is PREPARED.
                                return
                            }
                            // This point is reached only when native video exists and the image
                            // branch above did not apply, such as dynamic display with one of the
                            // three video sizes, or infeed.
                            if (nativeParser != null && nativeParser!!.hasNativeVideo(adView?.adType)) {
                                if (adView?.adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY ||
                                    adView?.adType == JioAdView.AD_TYPE.INFEED
                                ) {
                                    // Infeed returns without loading video, and so does dynamic
                                    // display with no adList. Dynamic display continues only when
                                    // adList holds 300x600, 300x250 or 970x250.
                                    if (adView?.adType != JioAdView.AD_TYPE.DYNAMIC_DISPLAY || adList == null) {
                                        return
                                    }
                                    if (!adList!!.contains(Constants.DynamicDisplaySize.SIZE_300x600) &&
                                        !adList!!.contains(Constants.DynamicDisplaySize.SIZE_300x250) &&
                                        !adList!!.contains(Constants.DynamicDisplaySize.SIZE_970x250)
                                    ) {
                                        return
                                    }
                                }
                                AdLogger.logInfo("Native video available in response1")
                                // Load Vast Video Ad
                                vastParser = JioVastAdController(adListener)
                                (vastParser as JioVastAdController).loadVast(
                                    nativeParser?.getVideoUrl(),
                                    object : ResponseListener {
                                        override fun onResult(result: Any?) {
                                            // Passes the VAST load result to onVisibilityResult
                                            // with no listener checks, unlike the similar callback
                                            // further down.
                                            onVisibilityResult(result)
                                        }
                                    },
                                    adView,
                                    context
                                )
                                return
                            }
                        } else {
                            // Reached when the download map is null or empty. A listener that is
                            // present and not closed gets a high-priority NOFILL error with a CDN
                            // log; otherwise the error is set on the view directly.
                            if (adListener != null && !isAdTypeSupported() && !adListener!!.isClosed()) {
                                AdLogger.logError("${adView?.adSpotId}: Error while downloading ad file")
                                adListener?.setAdState(JioAdView.AdState.FAILED)
                                val errState = JioAdError.create(
                                    JioAdError.JioAdErrorType.ERROR_NOFILL
                                )
                                errState.setErrorDescription("Error while downloading ad image")
                                adListener?.onAdError(
                                    errState,
                                    true, CdnErrorInfo.LogPriority.HIGH,
                                    getAdId(), "parseAndDownloadAdJson",
                                    "JioAdViewController", "Image Ad file failed to download"
                                )
                                return
                            }
                            val errState = JioAdError.create(
                                JioAdError.JioAdErrorType.ERROR_NOFILL
                            )
                            errState.setErrorDescription("Error while downloading ad image")
                            adView?.setJioAdError(errState, true)
                        }
                    }
                },
                true,
                ""
            )
            mediaDownloader.start()
            return
        }
        // Reached when no image download was started, for example because of the media type or an
        // empty map; native video may still be loaded here.
        if (nativeParser != null && nativeParser!!.hasNativeVideo(adView?.adType)) {
            // For example, an INTERSTITIAL with native video loads the VAST at once. INFEED fails
            // the test and falls to the fallback callback below. DYNAMIC_DISPLAY needs adList to
            // hold one of the three listed sizes.
            val isDynamicOrInfeed = adView?.adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY ||
                    adView?.adType == JioAdView.AD_TYPE.INFEED
            // Dynamic display needs one of the video sizes; infeed falls through to the callback below
            if (!isDynamicOrInfeed ||
                (adView?.adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY &&
                        adList?.let { list ->
                            list.contains(Constants.DynamicDisplaySize.SIZE_300x600) ||
                                    list.contains(Constants.DynamicDisplaySize.SIZE_300x250) ||
                                    list.contains(Constants.DynamicDisplaySize.SIZE_970x250)
                        } == true)
            ) {
                AdLogger.logDebug("Native video available in response2")
                // Load Vast Video Ad
                val vastController = JioVastAdController(adListener)
                vastParser = vastController
                vastController.loadVast(
                    nativeParser!!.getVideoUrl(),
                    object : ResponseListener {
                        override fun onResult(result: Any?) {
                            // Drops the VAST result when the listener is missing or stopped.
                            if (adListener == null || adListener?.isStopped() != false) {
                                return
                            }
                            if (adListener != null && adListener!!.isReadyToShow() && !adListener!!.isExpired()) {
                                if (!adListener!!.isClosed()) {
                                    adListener?.setAdState(JioAdView.AdState.PREPARED)
                                    val handler = Handler(Looper.getMainLooper())
                                    handler.post {
                                        adView?.loadAd()
                                    }
                                    adCallback?.destroyAd()
                                    adCallback = null
                                    nativeAd?.destroy()
                                    nativeAd = null
                                } else {
                                    adView?.setAdReady(true)
                                }
                            }
                            // Runs for every non-stopped result, including after loadAd has been
                            // posted or the view has been marked ready.
                            onVisibilityResult(result)
                        }
                    },
                    adView,
                    context
                )
                return
            }
        }
        // Reached when there is neither a download nor a native video to load. With caching
        // disabled, readiness is reported at once, or a missing-size failure is raised when
        // isSizeAvailable() returns false.
        if (adListener != null) {
            if (!adListener!!.isCachingEnabled()) {
                AdLogger.logDebug("Caching is not enabled and it is not a native video so giving onAdPrepared() callback")
                if (isSizeAvailable()) {
                    adListener?.onAdPrepared()
                } else {
                    val errState = JioAdError.create(
                        JioAdError.JioAdErrorType.ERROR_MANDATORY_PARAM_MISSING
                    )
                    errState.setErrorDescription("Requested size not available in response")
                    adView?.adFailedToLoad(errState,
                        false, null,
                        null, null,
                        null, "")
                }
            }
        }
    }

    /**
     * Returns the integer that getJioDataInt yields for the key "at".
     */
    fun getAtValue(): Int {
        return getJioDataInt("at")
    }

    /**
     * Prepares an HTML ad, then reports readiness either by posting loadAd for a dynamic display
     * that is ready to show or by calling onAdPrepared.
     */
    private fun handleHtmlResponse(htmlData: String) {
        // The markup is stored before the null checks, so it is kept even when the method returns
        // early.
        vastModel = htmlData
        if (context == null || adView == null) {
            return
        }
        // A missing or stopped listener ends handling here, after vastModel is set but before any
        // view preparation.
        if (adListener?.isStopped() != false) return

        // Interstitials get loadInterstitialAd and dynamic display gets prepareWebView; other
        // types go straight to the readiness checks.
        if (adType == JioAdView.AD_TYPE.INTERSTITIAL) {
            loadInterstitialAd()
        } else if (adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY) {
            prepareWebView()
        }

        // The condition reduces to load state 2 with a non-empty "im" header. For example, state 2
        // with an empty "im" header continues, while state 2 with a non-empty one returns with no
        // callback.
        if (adListener?.getLoadState() == 2 &&
            (adListener?.getLoadState() != 2 || !TextUtils.isEmpty(getHeaderValue("im")))
        ) {
            return
        }
        // A dynamic display that is ready and not expired is handed to loadAd and its old native
        // objects are cleared. One not yet ready to show gets onAdPrepared. One that is ready but
        // expired gets neither.
        if (adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY && adListener != null) {
            if (adListener!!.isReadyToShow() && !adListener!!.isExpired()) {
                adListener?.setAdState(JioAdView.AdState.PREPARED)
                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    adView?.loadAd()
                }
                adCallback?.destroyAd()
                adCallback = null
                nativeAd?.destroy()
                nativeAd = null
                return
            }
            if (adListener != null && !adListener!!.isReadyToShow()) {
                adListener?.onAdPrepared()
            }
            return
        }
        // Every ad type other than dynamic display that reaches this line gets onAdPrepared.
        adListener?.onAdPrepared()
    }

    private var countDownTimer: CountDownTimer? = null
    private var adRefreshed = false
    /**
     * Set to the JioVastAdController created when native video is loaded, and replaced on each
     * such load.
     */
    var vastParser: VastParser? = null
    private var actualDurationTimerLeft = 0
    private var adParentContainer: ViewGroup? = null
    private var adContainer: ViewGroup? = null
    private var adContainer2: ViewGroup? = null

    /**
     * Does nothing unless isNonStandardAdType() returns true; in that case true starts
     * checkViewability and false removes the viewable timer.
     */
    fun setViewabilityTracking(isFallBackPixel: Boolean) {
        if (!isNonStandardAdType()) {
            return
        }
        if (isFallBackPixel) {
            checkViewability()
        } else {
            removeViewableTimer()
        }
    }

    private var ccbValue: String? = null
    private var adTag: String? = null
    /**
     * Requested dynamic display sizes; video is loaded only when this list holds 300x600, 300x250
     * or 970x250.
     */
    private var adList: List<Constants.DynamicDisplaySize>? = null
    private var isAdLoaded: Boolean = false
    /**
     * Destroyed and set to null each time a prepared ad is posted to loadAd, together with
     * adCallback.
     */
    private var nativeAd: JioNativeAdController? = null
    private var customNativeAd: JioNativeAdController? = null
    var adCallback: NativeAdHandler? = null
    /**
     * Receives the downloaded image bytes and answers hasNativeVideo and getVideoUrl, which decide
     * between the image and video routes.
     */
    var nativeParser: NativeAdParser? = null
    private var teValue: String? = null
    private var adTimer: CountDownTimer? = null
    private var networkClient: AdRequester? = null
    private var executorService: ExecutorService? = null
    private var xrayController: JioXrayAdViewController? = null
    private var xrayModel: XrayModel? = null

}
