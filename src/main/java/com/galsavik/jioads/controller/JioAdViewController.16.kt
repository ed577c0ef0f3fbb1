/*
 * Selects and hands off ad content for one JioAdView slot: it reads the mediation header to decide
 * whether the current network is a video type, looks up locally stored production or backup ads
 * through MultiAdManager, posts HTML rendering to the main thread, checks requested native sizes
 * and caches audio or video media through MediaCacheDownloader. The fields hold the context, view,
 * listener, type and request values that each path reads. The asynchronous callbacks read those
 * fields again when they fire, so the values at callback time decide the outcome. Local ad
 * selection ends in handleAdResponse, scheduleBackgroundTask or a listener failure, and media
 * caching ends in handleCachedData or handleCacheFailure.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAdView.AD_TYPE
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.adinterfaces.NativeAdHandler
import com.galsavik.jioads.cdnlogging.CdnErrorInfo
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.instreamads.InStreamAdView
import com.galsavik.jioads.multiad.LocalAdSelector
import com.galsavik.jioads.multiad.MultiAdManager
import com.galsavik.jioads.multiad.pojo.AdPlayerConfig
import com.galsavik.jioads.multiad.pojo.MultiAdItem
import com.galsavik.jioads.multiad.pojo.ThirdPartyAdInfo
import com.galsavik.jioads.nativeads.JioNativeAdController
import com.galsavik.jioads.nativeads.parser.NativeAdParser
import com.galsavik.jioads.network.AdRequester
import com.galsavik.jioads.network.MediaCacheDownloader
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Utility
import com.galsavik.jioads.xrayview.controller.JioXrayAdViewController
import com.galsavik.jioads.xrayview.models.XrayModel
import org.json.JSONArray
import java.util.HashMap
import java.util.Locale

/**
 * Not all callbacks here read the same type: the PRISM check and the media-cache paths read the
 * adType field, while the MultiAdManager calls pass adView's own adType, so the two values can
 * differ.
 */
class JioAdViewController {
    private var context: Context? = null
    private var adType: AD_TYPE? = null
    private var adContent: String? = null
    private var adRequestId: String? = null
    private var adView: JioAdView? = null
    private var adSessionId: String? = null
    private var adUrl: String? = null
    private var adListener: AdPlaybackListener? = null
    private var nativeAd2: JioNativeAdController? = null
    private var xrayController: JioXrayAdViewController? = null
    private var nativeParser: NativeAdParser? = null
    /**
     * Passed unchanged as the te argument to both MultiAdManager.retrieveLocalAd and
     * MultiAdManager.retrieveBackupAd.
     */
    private var teValue: String? = null
    /**
     * Passed unchanged as the ccb argument to both local-ad lookups, next to the spot id and wait
     * time.
     */
    private var ccbValue: String? = null
    private var networkClient: AdRequester? = null
    private var xrayModel: XrayModel? = null
    /**
     * Written only by setDimensions when the caller code is neither 1 nor 6, together with
     * adHeight2.
     */
    private var adIndex = 0
    private var adHeight2 = 0
    private var adHeight = 0
    private var adWidth = 0
    private var height = 0
    /**
     * Written only by setDimensions with caller code 1, which stores the width argument here.
     */
    private var adRetryCount = 0
    private var adConfig: NativeAdHandler? = null
    private var instreamAd: InStreamAdView? = null
    private var adRenderer: AdPlaybackController? = null
    private var adDisplayCount: Int = 0
    private var adClosed: Boolean = false
    /**
     * Passed as a flag to retrieveLocalAd and to the non-production retrieveBackupAd call. The
     * backup lookup nested inside the production callback passes isSkipped() in that position
     * instead.
     */
    private var adRequestActive: Boolean = false

    /**
     * Returns true only when the mediation entry at adView's mediationIndexCounter has both
     * "network_name" and "type" and its type contains "video" in any case. Example: header
     * [{"network_name":"n","type":"VIDEO"}] with counter 0 lowercases to "video" and returns true.
     */
    fun isVideoMediation(mediationHeader: String): Boolean {
        try {
            val mediationArray = JSONArray(mediationHeader)

            // The loop runs at most once, because every branch either returns or breaks. A missing
            // or null entry at the index, an entry without the two keys, or any parse exception
            // gives false.
            while (true){
                // JSONArray.isNull also reports true for an index past the end, so a counter of 3
                // on a two-element array breaks out and returns false.
                val mediaobj = if (mediationArray.isNull(adView?.mediationIndexCounter ?: 0)){
                    break
                }else mediationArray.getJSONObject(adView?.mediationIndexCounter!!)

                if (mediaobj != null && mediaobj.has("network_name") && mediaobj.has("type")){
                    mediaobj.getString("network_name")
                    val mediationType = mediaobj.getString("type")

                    return mediationType.lowercase(Locale.getDefault()).contains("video")
                }else break
            }
        } catch (e: Exception) {
        }
        return false
    }
    /**
     * Looks up a stored ad and routes the result: production first when isProductionCall is true,
     * otherwise backup directly. Every outcome ends in handleAdResponse, scheduleBackgroundTask or
     * adListener.onAdFailed, except the silent early returns on a missing context, spot id, view
     * type or listener.
     */
    private fun retrieveAndProcessLocalAd(isProductionCall: Boolean) {
        try {

            // The request parameters are built before the context and spot id checks, so
            // getAdRequestParams runs even when the method then returns without a lookup.
            var requestHeader = getAdRequestParams()
            if(context == null || adView?.adSpotId == null){
                return
            }

            // A missing or destroyed listener skips both lookups without any callback, because all
            // later steps report through it.
            if (adListener != null && adListener?.isAdDestroyed() != true){

                AdLogger.logDebug("${adView?.adSpotId} : shouldCheckProd :${isProductionCall}")
                val rtbWaitTime: Long
                if (isProductionCall) {
                    AdLogger.logInfo("Checking if Production Ad Available locally")
                    // Wait time rule: a custom wait time wins when one is set. Otherwise the
                    // listener's wait time widened to Long is used, and -1 stands in when either
                    // value is null.
                    rtbWaitTime = if (adListener?.isCustomWaitTimeSet() == true) adListener?.getCustomWaitTime() ?: -1 else adListener?.getWaitTime()?.toLong() ?: -1L

                    MultiAdManager.retrieveLocalAd(
                        context!!, adListener!!.getProductionAdData(), adView!!.adType!!,
                        adView!!.adSpotId, ccbValue, rtbWaitTime, requestHeader, teValue,adListener?.isPrimaryAdRequest() ?: false,
                    object : LocalAdSelector.Callback {
                        override fun onAdSelected(
                            item: MultiAdItem?,
                            config: AdPlayerConfig?,
                            thirdPartyAd: ThirdPartyAdInfo?,
                            errorMessage: String?,
                            pybParams: Map<String?, String?>?,
                            preLoadAds: ArrayList<*>?,
                            servedAds: ArrayList<*>?,
                        ) {
                            // Preload and served bookkeeping is updated only when the listener's
                            // wait time is not -1.
                            if (adListener?.getWaitTime() != -1){
                                adView?.adSpotId?.let { MultiAdManager.updateOnLocalAdRetrieved(it, preLoadAds, servedAds) }
                            }
                            val adContent = item?.getAdContent()
                            // An error message is forwarded as the player data only when it is
                            // non-empty. An empty string falls back to the item's ad content.
                            val playerData = if (errorMessage.isNullOrEmpty()) adContent else errorMessage
                            // Both item and message null means no production ad, so the code tries
                            // a backup ad. An item-less result that carries an error message skips
                            // this and reaches handleAdResponse with the message as data.
                            if (item == null && errorMessage == null) {
                                if (context == null || adView == null || adView?.adType == null || adListener == null) {
                                    return
                                }
                                AdLogger.logInfo("No Production ads available. Checking if Backup Ad Available locally")
                                val backupWaitTime: Long = if (adListener?.isCustomWaitTimeSet() == true) adListener?.getCustomWaitTime() ?: -1 else adListener?.getWaitTime()?.toLong() ?: -1L

                                // A backup lookup runs unless multi-ad is enabled and
                                // resolveLanguage() is non-empty. Example: multi-ad enabled with
                                // an empty language still looks up the backup, while multi-ad
                                // enabled with language "en" reports a rendition failure instead.
                                if (!isMultiAdEnabled() || TextUtils.isEmpty(resolveLanguage())) {

                                    MultiAdManager.retrieveBackupAd(
                                        context!!,
                                        adListener!!.getBackupAdData(),
                                        adListener!!.getProductionAdData()?.getPlayerConfig()?.getSelectionId(),
                                        adView!!.adType!!,
                                        adView?.adSpotId,
                                        ccbValue,
                                        backupWaitTime,
                                        requestHeader,
                                        teValue,
                                        adListener?.isPrimaryAdRequest() ?: false,
                                        object : LocalAdSelector.Callback {
                                            override fun onAdSelected(
                                                item: MultiAdItem?,
                                                config: AdPlayerConfig?,
                                                thirdPartyAd: ThirdPartyAdInfo?,
                                                errorMessage: String?,
                                                pybParams: Map<String?, String?>?,
                                                preLoadAds: ArrayList<*>?,
                                                servedAds: ArrayList<*>?,
                                            ) {
                                                // The nested backup result goes straight to
                                                // handleAdResponse with the item's content. This
                                                // callback does not update the preload and served
                                                // lists.
                                                handleAdResponse(
                                                    item,
                                                    true,
                                                    config,
                                                    thirdPartyAd,
                                                    item?.getAdContent(),
                                                    pybParams,
                                                )
                                            }
                                        }, getAdRequestId() ?: "", getPodCount(),
                                        isSkipped(),adListener
                                    )

                                } else {
                                    AdLogger.logDebug("Ignoring backup ad selection incase of hybrid multi ad")

                                    val adError = JioAdError.createError(
                                        JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR
                                    )
                                    adError.setErrorDescription("No ad in Inventory")

                                    adListener?.onAdFailed(
                                        adError,
                                        false,
                                        CdnErrorInfo.LogPriority.HIGH,
                                        getAdId(),
                                        "retrieveAndProcessLocalAd",
                                        "JioAdViewController",
                                        "Ignoring backup ad selection incase of hybrid multi ad",
                                    )
                                }
                                // Returning here keeps the no-production case from also reaching
                                // the production response handling below.
                                return
                            }

                            // Gives the same value as playerData. Example: errorMessage "" with a
                            // null item gives adData null, because an empty message counts as
                            // absent.
                            val adData = if(!errorMessage.isNullOrEmpty()) playerData else adContent
                            // The "pgm_load_ad" message defers work to scheduleBackgroundTask only
                            // after loadAd has been called on the view. Otherwise the message is
                            // passed to handleAdResponse as ad data.
                            if (errorMessage != null && errorMessage == "pgm_load_ad" && adView?.isLoadAdCalled == true){
                                scheduleBackgroundTask()
                            }else{
                                handleAdResponse(item, true, config, thirdPartyAd, adData, pybParams)
                            }
                        }

                    },getAdRequestId() ?: "", getPodCount(), adRequestActive,adListener)

                } else {
                    // The PRISM check reads the controller's adType field, not adView's type.
                    // PRISM never gets a backup lookup and fails at once with a rendition error.
                    if (adType != AD_TYPE.PRISM) {
                            // Applies the same wait time rule as the production path: the custom
                            // time when set, else the listener's time, else -1.
                            rtbWaitTime = if (adListener?.isCustomWaitTimeSet() == true) adListener?.getCustomWaitTime() ?: -1 else adListener?.getWaitTime()?.toLong() ?: -1L

                        if (!isMultiAdEnabled() || TextUtils.isEmpty(resolveLanguage())) {
                            MultiAdManager.retrieveBackupAd(
                                context!!, adListener!!.getBackupAdData(),adListener!!.getProductionAdData()?.getPlayerConfig()?.getSelectionId(), adView!!.adType!!, adView?.adSpotId, ccbValue, rtbWaitTime,
                                requestHeader, teValue,adListener?.isPrimaryAdRequest() ?: false, object : LocalAdSelector.Callback {
                                    override fun onAdSelected(
                                        item: MultiAdItem?,
                                        config: AdPlayerConfig?,
                                        thirdPartyAd: ThirdPartyAdInfo?,
                                        errorMessage: String?,
                                        pybParams: Map<String?, String?>?,
                                        preLoadAds: ArrayList<*>?,
                                        servedAds: ArrayList<*>?,
                                    ) {
                                        // Bookkeeping runs only when the listener's wait time is
                                        // not -1, as in the production callback.
                                        if (adListener?.getWaitTime() != -1){
                                            adView?.adSpotId?.let { MultiAdManager.updateOnLocalAdRetrieved(it, preLoadAds, servedAds) }
                                        }
                                        handleAdResponse(
                                            item,
                                            true,
                                            config,
                                            thirdPartyAd,
                                            if (item != null) { item.getAdContent() } else { null },
                                            pybParams,
                                        )
                                    }
                                },getAdRequestId() ?: "", getPodCount(), adRequestActive, adListener)

                        } else {
                            AdLogger.logDebug("Ignoring backup ad selection incase of hybrid multi ad")

                            val adError =
                                JioAdError.createError(JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR)
                            adError.setErrorDescription("No ad in Inventory")

                            adListener?.onAdFailed(
                                adError,
                                false,
                                CdnErrorInfo.LogPriority.HIGH,
                                getAdId(),
                                "retrieveAndProcessLocalAd",
                                "JioAdViewController",
                                "Ignoring backup ad selection incase of hybrid multi ad",
                            )
                        }
                    } else {
                        val adError = JioAdError.createError(JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR)
                        adError.setErrorDescription("No ad in Inventory")

                        adListener?.onAdFailed(
                            adError,
                            false,
                            CdnErrorInfo.LogPriority.HIGH,
                            getAdId(),
                            "retrieveAndProcessLocalAd",
                            "JioAdViewController",
                            "Selected AdType is PRISM",
                        )
                    }
                }
            }
        } catch (e: Exception) {
            AdLogger.logError(
                "${adView?.adSpotId}: exception while retrieving local ad: " + Utility.printStacktrace(e),
            )

            // After an exception, processResponse runs with no response and an empty header map,
            // so later handling runs even though the lookup failed.
            processResponse(null, HashMap())

            // The CDN error log needs a context, so without one the failure is only written to the
            // local log.
            if (context != null) {
                val adError = JioAdError.createError(JioAdError.JioAdErrorType.ERROR_IN_BACKUP_AD)
                Utility.logError(
                    context,
                    adView?.adSpotId,
                    CdnErrorInfo.LogPriority.HIGH,
                    adError.errorTitle,
                    "Exception while retrieving local ad",
                    adListener?.getCdnLogger(),
                    "JioAdViewController-retrieveAndProcessLocalAd",
                    if (adListener != null) adListener?.isPrimaryAdRequest() else null,
                    getAdRequestId(),
                    adError.errorCode,
                    false,
                )
            }
        }
    }

    // Notifies the in-stream ad and restarts the native video refresh
    private fun restartNativeVideoRefresh(streamAd: InStreamAdView?) {
        streamAd?.setRefreshState(true)
        adView?.restartRefreshNativeVideo(false)
    }

    fun loadHtmlResponse(htmlResponse: String) {
        // Posting to the main looper runs rendering on the UI thread from any calling thread. The
        // method returns before the HTML is rendered.
        Handler(Looper.getMainLooper()).post () {
            renderHtmlResponse(htmlResponse)
        }
    }

    // Stores a width/height pair in the slot selected by the caller code (1, 6 or any other)
    fun setDimensions(
        width: Int,
        height: Int,
        caller: Int,
    ) {
        // Example: setDimensions(320, 50, 6) sets adWidth 320 and adHeight 50. Code 1 puts 320
        // into adRetryCount and 50 into height. Any other code, such as 2, puts them into adIndex
        // and adHeight2.
        when (caller) {
            6 -> {
                this.adWidth = width
                this.adHeight = height
            }
            1 -> {
                this.adRetryCount = width
                this.height = height
            }
            else -> {
                this.adIndex = width
                this.adHeight2 = height
            }
        }
    }

    /**
     * Only CUSTOM_NATIVE views with a parser that does not skip the size check are tested. Every
     * other case, and any exception, returns true.
     */
    private fun isSizeAvailable(): Boolean {
        try {
            if (adView?.adType == AD_TYPE.CUSTOM_NATIVE &&
                nativeParser != null &&
                !nativeParser?.skipsSizeCheck(adView?.adType)!!
            ) {
                // With no requested size the check passes, because execution drops through to the
                // final return true.
                val adSize = adListener?.getRequestedAdSize()
                if (adSize != null) {
                    AdLogger.logDebug("${adView?.adSpotId}: checking if specified size available")
                    // Builds the "WxH" key from the first two entries. Example: a requested size
                    // of [300, 250] looks for key "300x250" in the parser's available sizes.
                    val adSizeStr = adSize[0].toString() + "x" + adSize[1].toString()
                    val adSizeJsonObject = nativeParser?.getAvailableSizes()
                    if (adSizeJsonObject != null) {
                        if (adSizeJsonObject.has(adSizeStr)) {
                            return true
                        } else {
                            AdLogger.logDebug("${adView?.adSpotId}: size $adSizeStr not available")
                            return false
                        }
                    }
                    // If the parser gives no available-sizes object, a requested size counts as
                    // unavailable.
                    return false
                }
            }
        } catch (e: Exception) {
        }
        return true
    }

    /**
     * Starts a background download of one media URL into the cache under cacheKey. The result
     * reaches handleCachedData as a string, or handleCacheFailure when the downloader gives no
     * response map.
     */
    private fun cacheVideo(videoURL: String, cacheKey: String, mediaType: String) {

        AdLogger.logDebug("Inside cacheVideo...")
        try {
            val videoMap: MutableMap<String, String> = HashMap()
            val mediaKey: String
            val cacheDirectory: String
            val downloadMediaType: JioAds.MediaType
            // INSTREAM_AUDIO maps to key "audio", folder "jioAudio" and AUDIO type. Every other
            // adType maps to key "video", folder "jioVideo" and VIDEO type.
            if (adType == AD_TYPE.INSTREAM_AUDIO) {
                mediaKey = "audio"
                cacheDirectory = "jioAudio"
                downloadMediaType = JioAds.MediaType.AUDIO
            } else {
                mediaKey = "video"
                cacheDirectory = "jioVideo"
                downloadMediaType = JioAds.MediaType.VIDEO
            }
            // The map holds exactly one entry, so the callback looks up the same key to find the
            // result.
            videoMap[mediaKey] = videoURL
            // Without a context no downloader is created, and neither result handler is called.
            this.context?.let {
                MediaCacheDownloader(
                    it,
                    videoMap,
                    cacheKey,
                    cacheDirectory,
                    true,
                    downloadMediaType,
                    object : MediaCacheDownloader.ResponseCallback {
                    override fun onResult(response: Map<Any, Any>?) {
                        // A result that arrives after the listener is cleared or destroyed is
                        // dropped.
                        if (adListener == null || adListener?.isAdDestroyed() == true) {
                            return
                        }

                        if (response != null) {
                            var cachedResponse: MediaCacheDownloader.CachedResponse?
                            var cachedData: String? = null
                            // The key is chosen again from adType when the callback fires. If
                            // adType changed since the request, the lookup misses the stored entry
                            // and no handler is called.
                            if (adType == AD_TYPE.INSTREAM_AUDIO) {
                                cachedResponse =
                                    response["audio"] as MediaCacheDownloader.CachedResponse?
                                if (cachedResponse?.body != null) {
                                    cachedData = cachedResponse.body.toString()
                                }
                            } else {
                                cachedResponse =
                                    response["video"] as MediaCacheDownloader.CachedResponse?
                                if (cachedResponse?.body != null) {
                                    cachedData = cachedResponse.body.toString()
                                }
                            }
                            // A response map with no body under the key calls neither
                            // handleCachedData nor handleCacheFailure.
                            cachedData?.let { handleCachedData(it) }
                        } else {
                            handleCacheFailure()
                        }
                    }
                }, false, mediaType).apply {
                    // start() begins the download after construction, so results arrive through
                    // onResult and not as a return value.
                    start()
                }
            }
        } catch (e: Exception) {
            // This catch covers only the setup of the downloader. Errors are logged, and the
            // caller gets no failure callback.
            AdLogger.logError(
                "Exception while storing video ad ${Utility.printStacktrace(
                    e,
                )}",
            )
        }
    }

}
