/*
 * Drives one ad view through loading, display, refresh and tracking, keeping all per-spot request,
 * response and rendering state in fields that callbacks, timers and background tasks read and
 * change. At construction it registers an SDK event listener, so a "release" broadcast calls
 * release() while the view is still alive. Most callbacks first check that adListener exists and
 * that its view is not destroyed, because timers, executor tasks and web view loads can finish
 * after teardown. HTML ads are shown by showDynamicHtmlAd, which either reattaches a web view that
 * has already loaded or builds a new one and attaches it once loading completes. The pod timer and
 * the viewable impression timer are CountDownTimers whose onFinish checks ad state or impression
 * type before failing the request or completing tracking.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.RelativeLayout
import com.galsavik.jioads.adinterfaces.AdMetaData
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.cdnlogging.CdnLogger
import com.galsavik.jioads.common.listeners.AdControllerCallback
import com.galsavik.jioads.common.listeners.AdViewListener
import com.galsavik.jioads.common.listeners.TaskCompleteListener
import com.galsavik.jioads.instreamads.InstreamVideoAd
import com.galsavik.jioads.instreamads.audioad.AudioAdController
import com.galsavik.jioads.instreamads.vastparser.VastParser
import com.galsavik.jioads.instreamads.vmapparser.model.VmapModel
import com.galsavik.jioads.interstitial.InterstitialAdHandler
import com.galsavik.jioads.interstitial.JioInterstitalAdActivity
import com.galsavik.jioads.interstitial.JioVastInterstitialActivity
import com.galsavik.jioads.mediation.MediationHandler
import com.galsavik.jioads.nativeads.NativeAdData
import com.galsavik.jioads.nativeads.NativeAdManager
import com.galsavik.jioads.nativeads.parser.NativeAdParser
import com.galsavik.jioads.network.NetworkRequest
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.SDKEventManager
import com.galsavik.jioads.util.Utility
import com.galsavik.jioads.webviewhandler.JioWebViewController
import com.galsavik.jioads.xrayview.controller.XrayViewController
import com.galsavik.jioads.xrayview.models.XrayModel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONArray

/**
 * adView, context and adType are vars, so later code can replace them, and every access has to
 * allow for null.
 */
class JioAdViewController(
    private var adView: JioAdView?,
    private var context: Context?,
    private var adType: JioAdView.AD_TYPE?
) {
    private var nativeAdParser: NativeAdParser? = null
    private var mediationIndex: Int = 0
    private var primaryAdMetaData: AdMetaData? = null
    private var isMediationAd: Boolean = false
    private var adResponseHeaders: Map<String, String>? = null
    private var refreshCount: Int = 0
    private var adSessionId: String? = null
    private var isExpanded: Boolean = false
    private var interstitialListener: InterstitialAdHandler.Listener? = null
    private var isFullScreen: Boolean = false
    private var interstitialAdHandler: InterstitialAdHandler? = null
    private var enterAnimation: Animation? = null
    private var adResponseData: Any? = null
    private var exitAnimation: Animation? = null
    private var vastParser: VastParser? = null
    private var instreamVideoAd: InstreamVideoAd? = null
    private var prefetchedInstreamVideoAd: InstreamVideoAd? = null
    private var podTimer: CountDownTimer? = null
    private var mediationHandler: MediationHandler? = null
    private var adHeaders: HashMap<String, String>? = null
    private var adListener: AdViewListener? = null
    private var nativeAdManager: NativeAdManager? = null
    private var adResponse: String? = null
    private var adContainer: ViewGroup? = null
    private var secondaryContainer: ViewGroup? = null
    private var viewsRegistered: Boolean = false
    private var loadedOnce: Boolean = false
    private var jioWebViewController: JioWebViewController? = null
    private var adCount: Int = 0
    private var adSpotKey: String? = null
    private var adRequestor: AdRequestHandler? = null
    private var isImpressionRefresh: Boolean = false
    private var vmapModel: VmapModel? = null
    private var audioAd: AudioAdController? = null
    private var adUrl: String? = null
    private var playerContainer: ViewGroup? = null
    private var adTag: String? = null
    private var adTitle: String? = null
    private var multiAdEnabled: Boolean = false
    private var adDescription: String? = null
    private var isAdCompleted: Boolean = false
    private var iconDrawable: Drawable? = null
    private var executorService: ExecutorService? = null
    private var imageDrawable: Drawable? = null
    private var xrayController: XrayViewController? = null
    private var isXrayEnabled: Boolean = false
    private var xrayModel: XrayModel? = null
    private var tmsValue: String? = null
    private var xrayClosePosition: Int = 0
    private var adPodArray: JSONArray? = null
    private var countDownTimer: CountDownTimer? = null
    private var viewableImpressionTimer: CountDownTimer? = null
    private var adEventTracker: AdEventTracker? = null
    private var networkRequest: NetworkRequest? = null
    private var controllerCallback: AdControllerCallback? = null
    private var isRefreshPaused: Boolean = false
    private var isAdRendered: Boolean = false
    private var isAdClosed: Boolean = false
    private var nativeAd: NativeAdData? = null
    private var adMetaData: AdMetaData? = null
    private var isVideoStarted: Boolean = false
    private var backupNativeAd: NativeAdData? = null
    private var currentAdIndex: Int = 0

    /**
     * Width, height and max size fields start at -1, which keeps them apart from any real pixel
     * size.
     */
    private var adWidth: Int = -1
    private var adHeight: Int = -1
    private var renderedWidth: Int = -1
    private var renderedHeight: Int = -1
    private var maxWidth: Int = -1
    private var maxHeight: Int = -1
    private var isFirstLoad: Boolean = true
    private var ccbValue: String = ""
    private var requestTimeout: Int = 3000
    /**
     * Nullable, yet it starts at 0L, not null.
     */
    private var startTime: Long? = 0L
    /**
     * Read once during construction from the adView passed in, and null when that adView is null,
     * so later changes to the view's size list are not picked up here.
     */
    private var dynamicDisplayAdSizes: List<*>? = adView?.getDynamicDisplayAdSizes()
    private var canRefresh: Boolean = true
    /**
     * Keeps the adType given at construction, because adType itself is a var that can be
     * reassigned.
     */
    private var originalAdType: JioAdView.AD_TYPE? = adType
    private var pageName: String = ""
    private var pageUrl: String = ""
    private var adContent: String = ""
    /**
     * A LinkedHashMap keeps entries in insertion order, so iterating over them returns keys in the
     * order they were added.
     */
    private var metaData: MutableMap<String, String> = LinkedHashMap()
    private var extraParams: HashMap<String, String> = HashMap()

    // Releases this controller when the SDK broadcasts a "release" event
    private var sdkEventListener: SDKEventManager.EventListener? = object : SDKEventManager.EventListener {
        override fun onEvent(event: String?) {
            val listener = adListener
            // The null-safe equals with ignoreCase=true matches "release" in any letter case and
            // treats a null event as no match; events that arrive after the view is destroyed are
            // ignored.
            if (listener != null && !listener.isAdViewDestroyed() && event.equals("release", true)) {
                release()
            }
        }
    }

    /**
     * Property initializers and init blocks run in declaration order, so this block has to stay
     * below sdkEventListener. Otherwise the field would still be null here and the cast to a
     * non-null type would throw.
     */
    init {
        val eventManager = SDKEventManager.getInstance()
        eventManager?.registerListener(sdkEventListener as SDKEventManager.EventListener)
    }

    /**
     * Runs loadAdAfterUidFetch on a fresh single-thread pool, so the load is kept off the thread
     * that reports the UID fetch.
     */
    private var uidFetchListener: TaskCompleteListener = object : TaskCompleteListener {
        override fun onTaskComplete() {
            val listener = adListener
            if (listener != null && !listener.isAdViewDestroyed()) {
                AdLogger.logDebug("${adView?.getAdSpotId()}: onTaskComplete of uidFetchListener")
                val service = Executors.newFixedThreadPool(1)
                service.submit(Runnable {
                    // The view may be destroyed between submitting the task and running it, so
                    // liveness is checked again on the worker thread.
                    if (adListener != null && !adListener!!.isAdViewDestroyed()) {
                        loadAdAfterUidFetch()
                    } else {
                        AdLogger.logDebug("${adView?.getAdSpotId()}: JioAdView object already destroyed")
                    }
                })
                // shutdown() stops new submissions but lets the already submitted task run to
                // completion, and the pool's thread can then end.
                service.shutdown()
            }
        }
    }

    companion object {
        /**
         * Differs from loadAdDirectly only in skipping the load when the listener is missing or
         * its view is destroyed.
         */
        private fun loadAdIfActive(controller: JioAdViewController) {
            val listener = controller.adListener
            if (listener != null && !listener.isAdViewDestroyed()) {
                controller.adView?.loadAd()
            }
        }

        private fun loadAdDirectly(controller: JioAdViewController) {
            controller.adView?.loadAd()
        }

        private fun showDynamicHtmlAd(controller: JioAdViewController) {
            // Falls back to the default size when adView or its size is null; element 0 is the
            // width and element 1 the height, both in dp before conversion to pixels.
            val adSize = controller.adView?.getDisplayAdSize() ?: controller.getDefaultDisplayAdSize()
            val width = Utility.convertDpToPixel(adSize[0])
            val height = Utility.convertDpToPixel(adSize[1])
            val layoutParams = RelativeLayout.LayoutParams(width, height)
            // Android will not add a view that already has a parent, so the web view is detached
            // from any old container before it can be added to adView.
            if (controller.jioWebViewController != null && controller.jioWebViewController!!.parent != null) {
                (controller.jioWebViewController!!.parent as ViewGroup).removeView(controller.jioWebViewController)
            }
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            controller.adView?.removeAllViews()

            // Reuse the already loaded web view when the response carries an "im" header
            if (!TextUtils.isEmpty(controller.getHeaderValue("im"))) {
                val webViewController = controller.jioWebViewController
                if (webViewController != null) {
                    controller.adView?.addView(webViewController, layoutParams)
                    controller.onAdViewAttached()
                    controller.jioWebViewController?.visibility = View.VISIBLE
                    controller.fireTrackingEvent(controller.buildTrackerUrls(null), "i")
                    // Unlike the fresh-load path below, this reuse path also notifies the listener
                    // of display and rendering and schedules a refresh. The return stops a second
                    // web view from being created.
                    if (controller.adListener != null && controller.adListener!!.shouldNotifyAdRendered()) {
                        controller.adListener?.notifyAdRendered()
                    }
                    controller.adListener?.onAdDisplayed()
                    controller.onAdRendered()
                    AdLogger.logDebug("${controller.adView?.getAdSpotId()}: viewableImpression timer started from showdynamicHTMLAd")
                    controller.adListener?.setAdHidden(false)
                    controller.startViewableImpressionTracking()
                    controller.scheduleRefresh()
                    return
                }
            }

            // When there is no context or web view support is off, nothing is attached and no
            // success or failure callback runs. The same happens when the "im" header is present
            // but no web view exists yet, and control falls through to this check.
            if (controller.context != null && Utility.isWebViewEnabled()) {
                val context = controller.context!!
                val webViewController = JioWebViewController(context, controller.adListener, false)
                controller.jioWebViewController = webViewController
                webViewController.setAdView(controller.adView)
                controller.jioWebViewController?.loadHtml(
                    controller.adResponseData.toString(),
                    object : JioWebViewController.WebViewLoadListener {
                        // The close call is posted to the main looper so activity work runs on the
                        // UI thread. If the context is neither interstitial activity, the failure
                        // is only logged.
                        override fun onAdFailed(errorMessage: String) {
                            val listener = controller.adListener
                            if (listener != null && !listener.isAdViewDestroyed()) {
                                AdLogger.logError(errorMessage)
                                Handler(Looper.getMainLooper()).post {
                                    if (controller.context is JioInterstitalAdActivity) {
                                        (controller.context as JioInterstitalAdActivity).closeAd()
                                    } else if (controller.context is JioVastInterstitialActivity) {
                                        (controller.context as JioVastInterstitialActivity).closeAd()
                                    }
                                }
                            }
                        }

                        override fun onAdLoaded() {
                            val listener = controller.adListener
                            if (listener != null && !listener.isAdViewDestroyed()) {
                                // Loading is asynchronous, so the web view is detached and adView
                                // cleared again in case either changed in the meantime;
                                // layoutParams is the one captured from the enclosing call.
                                if (controller.jioWebViewController != null && controller.jioWebViewController!!.parent != null) {
                                    (controller.jioWebViewController!!.parent as ViewGroup).removeView(controller.jioWebViewController)
                                }
                                if (controller.adView != null) {
                                    controller.adView!!.removeAllViews()
                                }
                                controller.adView?.addView(controller.jioWebViewController, layoutParams)
                                controller.onAdViewAttached()
                                controller.jioWebViewController?.visibility = View.VISIBLE
                                controller.fireTrackingEvent(controller.buildTrackerUrls(null), "i")
                                controller.onAdRendered()
                                AdLogger.logDebug("viewableImpression timer started from showdynamicHTMLAd")
                                controller.adListener?.setAdHidden(false)
                                controller.startViewableImpressionTracking()
                            }
                        }
                    })
            }
        }
    }

    /**
     * The listener's pod timeout is in seconds and becomes milliseconds with one tick per second:
     * a timeout of 5 gives 5000 ms and about five ticks. Any exception, including a null timeout
     * hitting !!, is swallowed, and then no pod timer starts.
     */
    private fun startPodTimer() {
        AdLogger.logDebug("${adView?.getAdSpotId()}: Inside startPodTimer")
        try {
            if (adListener != null) {
                adListener!!.getPodTimeout()
                val podTimeout = adListener?.getPodTimeout()
                AdLogger.logDebug("${adView?.getAdSpotId()}: PodTimeout considered: $podTimeout")
                val timeoutMillis = podTimeout!!.toLong() * 1000
                podTimer = object : CountDownTimer(timeoutMillis, 1000L) {
                    // At expiry the ad fails only while its state is still REQUESTED or RECEIVED;
                    // any other state ends the timer quietly.
                    override fun onFinish() {
                        val listener = adListener
                        if (listener != null && !listener.isAdViewDestroyed()) {
                            // The instream ad is read before cleanup() runs, so the view-removal
                            // check uses the ad as it was when the timer expired.
                            val instreamAd = getInstreamVideoAd()
                            if (adView?.getAdState() != JioAdView.AdState.REQUESTED &&
                                adView?.getAdState() != JioAdView.AdState.RECEIVED
                            ) {
                                return
                            }
                            if (adView?.getAdState() != JioAdView.AdState.PREPARED) {
                                AdLogger.logDebug("${adView?.getAdSpotId()}: Calling cleanup from onFinish of pod timer")
                                cleanup()
                                try {
                                    if (adType == JioAdView.AD_TYPE.INSTREAM_VIDEO && instreamAd != null) {
                                        adView?.removeAllViews()
                                    }
                                } catch (e: Exception) {
                                }
                                // The request fails with ERROR_ADPOD_TIMEOUT and the arguments
                                // passed here; in the onAdFailed call the second argument is true
                                // and the priority is MED.
                                val error = JioAdError.createJioAdError(JioAdError.JioAdErrorType.ERROR_ADPOD_TIMEOUT)
                                error.setErrorDescription("AdPod Timeout error")
                                adListener?.onAdFailed(
                                    error, true, CdnLogger.Priority.MED, getAdRequestId(), "startPodTimer",
                                    "JioAdViewController", "AdPod Timer Issue"
                                )
                            }
                        }
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        AdLogger.logDebug("${adView?.getAdSpotId()}: onTick of podTimer")
                        // Cancelling a CountDownTimer stops its pending onFinish, so a pod that
                        // reaches PREPARED before expiry never triggers the timeout failure.
                        if (adView?.getAdState() == JioAdView.AdState.PREPARED) {
                            AdLogger.logDebug("${adView?.getAdSpotId()}: Cancelling the pod timer")
                            podTimer?.cancel()
                        }
                    }
                }.start()
            }
        } catch (e: Exception) {
        }
    }

    // Builds the "<adSpotId>_<type>_tms" key
    private fun getTmsKey(): String {
        // With spot id "S1" and a type name of "Banner" this gives "S1_banner_tms". A null type
        // name shows up as "null" in the template, and with no adView the key is "".
        if (adView != null) {
            return "${adView!!.getAdSpotId()}_${getAdTypeName()?.lowercase()}_tms"
        }
        return ""
    }

    private fun startViewableImpressionTimer() {
        AdLogger.logDebug("${adView?.getAdSpotId()}: ViewableImpression timer stared here  ${adListener?.getViewableImpressionTime()}")
        // CountDownTimer takes milliseconds. With no listener the duration falls back to 0, so
        // onFinish fires almost at once.
        val duration = adListener?.getViewableImpressionTime() ?: 0L
        val timer = object : CountDownTimer(duration, 1000L) {
            override fun onFinish() {
                val listener = adListener
                if (listener != null && !listener.isAdViewDestroyed()) {
                    // Each impression type 0, 1 or 2 has its own completion handler; any other
                    // value, or a null one, does nothing.
                    when (adListener?.getViewableImpressionType()) {
                        0 -> onViewableTimerFinishedForType0()
                        1 -> onViewableTimerFinishedForType1()
                        2 -> onViewableTimerFinishedForType2()
                    }
                }
            }

            // Only the expiry matters, so ticks are ignored.
            override fun onTick(millisUntilFinished: Long) {}
        }.start()
        // The running timer is stored in this controller and also handed to the listener, so both
        // refer to the same instance.
        viewableImpressionTimer = timer
        adListener?.setViewableImpressionTimer(timer)
    }
}
