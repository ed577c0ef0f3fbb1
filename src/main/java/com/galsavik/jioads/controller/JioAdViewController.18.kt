/*
 * Holds the state of one ad view and drives it from request to playback. loadAd needs context,
 * adView and adListener to be set first; it creates one AdPlaybackController on the first call and
 * reuses it for every later ad object. isAdRequestBlocked compares a per-ad-spot header sequence
 * (the configured limits) with a local sequence (the running counters), both stored as JSON
 * strings in the "ad_seq_and_blk_pref" preferences, and rewrites the local one through
 * tryConsumeRequest and saveSequenceValue. getFittingAdSize walks a fixed chain of display sizes
 * until one fits the parent view. fetchMasterConfig runs before a request and always ends in
 * sendRequest or proceedWithAdRequest.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.view.ViewGroup
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.instreamads.vastparser.VastParser
import com.galsavik.jioads.instreamads.vastparser.model.VastModel
import com.galsavik.jioads.multiad.MultiAdManager
import com.galsavik.jioads.multiad.MultiAdParser
import com.galsavik.jioads.nativeads.parser.NativeAdParser
import com.galsavik.jioads.network.AdRequestModel
import com.galsavik.jioads.network.NetworkTaskListener
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.util.PrefsStore
import com.galsavik.jioads.util.Utility
import com.galsavik.jioads.xrayview.controller.JioXrayAdViewController
import com.galsavik.jioads.xrayview.models.XrayModel
import org.json.JSONObject

class JioAdViewController {

    /**
     * Needed by loadAd, saveSequenceValue and fetchMasterConfig; while null, loadAd returns early
     * and saveSequenceValue stores nothing.
     */
    var context: Context? = null
    /**
     * Supplies the ad spot id used in every preference key, and its parent view's size for
     * getFittingAdSize.
     */
    var adView: JioAdView? = null
    var adTag: String? = null
    var adUrl: String? = null
    var vastParser: VastParser? = null
    var nativeParser: NativeAdParser? = null
    /**
     * Holds whatever object was last passed to loadAd, not only a VastModel; getVastValueAt
     * returns null when it holds another type.
     */
    var vastModel: Any? = null
    /**
     * Created once by loadAd and kept, so later loadAd calls pass their new ad object to the same
     * controller.
     */
    private var adRenderer: AdPlaybackController? = null
    var ccbValue: String? = null
    var adRequestActive: Boolean = false
    var xrayController: JioXrayAdViewController? = null
    var xrayModel: XrayModel? = null
    /**
     * Receives the blocked-request failures and master config results; loadAd and the master
     * config callbacks stop when it is null or reports isDestroyed().
     */
    var adListener: AdPlaybackListener? = null

    /**
     * Returns element 3 of the entry at index in the collected media URLs, as a string; the wrong
     * model type, an index out of range or any other exception all give null, as does an empty or
     * null list.
     */
    fun getVastValueAt(index: Int): String? {
        return try {
            val vastCollector = vastModel as VastModel
            val vastValueAtIndex = vastCollector.collectMediaUrls(context, adView)
            if (!vastValueAtIndex.isNullOrEmpty()) {
                vastValueAtIndex[index][3].toString()
            } else null
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Guards against use after destroy, stores the ad object, then hands it to the renderer;
     * initNewAdRenderer tells processAd whether the renderer was just built.
     */
    fun loadAd(mAdObject: Any) {
        val adListener = adListener
        if (context == null || adListener == null || adView == null || adListener.isDestroyed()) {
            AdLogger.logError("object is destroyed")
            return
        }
        vastModel = mAdObject
        var initNewAdRenderer = false
        if (adRenderer == null) {
            initNewAdRenderer = true
            if (mAdObject is VastModel) {
                // For VAST ads the renderer gets a custom limit: when the package checked here is
                // installed it is the view's offlineAdLimit, or 1 when that is null; otherwise it
                // is -1.
                val isStb: Boolean = Utility.isPackage(context, "com.galsavik.stb.screensaver", null)
                val customlimit = if (isStb) adView?.offlineAdLimit ?: 1 else -1
                adRenderer = AdPlaybackController(
                    context!!,
                    adView!!,
                    this, adListener,
                    ccbValue, adListener.getAdCount(), customlimit
                )
            } else {
                adRenderer = AdPlaybackController(context!!, adView!!, this, adListener, ccbValue)
            }
            // Runs only when the renderer is first created, so ads loaded into an existing
            // renderer do not notify again.
            notifyAdReceived()
        }
        adRenderer?.setAdObject(mAdObject, vastParser as VastParserController?, nativeParser)
        adRenderer?.processAd(initNewAdRenderer)
    }

    // Checks the stored ad-sequence counters and reports whether this ad request has to be blocked.
    fun isAdRequestBlocked(context: Context): Boolean {
        // Every exception, including a missing adView or malformed JSON, is logged and ends in the
        // final return false, which lets the request go ahead.
        try {
            val ctx = context
            val prefsHelper = PrefsStore

            val headerSequenceValue = prefsHelper.getPreference(
                ctx, 0,
                "ad_seq_and_blk_pref",
                "adspotSequenceHeader_" + adView!!.adSpotId, ""
            ) as String
            // With no stored header sequence for this ad spot, no limit applies and the request is
            // never blocked.
            if (!TextUtils.isEmpty(headerSequenceValue)) {
                val headerSequenceJson = JSONObject(headerSequenceValue)
                var localSequenceValue: String? = prefsHelper.getPreference(
                    ctx, 0,
                    "ad_seq_and_blk_pref",
                    "adspotSequenceLocal_" + adView!!.adSpotId, ""
                ) as String

                // A first request for the ad spot starts from zeroed counters; this default is
                // only saved once a branch below writes it back.
                if (TextUtils.isEmpty(localSequenceValue)) {
                    localSequenceValue =
                        "{\"sl\":0,\"sk\":0,\"sh\":0,\"ad-request-cycle-completed\":false}"
                }

                val localSequenceJson = JSONObject(localSequenceValue)
                //Initialise Header values
                val headerAdRequestSkipCounter = headerSequenceJson.optInt("sk")
                val headerShowAdCounter = headerSequenceJson.optInt("sh")
                val headerAdRequestSleepTime = headerSequenceJson.optInt("sl")

                //Initialise Local values
                var localAdRequestSleepTime = localSequenceJson.optLong("sl")
                val localAdRequestSkipCounter = localSequenceJson.optInt("sk")
                var localShowAdCounter = localSequenceJson.optInt("sh")

                AdLogger.logDebug(
                    "${adView?.adSpotId}: headerAdRequestSkipCounter: " + headerAdRequestSkipCounter +
                            " ,headerShowAdCounter: " + headerShowAdCounter +
                            " ,localAdRequestSkipCounter: " + localAdRequestSkipCounter +
                            " ,localShowAdCounter: " + localShowAdCounter + "localAdRequestSleepTime: " + localAdRequestSleepTime
                )

                // Blocking is only considered once the local show counter has reached the header's
                // show count; a header show count of 0 turns the check off.
                if (localShowAdCounter >= headerShowAdCounter && headerShowAdCounter != 0) {
                    val isSleepTimeConfigAvailable: Boolean = (headerAdRequestSleepTime > 0)
                    val isSkipCounterAvailable: Boolean = (headerAdRequestSkipCounter > 0)
                    // When no skip count is configured, the local sleep value is read as an epoch
                    // time in milliseconds: while now is before it, the request is blocked and the
                    // show counter still goes up.
                    if (!isSkipCounterAvailable && isSleepTimeActive(localSequenceJson)) {
                        localShowAdCounter = localShowAdCounter + 1
                        localSequenceJson.put("sh", localShowAdCounter)
                        saveSequenceValue(localSequenceJson.toString(), false)

                        val jioadError =
                            JioAdError.create(JioAdError.JioAdErrorType.ERROR_REQUEST_BLOCKED)
                        val time: String =
                            Utility.getTime(localAdRequestSleepTime - System.currentTimeMillis())
                        jioadError.errorDescription = "Ad request blocked for $time "
                        val message = "AD request is blocked for: $time "
                        adListener?.onAdFailed(
                            jioadError, false, null, "", "isAdRequestBlock", "JioAdViewController",
                            message
                        )
                        return true
                    } else if (!isSleepTimeConfigAvailable && tryConsumeRequest(
                            localSequenceJson,
                            headerSequenceJson
                        )
                    ) {
                        // No sleep time configured: skip this request while skips remain in the cycle.
                        val skippedUntilNow = headerAdRequestSkipCounter - localAdRequestSkipCounter

                        // Example with header sh=3, sk=2, sl=0 and local sh=3, sk=0: the first
                        // request raises local sk to 1 and is blocked (2 - 0 = 2 reported), the
                        // second raises it to 2 and is blocked, the third fails tryConsumeRequest
                        // and reaches the reset below.
                        val description =
                            "Cache ad request blocked for $skippedUntilNow request"
                        AdLogger.logError(description)
                        val jioadError =
                            JioAdError.create(JioAdError.JioAdErrorType.ERROR_REQUEST_BLOCKED)
                        jioadError.errorDescription = "Ad request request blocked for $skippedUntilNow request"
                        adListener?.onAdFailed(
                            jioadError, false, null, "", "isAdRequestBlock", "JioAdViewController",
                            "AD request is blocked for: $skippedUntilNow"
                        )
                        return true
                    } else if (tryConsumeRequest(localSequenceJson, headerSequenceJson)) {
                        // A skip was consumed; block the request while the sleep time is still running.
                        if (isSleepTimeActive(localSequenceJson)) {
                            // Reached only when a sleep time and a skip count are both configured;
                            // the skip has already been counted and saved by tryConsumeRequest.
                            val jioadError =
                                JioAdError.create(JioAdError.JioAdErrorType.ERROR_REQUEST_BLOCKED)
                            val time: String =
                                Utility.getTime(localAdRequestSleepTime - System.currentTimeMillis())
                            jioadError.errorDescription = "Ad request blocked for $time "
                            val message = "AD request is blocked for: $time"
                            adListener?.onAdFailed(
                                jioadError, false, null, "", "isAdRequestBlock", "JioAdViewController",
                                message
                            )
                            return true
                        }
                    }

                    //Reset Values
                    localSequenceJson.put("sk", 0)
                    // A cycle ends here when no branch blocked: sk, sh and sl are zeroed and
                    // saved, so the next request starts counting again; other keys in the local
                    // JSON are kept as read.
                    localSequenceJson.put("sh", 0)
                    localSequenceJson.put("sl", 0)
                    saveSequenceValue(localSequenceJson.toString(), false)

                }
            }
        } catch (e: Exception) {
            AdLogger.logError(Utility.printStacktrace(e))
        }
        return false
    }


    /**
     * Takes the requested size and, when it does not fit the parent, retries with the next size in
     * the chain 970x250, 970x90, 728x90, 320x100, 320x50, 300x600, 300x250, 300x50, 160x600;
     * returns {width, height} in pixels or null.
     */
    fun getFittingAdSize(displayAdSize: String): IntArray? {
        // A view that is not attached has no parent to measure, so no size is chosen.
        if (adView?.parent == null) {
            return null
        }
        val parent = (adView!!.parent) as ViewGroup

        val viewWidth = parent.width
        val viewHeight = parent.height

        // Before layout the parent reports 0 by 0, which would reject every size, so null is
        // returned at once.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return null
        }
        // Sizes are given in dp and converted to pixels, because parent.width and parent.height
        // are in pixels.
        val size970 = Utility.convertDpToPixel(970.0f)
        val size728 = Utility.convertDpToPixel(728.0f)
        val size600 = Utility.convertDpToPixel(600.0f)
        val size320 = Utility.convertDpToPixel(320.0f)
        val size300 = Utility.convertDpToPixel(300.0f)
        val size250 = Utility.convertDpToPixel(250.0f)
        val size160 = Utility.convertDpToPixel(160.0f)
        val size100 = Utility.convertDpToPixel(100.0f)
        val size90 = Utility.convertDpToPixel(90.0f)
        val size50 = Utility.convertDpToPixel(50.0f)
        // Example: with a parent 800 px by 200 px at a density of 1, 970x250 and 970x90 fail on
        // width and 728x90 fits, returning {728, 90}.
        if (displayAdSize == Constants.DynamicDisplaySize.SIZE_970x250.dynamicSize) {
            if (size970 <= viewWidth && size250 <= viewHeight) {
                return intArrayOf(size970, size250)
            }
            return getFittingAdSize(Constants.DynamicDisplaySize.SIZE_970x90.dynamicSize)
        }
        if (displayAdSize == Constants.DynamicDisplaySize.SIZE_970x90.dynamicSize) {
            if (size970 <= viewWidth && size90 <= viewHeight) {
                return intArrayOf(size970, size90)
            }
            return getFittingAdSize(Constants.DynamicDisplaySize.SIZE_728x90.dynamicSize)
        }
        if (displayAdSize == Constants.DynamicDisplaySize.SIZE_728x90.dynamicSize) {
            if (size728 <= viewWidth && size90 <= viewHeight) {
                return intArrayOf(size728, size90)
            }
            return getFittingAdSize(Constants.DynamicDisplaySize.SIZE_320x100.dynamicSize)
        }
        if (displayAdSize == Constants.DynamicDisplaySize.SIZE_320x100.dynamicSize) {
            if (size320 <= viewWidth && size100 <= viewHeight) {
                return intArrayOf(size320, size100)
            }
            return getFittingAdSize(Constants.DynamicDisplaySize.SIZE_320x50.dynamicSize)
        }
        if (displayAdSize == Constants.DynamicDisplaySize.SIZE_320x50.dynamicSize) {
            if (size320 <= viewWidth && size50 <= viewHeight) {
                return intArrayOf(size320, size50)
            }
            return getFittingAdSize(Constants.DynamicDisplaySize.SIZE_300x600.dynamicSize)
        }
        if (displayAdSize == Constants.DynamicDisplaySize.SIZE_300x600.dynamicSize) {
            if (size300 <= viewWidth && size600 <= viewHeight) {
                return intArrayOf(size300, size600)
            }
            return getFittingAdSize(Constants.DynamicDisplaySize.SIZE_300x250.dynamicSize)
        }
        if (displayAdSize == Constants.DynamicDisplaySize.SIZE_300x250.dynamicSize) {
            if (size300 <= viewWidth && size250 <= viewHeight) {
                return intArrayOf(size300, size250)
            }
            return getFittingAdSize(Constants.DynamicDisplaySize.SIZE_300x50.dynamicSize)
        }
        // Only 160x600 is left after this check and it does not recurse, so the chain always ends;
        // an unknown size string also returns null here.
        if (displayAdSize != Constants.DynamicDisplaySize.SIZE_300x50.dynamicSize) {
            return if (displayAdSize == Constants.DynamicDisplaySize.SIZE_160x600.dynamicSize && size160 <= viewWidth && size600 <= viewHeight) {
                intArrayOf(size160, size600)
            } else null
        }
        if (size300 <= viewWidth && size50 <= viewHeight) {
            return intArrayOf(size300, size50)
        }
        return getFittingAdSize(Constants.DynamicDisplaySize.SIZE_160x600.dynamicSize)
    }


    /**
     * The argument is read for its "sl" value as an epoch deadline in milliseconds; 0 or a missing
     * key means no sleep is active.
     */
    private fun isSleepTimeActive(headerSequenceJson: JSONObject): Boolean {
        var isSleepTimeActive = false
        try {
            val headerAdRequestSleepTime = headerSequenceJson.optLong("sl")
            if (System.currentTimeMillis() < headerAdRequestSleepTime) {
                isSleepTimeActive = true
            }
        } catch (e: Exception) {
        }
        return isSleepTimeActive
    }

    /**
     * Consumes one skip of the local counter while it stays within the header's skip count,
     * increments the local show counter and stores both.
     *
     * Returns true when a skip was consumed, false otherwise.
     */
    private fun tryConsumeRequest(
        localSequenceJson: JSONObject,
        headerSequenceJson: JSONObject
    ): Boolean {
        try {
            val headerAdRequestSkipCounter = headerSequenceJson.optInt("sk")
            val localAdRequestSkipCounter = localSequenceJson.optInt("sk")
            // Both counters are computed first but written only when the skip fits; with header
            // sk=2 and local sk=2, 3 > 2 leaves the JSON and the stored value unchanged.
            var localShowAdCounter = localSequenceJson.optInt("sh") + 1
            val incrementedskipCounter = localAdRequestSkipCounter + 1
            if (incrementedskipCounter <= headerAdRequestSkipCounter) {
                // Changes the caller's JSON in place, so isAdRequestBlocked sees the new counts
                // when it saves again later.
                localSequenceJson.put("sh", localShowAdCounter)
                localSequenceJson.put("sk", incrementedskipCounter)
                saveSequenceValue(localSequenceJson.toString(), false)
                return true
            }
        } catch (e: Exception) {
            AdLogger.logError(Utility.printStacktrace(e))
        }
        return false
    }

    /**
     * Local values are always written; header values are removed when the string is empty and
     * stored only when the JSON has "sh", so a header without a show count leaves the old one in
     * place.
     */
    private fun saveSequenceValue(json: String?, isHeader: Boolean) {
        val ctx = context ?: return
        val prefsHelper = PrefsStore
        val sharedPreferences: SharedPreferences =
            prefsHelper.getSharedPreferences(ctx, "ad_seq_and_blk_pref")
        AdLogger.logDebug(
            "${adView?.adSpotId}: Ad sequencing value " + json + ", isHeader = " + isHeader
        )
        try {
            // save local values
            if (!isHeader) {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the next isAdRequestBlocked call already reads this value.
                sharedPreferences
                    .edit()
                    .putString("adspotSequenceLocal_" + adView?.adSpotId, json)
                    .apply()
                return
            }
            if (TextUtils.isEmpty(json)) {
                sharedPreferences
                    .edit()
                    .remove("adspotSequenceHeader_" + adView?.adSpotId)
                    .apply()
                return
            }
            val headerJson = JSONObject(json!!)
            if (headerJson.has("sh")) {
                sharedPreferences
                    .edit()
                    .putString(
                        "adspotSequenceHeader_" + adView?.adSpotId,
                        headerJson.toString()
                    )
                    .apply()
            }
        } catch (e: Exception) {
            AdLogger.logError(
                "Exception while storing Ad sequence header value " + Utility.printStacktrace(
                    e
                )
            )
        }
    }

    /**
     * The condition groups as: context present and either a package name with the master config
     * flag equal to "1", or no package name at all.
     */
    private fun fetchMasterConfig(adRequestModel: AdRequestModel) {
        // Fetch the master config first when it is enabled for this app or no package name is set;
        // otherwise go on with the ad request directly.
        val adSpotConfig = context?.let {
            MultiAdManager.getMasterConfig(
                it,
                it.packageName
            )
        }
        val isVideoMasterConfigEnable = adSpotConfig?.eventUrls?.videoUrl
        if (context != null && (!TextUtils.isEmpty(adView?.packageName) &&
                        isVideoMasterConfigEnable == "1" || TextUtils.isEmpty(adView?.packageName))){
                // Both callbacks check the listener first, so a view destroyed while the fetch was
                // running is torn down with onDestroy and sends no request.
                MultiAdManager.requestMasterConfig(object : NetworkTaskListener {
                    override fun onSuccess(responseString: String?, responseHeaders: Map<*, *>?) {
                        val jioAdListener = adListener ?: run {
                            AdLogger.logDebug("JioAdView object already destroyed in onsuccess on masterConfigFetch")
                            onDestroy()
                            return
                        }
                        if (jioAdListener.isDestroyed()) {
                            AdLogger.logDebug("JioAdView object already destroyed in onsuccess on masterConfigFetch")
                            onDestroy()
                            return
                        }
                        if (!TextUtils.isEmpty(responseString)) {
                            val multiAdParser = MultiAdParser()
                            val responseObject = multiAdParser.parse(responseString!!)
                            // The ad spot's config and the event URLs are applied only when the
                            // response has an extension for this exact ad spot id; otherwise the
                            // request still goes out with the current settings.
                            if (responseObject != null && responseObject.extensions != null && responseObject.extensions.containsKey(
                                    adRequestModel.adspotId
                                )
                            ) {
                                adListener?.setAdSpotConfig(
                                    responseObject.extensions[adRequestModel.adspotId]
                                )
                                adListener?.setEventUrls(
                                    responseObject.eventUrls
                                )
                            }
                        }
                        // Reset the throttle index of this ad spot
                        AdLogger.logDebug("${adRequestModel.adspotId}: Resetting throttle index")
                        // The throttle index is reset after every successful fetch, whether or not
                        // the response held a config for this ad spot.
                        adRequestModel.adspotId?.let {
                            MultiAdManager.resetThrottleIndex(it)
                        }
                        sendRequest(adRequestModel)
                    }

                    override fun onError(errorCode: Int, error: Any?) {
                        val jioAdListener = adListener ?: run {
                            AdLogger.logDebug("JioAdView object already destroyed in onerror on masterConfigFetch")
                            onDestroy()
                            return
                        }
                        if (jioAdListener.isDestroyed()) {
                            AdLogger.logDebug("JioAdView object already destroyed in onerror on masterConfigFetch")
                            onDestroy()
                            return
                        }
                        // A failed master config fetch does not stop the ad request; it is sent
                        // with the configuration already held.
                        sendRequest(adRequestModel)
                    }
                }, context!!, getPageUrl() ?: "", false)
        } else {
            // Without a master config fetch, the request continues through proceedWithAdRequest
            // rather than sendRequest.
            proceedWithAdRequest(adRequestModel)
        }
    }
}
