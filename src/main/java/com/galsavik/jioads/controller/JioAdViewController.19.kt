/*
 * Turns an ad server result into reporting, caching and playback steps for one ad view, keeping
 * per-view state in mutable nullable fields. processAdData takes a parsed media collector. It
 * reports no-fill or rendition errors through the playback listener or the view, announces
 * receipt, checks whether the first media file is already cached and may start caching it. It then
 * posts a refresh to the main thread. handleAdResponse builds the response headers map, stores it
 * in responseHeaders and routes the response by whether programmatic ads are enabled and whether
 * getAds was called.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.cdnlogging.CdnErrorInfo
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.common.listeners.AdResponseListener
import com.galsavik.jioads.instreamads.vastparser.model.VastMediaCollector
import com.galsavik.jioads.multiad.pojo.AdPlayerConfig
import com.galsavik.jioads.multiad.pojo.MediaItem2
import com.galsavik.jioads.multiad.pojo.MultiAdItem
import com.galsavik.jioads.nativeads.JioNativeAdController
import com.galsavik.jioads.nativeads.parser.NativeAdParser
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.util.PrefsStore
import com.galsavik.jioads.util.Utility
import com.galsavik.jioads.xrayview.controller.JioXrayAdViewController
import org.json.JSONException
import org.json.JSONObject

/**
 * Every field starts as null, zero or false, and both entry points below read them without setting
 * context or adView, so those must be assigned beforehand for processAdData to do anything.
 */
class JioAdViewController() {

    private var adView: JioAdView? = null
    private var context: Context? = null
    private var adType: JioAdView.AD_TYPE? = null
    // Map: Key -------> adId
    // Value --------> Local File Path
    private var cachedFiles: HashMap<String, String>? = null

    private var nativeAd2: JioNativeAdController? = null
    private var nativeParser: NativeAdParser? = null
    private var xrayController: JioXrayAdViewController? = null
    /**
     * Written first in processAdData, before any guard, so it holds the latest payload even when
     * that call returns early; the caching step checks it is a VastMediaCollector again before
     * calling cacheVideo.
     */
    private var vastModel: Any? = null
    private var adUrl: String? = null
    /**
     * Replaced wholesale near the end of handleAdResponse, which then dereferences it with !!;
     * while the new map is being built, it still holds the previous call's headers.
     */
    private var responseHeaders: HashMap<String, String>? = null
    /**
     * Set only from adItem.adUrl in handleAdResponse when the response comes from the server.
     */
    private var adDisplayCount: Int = 0
    private var adSpotKey: String? = null
    private var adListener: AdPlaybackListener? = null
    private var adListener2: AdResponseListener? = null
    private var adRefreshed: Boolean = false
    /**
     * When true, an instream programmatic response with no body falls back to mediation headers,
     * then to the stored adResponse, then to a no-fill error.
     */
    private var adClosed: Boolean = false
    /**
     * Filled by the non-instream programmatic branch of handleAdResponse and reused there as the
     * fallback response once adClosed is set; the handleAdResponse parameter of the same name
     * shadows it, hence this.adResponse.
     */
    private var adResponse: String?=null


    fun processAdData(data: Any?) {
        vastModel = data
        if (context == null || adView == null) {
            return
        }

        // A missing or destroyed listener ends the call silently, with no error reported, though
        // vastModel has already been replaced.
        val listener = adListener
        if (listener == null || listener.isDestroyed()) {
            return
        }

        val ctx = context!!
        val view = adView!!

        // A missing payload is reported as no fill.
        if (data == null || data == "") {
            adListener?.setAdState(JioAdView.AdState.FAILED)

            val adNoFillErr = JioAdError.createJioAdError(JioAdError.JioAdErrorType.ERROR_NOFILL)
            adNoFillErr.setErrorDescription("No ad in inventory")

            // The view receives the error only when the ad type is supported and the listener asks
            // for view notification; otherwise the listener logs it with HIGH priority.
            if (isAdTypeSupported() && adListener?.shouldNotifyAdView() == true) {
                view.setJioAdError(adNoFillErr, true)
            } else {
                adListener?.onAdError(
                    adNoFillErr,
                    true,
                    CdnErrorInfo.LogPriority.HIGH,
                    getAdId(),
                    "processVideoAd",
                    "JioAdViewController",
                    ""
                )
            }
            return
        }

        // Any payload other than a VastMediaCollector is treated as malformed and reported as a
        // rendition error.
        val vastData = vastModel as? VastMediaCollector ?: run {
            val adCorruptedErr = JioAdError.createJioAdError(JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR)
            adCorruptedErr.setErrorDescription("Rendition Error")

            adListener?.onAdError(
                adCorruptedErr,
                true,
                CdnErrorInfo.LogPriority.HIGH,
                getAdId(),
                "processVideoAd",
                "JioAdViewController",
                "Video AdData has improper format"
            )
            return
        }

        // Each row is read by position below: 0 url, 1 type, 2 file id, 7 custom assets, 8 backup
        // image url, 9 bad flag, 18 header map.
        val mediaFiles = vastData.collectMediaUrls(ctx, view)
        AdLogger.logDebug("${view.adSpotId}: Total ad url ${mediaFiles?.size}")

        // With no media rows, the outcome depends on adType; native types can still succeed on
        // text elements alone.
        if (mediaFiles.isNullOrEmpty()) {
            // These three types always fail here, and unlike the other branches pass a null log
            // priority.
            if (adType == JioAdView.AD_TYPE.INSTREAM_VIDEO || adType == JioAdView.AD_TYPE.INTERSTITIAL || adType == JioAdView.AD_TYPE.INSTREAM_AUDIO) {
                //INSTREAM|INTERSTITIAL ADS
                val adnoAdAvailErr = JioAdError.createJioAdError(JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR)
                adnoAdAvailErr.setErrorDescription("No Ad available")

                adListener?.onAdError(
                    adnoAdAvailErr,
                    true,
                    null,
                    getAdId(),
                    "processVideoAd",
                    "JioAdViewController",
                    "URL list empty for Instream|Interstitial|Instream Ads"
                )
            } else if (adType == JioAdView.AD_TYPE.CONTENT_STREAM || adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY) {
                //CONTENT STREAM NATIVE ADS
                val content = nativeParser?.getTitle()
                // For content stream and dynamic display, a non-empty title is enough to announce
                // the ad without media.
                if (!TextUtils.isEmpty(content)) {
                    notifyAdReceived()
                    return
                }
                val nativeAdErr = JioAdError.createJioAdError(JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR)
                nativeAdErr.setErrorDescription("Insufficient elements for Content Stream Native Ad")

                adListener?.onAdError(
                    nativeAdErr,
                    true,
                    CdnErrorInfo.LogPriority.HIGH,
                    getAdId(),
                    "processVideoAd",
                    "JioAdViewController",
                    "URL list empty for Content Stream Native Ad"
                )
            } else if (adType == JioAdView.AD_TYPE.CUSTOM_NATIVE) {
                //CUSTOME NATIVE ADS
                if (!TextUtils.isEmpty(nativeParser?.getTitle())) {
                    // Custom native succeeds only with a non-empty title and custom fields that
                    // are null or of length 0; for example, a title with custom fields of length 2
                    // falls through to the error below.
                    if (nativeParser?.getCustomFields() == null) {
                        notifyAdReceived()
                        return
                    }
                    val cta = nativeParser!!.getCustomFields()!!
                    if (cta.length() <= 0) {
                        notifyAdReceived()
                        return
                    }
                }

                val nativeAdErr = JioAdError.createJioAdError(JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR)
                nativeAdErr.setErrorDescription("Insufficient elements for Custom Native Ad")

                adListener?.onAdError(
                    nativeAdErr,
                    true,
                    CdnErrorInfo.LogPriority.HIGH,
                    getAdId(),
                    "processVideoAd",
                    "JioAdViewController",
                    "URL list empty for Custom Native Ad"
                )
            }
            // Ad types not named above return here without an error or a receipt notice.
            return
        }
        // Receipt is announced before any cache lookup or download, so listeners hear of the ad
        // whether or not caching starts.
        notifyAdReceived()

        var server_flagIsFileCached = false // Check if file cache, Add it to HashMap
        var server_videoUrl: String
        var server_fileId: String
        var server_videoType = ""
        var server_custom_assets: String?

        // Only the first media url is processed, and only when it is not flagged as bad (index 9)
        if (mediaFiles[0][9] == false) {
            // Indexes 0, 1, 2 and 7 are dereferenced with !!, so a null in any of them throws;
            // only indexes 8 and 18 are allowed to be null.
            server_videoUrl = mediaFiles[0][0]!!.toString()
            server_videoType = mediaFiles[0][1]!!.toString()
            server_fileId = mediaFiles[0][2]!!.toString()

            server_custom_assets = mediaFiles[0][7]!!.toString()

            val backupImageUrl = mediaFiles[0][8]
            val videoImageUrl = backupImageUrl?.toString()
            AdLogger.logDebug("${view.adSpotId}: videoUrl $server_videoUrl")
            AdLogger.logDebug("${view.adSpotId}: adId $server_fileId")

            if(mediaFiles.isNotEmpty()){
                if(mediaFiles[0][18] != null)
                    // When the first row carries a header map at index 18, it is handed to
                    // setHeaderMap.
                    setHeaderMap(mediaFiles[0][18] as HashMap<String, String>)
            }


            // server_custom_assets is replaced only when index 8 holds a non-empty url.
            if (!TextUtils.isEmpty(videoImageUrl))
                server_custom_assets = videoImageUrl

            // The cache lookup is skipped when the first media's delivery type is "streaming".
            // Otherwise a non-null result from isFileCached is stored in cachedFiles under the
            // file id, which does nothing while cachedFiles is null.
            if ("streaming" != vastData.getDeliveryType(0)) {
                val cachedUrlStr = Utility.isFileCached(
                    server_videoUrl, PrefsStore.getPreferences(
                        ctx, "video_cache_pref"
                    ), server_custom_assets
                )
                server_flagIsFileCached = cachedUrlStr != null
                if (server_flagIsFileCached) {

                    cachedFiles?.put(server_fileId, cachedUrlStr!!)
                }
                AdLogger.logDebug(
                    "isFileCached already from processVideoAd= $server_flagIsFileCached"
                )
            }

            // Both branches are identical except for the media type passed to canStoreMediaFile:
            // AUDIO for instream audio, VIDEO for everything else.
            if (adType == JioAdView.AD_TYPE.INSTREAM_AUDIO) {
                val audioSettings = Utility.canStoreMediaFile(ctx, JioAds.MediaType.AUDIO)
                AdLogger.logDebug(
                    "getCacheMode()= " + adListener?.getCacheMode()
                )
                // Caching is tried only for cache mode VIDEO, AUDIO or ALL; any other value,
                // including null, skips it.
                if (adListener?.getCacheMode() == JioAds.MediaType.VIDEO || adListener?.getCacheMode() == JioAds.MediaType.AUDIO || adListener?.getCacheMode() == JioAds.MediaType.ALL) {

                    if (audioSettings && !server_flagIsFileCached) {
                        // This second streaming test uses the row's type from index 1, not the
                        // delivery type checked above.
                        if (server_videoType != "streaming") {
                            AdLogger.logDebug("Attempting Video/Audio Caching...")

                            if (vastModel is VastMediaCollector) {
                                // Pending network requests are cancelled before the download is
                                // started.
                                cancelNetworkRequest()
                                if (!TextUtils.isEmpty(server_videoUrl)) {
                                    cacheVideo(
                                        server_videoUrl,
                                        server_fileId,
                                        server_custom_assets
                                    )
                                }
                            }
                        }
                    }
                }
            } else {
                val videoSettings = Utility.canStoreMediaFile(ctx, JioAds.MediaType.VIDEO)
                AdLogger.logDebug(
                    "getCacheMode()= " + adListener?.getCacheMode()
                )
                if (adListener?.getCacheMode() == JioAds.MediaType.VIDEO || adListener?.getCacheMode() == JioAds.MediaType.AUDIO || adListener?.getCacheMode() == JioAds.MediaType.ALL) {
                    if (videoSettings && !server_flagIsFileCached) {
                        // Same streaming test on the row type as in the audio branch.
                        if (server_videoType != "streaming") {
                            AdLogger.logDebug("Attempting Video/Audio Caching...")

                            if (vastModel is VastMediaCollector) {
                                // Same order as the audio branch: cancel pending requests, then
                                // cache a non-empty url.
                                cancelNetworkRequest()
                                if (!TextUtils.isEmpty(server_videoUrl)) {
                                    cacheVideo(
                                        server_videoUrl,
                                        server_fileId,
                                        server_custom_assets
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // The refresh is posted to the main looper on every path that gets past receipt, including
        // when index 9 marks the first row as bad; even on the main thread it runs on a later
        // message.
        Handler(Looper.getMainLooper()).post {
            scheduleRefresh()
        }
    }

    /**
     * The response and headers come from one of two sources: a direct adResponse with adHeaders,
     * or a multi-ad item or config from which a JSON data header is built.
     */
    private fun handleAdResponse(
        adItem: MultiAdItem?,
        fromServer: Boolean,
        adConfig: AdPlayerConfig?,
        mediaFile: MediaItem2?,
        adResponse: String?,
        adHeaders: Map<String, String>?
    ) {
        var responseStr: String? = null
        val headersJsonObject = JSONObject()
        val headerMap = HashMap<String, String>()

        // Handle incoming adResponse
        if (adResponse != null && adHeaders != null) {
            // On the direct path the incoming headers are copied unchanged and no JSON header is
            // built.
            headerMap.putAll(adHeaders)
            responseStr = adResponse
            AdLogger.logDebug("Ad selected is PGM inside JioAdViewController")

        } else if (adItem != null || adConfig?.pageTitle != null) {
                try {
                    // responseStr is taken from adItem.adType, so it stays null when only
                    // adConfig.pageTitle is set.
                    responseStr = adItem?.adType
                    if (fromServer && adItem?.adUrl != null) {
                        // For example, "15" sets adDisplayCount to 15. A non-numeric value throws
                        // NumberFormatException, which the generic catch swallows, skipping the
                        // rest of the header building, so headerMap stays empty.
                        adDisplayCount = Integer.parseInt(adItem.adUrl!!)
                        AdLogger.logDebug("latencyPerAd found in production ad $adDisplayCount")
                    }
                    // Android's JSONObject.put removes the key for a null value, so a missing ad
                    // id, name or token simply leaves that key out.
                    headersJsonObject.put("adid", adItem?.adId)
                    headersJsonObject.put("campaignid", mediaFile?.name)
                    headersJsonObject.put("campaigntype", mediaFile?.token)


                    // blk is carried over from the previous call's JIO_DATA header, because
                    // responseHeaders is not replaced until after this block.
                    if (responseHeaders?.containsKey(Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase()) == true) {

                        val jioDataStr =
                            responseHeaders?.get(Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase())

                        if (!TextUtils.isEmpty(jioDataStr)) {
                            // Malformed JIO_DATA JSON throws JSONException, caught below, and the
                            // new map is left without a JIO_DATA entry.
                            val jioObj = JSONObject(jioDataStr ?: "")
                            val blk = jioObj.optString("blk")

                            if (!TextUtils.isEmpty(blk)) {
                                headersJsonObject.put("blk", blk)
                            }
                        }
                    }

                    putAdHeaders(
                        adItem?.creative,
                        mediaFile?.mediaFile,
                        adConfig,
                        headersJsonObject
                    )
                    // The assembled JSON is stored as a string under the lowercase JIO_DATA key,
                    // the same key read above on the next call.
                    headerMap.put(
                        Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase(),
                        headersJsonObject.toString()
                    )
                    AdLogger.logInfo("Ad headers for ${adView?.getAdSpotId()}: $headerMap")
                    AdLogger.logInfo("Ad response for ${adView?.getAdSpotId()}")
                    AdLogger.logChunked(responseStr)

                } catch (e: JSONException) {
                    e.printStackTrace()
                    Utility.printStacktrace(e)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
        } else {
            // With neither source, headerMap stays empty and responseStr stays null.
            AdLogger.logInfo("Ad Not Available")
        }

        // Always assigned, even an empty map, which is what makes the later responseHeaders!!
        // dereferences hold.
        responseHeaders = headerMap

        // If adView is null, none of the branches below match, so only responseHeaders changes.
        if (adListener?.isPgmAdEnabled() == true && adView?.isGetAdsCalled() == false) {

            if (adView?.adType == JioAdView.AD_TYPE.INSTREAM_VIDEO) {

                if (responseStr != null) {
                    // An instream programmatic call with a body is processed at once.
                    processResponse(responseStr, responseHeaders)
                } else {
                    if (adClosed) {
                        // A true result from processMediationHeaders means mediation took over, so
                        // nothing else runs.
                        if(processMediationHeaders(adHeaders)) {
                            return
                        }
                        if (!TextUtils.isEmpty(this.adResponse)) {
                            processResponse(
                                this.adResponse,
                                responseHeaders
                            )
                            return
                        }
                        AdLogger.logDebug("${adView?.adSpotId}: pgm No fill and there is no backupads ")
                        val adNoFillErr = JioAdError.createJioAdError(JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR)
                        // Reported under the method name NoFillFromPGM with HIGH priority.
                        adListener?.onAdError(
                            adNoFillErr,
                            true,
                            CdnErrorInfo.LogPriority.HIGH,
                            getAdId(),
                            "NoFillFromPGM",
                            "JioAdViewController",
                            ""
                        )
                        return
                    }

                    // An infinite looping pod whose loadAd was already called goes to the
                    // background task instead of reporting preparation.
                    if (adView?.adpodVariant == Constants.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP && adView?.isLoadAdCalled() == true) {
                        scheduleBackgroundTask()
                        return
                    }

                    // This compares the adResponse parameter, not the stored field.
                    if (adResponse == "pgm_load_ad" || hasMultiAdCpd()) {
                        AdLogger.logDebug("${adView?.adSpotId}: Pgm only available")

                        notifyPgmPrepared()
                    } else if (adResponse == "pgm_add_placeholder") {

                        AdLogger.logDebug("${adView?.adSpotId}: pgm exhausted campaign identified which means only PGM theremake isPGMOnlyConfigured=true")

                        if (hasMultiAdCpd()) notifyPgmPrepared()
                    }
                }
            } else {
                AdLogger.logDebug("${adView?.adSpotId}: pgm ad storing response and headers  of back up or promo locally and use in load ad if pgm not available")
                // Non-instream programmatic responses are kept in the field for later reuse rather
                // than processed now.
                this.adResponse = responseStr

                // Response type 0, 1 or 2 follows the first of JSON, XML or HTML that the headers
                // match; if none match, setResponseType is not called.
                when {
                    isJsonResponse(responseHeaders!!) -> adListener?.setResponseType(0)
                    isXmlResponse(responseHeaders!!) -> adListener?.setResponseType(1)
                    isHtmlResponse(responseHeaders!!) -> adListener?.setResponseType(2)
                }
                adListener?.setAdState(
                    JioAdView.AdState.RECEIVED
                )

                // adListener is dereferenced with !! here; a pending refresh goes to the
                // background task instead of notifyPgmPrepared.
                if (adListener!!.isRefreshCalled()) {
                    AdLogger.logDebug("${adView?.adSpotId}: pgm ad refresh called and loadpgm Ad getting called")
                    scheduleBackgroundTask()
                    return
                }

                notifyPgmPrepared()
                return
            }
        } else if (adView?.isGetAdsCalled() == false) {
            // On the non-programmatic path the ad id and media name are recorded before the
            // response is processed.
            setKeyAndValue(adItem?.adId, mediaFile?.name)

            processResponse(responseStr, responseHeaders)
        } else if (adView?.isGetAdsCalled() == true) {

            // After getAds, the raw response goes to adListener2 with the type and RECEIVED state
            // set, without calling processResponse.
            processResponseHeaders()

            when {
                isJsonResponse(responseHeaders!!) -> adListener?.setResponseType(0)
                isXmlResponse(responseHeaders!!) -> adListener?.setResponseType(1)
                isHtmlResponse(responseHeaders!!) -> adListener?.setResponseType(2)
            }

            adListener?.setAdState(
                JioAdView.AdState.RECEIVED
            )

            adListener2?.onAdResponse(responseStr)
        }
    }
}
