/*
 * Decides how an ad response is presented and swaps ad views on screen. Response headers are
 * checked to tell whether the ad is mediated and, if so, whether it is native, VAST or HTML, and
 * the result is reported to the listeners. VAST ads are loaded through the parser, and the ready
 * callback fires at most once. When an ad is refreshed, fadeOutAndSwap fades the old view out and
 * then either re-adds a native video view directly or fades the new view in through fadeInView.
 * Both paths end in performAfterRender, which makes the views visible, fires impressions and, for
 * native video, shows the video after a delay taken from header data.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.NativeAdHandler
import com.galsavik.jioads.common.listeners.AdContentListener
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.instreamads.vastparser.VastParser
import com.galsavik.jioads.mediation.partners.videoutils.JioMediationVideoController
import com.galsavik.jioads.nativeads.JioNativeAdController
import com.galsavik.jioads.nativeads.parser.NativeAdParser
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.util.Utility
import com.galsavik.jioads.xrayview.controller.JioXrayAdViewController
import com.galsavik.jioads.xrayview.models.XrayModel
import java.util.Locale
import java.util.concurrent.ExecutorService

internal class JioAdViewController constructor(
    adView: JioAdView?,
    context: Context,
    adType: JioAdView.AD_TYPE?
) {

    /**
     * Used only when it is a JioVastAdController; any other parser type makes requestVastAd do
     * nothing.
     */
    private var vastParser: VastParser? = null

    /**
     * Set from the mediation header to whether the mediated ad is native, and cleared again once
     * the ad is known to be a non-native mediation.
     */
    private var isImpressionRefresh = false

    private var executorService: ExecutorService? = null

    private var multiAdEnabled = false

    /**
     * Seconds to wait before showing native video, read from the "mim" data value;
     * performAfterRender multiplies it by 1000 to get milliseconds.
     */
    private var buildAdDetails = 0

    private var context: Context? = context
    private var adView: JioAdView? = adView

    // Adlistener
    private var adListener: AdPlaybackListener? = null

    private var adListener2: AdContentListener? = null
    private var nativeParser: NativeAdParser? = null

    private var adContainer: ViewGroup? = null

    private var adParentContainer: ViewGroup? = null
    private var xrayController: JioXrayAdViewController? = null
    private var adContent: String? = null
    private var adConfig: NativeAdHandler? = null

    private var adRefreshed = false

    private var teValue: String? = null

    private var ccbValue: String? = null

    private var adUrl: String? = null
    private var isAdCompleted2 = false
    /**
     * Together with isAdCompleted2, makes onVastAdReady fire only once for the VAST ad that is
     * loaded.
     */
    private var isInterstitialShown = false

    private var adTag: String? = null
    private var isFirstAd = false
    private var vastModel: Any? = null
    /**
     * Holds whether the mediated ad is a video (VAST) ad; it picks mediation type 1 over type 2
     * and is reset to false for non-mediation responses.
     */
    private var isPaused2 = false
    private var xrayModel: XrayModel? = null
    /**
     * Fade-in and fade-out animations are loaded on first use and reused for every later swap.
     */
    private var animation: Animation? = null
    private var animation2: Animation? = null
    private var placeholderDrawable: Drawable? = null

    private var adRetryCount: Int = 0

    private var nativeAd2: JioNativeAdController? = null

    /**
     * Returns true only when the response was handled as a mediation ad and the listeners were
     * told it was received. Every other case returns false: not the first ad, not flagged as
     * mediation, null headers, or a data header without the mediation marker.
     */
    private fun processMediationHeaders(headers: MutableMap<String, String>?): Boolean {
        initHeaderArray(headers)
        var mediationHeader: String? = null
        if (isFirstAd && adView?.isMediationAd() == true && headers != null) {
            // In multi-ad mode the mediation descriptor comes from the multi-ad response's player
            // config; otherwise it is built from the headers.
            val tempMediationObject =
                if (multiAdEnabled) adListener?.getMultiAdResponse()?.playerConfig?.pageTitle
                else getMediationArray(headers).toString()
            AdLogger.logDebug("${adView?.adSpotId}: mediationHeader=$tempMediationObject")
            mediationHeader = tempMediationObject
            // If mediation ad is of Native Type then return true from here itself
            isImpressionRefresh = isNativeMediationAd(mediationHeader!!)
            // Header keys are looked up in lower case, so the map is expected to hold lower-cased
            // header names.
            if (headers[Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase(Locale.ROOT)]?.contains(
                    Constants.ResponseHeaderKeys.Jio_ADS_MED.responseHeader.lowercase(
                        Locale.ROOT
                    )
                ) == true
            ) {
                // A native mediation ad returns early with type 0 and skips notifyAdReceived,
                // unlike the VAST and HTML paths below.
                if (isImpressionRefresh) {
                    adListener?.setMediationType(0)
                    adListener?.setAdState(JioAdView.AdState.RECEIVED)
                    adListener2?.onAdContent(adContent?.trim())
                    return true
                }
            }
            // If this is not a mediation ad then no need to go ahead
            if (headers[Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase(Locale.ROOT)]?.contains(
                    Constants.ResponseHeaderKeys.Jio_ADS_MED.responseHeader.lowercase(
                        Locale.ROOT
                    )
                ) != true
            ) {
                return false
            }
            isImpressionRefresh = false
            if (headers[Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase(Locale.ROOT)]?.contains(
                    Constants.ResponseHeaderKeys.Jio_ADS_MED.responseHeader.lowercase(
                        Locale.ROOT
                    )
                ) == true
            ) {
                // The video check runs only here, after the marker was confirmed; it decides
                // between type 1 (VAST) and type 2 (HTML).
                isPaused2 = isVideoMediation(mediationHeader)
            }
        } else {
            AdLogger.logDebug("${adView?.adSpotId}: Not a mediation ad so returning false")
            isPaused2 = false
            return false
        }

        if (isPaused2) {
            AdLogger.logDebug("${adView?.adSpotId}: VAST Mediation Ad")
            adListener?.setMediationType(1)
        } else {
            AdLogger.logDebug("${adView?.adSpotId}: HTML Mediation Ad")
            adListener?.setMediationType(2)
        }
        /**
         * Send notify after set ad type
         */
        notifyAdReceived()
        adListener?.setAdState(JioAdView.AdState.RECEIVED)
        adListener2?.onAdContent(adContent?.trim())
        return true
    }

    /**
     * Loads a VAST ad through the parser. The loaded model is stored and the in-stream view is
     * told it is ready only if isAdCompleted2 is set, the ready callback has not already fired and
     * an in-stream view exists.
     */
    fun requestVastAd(
        url: String, jioMediationVideoController: JioMediationVideoController, vastTimeout: Int?,
        skipOffset: Int, adSpotId: Int?, lastMan: Int?
    ) {
        if (vastParser != null) {
            if (vastParser is JioVastAdController) {
                val parser = vastParser as JioVastAdController
                val vastModel = parser.loadVastAd(
                    url,
                    jioMediationVideoController,
                    vastTimeout,
                    skipOffset,
                    adSpotId,
                    lastMan
                )
                val inStreamAd = inStreamAdView
                if (isAdCompleted2 && !isInterstitialShown && inStreamAd != null) {
                    this.vastModel = vastModel
                    inStreamAd.onVastAdReady()
                    isInterstitialShown = true
                }
            }
        }
    }

    /**
     * Attaches the view to adView and fades it in; when the animation ends and the ad has not been
     * stopped, performAfterRender(false) finishes the render.
     */
    fun fadeInView(view: View) {
        if (animation == null) {
            // A fade-in resource from the listener takes precedence; without one, the "fadein"
            // anim resource is looked up by name in the app package.
            val resId = adListener?.getFadeInAnimationRes()
            if (resId == null) {
                AdLogger.logDebug("${adView!!.adSpotId}: using default refresh fade in animation")
                animation = AnimationUtils.loadAnimation(
                    context, context!!.resources.getIdentifier(
                        "fadein",
                        "anim",
                        context!!.packageName
                    )
                )
            } else {
                animation = AnimationUtils.loadAnimation(context, resId)
            }
        }

        // The listener is set again on every call, so the cached animation only reports back for
        // the most recent swap.
        animation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                if (adListener?.isAdStopped() == false) {
                    performAfterRender(false)
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        // Android throws if a view that already has a parent is added to another one, so the view
        // is detached first.
        if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        adView!!.addView(view)
        view.startAnimation(animation)
    }

    /**
     * Fades out the displayed view, then removes it and shows currentAd. Nothing happens at the
     * end of the fade if the ad was stopped meanwhile.
     */
    fun fadeOutAndSwap(view: View, currentAd: View) {
        if (animation2 == null) {
            val resId = adListener?.getFadeOutAnimationRes()
            if (resId == null) {
                AdLogger.logDebug("${adView!!.adSpotId}: using default refresh fade out animation")
                animation2 = AnimationUtils.loadAnimation(
                    context, context!!.resources.getIdentifier(
                        "fadeout",
                        "anim",
                        context!!.packageName
                    )
                )
            } else {
                animation2 = AnimationUtils.loadAnimation(context, resId)
            }
        }

        animation2!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                if (adListener?.isAdStopped() == false) {
                    if (view.parent != null) {
                        (view.parent as ViewGroup).removeView(view)
                    }
                    // Native video ads are added back without the fade-in animation
                    if (nativeParser != null && adView != null &&
                        nativeParser!!.isNativeVideo(adView!!.adType)
                    ) {
                        // Native video is re-attached without a fade-in, and performAfterRender
                        // runs at once.
                        if (currentAd.parent != null) {
                            (currentAd.parent as ViewGroup).removeView(currentAd)
                        }
                        adView!!.addView(currentAd)
                        performAfterRender(false)
                    } else {
                        // onAdRendered is reported here before the fade-in, which is why the later
                        // performAfterRender(false) call does not report it again for non-video
                        // native ads.
                        adListener?.onAdRendered()
                        fadeInView(currentAd)
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view.startAnimation(animation2)
    }

    // Routine to run after ad render
    private fun performAfterRender(impressionRefresh: Boolean) {
        (adView?.parent as ViewGroup).visibility = View.VISIBLE
        // Both the parent and the ad view are made visible before impressions are fired; nothing
        // beyond this happens when nativeParser is null.
        adView?.visibility = View.VISIBLE
        if (nativeParser != null) {
            // For non-video native ads, onAdRendered is reported here only when the caller passes
            // true; the swap paths pass false and report it themselves.
            if (!nativeParser!!.isNativeVideo(adView?.adType)) {
                AdLogger.logInfo("${adView?.adSpotId ?: null}: Native Custom elements rendition successful")
                adListener?.setAdRendering(false)
                fireImpressions()
                if (impressionRefresh) {
                    adListener?.onAdRendered()
                }
            } else if (nativeParser!!.isNativeVideo(adView?.adType)) {
                adView?.descendantFocusability =
                    ViewGroup.FOCUS_AFTER_DESCENDANTS
                adParentContainer =
                    adView?.findViewWithTag<ViewGroup>(NativeAdHandler.AdViewIds.names.getMainContainerTag())
                // Prefers the main container and falls back to the media container only when no
                // main container is found.
                adContainer = if (adParentContainer != null) adView?.findViewWithTag<ViewGroup>(
                    NativeAdHandler.AdViewIds.names.getMainContainerTag()
                ) else adView?.findViewWithTag<ViewGroup>(NativeAdHandler.AdViewIds.names.getMediaContainerTag())
                // The in-stream view is handed the container even when it is null; the rest of the
                // steps below need a non-null container.
                inStreamAdView?.setParentContainer(adContainer)
                if (adContainer != null) {
                    adContainer?.visibility = View.VISIBLE
                    // For example, a "mim" value of 3 posts showVideoAfterDelay after 3000 ms,
                    // while impressions are fired immediately.
                    buildAdDetails = getJioDataInt("mim")
                    AdLogger.logInfo("${adView?.adSpotId}: Native Video Custom ad rendition successful")
                    adListener?.onAdRendered()
                    AdLogger.logDebug("${adView?.adSpotId}: performAfterRenderFun.adType is Native video and X-Jio-MainImage value= $buildAdDetails")
                    // With no child views (image not loaded) the delay is forced to 0, so the
                    // video is shown right away on the else branch.
                    if (adContainer!!.childCount == 0) {
                        AdLogger.logDebug("${adView?.adSpotId}: Image not loaded, changing delay to 0")
                        buildAdDetails = 0
                    }
                    if (buildAdDetails > 0) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            showVideoAfterDelay(this@JioAdViewController)
                        }, (buildAdDetails * 1000).toLong())
                        adListener?.setAdRendering(false)
                        fireImpressions()
                    } else {
                        adListener?.setAdRendering(false)
                        fireImpressions()
                        AdLogger.logDebug("${adView?.adSpotId ?: null}: defaultImageTime is less then or equal to 0 inside performAfterRenderFun")
                        // Marks the ad as refreshed before showNativeVideo runs, on the path with
                        // no delay.
                        adRefreshed = true
                        showNativeVideo()
                    }
                }
            }
        }
    }

    /**
     * Interstitials always count as viewable; other types are passed to Utility.checkVisibility
     * with a threshold of 50.
     */
    private fun isAdViewable(adView: JioAdView): Boolean {
        val visibilityPercent = 50
        return if (adView.adType == JioAdView.AD_TYPE.INTERSTITIAL) {
            true
        } else {
            Utility.checkVisibility(adView, visibilityPercent)
        }
    }
}
