/*
 * Coordinates one ad view's request and playback by holding the view, its context and container,
 * listeners and helper objects (mediation, audio, in-stream, VAST parser, native controller), each
 * supplied through a setter before use. startAdRequest checks initForAdRequest, resets the
 * cached-file map, may collect location, then allowAdRequest loads a stored uid and calls
 * requestAd2(false); if initialization fails, the playback listener gets the FAILED state and a
 * mandatory-parameter error instead. Response headers are read to detect JSON content and to pull
 * integer fields out of a JSON-valued JIO_DATA header. Local-ad retrieval and background work run
 * on single-thread executors that are shut down right after their one task is submitted.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAdView.AD_TYPE
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.adinterfaces.NativeAdHandler
import com.galsavik.jioads.cdnlogging.CdnErrorInfo
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.common.listeners.AdRequestListener
import com.galsavik.jioads.instreamads.InStreamAdView
import com.galsavik.jioads.instreamads.audioad.AudioAdView
import com.galsavik.jioads.instreamads.vastparser.VastParser
import com.galsavik.jioads.mediation.MediationAdHandler
import com.galsavik.jioads.nativeads.JioNativeAdController
import com.galsavik.jioads.nativeads.NativeAdCallback
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.util.Utility
import com.galsavik.jioads.xrayview.models.XrayModel
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONObject

class JioAdViewController {

    private var adView: JioAdView? = null
    private var adCallback: NativeAdHandler? = null

    private var context: Context? = null
    private var adContainer: ViewGroup? = null

    /**
     * Set to true by showVideoAfterDelay just before showNativeVideo runs.
     */
    private var adRefreshed = false

    // instance of helper integrations
    private var mediationHandler: MediationAdHandler? = null
    private var audioAd: AudioAdView? = null
    private var instreamAd: InStreamAdView? = null
    /**
     * Replaced with a new executor on every retrieveLocalAd call, so earlier executors are not
     * reused.
     */
    private var executorService: ExecutorService? = null
    private var vastParser: VastParser? = null
    private var xrayModel: XrayModel? = null

    private var nativeAd: JioNativeAdController? = null
    private var nativeAdCallback: NativeAdCallback? = null

    private var adListener: AdPlaybackListener? = null
    /**
     * Stored by startAdRequest before initialization runs, so it is set even when the request
     * fails.
     */
    private var adListener2: AdRequestListener? = null

    private var cachedFiles: HashMap<String, Any>? = null

    // Response Headers for setting Jio Ads details in JioAdView instance
    private var responseHeaders: Map<String, String>? = null

    /**
     * Written by setKeyAndValue from sdkKey; adTag below takes sdkValue.
     */
    private var adUrl: String? = null
    private var adTag: String? = null
    /**
     * When non-null this overrides adView.adType in getAdDuration.
     */
    private var adType : JioAdView.AD_TYPE? = null

    // Delay in seconds before video ads are shown
    private var buildAdDetails : Int = 0



    /**
     * Looks up the lowercased Content-Type key in the given map first and only uses getHeaderValue
     * when the map is null, lacks the key or holds an empty value. A substring match is used, so
     * "application/json; charset=utf-8" counts as JSON. A null fallback result gives false.
     */
    private fun isJsonResponse(headers: Map<String, String>?): Boolean {
        if (headers != null && headers.containsKey(Constants.ResponseHeaderKeys.Content_Type.responseHeader.lowercase()) && !TextUtils.isEmpty(
                headers[Constants.ResponseHeaderKeys.Content_Type.responseHeader.lowercase()]
            )
        ) {
            return headers[Constants.ResponseHeaderKeys.Content_Type.responseHeader.lowercase()]!!.contains(
                "application/json"
            )
        }

        return getHeaderValue(Constants.ResponseHeaderKeys.Content_Type.responseHeader.lowercase())?.contains(
            "application/json"
        )
            ?: false
    }

    fun setXrayModel(xray: XrayModel?){
        this.xrayModel = xray
    }

    fun setAdViewCallback(nativeAdHandler: NativeAdHandler?){
        adCallback = nativeAdHandler
    }

    fun setVastParser(vastParser: VastParser?){
        this.vastParser = vastParser
    }

    fun setInstreamAd(inStreamAdView: InStreamAdView?){
        this.instreamAd = inStreamAdView
    }

    fun setMediationHandler(mediationAdHandler: MediationAdHandler?){
        this.mediationHandler = mediationAdHandler
    }

    fun setAudioAd(audioAdView: AudioAdView?){
        this.audioAd =  audioAdView
    }

    /**
     * Only failures while creating or submitting to the executor reach the catch block; an
     * exception thrown inside the runnable is held by the Future that submit returns and is not
     * seen here. On such a failure processResponse gets null with an empty header map, and a
     * high-priority backup-ad error is logged only when a context is set.
     */
    fun retrieveLocalAd(selectOnContains: Boolean) {
        try {
            executorService = Executors.newSingleThreadExecutor()
            executorService!!.submit(Runnable {
                retrieveAndProcessLocalAd(this, selectOnContains)
            })
            // shutdown stops new submissions but lets the already submitted task finish.
            executorService!!.shutdown()
        } catch (e: Exception) {
            AdLogger.logError("${adView?.adSpotId}: exception while retrieving local ad: ${e.message}")
            processResponse(null, hashMapOf())
            context?.let { context ->
                val jioError =
                    JioAdError.getJioAdError(JioAdError.JioAdErrorType.ERROR_IN_BACKUP_AD)
                Utility.logError(
                    context,
                    adView?.adSpotId,
                    CdnErrorInfo.LogPriority.HIGH,
                    jioError.errorTitle,
                    "Exception while retrieving local ad",
                    adListener?.getCdnLoggingConfig(),
                    "JioAdViewController-retrieveAndProcessLocalAd",
                    adListener?.isCdnLoggingEnabled(),
                    this.getSessionId(),
                    jioError.errorCode,
                    false
                )
            }
        }
    }

    fun setAdListener(jioAdAdapterListener: AdPlaybackListener?) {
        this.adListener = jioAdAdapterListener
    }

    /**
     * Creates a fresh executor per call; shutdown after submit lets runBackgroundTask complete and
     * then lets the thread end.
     */
    private fun submitBackgroundTask() {
        val service = Executors.newSingleThreadExecutor()
        val runnable = Runnable { runBackgroundTask(this) }
        service?.submit(runnable)
        service?.shutdown()
    }

    fun setNativeAdCallback(nativeAdCallback: NativeAdCallback?){
        this.nativeAdCallback = nativeAdCallback
    }

    /**
     * On success the method returns after allowAdRequest, so the failure reporting below runs only
     * when initForAdRequest returns false.
     */
    fun startAdRequest(listener: AdRequestListener?) {
        this.adListener2 = listener
        if (initForAdRequest()) {
            cachedFiles = HashMap()
            // UI mode type 4 is a TV device, where location data is not collected
            if (Utility.getCurrentUIModeType(context) != 4) {
                JioAds.getInstance().getAndStoreLocationData()
            }
            AdLogger.logDebug("JioAdViewController: Skipped Advid uid fetch flow from flow")
            allowAdRequest()
            return
        }
        // The state is set to FAILED before onAdFailed fires, so the listener already sees the
        // failed state inside the callback.
        adListener?.setAdState(JioAdView.AdState.FAILED)
        val jioError = JioAdError.getJioAdError(JioAdError.JioAdErrorType.ERROR_MANDATORY_PARAM_MISSING)
        jioError.setErrorDescription("AdSpot Id is not valid")
        adListener?.onAdFailed(jioError, false, null, null, null, null, "")
        AdLogger.logInfo("${adView?.adSpotId}: JioAdViewController Ad request initialization failed")
    }

    /**
     * Parses the JIO_DATA header as JSON and returns the int for key, or 0 when headers, header,
     * key or a valid number are missing. Example: header {"at":"7"} with key "at" returns 7,
     * {"at":"3"} returns 0 because 3 is not an accepted type, and {"at":"x"} returns 0 through the
     * NumberFormatException branch. Any JSON parsing error also yields 0.
     */
    fun getJioDataValue(key: String): Int {
        if (responseHeaders != null) {
            val jioDataKey = Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase()
            if (responseHeaders!!.containsKey(jioDataKey)) {
                try {
                    val jioDataJson = JSONObject(responseHeaders!![jioDataKey])
                    if (key == "at" && jioDataJson.has("at")) {
                        val parsedAdType = try {
                            jioDataJson.getString("at").toInt()
                        } catch (e: NumberFormatException) {
                            // This return leaves getJioDataValue itself, not just the try
                            // expression.
                            return 0
                        }
                        // Only these ad type values are accepted, anything else maps to 0
                        return when (parsedAdType) {
                            5, 11, 7, 8, 9 -> parsedAdType
                            else -> 0
                        }
                    }
                    if (jioDataJson.has(key)) {
                        return jioDataJson.getInt(key)
                    }
                    return 0
                } catch (e: Exception) {
                    return 0
                }
            }
        }
        return 0
    }

    companion object {

        /**
         * Prepares the ad placeholder only when the controller has a context; otherwise it just
         * logs.
         */
        private fun loadPgmAdSync(this0: JioAdViewController) {
            AdLogger.logDebug("${this0.adView?.adSpotId}: Inside loading pgm ad")
            val context = this0.context
            if (context != null) {
                this0.prepareAdPlaceholder()
            }
        }


        /**
         * The logged delay is buildAdDetails, read as seconds; this method itself does not wait.
         */
        private fun showVideoAfterDelay(this0: JioAdViewController) {
            AdLogger.logDebug(
                    "${this0.adView?.adSpotId}: Showing video ads after ${this0.buildAdDetails} seconds"
            )
            this0.adRefreshed = true
            this0.showNativeVideo()
        }

    }

    /**
     * Returns true for every type except CUSTOM_NATIVE and INSTREAM_VIDEO, including when adView
     * or its type is null, since null falls to the else branch.
     */
    private fun isNonStandardAdType(): Boolean{
        when(adView?.adType){
            AD_TYPE.CUSTOM_NATIVE,AD_TYPE.INSTREAM_VIDEO -> {
                return false
            }
            else ->{
                return true
            }
        }
    }


    /**
     * The stored uid is read only when a playback listener is set, and an empty uid leaves
     * AdIdentityProvider unchanged; requestAd2(false) runs in every case.
     */
    private fun allowAdRequest(){
        AdLogger.logDebug("Inside allowAdRequest")
        adListener?.let {
            var tempUid: String = Utility.getUidFromPreferences(context)
            AdLogger.logDebug("tempUid is: $tempUid")

            if (!TextUtils.isEmpty(tempUid)) {
                AdIdentityProvider.setUid(tempUid)
            }
        }
        requestAd2(false)
    }


    /**
     * Returns seconds or units as supplied by the source: CUSTOM_NATIVE uses adView.refreshRate (0
     * with no adView), INSTREAM_VIDEO uses the in-stream view's duration (0 when the view or
     * duration is null), and all other types return 0.
     */
    fun getAdDuration() : Int{
        // Branches on the adType field set in this controller, falling back to adView.adType, which
        // is what isNonStandardAdType reads.
        val duration : Int = when(adType ?: adView?.adType){
            AD_TYPE.CUSTOM_NATIVE -> {
                // The !! makes this throw when adView exists but refreshRate is null.
                adView?.let { it.refreshRate!! } ?: 0
            }
            AD_TYPE.INSTREAM_VIDEO -> {
                val inStreamAdView = getInstreamAd()
                AdLogger.logError("${adView?.adSpotId}: Getting ad duration from instream class= $inStreamAdView")
                inStreamAdView?.duration?:0
            }
            else -> 0
        }
        return duration
    }

    /**
     * Both values may be null and simply overwrite the previous pair.
     */
    fun setKeyAndValue(sdkKey: String?, sdkValue: String?) {
        adUrl = sdkKey
        adTag = sdkValue
    }
}
