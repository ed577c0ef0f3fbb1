/*
 * Holds the per-ad-view state (context, playback listener, ad view, parsed VAST model, timers,
 * cached-file map) and drives how an ad is prepared and tracked. HTML ads are handed to a web view
 * controller, and its load result becomes either a listener callback or a reload of the ad view.
 * Video pods step through the VAST model's media list one index at a time, caching a file before
 * moving on where storage allows. A pod timer bounds the whole pod's duration, and a viewability
 * check starts an impression timer once the view is visible. Request building and the VAST getters
 * read the same listener and view state.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup
import android.view.animation.Animation
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.adinterfaces.NativeAdHandler
import com.galsavik.jioads.cdnlogging.CdnErrorInfo
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.instreamads.vastparser.VastParser
import com.galsavik.jioads.instreamads.vastparser.model.VastModel
import com.galsavik.jioads.nativeads.JioNativeAdController
import com.galsavik.jioads.nativeads.NativeAdCallback
import com.galsavik.jioads.network.AdRequestModel
import com.galsavik.jioads.network.AdRequester
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.util.PrefsStore
import com.galsavik.jioads.util.Utility
import com.galsavik.jioads.webviewhandler.JioWebViewController
import com.galsavik.jioads.xrayview.controller.JioXrayAdViewController
import com.galsavik.jioads.xrayview.models.XrayModel
import java.util.ArrayList
import java.util.HashMap

class JioAdViewController() {
    private var context: Context? = null
    private var networkClient: AdRequester? = null
    private var webViewHandler: JioWebViewController? = null
    private var xrayController: JioXrayAdViewController? = null
    private var adContainer: ViewGroup? = null
    private var adCallback: NativeAdHandler? = null
    private var nativeAdCallback: NativeAdCallback? = null
    private var adType: JioAdView.AD_TYPE? = null
    private var adCounter = 0
    private var adView: JioAdView? = null
    private var animation2: Animation? = null
    private var adContainer2: ViewGroup? = null
    private var vastParser: VastParser? = null
    private var podTimer: CountDownTimer? = null
    private var adTimer: CountDownTimer? = null
    private var countDownTimer: CountDownTimer? = null
    private var adRefreshed = false
    private var adInteractionModel: XrayModel? = null
    private var multiAdEnabled = false
    /**
     * Typed as Any because prepareWebView passes its toString() as HTML markup, while
     * downloadNextVideo and getVastValueAt use it only when it is a VastModel.
     */
    private var vastModel: Any? = null
    private var ccbValue: String? = null
    private var teValue: String? = null
    private var vastAdNetworkName: String? = null
    private var correlator: String? = null
    /**
     * Index into the VAST media list of the current video; downloadNextVideo increments it before
     * reading the next row.
     */
    private var adIndex: Int = 0
    /**
     * Reset to 0 when the pod timer starts and incremented on every one-second tick, so it counts
     * elapsed pod seconds.
     */
    private var retryCount = 0
    private var adListener: AdPlaybackListener? = null
    private var nativeAd: JioNativeAdController? = null
    private var extraParams: List<*>? = null
    /**
     * Maps an ad id to a cached media location; getVastValueAt prefers this entry over the remote
     * URL for non-skippable rows.
     */
    private var cachedFiles: HashMap<String, String>? = null

    private fun prepareWebView() {
        if (Utility.isWebViewEnabled()) {
            // Without a context or a non-empty "im" header nothing is loaded and no callback is
            // sent; only the disabled-webview branch below reports a failure.
            if (context != null && !TextUtils.isEmpty(getHeaderValue("im"))) {
                webViewHandler = JioWebViewController(context!!, adListener, false)
                webViewHandler?.setAdView(adView)
                webViewHandler?.loadAd(vastModel.toString(), object : JioWebViewController.AdWebViewListener {
                    override fun onAdLoaded() {
                        // Only a live listener on a DYNAMIC_DISPLAY ad takes the refresh handling;
                        // other ad types, and a destroyed listener, fall to the plain onAdPrepared
                        // call at the end.
                        if (adListener != null && !adListener!!.isDestroyed() && adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY) {
                            // A refresh that has not expired: if the current ad is not shown yet,
                            // the view is reloaded with the new ad; if it is shown, the new ad is
                            // only marked ready for later display.
                            if (adListener!!.isRefreshAd() && !adListener!!.isAdExpired()) {
                                if (!adListener!!.isAdShown()) {
                                    adListener?.setAdState(JioAdView.AdState.PREPARED)
                                    // loadAd runs through the main thread's queue, while the
                                    // teardown of the old callback and native ad below runs at
                                    // once inside this callback.
                                    Handler(Looper.getMainLooper()).post {
                                        adView?.let {
                                            it.loadAd()
                                        }
                                    }
                                    getAdCallback()?.destroy()
                                    setAdViewCallback(null)
                                    nativeAd?.destroy()
                                    nativeAd = null
                                } else {
                                    adView?.setAdReady(true)
                                }
                            } else {
                                // A refresh whose ad has expired gets no callback at all; a
                                // non-refresh load reports prepared.
                                if (!adListener!!.isRefreshAd()) {
                                    adListener?.onAdPrepared()
                                }
                            }
                        } else {
                            adListener?.onAdPrepared()
                        }
                    }

                    override fun onError(error: String) {
                        // Errors are dropped once the listener is gone; otherwise they surface as
                        // a rendition error with the false flag and HIGH log priority.
                        if (adListener != null && !adListener!!.isDestroyed()) {
                            AdLogger.error(error)
                            val errorCode: JioAdError =
                                JioAdError.create(JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR)
                            errorCode.setErrorDescription("Error in loading HTML Ad")
                            adListener?.onAdFailed(
                                errorCode,
                                false,
                                CdnErrorInfo.LogPriority.HIGH,
                                adListener?.getAdViewController()?.getAdSessionId(),
                                "prepareWebView",
                                "JioAdViewController",
                                "OnError Callback for HTML Add with error ${error}"
                            )
                        }
                    }
                })
            }
        } else {
            // Reported with the same error type and priority as an HTML load failure, but with a
            // different description.
            val errorCode = JioAdError.create(JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR)
            errorCode.setErrorDescription("webview is not enabled")
            adListener?.onAdFailed(
                errorCode,
                false,
                CdnErrorInfo.LogPriority.HIGH,
                adListener?.getAdViewController()?.getAdSessionId(),
                "prepareWebView",
                "JioAdViewController",
                "Webview is not enabled"
            )
        }
    }

    private fun saveMultiAdPreference() {
        try {
            context?.let {
                // The key from buildTmsKey is stored under "multiad_pref"; with no context nothing
                // is saved, and any exception is swallowed.
                val tmsKey: String = buildTmsKey()
                PrefsStore.saveValue(it, "multiad_pref", tmsKey)
            }
        } catch (e: Exception) {
        }
    }

    private fun detachVastParser() {
        val adResourceManager: AdResourceManager? = AdResourceManager.getInstance()
        // A null parser casts to null, so removeClient then receives null.
        adResourceManager?.removeClient(vastParser as AdResourceClient?)
    }

    private fun loadAdView() {
        adView?.loadAd()
    }

    private fun downloadNextVideo() {
        AdLogger.debug("Inside downloadNextVideo")
        val model = vastModel
        // The media list is rebuilt from the model on every call; each row holds the URL at 0,
        // delivery type at 1, ad id at 2, and cache-key parts at 7 and 8.
        if (model != null && model is VastModel) {
            val mediaList = model.collectMediaUrls(context, adView)
            // Advances only while a next row exists: with adIndex 0 and three rows it moves to 1,
            // with one row nothing happens.
            if (mediaList != null && adIndex + 1 < mediaList.size) {
                adIndex++
                var isVideoCached = false
                val videoUrl = mediaList[adIndex][0]!!.toString()
                val deliveryType = mediaList[adIndex][1]!!.toString()
                val adId = mediaList[adIndex][2]!!.toString()
                var cacheKey = adId + "_" + mediaList[adIndex][7]!!
                val fileName = mediaList[adIndex][8]!!.toString()
                AdLogger.debug("${adView?.getAdSpotId()}: downloading videoUrl: $videoUrl")
                AdLogger.debug("${adView?.getAdSpotId()}: adId $adId")
                // A non-empty file name replaces the "adId_suffix" key.
                if (!TextUtils.isEmpty(fileName)) {
                    cacheKey = fileName
                } else if (TextUtils.isEmpty(cacheKey)) {
                    cacheKey = ""
                }
                // Streaming deliveries skip the cache lookup, so isVideoCached stays false for
                // them.
                if (model.getDeliveryType(adIndex) != "streaming") {
                    isVideoCached = isVideoCached(videoUrl, adId, cacheKey)
                    AdLogger.debug("isVideoCached already from downloadNextVideo= $isVideoCached")
                }
                val canStoreMediaFile = Utility.canStoreMediaFile(context, JioAds.MediaType.VIDEO)
                // Caching applies only for VIDEO or ALL media types, when storage is allowed, the
                // file is not cached, delivery is not streaming and the URL is non-empty; that
                // path returns without calling handleNextVideo here.
                if (adListener?.getMediaType() == JioAds.MediaType.VIDEO ||
                    adListener?.getMediaType() == JioAds.MediaType.ALL
                ) {
                    if (canStoreMediaFile && !isVideoCached && deliveryType != "streaming" && !TextUtils.isEmpty(videoUrl)) {
                        cacheVideo(videoUrl, adId, cacheKey)
                        return
                    }
                }
                handleNextVideo()
            }
        }
    }

    private fun givePgmPrepareCallback() {
        // Marks the placeholder prepared on the view first, then sends notifyPgmPrepared followed
        // by onAdPrepared.
        AdLogger.debug("${adView?.getAdSpotId()}: pgm giving on prepare callback")
        adView?.setPlaceHolderPGMPrepared(true)
        adListener?.notifyPgmPrepared()
        adListener?.onAdPrepared()
    }

    private fun startPodTimer() {
        if (adListener != null) {
            retryCount = 0
            AdLogger.debug("Starting Vast Pod Timer")
            val podTimerVal: Long =
                (adListener!!.getMaxPodDuration() * 1000).toLong()//send in millisec
            podTimer = object : CountDownTimer(podTimerVal, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    retryCount++
                }

                override fun onFinish() {
                    AdLogger.debug("Ad pod time up. Closing All ads")
                    if (adListener?.isDestroyed() == false) {
                        // Streaming content closes the ad as soon as time runs out; VOD only sets
                        // the closed-from-VOD flag and leaves the ad running.
                        if (adView?.getVideoContentType() == Constants.VideoAdType.STREAMING) {
                            AdLogger.debug(
                                "${adView?.getAdSpotId()}: VideoAdType is LIVE"
                            )
                            adView?.setAdPodTimerClosedFromVOD(false)
                            adView?.closeVideoAd()
                        } else {
                            AdLogger.debug(
                                "${adView?.getAdSpotId()}: VideoAdType is VOD. Setting mIsAdPodTimerClosedFromVOD true"
                            )
                            adView?.setAdPodTimerClosedFromVOD(true)
                        }
                    }
                }
            }
            podTimer?.start()
        }
    }


    fun getRwin(): Long? {
        try {
            // Returns the "rwin" header as a Long, or null when it is missing or not a valid
            // number.
            getHeaderValue("rwin")?.let {
                return it.toLong()
            }
        } catch (e: Exception) {
        }
        return null
    }

    fun buildNetworkRequest(): AdRequestModel {
        // With multiple ads enabled the bitrate and pod durations are omitted from the request
        // (null).
        val instreamBitrate = if (multiAdEnabled) null else adListener?.getBitrate()
        val instreamMaxDuration = if (multiAdEnabled) null else adListener?.getMaxPodDuration()
        val instreamMinDuration = if (multiAdEnabled) null else adListener?.getMinPodDuration()
        var screenDimension: String? = null
        try {
            // The first two size entries become "WxH", e.g. [320, 50] gives "320x50"; any
            // exception while reading them leaves the dimension null.
            adListener?.getAdSize()?.let { dimension ->
                screenDimension = "${dimension[0]}x${dimension[1]}"
            }
        } catch (e: Exception) {
            screenDimension = null
        }

        val isSetAsSystemApp = adView?.isSetAsSystemApp()
        return AdRequestModel(
            context,
            adView?.getAdSpotId(),
            getAdRequestHeaders(),
            adView?.getRemoveMetaKeys(),
            adView?.getOrientationType(),
            adListener?.isRefreshAd(),
            adView?.getPackageName(),
            adView?.getMetaData(),
            adListener?.getAppVersion(),
            AdRequestHelper.getRequestInfo(),
            adView?.getRequestTimeout(),
            getCachedRequestData(),
            adListener?.isPreloadEnabled(),
            adView?.getAdType(),
            extraParams,
            instreamBitrate,
            instreamMaxDuration,
            instreamMinDuration,
            isSetAsSystemApp,
            screenDimension
        )
    }

    fun checkViewability() {
        // Starts tracking only when no viewable timer exists yet and the impression has not fired,
        // so repeated calls do not stack timers.
        if (adView != null && adListener != null && adListener!!.getViewableTimer() == null) {
            if (adListener != null && !adListener!!.isImpressionFired()) {
                if (isAdViewable(adView!!) && hasAdsAvailable()) {
                    // INSTREAM_AUDIO and PRISM ads are excluded; the viewable time must be set
                    // before the timer starts, as the timer runs on that value.
                    if (adView!!.getAdType() != JioAdView.AD_TYPE.INSTREAM_AUDIO &&
                        adView!!.getAdType() != JioAdView.AD_TYPE.PRISM
                    ) {
                        adListener?.setViewableTime(Utility.getViewableTime(adView!!))
                        startViewableImpressionTimer()
                    }
                }
            }
        }
    }

    fun getVastTagUrl(): String? {
        return teValue
    }

    fun getAdRequestId(): String? {
        return correlator
    }

    fun getAdNetworkName(): String? {
        return vastAdNetworkName
    }

    fun getInstreamAdId(): String? {
        return getInstreamAd()?.getAdID()
    }

    fun removeViewableTimer() {
        // Cancels both the listener's timer and the local countdown, but only when the listener
        // has a timer; otherwise the local countdown is left running.
        if (adListener?.getViewableTimer() != null) {
            adListener?.getViewableTimer()?.cancel()
            adListener?.setViewableTimer(null)
            countDownTimer?.cancel()
            countDownTimer = null
            AdLogger.debug("${adView?.getAdSpotId()}: Removing viewable timer")
        }
    }

    fun getVastValueAt(): ArrayList<String>? {
        try {
            val allVideoUrls: ArrayList<String> = ArrayList()
            // A vastModel that is not a VastModel, or is null, throws here and the method returns
            // null.
            val listOfUrls = (vastModel as VastModel).let {
                it.collectMediaUrls(context, adView)
            }
            if (listOfUrls != null) {
                val numOfLinks = listOfUrls.size
                var itr = 0
                while (itr < numOfLinks) {
                    val urls = listOfUrls[itr][0]!!.toString()
                    // Row index 9 holds the skippable flag as text; anything other than "true"
                    // counts as non-skippable.
                    val isSkippable = listOfUrls[itr][9].toString().toBoolean()
                    itr++

                    if (isSkippable) {
                        allVideoUrls.add(urls)
                        continue
                    } else {
                        // itr was already incremented, so itr - 1 is the current row.
                        val adId = listOfUrls[itr - 1][2]!!.toString()
                        // Non-skippable rows are added only when the cached-file map exists;
                        // without it they are dropped entirely.
                        if (cachedFiles != null) {
                            allVideoUrls.add(if (!TextUtils.isEmpty(cachedFiles!![adId])) cachedFiles!![adId]!! else urls)
                        }
                    }
                }
            }

            // Empty URLs or cached paths are removed, so the list may be shorter than the media
            // list.
            allVideoUrls.removeAll { TextUtils.isEmpty(it) }
            return allVideoUrls
        } catch (ex: Exception) {
            return null
        }
    }


}
