/*
 * Holds the state for one ad view (listeners, parsers, instream views and error flags) and sends a
 * parsed VAST response down the right rendering path for its ad type. prepareVastAd is the main
 * entry point. It either hands off to the interstitial or audio loaders, or builds and reuses
 * InStreamAdView instances, or wires up mediation. It also needs vastParser to be a
 * JioVastAdController and vastModel to be a VastMediaCollector by the time those casts run.
 * notifyAdReceived decides when onAdReceived and onAdPrepared fire, and classifyError turns an
 * error description into three flag fields. A network-cancel hook and an HTML content-type check
 * read request state.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.NativeAdHandler
import com.galsavik.jioads.cdnlogging.CdnErrorInfo
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.common.listeners.AdResponseListener
import com.galsavik.jioads.instreamads.InStreamAdView
import com.galsavik.jioads.instreamads.vastparser.VastParser
import com.galsavik.jioads.instreamads.vastparser.model.VastMediaCollector
import com.galsavik.jioads.mediation.MediationAdHandler
import com.galsavik.jioads.nativeads.JioNativeAdController
import com.galsavik.jioads.nativeads.parser.NativeAdParser
import com.galsavik.jioads.network.AdRequester
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.util.Utility
import com.galsavik.jioads.xrayview.controller.JioXrayAdViewController

class JioAdViewController {

    // Holds the parsed VAST model; cast to VastMediaCollector where it is read
    private var vastModel: Any? = null

    private var context: Context? = null
    private var adListener: AdPlaybackListener? = null
    private var adListener2: AdResponseListener? = null
    private var instreamAd: InStreamAdView? = null
    /**
     * View created or updated by prepareVastAd. instreamAd takes this value only while instreamAd
     * is still null, so instreamAd keeps the first view built.
     */
    private var backupInstreamAd: InStreamAdView? = null
    private var adType: JioAdView.AD_TYPE? = null
    private var adView: JioAdView? = null
    private var adContainer: ViewGroup? = null
    private var adContainer2: ViewGroup? = null
    private var retryCount: Int = 0
    /**
     * adTagUrl, adSessionId and adNetworkName are each overwritten with "0" or "1" by
     * classifyError.
     */
    private var adTagUrl: String? = null
    private var adSessionId: String? = null
    private var adNetworkName: String? = null
    /**
     * Filled only on the infinite-loop instream video path, then passed to every InStreamAdView
     * built afterwards.
     */
    private var ccbValue: String? = null

    private var networkClient: AdRequester? = null
    private var jioMediationSelector: MediationAdHandler? = null
    private var adConfig: NativeAdHandler? = null
    private var adIndex = 0
    private var nativeAd: JioNativeAdController? = null

    private var xrayJioAdViewController: JioXrayAdViewController? = null

    private var nativeAdParser: NativeAdParser? = null
    private var vastParser: VastParser? = null
    /**
     * Set to true once the mediation path has built its own JioVastAdController.
     */
    private var isAdCompleted = false
    /**
     * While true, native video ads skip the onAdPrepared callback in notifyAdReceived.
     */
    private var audioStarted = false

    /**
     * Chooses which listener callbacks to fire once an ad arrives. Native video at pod index 0,
     * looping instream video and instream audio each return early with their own rules; every
     * other type falls through to the final checks.
     */
    private fun notifyAdReceived() {
        if (adListener != null && adListener?.getAdIndex() == 0) {
            if (nativeAdParser != null && nativeAdParser!!.isNativeVideoAd(adView?.adType)) {
                // Checks isAdReceivedNotified so the callback is not repeated, and fires only
                // while no instream view exists yet.
                if (adListener?.isAdReceivedNotified() == false && getInstreamAd() == null) {
                    AdLogger.logDebug("First Native video ad so giving onAdReceived() callback")
                    adListener?.onAdReceived()
                }
                // Interstitials get no onAdPrepared from this path.
                if (adType != JioAdView.AD_TYPE.INTERSTITIAL) {
                    if (!audioStarted) {
                        adListener?.onAdPrepared()
                    }
                }
                return
            }
        }
        // && binds tighter than ||, so this reads as (INSTREAM_VIDEO and infinite-loop variant) or
        // INSTREAM_AUDIO. For example, INSTREAM_AUDIO matches whatever its pod variant is.
        if (adType == JioAdView.AD_TYPE.INSTREAM_VIDEO
            && adView?.adpodVariant == Constants.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP
            || adType == JioAdView.AD_TYPE.INSTREAM_AUDIO
        ) {
            // For these types, whether an instream view exists decides the callback, not
            // isAdReceivedNotified.
            if (getInstreamAd() == null) {
                AdLogger.logDebug("First Infinite looping video ad so giving onAdReceived() callback")
                adListener?.onAdReceived()
            }
            return
        }

        if (adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY) {
            if (adListener?.isAdReceivedNotified() == false) {
                adListener?.onAdReceived()
            }
        } else if (adListener?.isAdReceivedNotified() == false) {
            adListener?.onAdReceived()
        }
    }

    /**
     * Sets three flags from the first category that matches. An empty or null description gives
     * 1/1/1, an SDK error gives 1/1/0, a delivery error gives 1/0/0 and an application error gives
     * 0/0/0 (session id/network name/tag url). If nothing matches, the fields keep their previous
     * values.
     */
    private fun classifyError(errorDescription: String?) {
        if (TextUtils.isEmpty(errorDescription)) {
            adSessionId = "1"
            adNetworkName = "1"
            adTagUrl = "1"
        } else if (!TextUtils.isEmpty(errorDescription) && Utility.isSDKError(errorDescription!!)) {
            adSessionId = "1"
            adNetworkName = "1"
            adTagUrl = "0"
        } else if (!TextUtils.isEmpty(errorDescription) && Utility.isDeliveryError(
                errorDescription!!
            )
        ) {
            adSessionId = "1"
            adNetworkName = "0"
            adTagUrl = "0"
        } else if (!TextUtils.isEmpty(errorDescription) && Utility.isApplicationError(
                errorDescription!!
            )
        ) {
            adSessionId = "0"
            adNetworkName = "0"
            adTagUrl = "0"
        }
    }

    public fun prepareVastAd(isMediationVastResponse: Boolean = false) {
        // Does nothing without a listener or when the ad is already prepared, so calling it twice
        // does not rebuild views.
        if (adListener == null || adListener!!.isAdPrepared()) {
            return
        }
        try {
            AdLogger.logDebug("Inside prepareVastAd")
            val bundle = Bundle()
            bundle.putString("adSpotId", adView?.adSpotId)
            bundle.putInt("close_delay", getJioDataInt("skd"))
            if (nativeAdParser != null
                && nativeAdParser!!.isNativeVideoAd(
                    adView?.adType
                )
            ) {
                // For native video ads the "skd" close delay set above is replaced with -1.
                bundle.putInt("close_delay", -1)
            } else {
                bundle.putInt("close_delay", getJioDataInt("skd"))
            }

            if (!isMediationVastResponse) {
                // adListener is non-null here (checked at the top), so this condition holds for
                // every type except INSTREAM_VIDEO, CONTENT_STREAM, CUSTOM_NATIVE and
                // DYNAMIC_DISPLAY. Interstitial and audio go to their own loaders, and any other
                // type returns with nothing done.
                if ((adListener == null
                            || adType != JioAdView.AD_TYPE.INSTREAM_VIDEO)
                    && adType != JioAdView.AD_TYPE.CONTENT_STREAM
                    && adType != JioAdView.AD_TYPE.CUSTOM_NATIVE
                    && adType != JioAdView.AD_TYPE.DYNAMIC_DISPLAY
                ) {
                    if (adType == JioAdView.AD_TYPE.INTERSTITIAL) {
                        loadInterstitialAd()
                    } else if (adType == JioAdView.AD_TYPE.INSTREAM_AUDIO) {
                        AdLogger.logDebug("${adView?.adSpotId}: INSTREAM_AUDIO")
                        showAudioAd(isMediationVastResponse)
                    }
                    return
                }
                try {
                    // An infinite-loop pod reuses its existing view through updateAd instead of
                    // building a new one.
                    if (adType == JioAdView.AD_TYPE.INSTREAM_VIDEO
                        && adView?.adpodVariant == Constants.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP
                    ) {
                        ccbValue = Utility.getCcbValue(
                            context,
                            adView?.adSpotId,
                        )
                        if (backupInstreamAd == null) {
                            backupInstreamAd = InStreamAdView(
                                context,
                                bundle,
                                vastParser as JioVastAdController,
                                adListener,
                                ccbValue
                            )
                            backupInstreamAd?.prepare()
                        } else {
                            backupInstreamAd?.updateAd(
                                context,
                                bundle,
                                vastParser as JioVastAdController,
                                adListener!!
                            )
                        }
                    } else if (backupInstreamAd == null && adType == JioAdView.AD_TYPE.INSTREAM_VIDEO
                        || adType == JioAdView.AD_TYPE.CONTENT_STREAM
                        || adType == JioAdView.AD_TYPE.CUSTOM_NATIVE
                        || adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY
                    ) {
                        // Precedence makes the null check apply only to INSTREAM_VIDEO.
                        // CONTENT_STREAM, CUSTOM_NATIVE and DYNAMIC_DISPLAY get a fresh view on
                        // every call.
                        backupInstreamAd = InStreamAdView(
                            context,
                            bundle,
                            vastParser as JioVastAdController,
                            adListener,
                            ccbValue
                        )
                        backupInstreamAd?.prepare()
                        instreamAd = instreamAd ?: backupInstreamAd
                    }
                    if (adType == JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                        // The !! throws when getAdList returns null, and the catch below then
                        // reports a rendition error.
                        val tempList: List<*> =
                            (vastModel as VastMediaCollector).getAdList(context, adView)!!
                        // A pod timer starts only for more than one ad and a positive pod
                        // duration. For example, 3 ads with a duration of 60 start the timer,
                        // while 1 ad or a duration of 0 does not.
                        if (tempList.size > 1 && (adListener?.getAdPodDuration() ?: 0) > 0) {
                            startPodTimer()
                            return
                        }
                    }
                } catch (e: Exception) {
                    AdLogger.logError("${adView?.adSpotId}: Error ${Utility.printStacktrace(e)}")
                    // Both views are cleared so that a later call starts from scratch instead of
                    // reusing a half-built view.
                    backupInstreamAd = null
                    instreamAd = null
                    adListener?.setAdState(JioAdView.AdState.FAILED)
                    val adError = JioAdError.create(JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR)
                    adError.setErrorDescription("Ad rendition Error")
                    // The error goes onto the ad view when the type is supported and the listener
                    // asks for that; otherwise it goes to the listener's onAdError.
                    if (isAdTypeSupported() && adListener != null && adListener?.shouldSetErrorOnAdView() == true) {
                        adView?.setJioAdError(adError, false)
                    } else {
                        adListener?.onAdError(
                            adError, false, CdnErrorInfo.LogPriority.HIGH, getAdId(),
                            "prepareVastAd", "JioAdViewController", "Exception in prepareVastAd"
                        )
                    }
                }


            } else {
                // Only INSTREAM_VIDEO with a mediation selector is handled here; every other
                // mediation case falls through to the rendition error below.
                if (adType == JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                    if (jioMediationSelector != null) {
                        if (vastParser != null || adListener2 == null || adView == null || context == null) {
                            (vastParser as JioVastAdController).setMediationSelector(
                                jioMediationSelector!!
                            )
                        } else {
                            // Builds a new controller, starts mediation on it and stores it as
                            // vastParser. A backup view is created if one is missing, but it is
                            // not prepared here.
                            val vastAdController = JioVastAdController(adListener)
                            vastParser = vastAdController
                            vastAdController.initMediation(
                                jioMediationSelector!!,
                                adListener2!!,
                                adView!!,
                                context!!
                            )
                            if (backupInstreamAd == null) {
                                backupInstreamAd = InStreamAdView(
                                    context,
                                    bundle,
                                    vastParser as JioVastAdController,
                                    adListener,
                                    ccbValue
                                )
                            }
                            isAdCompleted = true
                        }
                        return
                    }
                }
                // Reached when the mediation response is not for instream video or no mediation
                // selector is set.
                val mediaFileError =
                    JioAdError.create(JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR)
                mediaFileError.setErrorDescription("Error while preparing media file")
                adListener?.onAdError(
                    mediaFileError, false,
                    CdnErrorInfo.LogPriority.HIGH,
                    getAdId(),
                    "prepareVastAd",
                    "JioAdViewController",
                    "Rendition error in instream as jioMediationSelector is null "
                )
            }
        } catch (e: Exception) {
            // Any exception from the whole preparation ends in one rendition error sent to the
            // listener.
            e.printStackTrace()
            val mediaFileError =
                JioAdError.create(JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR)
            mediaFileError.setErrorDescription("Error while preparing media file")
            adListener?.onAdError(
                mediaFileError,
                false,
                CdnErrorInfo.LogPriority.HIGH,
                getAdId(),
                "prepareVastAd",
                "JioAdViewController",
                "exception in prepareVastAd while preparing media file"
            )
        }

    }

    /**
     * This method is used to cancel network request
     */
    public fun cancelNetworkRequest() {
        if (networkClient != null) {
            networkClient?.cancel()
        }
    }

    /**
     * Returns true when the content type contains "text/html" or "application/xhtml+xml". For
     * example, "text/html; charset=utf-8" gives true. The map is searched with the lowercased
     * header name, so its keys must be lowercase to match.
     */
    private fun isHtmlResponse(headersParams: Map<String, String>? = null): Boolean {
        if (headersParams != null && headersParams.containsKey(Constants.ResponseHeaderKeys.Content_Type.responseHeader.lowercase()) && !TextUtils.isEmpty(
                headersParams[Constants.ResponseHeaderKeys.Content_Type.responseHeader.lowercase()]
            )
        ) {
            return if (headersParams[Constants.ResponseHeaderKeys.Content_Type.responseHeader.lowercase()]!!.contains(
                    "text/html"
                ) || headersParams[Constants.ResponseHeaderKeys.Content_Type.responseHeader.lowercase()]!!.contains(
                    "application/xhtml+xml"
                )
            ) {
                true
            } else
                false
        }
        // Used when no map is given, or when the map has no non-empty content type; the header
        // value is then read through getHeaderValue.
        return if (getHeaderValue(Constants.ResponseHeaderKeys.Content_Type.responseHeader.lowercase())?.contains(
                "application/xhtml+xml"
            ) == true ||
            getHeaderValue(Constants.ResponseHeaderKeys.Content_Type.responseHeader.lowercase())?.contains(
                "text/html"
            ) == true
        ) {
            return true
        } else
            return false
    }
}
