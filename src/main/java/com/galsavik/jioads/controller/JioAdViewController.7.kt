/*
 * Renders native ads into a single ad view. loadNativeAd builds a fresh native controller with a
 * listener object, then asks it to set up an in-feed, content stream, dynamic display or custom
 * native layout, depending on adType and the listener's custom layout id. When the layout
 * attaches, onAttached either sizes and centres it in the ad view or, for native video, makes the
 * tagged media layout the player container and shows video now or after a delay. When attaching
 * fails, onAttachFailed builds an error that is either deferred onto the view or reported to the
 * playback listener. adType and context are lateinit and adListener is dereferenced with !!, so
 * all three must be assigned before loadNativeAd runs.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.NativeAdHandler
import com.galsavik.jioads.cdnlogging.CdnErrorInfo
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.nativeads.JioNativeAdController
import com.galsavik.jioads.nativeads.NativeAdListener
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.webviewhandler.JioWebViewController
import com.galsavik.jioads.xrayview.controller.JioXrayAdViewController
import com.galsavik.jioads.xrayview.models.XrayModel

/**
 * Holds per-ad state shared by loadNativeAd and the listener callbacks it registers; reading
 * adType or context before assignment throws UninitializedPropertyAccessException.
 */
class JioAdViewController {
    private lateinit var adType: JioAdView.AD_TYPE
    private var adConfig: NativeAdHandler? = null
    private var adView: JioAdView? = null
    private var adListener: AdPlaybackListener? = null
    private lateinit var context: Context
    private var nativeAd: JioNativeAdController? = null
    /**
     * Holds the controller built by the latest loadNativeAd call, while nativeAd keeps the one it
     * replaced.
     */
    private var nativeAd2: JioNativeAdController? = null

    /**
     * Creates a new native ad controller and renders the in-feed, content stream,
     * dynamic display or custom native ad into the ad view once it is attached.
     */
    fun loadNativeAd() {
        // Moves the earlier controller into nativeAd before nativeAd2 is overwritten; on the first
        // call nativeAd2 is null and nativeAd is left unchanged.
        nativeAd2?.let { nativeAd = it }
        // adListener!! throws if no listener is set, so a listener must exist before loading
        // starts.
        nativeAd2 = JioNativeAdController(context, adConfig, adView, adListener!!,
            object : NativeAdListener {
                // Called with the attached ad layout, which may be null or may be the ad view
                // itself.
                override fun onAttached(viewGroup: ViewGroup?) {
                    // With no listener, or a listener reporting destroyed, the callback does
                    // nothing, so late attaches after teardown are dropped.
                    adListener?.let { adListenerNonNull ->
                        if (adListenerNonNull.isDestroyed()) return
                        val instreamAdView = getInstreamAdView()
                        if (adType == JioAdView.AD_TYPE.INFEED || adType == JioAdView.AD_TYPE.CONTENT_STREAM || adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY) {
                            // Default-layout path, taken when prefetched or when the custom layout
                            // id is 0; otherwise control falls through to the custom native check
                            // below.
                            if (isPrefetchedFlag() || adListener?.getCustomLayoutId() == 0) {
                                // An ad that is already playing is left alone rather than having
                                // its view tree cleared.
                                if (instreamAdView != null && instreamAdView.isAdPlaying()) return
                                adView?.removeAllViews()
                                var dimensions: IntArray? = null
                                if (adType != JioAdView.AD_TYPE.DYNAMIC_DISPLAY) {
                                    // In-feed and content stream use the default dimensions, while
                                    // dynamic display asks for a size fitting the 970x250 preset,
                                    // which can be null.
                                    dimensions = getDefaultDimensions()
                                } else {
                                    AdLogger.logDebug("Ad type is dynamic so considering getContainerSize()")
                                    dimensions =
                                        getFittingAdSize(Constants.DynamicDisplaySize.SIZE_970x250.dynamicSize)
                                    if (dimensions == null) {
                                        val errorMsg = "Dimensions are null"
                                        val adError = JioAdError.create(JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR).apply {
                                            setErrorDescription(errorMsg)
                                        }
                                        // A deferred error is stored on the view instead of being
                                        // reported, so state is reset and the callback ends
                                        // without onAdFailed.
                                        if (isAdTypeSupported() && adListener != null && adListener!!.isErrorDeferred()) {
                                            adView?.setJioAdError(adError, false)
                                            resetAdState()
                                            return
                                        }
                                        adListener?.onAdFailed(
                                            adError,
                                            false,
                                            CdnErrorInfo.LogPriority.HIGH,
                                            getAdId(),
                                            "showNativeOrDynamicAd",
                                            "JioAdViewController",
                                            errorMsg
                                        )
                                        resetAdState()
                                        return
                                    }
                                }
                                // dimensions is non-null on both branches, with width at index 0
                                // and height at index 1; for example [300, 250] gives a 300x250
                                // layout centred in the ad view.
                                val params = RelativeLayout.LayoutParams(
                                    dimensions[0], dimensions[1]
                                )
                                params.addRule(RelativeLayout.CENTER_IN_PARENT)

                                // When the attached layout is the ad view itself it cannot be
                                // added to itself, so only a separate ViewGroup is inserted.
                                if (viewGroup !is JioAdView) {
                                    adView?.addView(
                                        viewGroup, params
                                    )
                                }
                                if (adType == JioAdView.AD_TYPE.INFEED || adType == JioAdView.AD_TYPE.CONTENT_STREAM || adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY) {
                                    // Non-video native ads finish here; success needs a native ad
                                    // manager and an ad view that is attached to a parent.
                                    if (getNativeAdParser() != null && !getNativeAdParser()!!.isVideoAd(
                                            adView?.adType
                                        )
                                    ) {
                                        if (getNativeAdManager() != null && adView?.parent != null) {
                                            if (adType == JioAdView.AD_TYPE.INFEED) {
                                                AdLogger.logInfo("${adView?.adSpotId}: Native In-feed ad rendition successful")
                                            } else if (adType == JioAdView.AD_TYPE.CONTENT_STREAM) {
                                                AdLogger.logInfo("${adView?.adSpotId}:  Native Content Stream elements rendition successful")
                                            } else {
                                                AdLogger.logInfo("${adView?.adSpotId}: Native Dynamic Display ad rendition successful")
                                            }
                                            // Success order: show the view, reset state, clear the
                                            // loading flag, fire impressions, then report the ad
                                            // as rendered.
                                            adView?.setVisibility(View.VISIBLE)
                                            resetAdState()
                                            adListener?.setAdLoading(false)
                                            fireImpressions()
                                            adListener?.onAdRendered()
                                            return
                                        }
                                        AdLogger.logError("${adView?.adSpotId}: Native ad container is not valid")
                                        // Without a manager or parent the container is unusable;
                                        // the error is deferred or reported, and this path returns
                                        // without resetting ad state.
                                        JioAdError.create(JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR)
                                            .apply {
                                                setErrorDescription("Passed Native ad container is not valid")
                                            }.also {
                                                if (isAdTypeSupported() && adListener != null && adListener!!.isErrorDeferred()) {
                                                    adView?.setJioAdError(it, false)
                                                } else {
                                                    adListener?.onAdFailed(
                                                        it,
                                                        false,
                                                        CdnErrorInfo.LogPriority.HIGH,
                                                        getAdId(),
                                                        "showNativeOrDynamicAd",
                                                        "JioAdViewController",
                                                        ""
                                                    )
                                                }
                                            }
                                        return
                                    }
                                }
                                // The video path covers only content stream and dynamic display;
                                // an in-feed video ad matches neither branch and reaches the bare
                                // return below without rendering.
                                if (getNativeAdParser() != null && getNativeAdParser()!!.isVideoAd(
                                        adView?.adType
                                    ) &&
                                    (adType == JioAdView.AD_TYPE.CONTENT_STREAM || adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY)
                                ) {
                                    // Stops children of the ad view from taking focus while the
                                    // native video is set up.
                                    adView?.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
                                    AdLogger.logDebug("adType is Native video")
                                    // The child carrying the media layout tag becomes the
                                    // container, which is then handed to the instream player as
                                    // its parent.
                                    setContainer(
                                        viewGroup?.findViewWithTag(
                                            NativeAdHandler.ViewTags.mediaLayoutTag()
                                        )
                                    )
                                    instreamAdView?.setParentContainer(
                                        getAdContainer()
                                    )
                                    getAdContainer()?.let {
                                        it.visibility = View.VISIBLE
                                        // The delay is first read from ad data under the key
                                        // shown; if the container has no children the image did
                                        // not load, and the delay is forced to 0.
                                        setVideoDelay(getJioDataInt("mim"))
                                        adListener?.onAdRendered()
                                        AdLogger.logDebug("adType is Native video and X-Jio-MainImage value= ${getViewabilityPercent()}")
                                        if (getAdContainer()?.childCount == 0) {
                                            AdLogger.logDebug("Image not loaded, changing delay to 0")
                                            setVideoDelay(0)
                                        }
                                        // The main image stays on screen for the delay (in seconds) before the video starts
                                        if (getViewabilityPercent() > 0) {
                                            // The value is treated as seconds and multiplied by
                                            // 1000 for postDelayed, so 3 schedules the video 3000
                                            // ms later on the main thread, while loading ends and
                                            // impressions fire at once.
                                            Handler(Looper.getMainLooper()).postDelayed({
                                                showVideoAfterDelay(this@JioAdViewController)
                                            }, (getViewabilityPercent() * 1000).toLong())
                                            adListener?.setAdLoading(false)
                                            fireImpressions()
                                        } else {
                                            // With no positive delay the video is marked shown and
                                            // started immediately, after impressions fire.
                                            adListener?.setAdLoading(false)
                                            fireImpressions()
                                            AdLogger.logDebug("defaultImageTime is less then or equal to 0 inside showNativeOrDynamicAd")
                                            setVideoShown(true)
                                            showNativeVideo()
                                        }
                                    }
                                        ?: run {
                                            // Without a media layout the ad is treated as rendered
                                            // without video, and the view's refresh timer hook is
                                            // called.
                                            AdLogger.logDebug("Media layout is null so calling adRender()")
                                            adView?.setVisibility(View.VISIBLE)
                                            adListener?.setAdLoading(false)
                                            fireImpressions()
                                            adListener?.onAdRendered()
                                            adView?.setRefreshTimerOnRender()
                                        }
                                    // State is reset for both the container and no-container
                                    // outcomes before leaving.
                                    resetAdState()
                                    return
                                }
                                return
                            }
                        }
                        // Custom native path; it checks the view's own adType rather than the
                        // adType field, and any other type only logs an error.
                        if (adView != null && adView!!.adType == JioAdView.AD_TYPE.CUSTOM_NATIVE) {
                            // A playing instream ad blocks replacing the current view.
                            if (instreamAdView == null || !instreamAdView.isAdPlaying()) {
                                var previousView: View? = null
                                if (adView!!.childCount > 0) {
                                    previousView = adView!!.getChildAt(0)
                                }
                                val customAdView: View? = adListener!!.getCustomNativeView()
                                if (adListener != null && customAdView != null) {
                                    customAdView.visibility = View.VISIBLE
                                    // With a previous child and refresh animation enabled, the old
                                    // view fades out and is swapped; otherwise the ad view is
                                    // cleared, and the custom view is added centred at
                                    // wrap-content size and marked rendered.
                                    if (previousView != null && adListener!!.isRefreshAnimationEnabled()) {
                                        AdLogger.logDebug("${adView!!.adSpotId}: refresh animation enabled")
                                        fadeOutAndSwap(previousView, customAdView)
                                    } else {
                                        AdLogger.logDebug("${adView!!.adSpotId}: else of isRefreshAnimationEnabled")
                                        adView!!.removeAllViews()
                                        val params = RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                        )
                                        params.addRule(RelativeLayout.CENTER_IN_PARENT)
                                        adView!!.addView(customAdView, params)
                                        setCustomNativeRendered(true)
                                    }
                                }
                            }
                        } else {
                            AdLogger.logError("wrong adType")
                        }
                        // Reached after the custom native branch or the wrong-type log, so ad
                        // state is reset in both cases.
                        resetAdState()
                    }
                }

                // Runs from the delayed main-thread post and mirrors the immediate path: it marks
                // the video shown, then shows it.
                private fun showVideoAfterDelay(controller: JioAdViewController) {
                    AdLogger.logDebug("Showing video ads after ${controller.getViewabilityPercent()} seconds")
                    controller.setVideoShown(true)
                    controller.showNativeVideo()
                }

                // Called when the layout cannot be attached; str carries the failure reason and
                // may be null.
                override fun onAttachFailed(str: String?) {
                    adListener?.let { adListenerNonNull ->
                        if (adListenerNonNull.isDestroyed()) return
                        AdLogger.logDebug("${adView?.adSpotId}: onAttachFailed : $str")
                        // The view is marked failed before the error text is chosen.
                        adView?.setAdState(JioAdView.AdState.FAILED)
                        val adError: JioAdError = JioAdError.create(JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR)
                        var errorMessage: String? = str
                        var adListener2 = adListener
                        // Default layouts get a type-specific prefix, so an in-feed ad with layout
                        // id 0 and reason "timeout" yields "Error in rendering native infeed
                        // Ad.timeout".
                        if (adType == JioAdView.AD_TYPE.INFEED && adListener2 != null && adListener2.getCustomLayoutId() == 0) {
                            errorMessage = "Error in rendering native infeed Ad.$str"
                            adError.setErrorDescription(errorMessage)
                        } else if (adType == JioAdView.AD_TYPE.CONTENT_STREAM && adListener2 != null && adListener2.getCustomLayoutId() == 0) {
                            errorMessage = "Error in rendering native content stream Ad.$str"
                            adError.setErrorDescription(
                               errorMessage
                            )
                        } else if (adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY && adListener2?.getCustomLayoutId() == 0) {
                            errorMessage = "Error in rendering Display Ad.$str"
                            adError.setErrorDescription(
                                errorMessage)
                        } else {
                            // Custom layouts pass a non-empty reason through unchanged; a null
                            // reason yields "Error in rendering custom native Ad.null".
                            if (str != null && !TextUtils.isEmpty(str)) {
                                adError.setErrorDescription(str)
                            } else {
                                errorMessage = "Error in rendering custom native Ad.$str"
                                adError.setErrorDescription(
                                    errorMessage
                                )
                            }
                        }

                        // Deferred errors go onto the view; otherwise dynamic display also flags
                        // the view as failed to load, and onAdFailed is called with true as its
                        // second argument, where the render-path failures pass false.
                        if (isAdTypeSupported() && adListener != null && adListener!!.isErrorDeferred()) {
                            adView?.setJioAdError(adError, false) ?: return
                        } else {
                            if (adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY) adView?.setisOnAdFailedToLoad(
                                true
                            )
                            adListener2?.onAdFailed(
                                adError, true,
                                CdnErrorInfo.LogPriority.HIGH, getAdId(),
                                "showNativeOrDynamicAd:onAttachFailed",
                                "JioAdViewController", errorMessage
                            ) ?: return
                        }
                    }
                }
            }
        )
        // Picks the setup call: each of the three default types needs a listener and custom layout
        // id 0, and anything else with a listener and controller is loaded as custom native.
        if (adType == JioAdView.AD_TYPE.INFEED && adListener != null && adListener!!.getCustomLayoutId() == 0) {
            AdLogger.logInfo("${adView?.adSpotId}: Loading In-feed Ad")
            // nativeAd2 was assigned just above, so the elvis return only ends the method if the
            // setup call itself yields null.
            nativeAd2?.setupInfeedAd() ?: return
        } else if (adType == JioAdView.AD_TYPE.CONTENT_STREAM && adListener != null && adListener!!.getCustomLayoutId() == 0) {
            AdLogger.logInfo("${adView?.adSpotId}: Loading Content Stream Ad")
            nativeAd2?.setupContentStream() ?: return
        } else if (adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY && adListener != null && adListener!!.getCustomLayoutId() == 0) {
            AdLogger.logInfo("${adView?.adSpotId}: Loading Native Dynamic Display Ad")
            nativeAd2?.setupDynamicDisplay() ?: return

        } else if (adListener != null && nativeAd2 != null) {
            AdLogger.logInfo("${adView?.adSpotId}: Loading Custom Native Ad")
            // The custom view stays invisible until onAttached makes it visible;
            // getCustomNativeView()!! throws if the listener supplies none.
            adListener!!.getCustomNativeView()!!.visibility = View.INVISIBLE
            nativeAd2!!.renderCustomNative(adListener!!.getCustomNativeView())

        }
    }

    /**
     * The fields below start as null or 0 and are not read or written anywhere in loadNativeAd.
     */
    private var placeholderDrawable: Drawable? = null
    private var adRetryCount = 0
    private var ccbValue: String? = null
    private var teValue: String? = null
    private var adWidth = 0
    private var adHeight = 0
    private var adData: String? = null
    private var containerView: ViewGroup? = null
    private var innerContainer: ViewGroup? = null
    private var webViewController: JioWebViewController? = null
    private var xrayController: JioXrayAdViewController? = null
    private var xrayModel: XrayModel? = null
    private var controllerDelegate: AdControllerDelegate? = null

}
