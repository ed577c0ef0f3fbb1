/*
 * Loads ads for a view: makeAdRequest checks that the playback listener is still alive, builds a
 * fresh AdRequester and decides whether to run a multi-ad request, then sends it either directly
 * or through MultiAdManager so that callers for the same key or ad spot share one response. The
 * NetworkTaskListener closure handles the result. On success it stores the page URL, extra params
 * and headers before calling handleResponse2. On error it either falls back to a local backup ad
 * or reports a network error, then passes the sequence and block header values on.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.cdnlogging.CdnErrorInfo
import com.galsavik.jioads.common.listeners.AdListenerCallback
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.multiad.MultiAdManager
import com.galsavik.jioads.network.AdRequestModel
import com.galsavik.jioads.network.AdRequester
import com.galsavik.jioads.network.NetworkTaskListener
import com.galsavik.jioads.nativeads.JioNativeAdController
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.util.Utility
import com.galsavik.jioads.xrayview.controller.JioXrayAdViewController
import com.galsavik.jioads.xrayview.models.XrayModel
import org.json.JSONArray
import org.json.JSONObject

class JioAdViewController {
    /**
     * Playback listener used to check whether the ad was destroyed and to report errors. Every
     * request and callback path checks it for null or destroyed first.
     */
    private var adListener: AdPlaybackListener? = null
    private var isBackupEnabled: Boolean = false
    private var turboServerUrl: String? = null
    private var ccbValue: String? = null
    private var xrayController: JioXrayAdViewController? = null
    private var xrayModel: XrayModel? = null
    private var adRenderer: AdPlaybackController? = null
    private var networkClient: AdRequester? = null
    /**
     * Callback stored by setListener, which then immediately starts local ad retrieval.
     */
    private var adListener2: AdListenerCallback? = null
    private var nativeAd2: JioNativeAdController? = null
    private var adView: JioAdView? = null
    private var context: Context? = null
    private var adType: JioAdView.AD_TYPE? = null
    private var adHeight: Int = 0
    private var adTag: String? = null
    private var requestedAdType: JioAdView.AD_TYPE? = null

    /**
     * The parameters are passed straight through to AdRequester.requestAd. The multi-ad flag can
     * still be overridden below, and the listener created here reads the overridden value.
     */
    private fun makeAdRequest(
        isMultiAdEnabled: Boolean,
        adRequestModel: AdRequestModel,
        teValue: String?,
        extraValue: String?,
        requestMethod: Int?
    ) {
        // A mutable copy is needed because Kotlin parameters are read-only, and the loader and
        // PRISM checks below may change the flag before the listener closures read it.
        var isMultiAdEnabled: Boolean = isMultiAdEnabled
        AdLogger.logDebug("inside makeAdRequest.isMultiAdEnabled : " + isMultiAdEnabled + " requested method " + requestMethod + " , teValue " + teValue)
        // If the context or listener is missing, or the ad is destroyed, no request is sent. An
        // error is reported only when a listener exists to receive it.
        if (this.context == null || adListener == null || adListener!!.isAdDestroyed()) {
            val error: JioAdError =
                JioAdError.create(JioAdError.JioAdErrorType.ERROR_CACHE_AD)
            error.errorDescription=
                "Ad failed to load. AdView object is null"
            if (adListener != null) {
                adListener!!.reportError(
                    error,
                    true,
                    CdnErrorInfo.LogPriority.HIGH,
                    getAdId(),
                    "makeAdRequest:onError",
                    "JioAdViewController",
                    ""
                )
                return
            }
            return
        }

        // A new AdRequester is created for every call, replacing any previous one held in
        // networkClient.
        networkClient = AdRequester(context!!)
        // When an ads loader is attached, its content video length and any cue points are passed
        // to the requester, and multi-ad is turned off.
        if (adListener != null && adListener!!.getAdsLoader() != null) {
            val loader = adListener!!.getAdsLoader()
            if (loader != null) {
                networkClient?.setAdsLoader(loader)
                networkClient?.setContentVideoLength(loader.getContentVideoLength())
                val cuePoint = loader.getContentVideoCuePoint()
                if (cuePoint != null) {
                    networkClient?.setCuePoints(cuePoint)
                }
            }
            isMultiAdEnabled = false
        }

        // This runs after the loader check, so PRISM ads use multi-ad even when an ads loader
        // turned it off.
        if (adType == JioAdView.AD_TYPE.PRISM) {
            isMultiAdEnabled = true
        }

        val listener: NetworkTaskListener = object : NetworkTaskListener {
            override fun onSuccess(
                s: String?,
                map: Map<String?, List<String?>?>?
            ) {
                // A response that arrives after destruction is dropped, and the controller tears
                // itself down instead of rendering.
                if (adListener == null || adListener!!.isAdDestroyed()) {
                    AdLogger.logDebug("JioAdView object already destroyed in onSuccess adrequest")
                    onDestroy()
                } else {
                    cancelNetworkRequest()
                    AdLogger.logInfo("Response headers for " + adView?.getAdSpotId() + ": "+ map)
                    AdLogger.logInfo("Ad response for " + adView?.getAdSpotId())

                    // The full body is logged only for single-ad responses.
                    if (!isMultiAdEnabled)
                        AdLogger.logChunked(s)

                    // Check for Prism ad type
                    if (adType==JioAdView.AD_TYPE.PRISM && getXrayModel()!=null){
                        // For PRISM ads with an xray model and a refresh interval of exactly 1,
                        // this return exits onSuccess entirely. None of the later steps in the
                        // callback run, including the removal of the ongoing request.
                        adRequestModel.refreshInterval?.let { refInt ->
                            if (refInt==1) {
                                // refresh interval 1: the response is not rendered
                                return
                            }
                        }
                    }

                    // The page URL, extra params and headers are set before handleResponse2, so
                    // the response handling sees this response's header data.
                    setPageUrl(s)

                    setExtraParams(map)
                    adView?.setHeaders(map)

                    handleResponse2(adRequestModel)
                }
                // Clears the ongoing-request entry for this ad spot whether or not the response
                // was handled.
                MultiAdManager.removeOngoingRequest(adRequestModel.adspotId)
            }

            override fun onError(i: Int, o: Any?) {
                if (adListener == null || adListener!!.isAdDestroyed()) {
                    AdLogger.logDebug("JioAdView object already destroyed in onerror of adrequest")
                    onDestroy()
                } else {
                    // In multi-ad mode a failed request falls back to a locally stored backup ad
                    // rather than reporting an error.
                    if (isMultiAdEnabled) {
                        AdLogger.logDebug(
                            adView?.getAdSpotId()
                                .toString() + ": Error while getting multi ad response so trying backup ad." + "response code :: " + i + " and error=" + o
                        )
                        retrieveLocalAd(false)
                    } else {
                        AdLogger.logDebug(
                            adView?.getAdSpotId()
                                .toString() + ": onError while fetching single ad"
                        )
                        if (adListener != null && !adListener!!.isAdDestroyed()) {
                            cancelNetworkRequest()
                            // The view is cleared on the main looper because Android views may
                            // only be changed from the UI thread.
                            Handler(Looper.getMainLooper()).post { adView?.removeAllViews() }
                            val error: JioAdError = JioAdError.create(
                                JioAdError.JioAdErrorType.ERROR_NETWORK_ERROR
                            )
                            // For example, code 404 with error object "timeout" gives "Ad failed
                            // to load: 404-timeout".
                            error.errorDescription=
                                ("Ad failed to load: $i-$o")
                            if (adListener != null) {
                                adListener!!.reportError(
                                    error,
                                    true,
                                    CdnErrorInfo.LogPriority.HIGH,
                                    getAdId(),
                                    "makeAdRequest:onError",
                                    "JioAdViewController",
                                    ""
                                )
                            }
                        } else {
                            AdLogger.logDebug("JioAdView object already destroyed")
                        }
                    }

                    // sequence number from the response header
                    forwardAdRequest(getHeaderValue("adseq"), true)
                    // Stays 0 if the block value is missing or invalid and getJioDataInt throws.
                    var block = 0
                    try {
                        block = getJioDataInt("blk")
                    } catch (e: Exception) {
                        AdLogger.logError("Invalid X-Jio-Block number received " + Utility.printStacktrace(e))
                    }
                    MultiAdManager.handleMultiAdError(context, adRequestModel.adspotId, block)
                }
                MultiAdManager.removeOngoingRequest(adRequestModel.adspotId)
            }
        }

        val key = getAdRequestKey()

        // This path is taken only after getAds was called in multi-ad mode with a key and an ad
        // spot ID. Both branches register the listener as pending, but only the first caller sends
        // the request, and OngoingRequestListener delivers its result to the pending listeners.
        if (adView != null && adView!!.isGetAdsCalled() && isMultiAdEnabled && key != null && adRequestModel.adspotId != null) {
            // Check if there's already an ongoing request for this key
            if (MultiAdManager.isRequestOngoing(key, adRequestModel.adspotId!!)) {
                AdLogger.logDebug(adRequestModel.adspotId + ": Ad request is already ongoing")
                // Register listener to receive the response of ongoing request
                MultiAdManager.addPendingRequest(key, adRequestModel.adspotId!!, listener)
            } else {
                // Register listener for pending requests and make the request
                MultiAdManager.addPendingRequest(key, adRequestModel.adspotId!!, listener)
                networkClient?.requestAd(
                    isMultiAdEnabled, adRequestModel,
                    OngoingRequestListener(key, adRequestModel),
                    teValue,
                    extraValue,
                    requestMethod,
                    if (adView != null) adView!!.getRequestTimeout() else null
                )
            }
        } else {
            // If this ad spot is already MultiAdManager's current request, the listener is
            // attached to it instead of sending a duplicate. Otherwise the ad spot becomes the
            // current request and is sent.
            if (MultiAdManager.getCurrentRequest() == adRequestModel.adspotId) {
                MultiAdManager.registerListener(listener)
            } else {
                MultiAdManager.setCurrentRequest(adRequestModel.adspotId)
                networkClient?.requestAd(
                    isMultiAdEnabled, adRequestModel, listener, teValue, extraValue, requestMethod,
                    if (adView != null) adView!!.getRequestTimeout() else null)
            }
        }
    }

    /**
     * Reads the JSON in the JIO_DATA header and returns its "med" entry as an array. If the header
     * is absent, has no "med" field or fails to parse, the result is an empty array. The map is
     * used only to check that the lower-cased key exists, and the value itself comes from
     * getHeaderValue.
     */
    private fun getMediationArray(map: Map<String?, List<String?>?>?): JSONArray {
        var mediationArray: JSONArray = JSONArray()
        map?.let { headers ->
            if (headers.containsKey(Constants.ResponseHeaderKeys.JIO_DATA.getResponseHeader().lowercase())) {
                getHeaderValue(Constants.ResponseHeaderKeys.JIO_DATA.getResponseHeader().lowercase())?.let { headerVal ->
                    try {
                        val jsonObject = JSONObject(headerVal)
                        if (jsonObject.has("med")) {
                            AdLogger.logDebug(adView?.getAdSpotId().toString() + ": InitMediationHeaderArray for Single Ad ")
                            mediationArray = JSONArray(jsonObject.getString("med"))
                        }
                    } catch (e: Exception) {

                    }
                }
            }
        }
        return mediationArray
    }

    /**
     * Stores the callback and right away starts retrieving a local ad, passing true, whereas the
     * multi-ad error path passes false.
     */
    fun setListener(rs: AdListenerCallback) {
        this.adListener2 = rs
        this.retrieveLocalAd(true)
    }


}
