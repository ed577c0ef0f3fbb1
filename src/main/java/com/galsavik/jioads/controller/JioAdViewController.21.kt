/*
 * Routes ad requests for one ad view, handles the response that comes back, and shows audio ads.
 * requestAd3 decides whether a multi-ad response already in the store can be replayed with
 * retrieveLocalAd(true), or whether to go to handleThrottleLogic. handleThrottleLogic picks a
 * domain and request method through MultiAdManager and then reports no-fill, plays a backup ad or
 * calls makeAdRequest. After a request, handleResponse2 reads the raw body from adContent, parses
 * and stores a multi-ad result, and falls back to retrieveLocalAd(false) on any failure. The
 * methods share state through multiAdEnabled, adContent, responseHeaders, adListener, context and
 * the ccbValue that requestAd3 refreshes.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.cdnlogging.CdnErrorInfo
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.instreamads.audioad.AudioAdView
import com.galsavik.jioads.instreamads.vastparser.VastParser
import com.galsavik.jioads.multiad.MultiAdManager
import com.galsavik.jioads.multiad.MultiAdParser
import com.galsavik.jioads.multiad.pojo.AdResponse
import com.galsavik.jioads.nativeads.JioNativeAdController
import com.galsavik.jioads.network.AdRequestModel
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.PrefsStore
import com.galsavik.jioads.util.Utility
import org.json.JSONObject

// This file holds one slice of JioAdViewController: audio ad display, ad request routing,
// and multi-ad response handling with throttling. Members used here and declared elsewhere:
// private fun hasCachedAd(): Boolean
// fun getJioDataInt(key: String): Int
// private fun saveMultiAdPrefs2()
// fun getAdId(): String?
// fun getAdSpotKey(): String?
// fun getAdSpotIdWithLanguage(): String?
// fun retrieveLocalAd(isLocal: Boolean)
// fun processResponse(response: String?, headers: Map<String, Any>?)
// fun makeAdRequest(isMultiAd: Boolean, adRequestModel: AdRequestModel, teValue: String?, domainName: String?, requestMethodType: Int?)
// fun loadPgmAdAsync()
class JioAdViewController(
    private var adView: JioAdView?,
    private var context: Context?,
    private var adType: JioAdView.AD_TYPE?
) {

    /**
     * showAudioAd casts this to JioVastAdController. A null value or any other type makes the cast
     * throw, and that is reported as a rendition error.
     */
    private var vastParser : VastParser? = null
    private var adRenderer : AdPlaybackController? = null
    /**
     * Supplies the stored AdResponse and receives the parsed multi-ad node, state changes and
     * errors. Several paths force-unwrap it.
     */
    private var adListener : AdPlaybackListener? = null
    private var adTag: String? = null
    private var adTitle: String? = null
    private var adDescription: String? = null
    private var placeholderDrawable : Drawable? = null
    private var closeDrawable : Drawable? = null
    /**
     * Refreshed from Utility.getCcbValue at the start of every requestAd3 call and passed into
     * each AudioAdView.
     */
    private var ccbValue: String? = null
    /**
     * Chooses the multi-ad parse path or the single-ad processResponse path in handleResponse2. It
     * also decides whether requestAd3 checks the store and how a BACKUP_AD domain is handled.
     */
    private var multiAdEnabled: Boolean = false
    private var nativeAd : JioNativeAdController? = null
    private var audioAd: AudioAdView? = null

    private var adUrl: String? = null
    private var htmlLoaded = false
    private var responseHeaders: Map<String, Any>? = null
    private var adRequestActive = false
    /**
     * Written by requestAd3. handleThrottleLogic uses its own parameter of the same name instead
     * of this field.
     */
    private var teValue: String? = null
    /**
     * Raw response body. handleResponse2 parses this field, not its argument, as JSON.
     */
    private var adContent: String? = null
    private var adWidth: Int = 0
    private var adContainer: ViewGroup? = null
    private var adContainer2: ViewGroup? = null

    /**
     * The argument only supplies the ad spot id for the emptiness check. For example,
     * {"success":"true","result":{...}} is parsed, while {"success":"false"} or a body with no
     * result node falls back to retrieveLocalAd(false).
     */
    fun handleResponse2(adResponse: AdRequestModel?) {
        if (multiAdEnabled) {
            val multiAdResponse: JSONObject?
            try {
                if (context != null && !TextUtils.isEmpty(adResponse?.getAdspotId()) && !TextUtils.isEmpty(adContent)) {

                    val responseObject = JSONObject(adContent!!)
                    if (responseObject.has("success")) {
                        // toBoolean is true only for "true" in any case, so values such as "1" or
                        // "yes" take the backup path.
                        if (!TextUtils.isEmpty(responseObject.optString("success"))
                            && responseObject.optString("success").toBoolean()
                        ) {
                            if (responseObject.has("result")) {

                                val adResponseNode = adListener?.getAdResponse()
                                if (adResponseNode != null) {
                                    // Null when the player config or its width is missing.
                                    // org.json's putOpt ignores a null value, so "vr" is then left
                                    // out.
                                    val masterConfigVersion = adResponseNode.getPlayerConfig()?.getWidth()?.toString()
                                    AdLogger.logDebug("${adResponse?.getAdspotId()} : masterConfigVersion: $masterConfigVersion")
                                    // The "vr" value is the player config width as a string, and
                                    // is only set when a stored ad response exists; otherwise
                                    // the result node is used without it.
                                    multiAdResponse = responseObject.getJSONObject("result").putOpt("vr", masterConfigVersion)
                                } else {
                                    multiAdResponse = responseObject.getJSONObject("result")
                                }
                                // The loc key and the weight history for the language-qualified ad
                                // spot are cleared for every successful response before it is
                                // parsed.
                                PrefsStore.clearPref(
                                    context!!,
                                    "multiad_pref",
                                    "loc"
                                )
                                AdLogger.logDebug("Clearing Weightage Preference")
                                PrefsStore.clearPref(
                                    context!!,
                                    "multiad_pref",
                                    "playedAdWithWeight_" + getAdSpotIdWithLanguage()
                                )
                                //Clear backup ad history
                                Utility.isBackUpAdSelected().clear()
                                AdLogger.logDebug("${adView?.getAdSpotId()} : parsing multiad response")
                                // adView and adListener are force-unwrapped here; a null value
                                // throws, lands in the catch below and is logged as a parsing
                                // error, and a backup ad is tried.
                                val multiAdResponseNode =
                                    MultiAdParser().parse(multiAdResponse.toString(), adView!!.getAdSpotId())
                                adListener!!.onMultiAdParsed(multiAdResponseNode)
                                AdLogger.logDebug("${adView?.getAdSpotId()} : multiad response parsed")
                                // Saved only after parsing succeeds. If the parser throws, nothing
                                // is stored and the catch block tries a backup ad.
                                MultiAdManager.saveMultiAdResponse(
                                    context!!,
                                    getAdSpotIdWithLanguage(),
                                    multiAdResponse.toString()
                                )

                                AdLogger.logDebug("MultiAd is enabled and status is success")
                                // PRISM ads go to processResponse with the raw body and headers.
                                // Every other type replays the response just saved through
                                // retrieveLocalAd(true).
                                if (adType == JioAdView.AD_TYPE.PRISM) {
                                    processResponse(adContent, responseHeaders)
                                } else {
                                    retrieveLocalAd(true)
                                }
                            } else {
                                AdLogger.logError("MultiAd is enabled but result node is not available, trying backup ads")
                                retrieveLocalAd(false)
                            }
                        } else {
                            AdLogger.logError("inside isMultiAdEnabled block and status is not success so trying backup ads")
                            retrieveLocalAd(false)
                        }
                    } else {
                        AdLogger.logError("inside isMultiAdEnabled block and success node unavailable so trying backup ads")
                        retrieveLocalAd(false)
                    }
                } else {
                    //Response is null or empty
                    AdLogger.logError(
                        "adResponse is null so trying backup ad from handleResponse()"
                    )
                    retrieveLocalAd(false)
                }
            } catch (e: Exception) {
                // Reached by JSON errors, failed force-unwraps and parser failures alike. Each is
                // logged to the CDN logger with HIGH priority and the parsing error code before a
                // backup ad is tried.
                AdLogger.logError("Error in requestAd()  " + Utility.printStacktrace(e))
                val jioAdError =
                    JioAdError.fromErrorType(JioAdError.JioAdErrorType.ERROR_PARSING)
                Utility.logError(
                    context, adView?.getAdSpotId(), CdnErrorInfo.LogPriority.HIGH,
                    "EXCEPTION_HANDLE_AD_RESPONSE", e.toString(),
                    adListener?.getCdnLogger(), "handleResponse",
                    adListener?.isMultiAdEnabled(),
                    getAdSpotKey(), jioAdError.errorCode, false
                )
                retrieveLocalAd(false)
            }
        } else {
            AdLogger.logDebug("Single Ad response")
            // No success or result check is done on this path; processResponse receives the body
            // unchanged.
            processResponse(adContent, responseHeaders)
        }
    }

    /**
     * The close delay placed in the bundle comes from the "skd" value returned by getJioDataInt.
     */
    private fun showAudioAd(skipVisible: kotlin.Boolean) {
        val args: Bundle = Bundle()
        val adSpotId = adView?.getAdSpotId()
        args.putString("adSpotId", adSpotId)
        args.putInt(
            "close_delay", getJioDataInt(
                "skd"
            )
        )
        try {
            // With a null context nothing is built or shown, and no error is reported.
            context?.let {
                audioAd = AudioAdView(it, args, vastParser as JioVastAdController, adListener, skipVisible, ccbValue)

                if (!TextUtils.isEmpty(adTitle) && !TextUtils.isEmpty(adDescription)) {
                    // Title and description are converted with toInt. Non-numeric text throws
                    // NumberFormatException, which is caught below as a rendition error. If either
                    // is empty, setup is skipped but the view is still shown.
                    audioAd?.setupView(adContainer2, adTitle!!.toInt(), adDescription!!.toInt(), placeholderDrawable, closeDrawable)
                }

                adView?.let { audioAd?.setAdView(it) }

                audioAd?.show()
            }
        } catch (e: Exception) {
            AdLogger.logError("Error while showing audio ad.error= " + e.message)
            // Dropping the reference keeps a partly built view from being reused. Listener
            // callbacks run only when adListener is set: FAILED first, then the error.
            audioAd = null
            if (adListener != null) {
                adListener?.onAdStateChanged(JioAdView.AdState.FAILED)
                val jioAdError =
                    JioAdError.fromErrorType(JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR)
                jioAdError.errorDescription = "Rendition Error"
                adListener?.onAdError(
                    jioAdError, false,
                    CdnErrorInfo.LogPriority.HIGH,
                    getAdId(),
                    "prepareAudioAd",
                    "JioAdViewController",
                    "Exception in prepareAudioAd"
                )
            }
        }
    }

    /**Routes an ad request through the stored multi-ad check and the throttle logic*/
    private fun requestAd3(isFirstRequest: kotlin.Boolean, adRequestModel: AdRequestModel, teValue : String? = "") {
        // For example, with multiAdEnabled true, isFirstRequest false and an ad present in the
        // store, no network request is made and the stored ad is replayed.
        ccbValue = Utility.getCcbValue(context, adView?.getAdSpotId())
        this.teValue = teValue
        if (multiAdEnabled) {
            if (isFirstRequest) {
                //Don't check if ad is present in the SP
                handleThrottleLogic(adRequestModel, teValue)
            } else {
                val isAdPresent =
                    MultiAdManager.isAdPresent(adRequestModel.getAdspotId(),  getAdSpotIdWithLanguage())
                AdLogger.logDebug("${adRequestModel.getAdspotId()} :check if ad Present In Sp = $isAdPresent , teValue ${teValue}")
                if (isAdPresent) {
                    //Ad is present in the SP, use the same
                    retrieveLocalAd(true)
                } else {
                    //Trigger the throttle logic if enabled, else make the ad request
                    handleThrottleLogic(adRequestModel, teValue)
                }
            }
        } else {
            handleThrottleLogic(adRequestModel, teValue)
        }
    }

    private fun handleThrottleLogic(adRequestModel: AdRequestModel, teValue: String? = "") {
        // All three conditions must hold. Otherwise the else branch sends a plain request with no
        // domain and method 1.
        if (hasCachedAd() && context != null && !TextUtils.isEmpty(adRequestModel.getAdspotId())) {
            // The throttle index is force-unwrapped. A null index throws out of this method
            // because there is no catch here.
            val adCount = MultiAdManager.getThrottleIndex(adRequestModel.getAdspotId()!!)!!
            AdLogger.logDebug("${adRequestModel.getAdspotId()} :Throttle logic enabled, index $adCount")
            // The listener's response is preferred. Otherwise the node keyed by the ad spot id in
            // the stored wrapper's extensions is used and written back to the listener together
            // with its event URLs.
            var adResponseNode: AdResponse? = adListener?.getAdResponse()
            if(adResponseNode==null){
                // Fall back to the stored multi-ad wrapper for this ad spot
                val wrapper = MultiAdManager.getAdWrapper(context!!, getAdSpotKey() ?: "" )
                if(wrapper!=null) {
                    if (wrapper.getExtensions() != null && wrapper.getExtensions()!!.containsKey(adRequestModel.getAdspotId()!!)) {
                        adResponseNode = wrapper.getExtensions()!![adRequestModel.getAdspotId()!!]
                        adListener?.setAdResponse(adResponseNode)
                        adListener?.setEventUrls(wrapper.getEventUrls())
                    }
                }
            }

            // The first value of the pair is the domain and the second is the method. A null
            // result leaves both null and falls through to the final branch, which requests with a
            // null domain and method 1.
            val ruleResult = MultiAdManager.selectDomain(adRequestModel.getAdspotId()!!, adResponseNode, adCount)
            val domainName = ruleResult?.first
            val requestMethodType = ruleResult?.second
            AdLogger.logDebug("${adRequestModel.getAdspotId()} :Selected Domain name: $domainName request method: $requestMethodType")
            //Selected domain for ad request is "NO_FILL", platform should stop ad request
            if (domainName != null && domainName.equals("NO_FILL", ignoreCase = true)) {
                val jioAdError = JioAdError.fromErrorType(
                    JioAdError.JioAdErrorType.ERROR_NOFILL
                )
                jioAdError.errorDescription = "No Ad in Inventory"
                adListener!!.onAdError(
                    jioAdError, true,
                    CdnErrorInfo.LogPriority.HIGH, "",
                    "isThrottleLogicEnabled()", "JioAdViewController", ""
                )
            }
            //selected domain for ad request is "BACKUP_AD", play backup ad, not making any ad request.
            else if (domainName != null && multiAdEnabled && domainName.equals(
                    "BACKUP_AD",
                    ignoreCase = true
                )
            ) {
                retrieveLocalAd(false)
            }
            //"BACKUP_AD" without MultiAd enabled: request without a selected domain
            else if (domainName != null && !multiAdEnabled && domainName.equals(
                    "BACKUP_AD",
                    ignoreCase = true
                )
            ) {
                // Same call as the throttle-disabled path: no domain and method 1.
                makeAdRequest(multiAdEnabled, adRequestModel, teValue, null, 1)
            }
            else {
                // Multi-ad prefs are saved only on this path, just before a request with the
                // selected domain.
                saveMultiAdPrefs2()
                // A missing method type defaults to 1.
                if (requestMethodType==null){
                    makeAdRequest(multiAdEnabled, adRequestModel, teValue, domainName, 1)
                }else{
                    makeAdRequest(multiAdEnabled, adRequestModel, teValue, domainName, requestMethodType)
                }
            }
        } else {
            // Request without a selected domain
            AdLogger.logDebug("Throttle logic disabled")
            makeAdRequest(multiAdEnabled, adRequestModel, teValue, null, 1)
        }
    }

    /**
     * Both VIDEO and ALL are checked against VIDEO storage. A null listener yields a null media
     * type, so nothing is loaded.
     */
    fun checkStorageAndStart() {
        // Only VIDEO and ALL media types, and only if the media file can be stored
        if ((adListener?.getMediaType() == JioAds.MediaType.VIDEO || adListener?.getMediaType() == JioAds.MediaType.ALL) &&
            Utility.canStoreMediaFile(context, JioAds.MediaType.VIDEO)) {
            loadPgmAdAsync()
        }
    }

}
