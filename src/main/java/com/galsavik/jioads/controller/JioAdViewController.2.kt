/*
 * Holds the per-ad state of one ad view and handles the steps around an ad request: checking the
 * ad type and ad spot key before a request, reading response headers afterwards, and choosing a
 * fallback when a PGM request returns no fill. processResponseHeaders writes a load status, a
 * global ID record, the ad sequence and the block number into the "common_prefs" shared
 * preferences and MultiAdManager, so context, adView and responseHeaders must be set before it
 * runs. The availability checks read the same vastParser, nativeParser and header state that the
 * response handling fills in. Failures reach the caller through adListener state and error
 * callbacks.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.view.animation.Animation

import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.NativeAdHandler
import com.galsavik.jioads.cdnlogging.CdnErrorInfo
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.instreamads.vastparser.VastParser
import com.galsavik.jioads.mediation.MediationAdHandler
import com.galsavik.jioads.multiad.MultiAdManager
import com.galsavik.jioads.multiad.pojo.MediaItem2
import com.galsavik.jioads.nativeads.JioNativeAdController
import com.galsavik.jioads.nativeads.parser.NativeAdParser
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.util.PrefsStore
import com.galsavik.jioads.util.Utility
import com.galsavik.jioads.xrayview.controller.JioXrayAdViewController
import com.galsavik.jioads.xrayview.models.XrayModel
import java.util.concurrent.ExecutorService

import org.json.JSONArray
import org.json.JSONObject

class JioAdViewController {

    private var context: Context? = null
    private var adView: JioAdView? = null
    private var adType: JioAdView.AD_TYPE? = null
    private var nativeAd: JioNativeAdController? = null
    private var nativeAd2: JioNativeAdController? = null
    private var xrayController: JioXrayAdViewController? = null
    private var adRetryCount = 0

    private var adHeight = 0
    private var adUrl: String? = null

    private var adIndex = 0

    private var adContainer: ViewGroup? = null
    private var adListener: AdPlaybackListener? = null
    private var vastParser: VastParser? = null
    private var animation2: Animation? = null

    private var mediationHandler: MediationAdHandler? = null
    private var executorService: ExecutorService? = null

    private var adConfig: NativeAdHandler? = null

    private var adResponse: String? = null

    private var responseHeaders: Map<Any?, Any?>? = null
    private var ccbValue: String? = null

    private var nativeParser: NativeAdParser? = null

    private var adList: List<*>? = null

    private var adPodArray: JSONArray? = null

    private var multiAdEnabled = false

    private var xrayModel: XrayModel? = null

    private var adTag: String? = null

    private var adRenderer: AdPlaybackController? = null

    /**
     * Set to true by prepareAdPlaceholder when the PGM placeholder request starts.
     */
    private var audioStarted = false

    /**
     * Set to true as soon as a PGM no-fill is handled, before any fallback is chosen.
     */
    private var adClosed = false

    private var companionFired = false

    /**
     * Stores global ID and its expiry in the shared preferences
     */
    private fun storeGlobalId() {
        // The global ID arrives as a JSON string in the "mid" response header, with the fields
        // type, id, expiry and mtype.
        val GLOBAL_ID_HEADER_KEY = "mid"
        val globalIdHeader = getHeaderValue(GLOBAL_ID_HEADER_KEY)
        val prefs = PrefsStore.getSharedPrefs(context!!, "common_prefs")
        AdLogger.logDebug("globalIdHeader: $globalIdHeader" )
        // With no "mid" header nothing is written and any stored record stays as it is. A header
        // that is not valid JSON makes the JSONObject constructor throw, and nothing here catches
        // it.
        if (!TextUtils.isEmpty(globalIdHeader)) {
            // Retrieve new global ID details
            val globalIdObj = JSONObject(globalIdHeader)
            val Type = globalIdObj.optString("type")
            val globalId = globalIdObj.optString("id")
            val expiryTimestamp = globalIdObj.optString("expiry")
            val mtype= globalIdObj.optString("mtype")
            val globalIdSet: JSONObject
            // Create a new JSON object to store the packageSetObject
            val storedGlobalId = prefs!!.getString("GlobalId", "")
            // The stored "GlobalId" value is one JSON object keyed by package name, so records for
            // several packages share one preference entry.
            globalIdSet = if (!TextUtils.isEmpty(storedGlobalId)) JSONObject(storedGlobalId) else JSONObject()

            var packageSetObject = JSONObject()


            // The package key is the ad view's packageName when it is set, otherwise the app
            // context's package name. The same choice is made again when the record is written
            // back.
            if (!TextUtils.isEmpty(adView?.packageName)) {
                if (globalIdSet.has(adView?.packageName)) {
                    packageSetObject = globalIdSet.optJSONObject(adView?.packageName)
                }
            } else {
                if (!TextUtils.isEmpty(context?.packageName)) {
                    if (globalIdSet.has(context?.packageName)) {
                        packageSetObject = globalIdSet.optJSONObject(context?.packageName)
                    }
                }
            }
            // Type "1" stores a single package-wide ID and drops any per-spot "adspots" entries.
            // Types other than "1" and "2" write nothing.
            if (Type.equals("1")) {
                // Storing the packageSetObject with type 1
                packageSetObject.put("id", globalId)
                packageSetObject.put("expiry", expiryTimestamp)
                packageSetObject.put("type", Type)
                if (packageSetObject.has("adspots")) {
                    packageSetObject.remove("adspots")
                }
                var mTypes = packageSetObject.optString("mtype", "")
                // optString returns the nested mtype object as text, which is parsed again here,
                // so mtype entries for other ad spots survive the update.
                val mTypeObj = if (!TextUtils.isEmpty(mTypes)) JSONObject(mTypes) else JSONObject()

                mTypeObj.put(adView?.adSpotId, mtype)
                packageSetObject.put("mtype",mTypeObj)

                if (!TextUtils.isEmpty(adView?.packageName)) {
                    globalIdSet.put(adView?.packageName, packageSetObject)
                } else {
                    globalIdSet.put(context?.packageName, packageSetObject)
                }

                AdLogger.logDebug("packageSetObject: $globalIdSet")

                prefs.edit()?.putString("GlobalId", globalIdSet.toString())?.apply()
            } else if (Type.equals("2")) {
                // Storing the packageSetObject with type 2
                var adspotId = packageSetObject.optString("adspots", "")
                val adSpotsObj = if (!TextUtils.isEmpty(adspotId)) JSONObject(adspotId) else JSONObject()
                var mTypes = packageSetObject.optString("mtype", "")
                val mTypeObj = if (!TextUtils.isEmpty(mTypes)) JSONObject(mTypes) else JSONObject()

                val temp = JSONObject()
                temp.put("id", globalId)
                temp.put("expiry", expiryTimestamp)
                temp.put("type", Type)

                adSpotsObj.put(adView?.adSpotId, temp)
                packageSetObject.put("adspots", adSpotsObj)

                mTypeObj.put(adView?.adSpotId, mtype)
                packageSetObject.put("mtype",mTypeObj)

                if (!TextUtils.isEmpty(adView?.packageName)) {
                    globalIdSet.put(adView?.packageName, packageSetObject)
                } else {
                    globalIdSet.put(context?.packageName, packageSetObject)
                }
                AdLogger.logDebug("packageSetObject: $globalIdSet")
                prefs.edit()?.putString("GlobalId", globalIdSet.toString())?.apply()
            }
        }
    }

    private fun saveLocalStore() {
        // Without a context nothing is saved. Otherwise the result of getLoadStatus() is written
        // under "localStore".
        if (context != null) {
            PrefsStore.setPrefsValue(
                context!!,
                0,
                "common_prefs",
                "localStore",
                getLoadStatus()
            )
        }
    }

    private fun loadLocalStore(): String {
        // Returns an empty string when no context is set. The stored value is cast to String, so
        // it must have been saved as a string.
        return if (context != null) {
            PrefsStore.getPrefsValue(
                context!!,
                0,
                "common_prefs",
                "localStore",
                ""
            ) as String
        } else {
            ""
        }

    }

    /**
     * Handles a PGM no-fill response.
     */
    private fun handlePgmNoFill() {
        adClosed = true
        AdLogger.logDebug("${adView?.adSpotId}: pgm isPgmNoFill :$adClosed ")

        // For instream video the checks run in a fixed order. The infinite-loop pod variant wins
        // and goes straight to the companion task. Next comes the multi-ad case, then the promo ad
        // from the list.
        if (adView?.adType == JioAdView.AD_TYPE.INSTREAM_VIDEO) {
            // Check configured ad pod variant
            if (adView?.adpodVariant == Constants.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP) {
                // With infinite loop: prepare the next video
                AdLogger.logDebug("${adView?.adSpotId}: pgm no fill prepare next video")
                scheduleCompanionTask()
                return
            }
            if (hasMultiAdCpd()) {
                AdLogger.logDebug("${adView?.adSpotId}: pgm no fill only pgm configured & continue with promo or backup")
                // When a VAST controller exists it decides between promo and backup itself. Only
                // without one is a local ad fetched with retrieveLocalAd(true).
                if (vastParser != null) {
                    val vastController = vastParser as JioVastAdController
                    vastController.continueWithPromoOrBackup()
                    return
                }
                AdLogger.logDebug("${adView?.adSpotId}: pgm no fill so preparing next video")
                retrieveLocalAd(true)
                return
            }
            AdLogger.logDebug("${adView?.adSpotId}: pgm no fill load promo ad from the list")
            // Otherwise load a promo ad from the list
            getInStreamAdView()?.loadPromoAd()
            return
        }

        AdLogger.logDebug("${adView?.adSpotId}: pgm no fill so it will use local promo or backup : ${adTag}")
        // Every ad type other than instream video falls back to the selected promotional response.
        processSelectedPromotionalResponse()
    }

    /**
     * Processes response headers: stores the local store, global ID, ad sequence and block number.
     */
    private fun processResponseHeaders() {
        // These two writes run before the JIO_DATA header is read, so they happen even when that
        // header is missing or malformed.
        saveLocalStore()
        storeGlobalId()

        // Header keys are matched in lower case, so responseHeaders is expected to hold
        // lower-cased keys.
        if (responseHeaders != null && responseHeaders!!.contains(
                Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase()
            )
        ) {
            val data = getHeaderValue(
                Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase()
            )
            try {

                val jsonObj = JSONObject(data!!)
                // A top-level "adseq" takes precedence. The pod path is used only when multi-ad is
                // off, e.g. {"pod":{"app_zone":{"adseq":"3"}}} leads to saveSequenceValue("3",
                // true).
                if (jsonObj.has("adseq")) {
                    saveSequenceValue(jsonObj.getString("adseq"), true)
                } else if (!multiAdEnabled && jsonObj.has("pod")) {
                    val pod = jsonObj.getJSONObject("pod")
                    if (pod.has("app_zone") && pod.getJSONObject("app_zone")
                            .has("adseq")
                    ) {
                        saveSequenceValue(
                            pod.getJSONObject("app_zone")
                                .getString("adseq"), true
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        var blockNumber = 0
        try {
            // If reading "blk" throws, the block number stays 0 and that 0 is still registered for
            // the ad spot.
            blockNumber = getJioDataInt("blk")
        }catch (e:java.lang.Exception)
        {
            AdLogger.logError("Invalid X-Jio-Block number received "+Utility.printStacktrace(e))
        }
        MultiAdManager.registerAdBlock(context, adView?.adSpotId, blockNumber)

    }

    private fun isValidInput(): Boolean {
        // Validate ad type
        if (adType != JioAdView.AD_TYPE.PRISM
            && adType != JioAdView.AD_TYPE.CUSTOM_NATIVE && adType != JioAdView.AD_TYPE.INFEED
            && adType != JioAdView.AD_TYPE.CONTENT_STREAM
            && adType != JioAdView.AD_TYPE.INSTREAM_VIDEO
            && adType != JioAdView.AD_TYPE.INTERSTITIAL
            && adType != JioAdView.AD_TYPE.DYNAMIC_DISPLAY
            && adType != JioAdView.AD_TYPE.INSTREAM_AUDIO
        ) {
            AdLogger.logError("Invalid UX type")
            return false
        }


        // Mandatory params

        if (adView != null && TextUtils.isEmpty(adView?.adSpotId)) {
            AdLogger.logError("Mandatory parameter Adspot Key missing")
            return false
        }

        // The key must contain at least one digit and at least one letter: "abc123" passes, while
        // "12345" and "abcd" fail.
        if( !adView?.adSpotId?.matches(Regex(".*[0-9].*"))!! ||
            !adView?.adSpotId?.matches(Regex(".*[a-zA-Z].*"))!!) {
            AdLogger.logError("Invalid Adspot Key passed")
            return false
        }
        return true
    }



    private fun initForAdRequest():Boolean {
        try {

            AdLogger.logInfo("${adView?.adSpotId}: init() for ad request")

            // Each failure reports the FAILED state first and then an error that is not marked as
            // analytic. The method returns false, and the caller should not go on with the
            // request.
            if (!isValidInput()) {
                adListener?.onAdStateChanged(JioAdView.AdState.FAILED)

                val error =  JioAdError.create(JioAdError.JioAdErrorType.ERROR_MANDATORY_PARAM_MISSING)
                error.setErrorDescription("Invalid Adspot")

                adListener?.onAdError(error, isAnalyticCallback = false, null, null, null, null, "")
                return false
            }

            if (TextUtils.isEmpty(adView?.adSpotId)) {
                AdLogger.logError("AdSpot id is blank")
                adListener?.onAdStateChanged(JioAdView.AdState.FAILED)

                val error = JioAdError.create(JioAdError.JioAdErrorType.ERROR_MANDATORY_PARAM_MISSING)
                error.setErrorDescription("AdSpot Id not set")

                adListener?.onAdError(error, isAnalyticCallback = false, null, null, null, null, "")
                return false
            }
            return true
        } catch (e: Exception) {
            AdLogger.logError(Utility.printStacktrace(e))
            adListener?.onAdStateChanged(JioAdView.AdState.FAILED)

            val error = JioAdError.create(JioAdError.JioAdErrorType.ERROR_MANDATORY_PARAM_MISSING)
            error.setErrorDescription("Error while validating input")

            // Only an unexpected exception is reported as an analytic error, with LOW priority and
            // "validateInput" as the method name.
            adListener?.onAdError(
                error,
                true,
                CdnErrorInfo.LogPriority.LOW,
                getAdId(),
                "validateInput",
                "JioAdViewController",
                ""
            )
            return false
        }
    }

    private fun getAdList(): List<*>? {
        when (adType) {
            JioAdView.AD_TYPE.CUSTOM_NATIVE, JioAdView.AD_TYPE.INFEED, JioAdView.AD_TYPE.CONTENT_STREAM -> {
                // For native-style types the adapter is pointed at the current ad view before its
                // click trackers are read. An empty tracker list is returned as null.
                adView?.let { adConfig?.setAdView(it) }
                val clickTrackers = adConfig?.clickTrackers
                if (clickTrackers?.isNotEmpty() == true) {
                    return clickTrackers
                }
                return null
            }
            JioAdView.AD_TYPE.INSTREAM_VIDEO -> {
                if (vastParser != null) {
                    var adId = adView?.adId
                    // Uses the view's adId when it is set, otherwise the controller's own
                    // getAdId(), and looks up the matching ads in the VAST controller.
                    if (TextUtils.isEmpty(adId)) {
                        AdLogger.logDebug("TempId is null so considering AdVIewController adId");
                        adId = getAdId()
                    }
                    return (vastParser as JioVastAdController?)?.getAdsByAdId(adId!!)
                } else {
                    return null
                }
            }

            else -> return null
        }

    }

    /**
     * Checks whether a block number is stored for the current ad spot.
     *
     * @return true if a block number exists, false otherwise
     */
    private fun hasCachedAd(): Boolean {
        // -1 is the "no block" marker. A missing entry counts as -1, while a stored 0, such as the
        // default registered by processResponseHeaders, counts as present.
        return adView != null && (MultiAdManager.getAdBlock(adView!!.adSpotId) ?: -1) != -1
    }

    /**
     * Checks if the controller has loaded video metadata.
     *
     * @return true if video metadata is available, false otherwise
     */
    private fun hasVideoMetadata(): Boolean {
        return try {
            // Any exception during the header lookup is treated as no metadata rather than passed
            // on.
            getHeaderValue("vim") != null
        } catch (ignored: Exception) {
            false
        }

    }

    /**
     * Checks if the controller has ads available to display.
     *
     * @return true if ads are available, false otherwise
     */
    private fun hasAdsAvailable(): Boolean {
        // True if any one of three sources has content: parsed VAST ads for getAdId(), a non-empty
        // native ad list, or the "vim" header.
        return ((vastParser != null && (vastParser as JioVastAdController).getParsedAdsByAdId(
            getAdId()
        ) != null && (vastParser as JioVastAdController).getParsedAdsByAdId(
            getAdId()
        )!!.size > 0) ||
                nativeParser?.getNativeAdList() != null && nativeParser?.getNativeAdList()?.size?.let {
            it > 0
        } == true || hasVideoMetadata())
    }

    /**
     * Prepares the PGM placeholder ad taken from the ad response headers.
     */
    private fun prepareAdPlaceholder() {
        audioStarted = true

        // The placeholder is marked as not prepared before the request is sent, so it only counts
        // as ready once the PGM request succeeds.
        adView?.setPlaceHolderPGMPrepared(false)

        val adResponseObj = adListener?.getAdResponse()
        val headers = adResponseObj?.headers
        // The PGM media item is nested under the key "pgm" in both the headers and the inner map.
        // If either level is missing, no request is sent, but audioStarted stays true.
        val mapPGM = headers?.get("pgm") as HashMap<*, *>?
        val pgmAdMediaItem = mapPGM?.get("pgm") as MediaItem2?

        pgmAdMediaItem?.let { sendPgmRequest(it) }
    }
}
