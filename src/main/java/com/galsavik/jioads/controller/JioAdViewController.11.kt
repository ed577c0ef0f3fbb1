/*
 * Records per-campaign weights for an ad spot in shared preferences, and turns a native ad JSON
 * response into a map of image URLs that it passes on for display. updateAdWeightage reads a
 * campaign-to-weight entry from the listener controller's extraParams and merges it into a JSON
 * array kept under the "multiad_pref" preference file. parseAndDownloadAdJson2 builds a fresh
 * NativeAdParser and collects icon, main, medium and custom image URLs. It then checks the ad
 * type, builds a new NativeAdHandler and picks a path: a VAST video load, direct processing, a
 * reload posted to the main thread, or a map-ready notification posted to the main thread. The
 * fields adConfig and adCallback carry the current and previous handler from one parse call to the
 * next.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.adinterfaces.NativeAdHandler
import com.galsavik.jioads.cdnlogging.CdnErrorInfo
import com.galsavik.jioads.common.listeners.AdLoadCallback
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.instreamads.InStreamAdView
import com.galsavik.jioads.instreamads.vastparser.VastParser
import com.galsavik.jioads.nativeads.JioNativeAdController
import com.galsavik.jioads.nativeads.parser.NativeAdParser
import com.galsavik.jioads.network.AdRequester
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.PrefsStore
import com.galsavik.jioads.util.Utility
import java.util.concurrent.ExecutorService
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class JioAdViewController {

    /**
     * Holds the previous NativeAdHandler, moved here from adConfig before a new one is built, so
     * the refresh path can destroy it.
     */
    private var adCallback: NativeAdHandler? = null
    private var adConfig: NativeAdHandler? = null
    private var nativeParser: NativeAdParser? = null
    private var ccbValue: String? = null
    private var executorService: ExecutorService? = null
    private var vastParser: VastParser? = null

    /**
     * Chooses the parse path: false runs parseNativeOrDynamicJsonResponse, true runs parseResponse
     * with adUrl.
     */
    private var isImpressionRefresh = false

    private var adRequestor: VmapAdLoader? = null
    private var nativeAd: JioNativeAdController? = null
    private var nativeAd2: JioNativeAdController? = null

    /**
     * Reused as the custom image URL for the size the listener requested; it is reset to null on
     * every parse so a URL from an earlier response is not reused.
     */
    private var adSpotKey: String? = null
    private var adWidth: Int = 0
    private var height: Int = 0
    private var adView: JioAdView? = null
    private var context: Context? = null
    private var adType: JioAdView.AD_TYPE? = null
    private var adList: List<Any?>? = null

    private var extraParams: Map<String, Any?>? = null
    private var adListener: AdPlaybackListener? = null

    private var adTimer: CountDownTimer? = null
    private var networkClient: AdRequester? = null

    private var adUrl: String? = null

    private var backupInstreamAd: InStreamAdView? = null

    /**
     * Falls back to adSpotId when adIdp is null or empty; any exception is swallowed, leaving the
     * stored preference unchanged.
     */
    fun updateAdWeightage(adIdp: String?) {
        var adId = adIdp
        if (adId == null || adId.isEmpty()) adId = adSpotId
        try {
            if (context != null && adId != null) {
                // Nothing is written unless the listener controller's extraParams has an entry for
                // this adId.
                if (adListener?.getAdController()?.extraParams != null && !TextUtils.isEmpty(
                        adId
                    ) && adListener?.getAdController()?.extraParams!!.containsKey(adId)
                ) {

                    AdLogger.logDebug(adView?.getAdSpotId() + ": Inside updateAdWeightage for adId :" + adId)

                    // The entry must be a map whose first key is the campaign and whose value is a
                    // Number, e.g. {"c1": 3} gives key "c1" and weight 3; an empty map or a failed
                    // cast throws and is caught below.
                    val params =
                        adListener?.getAdController()?.extraParams!!.getValue(adId) as Map<String, Any?>
                    val key = params.keys.first()
                    val weight: Int = (params.getValue(key) as Number).toInt()


                    // Stored as a JSON array of single-entry objects, e.g. [{"c2":1},{"c1":3}],
                    // under a key suffixed with adSpotIdWithLanguage.
                    val playedAds = PrefsStore.getPref(
                        context!!,
                        Context.MODE_PRIVATE,
                        "multiad_pref",
                        "playedAdWithWeight_" + adSpotIdWithLanguage,
                        ""
                    ) as String
                    val playedCampaignArray: JSONArray
                    if (!TextUtils.isEmpty(playedAds)) {
                        playedCampaignArray = JSONArray(playedAds)
                        // Campaign not yet stored in the array, appended after the loop
                        var newCampaign: JSONObject? = null
                        // Overwrites the weight in any object that already has the key; otherwise
                        // prepares one new object if no element holds the key. Example: [{"c2":1}]
                        // with c1=3 gives newCampaign {"c1":3}, and after the loop the array
                        // becomes [{"c2":1},{"c1":3}]. Only one object is appended, however many
                        // elements lack the key.
                        for (j in 0 until playedCampaignArray.length()) {
                            val jsonObject = playedCampaignArray.getJSONObject(j)
                            if (jsonObject.has(key)) {
                                jsonObject.put(key, weight)
                            } else {
                                if (!Utility.isCampaignAlreadyPresent(playedCampaignArray, key)) {
                                    newCampaign = JSONObject()
                                    newCampaign.put(key, weight)
                                }
                            }
                        }
                        if (newCampaign != null) {
                            playedCampaignArray.put(newCampaign)
                        }
                    } else {
                        // With no stored value, the array starts with the single campaign object.
                        playedCampaignArray = JSONArray()
                        val jsonObject = JSONObject()
                        jsonObject.put(key, weight)
                        playedCampaignArray.put(jsonObject)
                    }
                    AdLogger.logDebug(
                        adView?.getAdSpotId() + ": storing Ad weightage in pref:  " + playedCampaignArray
                    )
                    // The whole array is written back as one string, replacing the previous value.
                    PrefsStore.setPref(
                        context!!,
                        Context.MODE_PRIVATE,
                        "multiad_pref",
                        "playedAdWithWeight_" + adSpotIdWithLanguage,
                        playedCampaignArray.toString()
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Exceptions are only logged, so a parse failure gives the listener no error callback.
     */
    fun parseAndDownloadAdJson2(nativeJson: JSONObject) {
        try {
            // A new parser each call, so nothing from an earlier response carries over.
            nativeParser = NativeAdParser()

            val customNativeImageMap = HashMap<String?, String?>()
            if (!isImpressionRefresh) {
                parseNativeOrDynamicJsonResponse(nativeJson)
            } else {
                nativeParser!!.parseResponse(nativeJson, adUrl)
            }

            val iconImage: String? = nativeParser?.getIconUrl()
            if (!TextUtils.isEmpty(iconImage)) {
                customNativeImageMap.put("iconByteArray", iconImage)
                AdLogger.logDebug(adView?.getAdSpotId() + ": Icon image Url: " + iconImage)
            }
            val mainImage = nativeParser?.getMainImageUrl()
            // INFEED ads get only the icon URL; the main and medium images are skipped.
            if (!TextUtils.isEmpty(mainImage) && adType !== JioAdView.AD_TYPE.INFEED) {
                customNativeImageMap.put("mainImageByteArray", mainImage)
                AdLogger.logDebug(adView?.getAdSpotId() + ": Main image Url: " + mainImage)
            }
            val mediumImage = nativeParser?.getMediumImageUrl()
            if (!TextUtils.isEmpty(mediumImage) && adType !== JioAdView.AD_TYPE.INFEED) {
                customNativeImageMap.put("mediumImageByteArray", mediumImage)
            }

            adSpotKey = null
            // The requested size, e.g. [300, 250], becomes the key "300x250" and is looked up in
            // the response's custom size object; the array must have at least two elements.
            val requestedCustomImageSize: IntArray? = adListener?.getCustomImageSize()
            if (requestedCustomImageSize == null) {
                AdLogger.logDebug("CustomNative image size is NULL")
            } else {
                val imgSizes: JSONObject? = nativeParser?.getCustomImageSizes()
                if (imgSizes != null) {
                    AdLogger.logError(
                        adView?.getAdSpotId() + ": Requested Custom Native image sizes :" + requestedCustomImageSize[0] + "x" + requestedCustomImageSize[1]
                    )

                    val size = requestedCustomImageSize[0].toString() + "x" + requestedCustomImageSize[1]
                    if (imgSizes.has(size)) {
                        AdLogger.logDebug(" Requested ad size is available in response")
                        try {
                            adSpotKey = imgSizes.getString(size)
                        } catch (e: JSONException) {
                            AdLogger.logError(Utility.printStacktrace(e))
                        }
                    }

                } else {
                    // When the response has no custom sizes and the parser rejects the view's ad
                    // type, a NOFILL error is set on the view, but processing continues.
                    if (nativeParser != null) {
                        if (!nativeParser!!.isSupportedAdType(adView?.getAdType())) {
                            val jioAdError: JioAdError =
                                JioAdError.createAdSdkErrorObject(JioAdError.JioAdErrorType.ERROR_NOFILL)
                            jioAdError.setErrorDescription("Custom image is not available in response")
                            adView?.setJioAdError(
                                jioAdError,
                                true
                            )
                        }
                    }
                }
            }

            // The custom URL is added only for CUSTOM_NATIVE ads.
            if (!TextUtils.isEmpty(adSpotKey) && adType === JioAdView.AD_TYPE.CUSTOM_NATIVE) {
                AdLogger.logDebug(adView?.getAdSpotId() + ": custom image url: " + adSpotKey)
                customNativeImageMap.put("customImageByteArray", adSpotKey)
            }

            // Only INFEED, CONTENT_STREAM, CUSTOM_NATIVE, INTERSTITIAL and DYNAMIC_DISPLAY pass;
            // any other type is marked FAILED and reported as a parsing error before any handler
            // is built.
            if (adType !== JioAdView.AD_TYPE.INFEED && adType !== JioAdView.AD_TYPE.CONTENT_STREAM && adType !== JioAdView.AD_TYPE.CUSTOM_NATIVE && adType !== JioAdView.AD_TYPE.INTERSTITIAL && adType != JioAdView.AD_TYPE.DYNAMIC_DISPLAY) {
                AdLogger.logError(adView?.getAdSpotId() + ": Wrong Ad type for Native Ad")
                adListener?.setAdState(JioAdView.AdState.FAILED)

                val jioAdError: JioAdError =
                    JioAdError.createAdSdkErrorObject(JioAdError.JioAdErrorType.ERROR_PARSING)
                jioAdError.setErrorDescription("Wrong Ad type for Native Ad")
                adListener?.onAdError(
                    jioAdError,
                    false,
                    CdnErrorInfo.LogPriority.LOW,
                    adSpotId,
                    "parseAndDownloadAdJson",
                    "JioAdViewController",
                    ""
                )
                return
            }

            AdLogger.logDebug(adView?.getAdSpotId() + ": ccb value from JioAdView -->" + ccbValue)
            AdLogger.logDebug(
                "iscalledbyrefresh " + adListener?.isCalledByRefresh() + " && isrefreshsettozero: " + adListener?.isRefreshSetToZero()
            )

            adListener?.notifyRefreshStarted()
            // The current handler is kept in adCallback before adConfig is replaced, so the
            // refresh branch below can destroy the older one.
            if (adConfig != null) {
                adCallback = adConfig
            }
            val nativeAdMobAdLoader = NativeAdHandler(
                context,
                nativeParser,
                adView?.getAdSpotId(),
                ccbValue,
                adListener?.getPageUrl(),
                ControllerHelper.getDeviceId(),
                adView?.getMetaData(),
                this
            )
            adConfig = nativeAdMobAdLoader

            // Dimensions are set only when the listener asked for a custom image size.
            if (requestedCustomImageSize != null) nativeAdMobAdLoader.setAdDimensions(
                requestedCustomImageSize
            )


            AdLogger.logDebug("dynamicSizes list item: $adList")

            // Taken when there is no listener or loading is disabled. If the parser supports the
            // view's ad type, the VAST media is loaded and processAdData runs only from the
            // callback, and only if a listener exists and the ad is not closed. Otherwise
            // processAdData runs directly.
            if (adListener == null || adListener!!.isAdLoadingDisabled()!!) {
                if (nativeParser != null) {
                    if (nativeParser!!.isSupportedAdType(adView?.getAdType())) {
                        val vastAdController = JioVastAdController(adListener)
                        vastParser = vastAdController
                        vastAdController.loadVastAd(
                            nativeParser!!.getVastMediaList(),
                            object : AdLoadCallback {
                                override fun showVideoAfterDelay(data: Any?) {
                                    val listener = adListener
                                    if (listener != null && !listener.isAdClosed()) {
                                        processAdData(nativeJson)
                                    }
                                }
                            },
                            adView,
                            context
                        )
                        return
                    }
                }
                processAdData(nativeJson)
            } else {
                // For ad types the parser does not support, a refresh with a non-zero refresh
                // setting is handled here. It is skipped when the media type is IMAGE or ALL on a
                // non-mediation ad. In that case the state becomes PREPARED, a reload is posted to
                // the main thread, and the older handler and nativeAd are destroyed. A first load
                // that is not a refresh gets onAdReceived instead.
                if (nativeParser != null && !nativeParser!!.isSupportedAdType(
                        adView?.getAdType()
                    )
                ) {
                    if (adListener!!.isCalledByRefresh() && !adListener!!.isRefreshSetToZero() &&
                        !((adListener!!.getMediaType() == JioAds.MediaType.IMAGE || adListener!!.getMediaType() == JioAds.MediaType.ALL) && adView?.isMediationAd != true)
                    ) {

                        adListener?.setAdState(JioAdView.AdState.PREPARED)

                        val mainHandler: Handler =  // Always call this on the main thread
                            Handler(Looper.getMainLooper())
                        mainHandler.post(object : Runnable {
                            override fun run() {
                                reloadAdIfActive(this@JioAdViewController)
                            }
                        })

                        adCallback?.destroyAd()
                        adCallback = null
                        nativeAd?.destroy()
                        nativeAd = null
                    } else if (!adListener!!.isCalledByRefresh()) {
                        AdLogger.logDebug("Giving onAdReceived() callback from parseAndDownloadAdJson()")
                        notifyAdReceived()
                    }
                }

                // Posted to the main looper on this path whatever the branch above did, so the
                // image map is delivered after this call returns.
                val mainHandler = Handler(Looper.getMainLooper())
                mainHandler.post(object : Runnable {
                    override fun run() {
                        notifyMapReady(this@JioAdViewController, customNativeImageMap)
                    }
                })
            }
        } catch (e: Exception) {
            AdLogger.logError("Error while parsing json response: " + Utility.printStacktrace(e))
        }
    }

    /**
     * Detaches the in-stream view from adRequestor and drops the backup reference.
     */
    fun releaseInstreamAd() {
        adRequestor?.setInstreamAdView(null)
        backupInstreamAd = null
    }

}
