/*
 * Routes one ad server response to the handler that fits the configured ad type and body format,
 * or turns it into a failure report. processResponse first checks that the view is still live and
 * whether trusted-app gating and mediation headers apply. It then handles an empty body as
 * no-fill, or parses the body as JSON to decide whether it succeeded. A successful body goes, in
 * order of checks, to native JSON delivery, VAST loading, HTML macro replacement or a prism
 * controller. adType, adView and both listeners are only read here, so they must already be set
 * when a response arrives.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.ViewGroup
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.NativeAdHandler
import com.galsavik.jioads.cdnlogging.CdnErrorInfo
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.common.listeners.AdResponseListener
import com.galsavik.jioads.instreamads.vastparser.VastParser
import com.galsavik.jioads.nativeads.JioNativeAdController
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.util.Utility
import com.galsavik.jioads.xrayview.controller.JioXrayAdViewController
import com.galsavik.jioads.xrayview.models.XrayModel
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the state of one ad view's request cycle. Some fields are read by processResponse, and
 * some of them, such as vastParser, xrayController and adResponse, are written by it and reused on
 * the next response.
 */
internal class JioAdViewController {
    private var context: Context? = null
    private var adView: JioAdView? = null
    /**
     * When true, a JSON body without a "success" key is wrapped in a success envelope before it is
     * delivered.
     */
    private var multiAdEnabled = false
    private var closeDrawable: Drawable? = null
    /**
     * When true, an instream video response that finds an existing parser is re-parsed with the
     * "pgm" arguments and is not reloaded.
     */
    private var audioStarted: Boolean = false
    /**
     * Replaced by a new controller on each prism response, so it holds only the last one.
     */
    private var xrayController: JioXrayAdViewController? = null

    private var adContainer: ViewGroup? = null

    private var adContainer2: ViewGroup? = null
    private var adUrl: String? = null
    private var adType: JioAdView.AD_TYPE? = null
    private var adWidth: Int = 0
    /**
     * Created on the first VAST response and reused afterwards. processResponse stores a
     * JioVastAdController here, and the reload branch casts back to that type.
     */
    private var vastParser: VastParser? = null
    /**
     * Holds the body only when mediation headers defer processing. processResponse does not read
     * it back.
     */
    private var adResponse: String?= null
    /**
     * Receives state changes, response-type codes and failures. Its checks also gate the whole of
     * processResponse.
     */
    private var adListener: AdPlaybackListener? = null
    private var responseHeaders: Map<String, Any>? = null
    /**
     * Receives the ad payload itself: a JSON string, raw VAST, macro-replaced HTML, or null for an
     * untrusted app that wants an empty response.
     */
    private var adListener2: AdResponseListener? = null
    private var adCallback: NativeAdHandler? = null

    private var nativeAd2: JioNativeAdController? = null
    private var adRetryCount = 0
    /**
     * Passed into each new prism controller.
     */
    private var xrayModel: XrayModel? = null
    private var adRefreshed = false

    /**
     * Passed to Utility.replaceMacros for both HTML branches.
     */
    private var ccbValue: String? = null
    private var adConfig: NativeAdHandler? = null

    private var adTag: String? = null

    // Takes an ad response string and hands it to the handler for its ad type, or reports the error it carries.
    private fun processResponse(adResponse: String?, responseHeaders: Map<String, Any>?) {
        // Every step runs only while the listener exists and reports the view as not destroyed.
        // Otherwise the method only logs the line at the end.
        if (adListener != null && !adListener!!.isAdViewDestroyed()) {
            if (adListener!!.isTrustedAppRequired()) {
                val trustedApp = isTrustedApp()

                if (!trustedApp) {
                    // With `== true`, a null listener counts as false and leads to the
                    // restricted-API error path.
                    if (adListener?.shouldDeliverEmptyResponse() == true) {
                        adListener2?.onAdResponse(null)
                        return
                    } else {
                        AdLogger.logError("This functionality is only available for Trusted Apps")
                        val jioAdError = JioAdError.create(JioAdError.JioAdErrorType.ERROR_RESTRICTED_API)
                        adListener?.onAdFailed(
                            jioAdError, false, CdnErrorInfo.LogPriority.HIGH, getAdId(),
                            "processResponse", "JioAdViewController", ""
                        )
                        return
                    }
                }
            }

            // When processMediationHeaders returns true, the body is kept in the field and nothing
            // else runs: no parsing, no state change, no callback. Otherwise cancelNetworkRequest
            // is called before processing continues.
            if (processMediationHeaders(responseHeaders)) {
                AdLogger.logDebug("inside check mediation so storing promotion $adResponse")
                this.adResponse = adResponse
                return
            } else {
                cancelNetworkRequest()
            }

            // Runs before the emptiness check, so it also runs for empty bodies.
            processResponseHeaders()
            // Stays "" unless the error branch reads a code, and "" maps to ERROR_NOFILL in the
            // final code mapping.
            var errorCode = ""

            // TextUtils.isEmpty is true for both null and "". A body of only spaces is not empty
            // here and goes on to parsing.
            if (TextUtils.isEmpty(adResponse)) {
                val error =
                    JioAdError.create(JioAdError.JioAdErrorType.ERROR_NOFILL).apply {
                        errorDescription = "No Ad in Inventory"
                    }

                when {
                    // The no-fill error is set on the view only when the type is supported and the
                    // listener opts in. Otherwise onAdFailed is called with "makeAdRequest" as the
                    // method label.
                    isAdTypeSupported() && adListener != null && adListener!!.shouldSetErrorOnAdView() -> {
                        adView?.setJioAdError(error, false)
                    }

                    else -> {
                        adListener?.onAdFailed(
                            error, true, CdnErrorInfo.LogPriority.HIGH, getAdId(),
                            "makeAdRequest",
                            "JioAdViewController",
                            "Ad response string is empty from server"
                        )
                    }
                }

                // For instream video in the looping pod variant, an empty response shows the
                // details of each renderer utility of a live instream view. Then the method ends.
                val prismAdView = getInstreamAdView()
                if (adType == JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                    if (adView?.adpodVariant == Constants.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP) {

                        prismAdView?.let {
                            if (!it.isReleased()) {
                                it.jioVastAdRendererUtility1?.showAdDetails()
                                it.jioVastAdRendererUtility2?.showAdDetails() ?: return
                            }
                        }

                        return
                    }
                }

            } else {
                // Process the response message
                var isSuccessResponse = false // Initialize isSuccessResponse here

                // Stays null when the body is not JSON. The native branch then sends the trimmed
                // raw string.
                var adJSONObject: JSONObject? = null
                var errorObject: JSONObject? = null
                try {
                    // Throws for VAST XML or HTML bodies. The catch below treats that as success,
                    // so format routing decides what happens next.
                    adJSONObject = JSONObject(adResponse!!)
                    // Three outcomes. An explicit "success" value is used as given. With
                    // multiAdEnabled, {"ads":[]} becomes
                    // {"result":{"ads":[]},"success":true,"statusCode":200}. Any other JSON counts
                    // as success.
                    if (adJSONObject.has("success")) {
                        isSuccessResponse = adJSONObject.getBoolean("success")
                    } else if (multiAdEnabled) {
                        // Wrap response with default values
                        val wrappedResponse = JSONObject().apply {
                            put("result", adJSONObject) // Wrap the original response in "result"
                            put("success", true)       // Default value
                            put("statusCode", 200)     // Default status code
                        }
                        // The wrapped object replaces the parsed one, so the native branch sends
                        // the envelope, not the original body.
                        adJSONObject = wrappedResponse
                        isSuccessResponse = true
                    } else {
                        // Default behavior for non-multiAd scenarios
                        isSuccessResponse = true
                    }

                    // Only the first entry of "errors" is used. An empty array leaves errorObject
                    // null and the failure is reported as no-fill.
                    if (!isSuccessResponse && adJSONObject.has("errors")) {
                        errorObject = adJSONObject.getJSONArray("errors").optJSONObject(0)
                    }
                } catch (e: Exception) {
                    // Any exception lands here and counts as success. This includes a non-JSON
                    // body and a failure in getBoolean or getJSONArray after parsing.
                    isSuccessResponse = true
                }

                // The branches are tried in order and the first match wins. INTERSTITIAL and
                // DYNAMIC_DISPLAY appear in several branches. For example, an INTERSTITIAL
                // response whose "at" value is 10 takes the native path before the VAST or HTML
                // checks are reached.
                if (isSuccessResponse) {
                    // Check adType and response type
                    // Handle JSON Native

                    if (!TextUtils.isEmpty(adResponse) && (
                                (adType == JioAdView.AD_TYPE.CONTENT_STREAM ||
                                        adType == JioAdView.AD_TYPE.INFEED ||
                                        adType == JioAdView.AD_TYPE.CUSTOM_NATIVE ||
                                        adType == JioAdView.AD_TYPE.INTERSTITIAL ||
                                        adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY) && (
                                        isJsonResponse(
                                            responseHeaders
                                        ) || getJioDataInt(
                                            "at"
                                        ) == 7 || getJioDataInt("at") == 10))
                    ) {
                        // In this method the response type is 0 for native JSON and prism JSON, 1
                        // for VAST and 2 for HTML.
                        adListener?.setAdResponseType(0)
                        AdLogger.logDebug("${adView?.adSpotId}: jio Native Ad")
                        // A parsed body is sent re-serialised through toString(). An unparsed body
                        // is sent trimmed of spaces and control characters.
                        if (adJSONObject != null) {
                            adListener?.setAdState(JioAdView.AdState.RECEIVED)
                            adListener2?.onAdResponse(adJSONObject.toString())
                        } else {
                            // A body made only of spaces or control characters passes the
                            // emptiness check but is neither delivered nor reported as failed.
                            if (adResponse?.trim { it <= ' ' } != "") {
                                adListener?.setAdState(JioAdView.AdState.RECEIVED)
                                adListener2?.onAdResponse(adResponse?.trim { it <= ' ' })
                            }
                        }
                    } else if ((adType == JioAdView.AD_TYPE.INSTREAM_VIDEO ||
                                adType == JioAdView.AD_TYPE.INTERSTITIAL ||
                                adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY ||
                                adType ==
                                JioAdView.AD_TYPE.INSTREAM_AUDIO) &&
                        (isXmlResponse(responseHeaders) || getJioDataInt(
                            "at"
                        ) == 5 || getJioDataInt("at") == 10 || getJioDataInt("at") == 11) &&
                        !TextUtils.isEmpty(adResponse)
                    ) {
                        // Handle JioVast
                        adListener?.setAdResponseType(1)
                        // Instream video and instream audio can reach only this branch.
                        // Interstitial and dynamic display reach it when their body is not routed
                        // as native first.
                        AdLogger.logInfo("Jio Vast Ad")
                        if (adView?.adType == JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                            // An instream video already in PREPARED keeps that state in this step.
                            // The getAds path below still sets RECEIVED.
                            if (adView?.adState != JioAdView.AdState.PREPARED) {
                                adListener?.setAdState(JioAdView.AdState.RECEIVED)
                            }
                        } else {
                            adListener?.setAdState(JioAdView.AdState.RECEIVED)
                        }
                        // After getAds on instream video, the raw VAST body goes straight to the
                        // response listener without any parser.
                        if (adView?.isGetAdsCalled == true && adType == JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                            if (isXmlResponse(responseHeaders)) {
                                adListener?.setAdResponseType(1)
                            }
                            adListener?.setAdState(JioAdView.AdState.RECEIVED)
                            adListener2?.onAdResponse(adResponse)
                        } else if (vastParser == null || adListener?.getAdPodVariant() == Constants.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP) {
                            val jioVastAdController = JioVastAdController(adListener)
                            this@JioAdViewController.vastParser = jioVastAdController
                            jioVastAdController.loadVastAd(
                                adResponse, adListener2,
                                adView, context
                            )
                        } else {
                            // For instream video with audio started, the existing parser re-parses
                            // the body with the "pgm" tag. Other types reload through the stored
                            // controller.
                            if (adType == JioAdView.AD_TYPE.INSTREAM_VIDEO && audioStarted) {
                                AdLogger.logDebug("${adView?.adSpotId}: pgm requesting parser in case of PGM")
                                vastParser?.parseVastResponse(adResponse, null, null, "pgm", 0)
                                    ?: return
                            } else {
                                (vastParser as JioVastAdController).loadVastAd(
                                    adResponse,
                                    adListener2,
                                    adView,
                                    context
                                )
                            }
                        }
                    } else if (adType == JioAdView.AD_TYPE.INTERSTITIAL && isHtmlResponse(
                            responseHeaders
                        ) && !TextUtils.isEmpty(adResponse)
                    ) {
                        // Handle JioHtml

                        adListener?.setAdResponseType(2)
                        // For HTML interstitials, onHtmlAdResponse is called before the RECEIVED
                        // state is set. The listener then gets the body with macros filled from
                        // the spot id, ccbValue, request id, device id, metadata and the "cid"
                        // header.
                        AdLogger.logDebug("Jio Interstitial Ad")
                        adListener?.onHtmlAdResponse()
                        adListener?.setAdState(JioAdView.AdState.RECEIVED)
                        adListener2?.onAdResponse(
                            Utility.replaceMacros(
                                context,
                                adResponse,
                                adView?.adSpotId,
                                ccbValue,
                                adListener?.getRequestId(),
                                DeviceIdProvider.getDeviceId(),
                                adListener?.getMetadata(),
                                "",
                                JioAdView.AD_TYPE.INTERSTITIAL,
                                "",
                                1,
                                false,
                                adView?.packageName,
                                responseHeaders?.get("cid") as String?,
                                adView,
                                false
                            )
                        )
                    } else if (adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY && ((isHtmlResponse(
                            responseHeaders
                        ) && !TextUtils.isEmpty(adResponse)) || getJioDataInt("at") == 10)) {
                        // Handle JioHtml

                        adListener?.setAdResponseType(2)
                        AdLogger.logDebug("Jio Dynamic Display HTML Ad")
                        // When the listener asks to skip the received state, both the HTML
                        // callback and the state change are left out, but the macro-replaced body
                        // is still delivered. The `!!` relies on the guard at the top of the
                        // method.
                        if (!adListener!!.shouldSkipReceivedState()) {
                            adListener?.onHtmlAdResponse()
                            adListener?.setAdState(JioAdView.AdState.RECEIVED)
                        }

                        adListener2?.onAdResponse(
                            Utility.replaceMacros(
                                context,
                                adResponse,
                                adView?.adSpotId,
                                ccbValue,
                                adListener?.getRequestId(),
                                DeviceIdProvider.getDeviceId(),
                                adListener?.getMetadata(),
                                "",
                                JioAdView.AD_TYPE.DYNAMIC_DISPLAY,
                                "",
                                1,
                                false,
                                adView?.packageName,
                                responseHeaders?.get("cid") as String?,
                                adView,
                                false
                            )
                        )
                    } else if (adType == JioAdView.AD_TYPE.PRISM && isJsonResponse(responseHeaders)) {
                        // Handle Prism Json
                        adListener?.setAdResponseType(0)
                        // Each prism response builds a new controller, which renders into the
                        // view's prism container. No RECEIVED state is set on this path.
                        val prismController = JioXrayAdViewController(
                            adView,
                            context,
                            adListener,
                            adListener?.getAdEventListener(),
                            xrayModel
                        )
                        xrayController = prismController
                        prismController.loadPrismAds(adResponse, adView?.prismContainer)
                    } else {
                        // Unsupported
                        val error =
                            JioAdError.create(JioAdError.JioAdErrorType.ERROR_MISMATCH_AD_TYPE).apply {
                                errorDescription = "Mismatch Ad Type"
                            }

                        adListener?.onAdFailed(
                            error, false, CdnErrorInfo.LogPriority.LOW, getAdId(),
                            "processResponse",
                            "JioAdViewController",
                            ""
                        )
                    }
                } else {
                    // Stays "" when there is no error object, so the description reads "Ad failed
                    // to load: ".
                    var errorMessage = ""
                    if (errorObject != null) {
                        try {
                            // Codes C31 to C46 log a specific limit message but report the generic
                            // no-fill message. Any other code uses the server's "errorMsg".
                            errorCode = errorObject.getString("errorCode")
                            when {
                                "C31".equals(errorCode, ignoreCase = true) -> {
                                    AdLogger.logDebug(JioAdError.JioAdErrorType.ERROR_DAILY_IMPRESSION_LIMIT_REACHED.errorMessage)
                                    errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorMessage
                                }
                                "C32".equals(errorCode, ignoreCase = true) -> {
                                    AdLogger.logDebug(JioAdError.JioAdErrorType.ERROR_LIFETIME_IMPRESSION_LIMIT_REACHED.errorMessage)
                                    errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorMessage
                                }
                                "C37".equals(errorCode, ignoreCase = true) -> {
                                    AdLogger.logDebug(JioAdError.JioAdErrorType.ERROR_DAILY_CLICK_LIMIT_REACHED.errorMessage)
                                    errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorMessage
                                }
                                "C38".equals(errorCode, ignoreCase = true) -> {
                                    AdLogger.logDebug(JioAdError.JioAdErrorType.ERROR_LIFETIME_CLICK_LIMIT_REACHED.errorMessage)
                                    errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorMessage
                                }
                                "C39".equals(errorCode, ignoreCase = true) -> {
                                    AdLogger.logDebug(JioAdError.JioAdErrorType.ERROR_DAILY_VIEW_LIMIT_REACHED.errorMessage)
                                    errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorMessage
                                }
                                "C40".equals(errorCode, ignoreCase = true) -> {
                                    AdLogger.logDebug(JioAdError.JioAdErrorType.ERROR_LIFETIME_VIEW_LIMIT_REACHED.errorMessage)
                                    errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorMessage
                                }
                                "C41".equals(errorCode, ignoreCase = true) -> {
                                    AdLogger.logDebug(JioAdError.JioAdErrorType.ERROR_MINUTE_IMPRESSION_LIMIT_REACHED.errorMessage)
                                    errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorMessage
                                }
                                "C42".equals(errorCode, ignoreCase = true) -> {
                                    AdLogger.logDebug(JioAdError.JioAdErrorType.ERROR_HOUR_IMPRESSION_LIMIT_REACHED.errorMessage)
                                    errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorMessage
                                }
                                "C43".equals(errorCode, ignoreCase = true) -> {
                                    AdLogger.logDebug(JioAdError.JioAdErrorType.ERROR_MINUTE_CLICK_LIMIT_REACHED.errorMessage)
                                    errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorMessage
                                }
                                "C44".equals(errorCode, ignoreCase = true) -> {
                                    AdLogger.logDebug(JioAdError.JioAdErrorType.ERROR_HOUR_CLICK_LIMIT_REACHED.errorMessage)
                                    errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorMessage
                                }
                                "C45".equals(errorCode, ignoreCase = true) -> {
                                    AdLogger.logDebug(JioAdError.JioAdErrorType.ERROR_MINUTE_VIEW_LIMIT_REACHED.errorMessage)
                                    errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorMessage
                                }
                                "C46".equals(errorCode, ignoreCase = true) -> {
                                    AdLogger.logDebug(JioAdError.JioAdErrorType.ERROR_HOUR_VIEW_LIMIT_REACHED.errorMessage)
                                    errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorMessage
                                }
                                else -> {
                                    errorMessage = errorObject.getString("errorMsg")
                                }
                            }
                        } catch (je: JSONException) {
                            // Keep whatever code and message were read before the failure
                        }
                    }
                    // Codes are compared case-insensitively. For example, {"errorCode":"as16"}
                    // with no "errorMsg" maps to ERROR_AD_SPOT_DOES_NOT_EXIST: the code was read
                    // before getString("errorMsg") threw, and the message stays "". The C codes
                    // and unknown codes map to ERROR_NOFILL.
                    val error = when {
                        "AS16".equals(errorCode, ignoreCase = true) -> JioAdError.JioAdErrorType.ERROR_AD_SPOT_DOES_NOT_EXIST
                        "AS17".equals(errorCode, ignoreCase = true) -> JioAdError.JioAdErrorType.ERROR_UA_INVALID
                        "AS18".equals(errorCode, ignoreCase = true) -> JioAdError.JioAdErrorType.ERROR_OS_INVALID
                        "L04".equals(errorCode, ignoreCase = true) -> JioAdError.JioAdErrorType.ERROR_ADSPOT_NOT_LINKED
                        "R01".equals(errorCode, ignoreCase = true) -> JioAdError.JioAdErrorType.ERROR_INVALID_RESTRICTED_ORIGIN_REQUEST
                        else -> JioAdError.JioAdErrorType.ERROR_NOFILL
                    }

                    val jioAdError = JioAdError.create(error).apply {
                        errorDescription = "Ad failed to load: $errorMessage"
                    }

                    // Only no-fill passes true as the second argument. Every mapped error passes
                    // false.
                    if (error == JioAdError.JioAdErrorType.ERROR_NOFILL) {
                        adListener?.onAdFailed(
                            jioAdError, true, CdnErrorInfo.LogPriority.LOW, getAdId(),
                            "processResponse",
                            "JioAdViewController",
                            ""
                        )
                    } else {
                        adListener?.onAdFailed(
                            jioAdError, false, CdnErrorInfo.LogPriority.LOW, getAdId(),
                            "processResponse",
                            "JioAdViewController",
                            ""
                        )
                    }

                }
            }
            // Ends the method here, so the log below runs only when the opening guard fails.
            return
        }
        AdLogger.logDebug("JioAdView object already destroyed")
    }
}
