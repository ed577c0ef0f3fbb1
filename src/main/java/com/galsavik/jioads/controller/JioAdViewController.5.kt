/*
 * Holds the state of one ad placement (host view, ad type, response data, parsed VAST and native
 * models, timers and helper handlers) and answers queries about it. Most methods are getters over
 * that state. Several derive results: getAdDetails assembles ad metadata with macro-substituted
 * URLs, buildCompanionHtml turns a VAST companion into a small HTML page, and isTrustedApp and
 * isPgmValid read response headers or multi-ad event data. onDestroy cancels timers and requests,
 * destroys handlers, clears the views and nulls most object fields, so most getters return null
 * afterwards. scheduleBackgroundTask and scheduleCompanionTask each run one task on a freshly
 * created single-thread pool.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.ViewGroup
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.NativeAdHandler
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.common.listeners.BannerListener
import com.galsavik.jioads.instreamads.InStreamAdView
import com.galsavik.jioads.instreamads.audioad.AudioAdView
import com.galsavik.jioads.instreamads.vastparser.VastParser
import com.galsavik.jioads.instreamads.vastparser.model.VastMediaCollector
import com.galsavik.jioads.interstitial.InterstitialAdHandler
import com.galsavik.jioads.mediation.MediationAdHandler
import com.galsavik.jioads.mediation.partners.videoutils.JioMediationVideoController
import com.galsavik.jioads.multiad.MultiAdManager
import com.galsavik.jioads.nativeads.JioNativeAdController
import com.galsavik.jioads.nativeads.NativeAdCallback
import com.galsavik.jioads.nativeads.parser.NativeAdParser
import com.galsavik.jioads.network.AdRequester
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.LoadStateManager
import com.galsavik.jioads.util.Utility
import com.galsavik.jioads.webviewhandler.JioWebViewController
import com.galsavik.jioads.xrayview.controller.JioXrayAdViewController
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONArray

class JioAdViewController {

    private var bannerListener: BannerListener? = null
    private var adView: JioAdView? = null
    private var context: Context? = null
    private var adType: JioAdView.AD_TYPE? = null
    private var interstitialAdType: InterstitialAdHandler.InterstitialType? = null
    /**
     * Together with adWidth, -1 marks the size as unset; getDimensions returns null until both
     * hold real values.
     */
    private var adHeight: Int = -1
    private var adWidth: Int = -1
    private var ccbValue: String? = null
    private var startTime: Long? = null
    private var trackNum = 0
    private var adTag: String? = null
    private var adTagUrl: String? = null
    /**
     * Cleared, not replaced, by onDestroy, so the same map instance lives as long as the
     * controller.
     */
    private var extraParams: MutableMap<String, Any?> = mutableMapOf<String, Any?>()
    private var adUrl: String? = null
    private var companionEnabled = false
    private var nativeAdCallback: NativeAdCallback? = null
    private var cachedFiles: HashMap<String, String>? = null
    private var adTimer : CountDownTimer? = null
    private var adListener: AdPlaybackListener? = null
    private var adPodArray: JSONArray? = null
    private var connectionListener: LoadStateManager.LoadStateListener? = null
    private var executorService: ExecutorService?=null
    private var adClosed: Boolean = false
    private var audioStarted: Boolean = false

    private var adRequestActive: Boolean = false
    private var adContainer: ViewGroup? = null
    private var multiAdEnabled: Boolean = false
    private var htmlLoaded : Boolean = false
    private var responseHeaders: MutableMap<String?, MutableList<String?>?>? = null
    private var adResponse: String? = null
    private var vastModel: Any? = null
    private var vastParser: VastParser? = null
    private var adRefreshed: Boolean = false
    private var countDownTimer: CountDownTimer? = null
    private var podTimer: CountDownTimer?=null
    private var adTitle: String? = null
    private var adDescription : String? = null
    private var audioAd: AudioAdView? = null
    private var backupInstreamAd: InStreamAdView? = null
    private var adCount: Int = 0
    private var mediationHandler: MediationAdHandler? = null
    private var adCallback : NativeAdHandler? = null
    private var xrayController: JioXrayAdViewController? = null
    private var adDisplayCount : Int = 0

    private var nativeAd: JioNativeAdController? = null
    private var networkClient: AdRequester? = null
    private var nativeParser: NativeAdParser? = null
    private var interstitialAd: InterstitialAdHandler? = null
    private var webViewHandler: JioWebViewController? = null
    private var adConfig: NativeAdHandler? = null
    private var closeDrawable: Drawable?=null
    private var nativeAd2: JioNativeAdController? = null
    private var adParentContainer: ViewGroup?=null
    /**
     * When set, its instream view takes precedence over backupInstreamAd in getInstreamAd.
     */
    private var adRequestor: VmapAdLoader? = null
    private var adHeaders: HashMap<String, List<String>>? = null
    private var adContainer2: ViewGroup? = null
    private var placeholderDrawable: Drawable? = null
    private var isAdLoaded: Boolean = false
    private var vastTagUrl: String? = null

    /**
     * Computed on every read from the current instream ad, so it is null whenever getInstreamAd
     * returns null.
     */
    val jioMediationVideoController: JioMediationVideoController?
        get() {
            val instreamAdView = getInstreamAd()
            return instreamAdView?.getCurrentMediationVideoController()
        }

    /**
     * Returns null unless both adTag and adUrl are non-empty. Otherwise it gathers the spot id,
     * click URL, display list, size, position and native text into one AdDetails.
     */
    fun getAdDetails(): JioAdView.AdDetails? {
        val adSpotId = adView?.getAdSpotId()
        var clickUrl: String? = getAdClickUrl()
        val adDisplayCls = getAdList()
        // Formats the first two entries of the listener's size as "WxH", e.g. [320, 50] gives
        // "320x50"; null when there is no listener or no size.
        val size = adListener?.getAdSize()?.let { "" + it[0] + "x" + it[1] }
        // The position is one-based: track number 2 gives pos 3, and a missing instream ad gives
        // 1.
        var pos =
            (getInstreamAd()?.getTrackNumber() ?: 0) + 1
        var skipTitle : String? = ""
        var skipDesc : String? = ""
        var ctaTxt : String? = ""
        // Only these native-style types fill the text fields. Other types keep the empty-string
        // defaults, while here a missing adConfig or value leaves null.
        if(adType == JioAdView.AD_TYPE.CUSTOM_NATIVE || adType == JioAdView.AD_TYPE.INFEED || adType == JioAdView.AD_TYPE.CONTENT_STREAM){
            // The view is attached to adConfig before its title, description and CTA text are
            // read.
            adView?.let { adConfig?.setAdView(it) }
            skipTitle = adConfig?.getTitle()?.trim()?.toString()
            skipDesc = adConfig?.getDescription()?.trim()?.toString()
            ctaTxt = adConfig?.getCtaText()?.trim()?.toString()
        }
        // The macro-replaced copy stays null when the display list is null or empty. AdDetails
        // receives both this copy and the raw list.
        var repadDisplayCls: Array<String?>? = null
        if(adDisplayCls != null && adDisplayCls.size > 0) {
            repadDisplayCls = arrayOfNulls(adDisplayCls.size)
            for(i in 0 until adDisplayCls.size) {
                // Each entry has its macros filled from the spot id, ccb value, session id and
                // key, metadata, ad type, size, position, package name and click id.
                repadDisplayCls[i] = Utility.replaceMacros(context,
                    adDisplayCls[i], adView?.getAdSpotId(), ccbValue,
                    AdIdentityProvider.getAdSessionId(), AdIdentityProvider.getSessionKey(), adView?.getMetaData(),
                    null,
                    adView?.getAdType(), size, pos, false, getPackageName(),
                    getClickId(adUrl, adTag), adView, true)
            }
        }
        return if (TextUtils.isEmpty(adTag) || TextUtils.isEmpty(adUrl)) null else JioAdView.AdDetails(
            adTag!!,
            adUrl!!,
            adSpotId,
            clickUrl,
            repadDisplayCls,
            skipDesc,
            skipTitle,
            ctaTxt,
            size,
            pos,
            ccbValue,
            adDisplayCls
        )

    }

    /**
     * Returns true when the multi-ad response holds pgm entries and no cpd or dd entries.
     */
    fun isHasMultiAdCpd(): Boolean {
        // Any non-empty "cpd" or "dd" list returns false at once, whatever "pgm" holds. For
        // example, an empty "cpd", no "dd" and a one-item "pgm" gives true. With no campaign map
        // the result is false.
        var hasMultiAdCpd = false
        if (adListener?.getAdResponse()?.getCampaignMap() != null) {
            if (adListener?.getAdResponse()?.getCampaignMap()!!.containsKey("cpd")) {
                if (adListener?.getAdResponse()?.getCampaignMap()!!.get("cpd")!!.size > 0) {
                    return false
                }
            }
            if (adListener?.getAdResponse()?.getCampaignMap()!!.containsKey("dd")) {
                if (adListener?.getAdResponse()?.getCampaignMap()!!.get("dd")!!.size > 0) {
                    return false
                }
            }
            if (adListener?.getAdResponse()?.getCampaignMap()!!.containsKey("pgm")) {
                if (adListener?.getAdResponse()?.getCampaignMap()!!.get("pgm")!!.size > 0) {
                    hasMultiAdCpd = true
                }
            }
        }
        return hasMultiAdCpd
    }

    fun isSkipped(): Boolean {
        return adClosed
    }

    fun isFinished(): Boolean {
        return audioStarted
    }

    fun getInstreamAd(): InStreamAdView? {
        // The backup view is used only when adRequestor is null. If adRequestor exists but has no
        // view, the result is null.
        return if (adRequestor != null) adRequestor?.getInstreamAdView() else this.backupInstreamAd
    }

    fun isMuted(): Boolean {
        return isAdLoaded
    }

    fun hasPodCount(): Boolean {
        val podC = getPodIntValue("podc")
        // Elvis binds tighter than the comparison, so a missing "podc" value counts as 0 and the
        // result is true only for a positive count.
        return podC?:0 > 0
    }

    fun getAdCount(): Int {
        return adCount
    }

    // A malformed expiry header is treated as still valid
    fun isPgmValid(): Boolean {
        return try {
            val calendar = Calendar.getInstance()
            val expiryHeaderString = getHeaderValue("pgm_expiry")
            // The header is compared as epoch milliseconds with the current time. A missing header
            // becomes 0, so the result is false.
            val pgmExpiry =
                if (expiryHeaderString == null) 0L else expiryHeaderString.toLong()
            pgmExpiry > calendar.timeInMillis
        } catch (e: Exception) {
            true
        }
    }

    fun getAdTagUrl() : String? {
        return adTagUrl
    }

    /**
     * Returns null without a context or package manager. It prefers the view's package name when
     * that is non-empty, else the app's own package from getPackageInfo.
     */
    fun getPackageName(): String? {
        val packageName = if (context == null || context!!.packageManager == null
        ) {
            null
        } else {
            if (TextUtils.isEmpty(this.adView?.getPackageName())) {
                val packageName =
                    (context!!.packageManager.getPackageInfo(context!!.packageName, 0)).packageName
                if (packageName != null) packageName.toString() else null
            } else {
                if(adView!=null){
                    adView?.getPackageName()
                }else null
            }
        }
        return packageName
    }

    fun isDynamicDisplayTrusted(): Boolean {
        // Only a dynamic-display ad whose listener reports display mode 1 defers to the listener's
        // refreshed flag. Every other case returns the local adRefreshed field.
        return if (adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY) {
            if (adListener!=null && adListener?.getDisplayMode() == 1) {
                adListener?.isAdRefreshed()!!
            } else adRefreshed
        } else adRefreshed
    }

    /**
     * Returns null unless companions are enabled and vastModel is a VastMediaCollector. Any
     * exception in between, including a failed cast of vastParser, is printed and also yields
     * null.
     */
    fun buildCompanionHtml(): String? {
        var adString:String ?= null
        try {
            if(companionEnabled) {
                // The interstitial is switched to the companion type before any companion is
                // found, so this happens even when the method returns null.
                interstitialAd?.setInterstitialType(InterstitialAdHandler.InterstitialType.COMPANION)
                if(vastModel!=null && vastModel is VastMediaCollector) {
                    // The shared resource manager is given this controller's listener and view
                    // before its VAST controller is fetched.
                    val adRes = AdResourceManager.getInstance()
                    adRes?.setAdListener(adListener)
                    adRes?.setAdView(adView)
                    val controller = adRes?.getVastAdController()
                    val htmlCompanion: String? = controller?.getHtmlCompanion(getAdId())
                    val staticCompanion: String? = controller?.getStaticCompanion(getAdId())
                    var type: String?
                    if (!TextUtils.isEmpty(htmlCompanion)) {
                        AdLogger.debug("${adView?.getAdSpotId()}: HTML companion Ad: $htmlCompanion")
                        adString = htmlCompanion
                    } else if (!TextUtils.isEmpty(staticCompanion)) {
                        AdLogger.debug(
                            "${adView?.getAdSpotId()}: static companion Ad: $staticCompanion"
                        )
                        // For a static companion the click target is the companion's resource URL
                        // when that is non-empty, else its click URL, else "#", trimmed of leading
                        // and trailing control characters and spaces.
                        val staticUrl: String? =
                            controller?.getResourceUrl(getAdId(), (vastParser as JioVastAdController).getCompanionData())
                        val clickUrl: String? =
                            if (!TextUtils.isEmpty(staticUrl)) {
                                controller?.getResourceUrl(getAdId(), (vastParser as JioVastAdController).getCompanionData())
                                    ?.trim { it <= ' ' }
                            } else if (TextUtils.isEmpty(controller?.getCompanionClickUrl(getAdId()))) {
                                "#"
                            } else {
                                controller?.getCompanionClickUrl(getAdId())?.trim { it <= ' ' }
                            }
                        // Wraps the static image in a minimal page that centres it with fixed
                        // positioning and limits its width to the viewport.
                        type = "<!DOCTYPE html>" +
                                "<html>" +
                                "<head>" +
                                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" +
                                "<style>img {max-width: 100%;" +
                                " height:auto; position: fixed;" +
                                "top: 50%;" +
                                "left: 50%;" +
                                "transform: translate(-50%, -50%);" +
                                "}</style>" +
                                "</head>" +
                                "<body>" +
                                "<center><img onclick=\"window.open('" + TextUtils.htmlEncode(toJsStringContent(clickUrl.toString())) + "')\" src=\"" + TextUtils.htmlEncode(staticCompanion) + "\"></center>" +
                                "</body>" +
                                "</html>"
                        adString = type
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return adString
    }

    private fun toJsStringContent(value: String): String {
        val builder = StringBuilder(value.length)
        for (c in value) {
            when (c) {
                '\\' -> builder.append("\\\\")
                '\'' -> builder.append("\\'")
                '"' -> builder.append("\\\"")
                '\n' -> builder.append("\\n")
                '\r' -> builder.append("\\r")
                '<' -> builder.append("\\u003C")
                '>' -> builder.append("\\u003E")
                '\u2028' -> builder.append("\\u2028")
                '\u2029' -> builder.append("\\u2029")
                else -> builder.append(c)
            }
        }
        return builder.toString()
    }

    fun getDimensions(): IntArray? {
        // Width comes first, e.g. width 300 and height 250 give [300, 250].
        return if (adHeight != -1 && adWidth != -1) {
            intArrayOf(adWidth, adHeight)
        } else null
    }

    /*
    * Returns true if the current app is trusted, false otherwise.
    * */
    fun isTrustedApp(): Boolean {
        // The header path covers a missing view, context or package name and the case where
        // multi-ad is off. Otherwise the multi-ad event data decides. In both paths only the
        // string "1" counts as trusted.
        return if (adView == null || context == null || TextUtils.isEmpty(adView?.getPackageName()) || !multiAdEnabled) {
            val appTrusted: String? = getHeaderValue("ae")
            AdLogger.debug("${adView?.getAdSpotId()}: inside isTrustedApp single ad $appTrusted")
            "1" == appTrusted
        } else {
            val appTrusted: String? = adListener?.getAdEventUrls()?.getAppTrusted()
            val isTrusted = appTrusted == "1"
            AdLogger.debug("${adView?.getAdSpotId()}: inside isTrustedApp MultiEnabled $isTrusted")
            isTrusted
        }
    }

    fun getNativeParser(): NativeAdParser? {
        return nativeParser
    }

    fun getAudioAd(): AudioAdView? {
        return audioAd
    }

    fun getBackupInstreamAd() : InStreamAdView? {
        return backupInstreamAd
    }

    fun isPaused(): Boolean {
        return htmlLoaded
    }

    fun getInterstitialAd(): InterstitialAdHandler? {
        return interstitialAd
    }

    fun getMediationHandler(): MediationAdHandler? {
        return mediationHandler
    }

    fun getAdConfig(): NativeAdHandler? {
        return adConfig
    }

    fun getNativeAdCallback() : NativeAdCallback? {
        return nativeAdCallback
    }

    fun onDestroy() {
        AdLogger.debug("Inside onDestroy of JioAdViewController")
        // This runs first because getPackageName needs the context and the cache key needs the
        // view, and both are nulled further down.
        var packageName = getPackageName()
        if(packageName != null && adView != null) {
            MultiAdManager.removeFromCache(packageName, adView?.getAdSpotId())
        }
        cancelNetworkRequest()
        extraParams.clear()
        removeViewableTimer()
        countDownTimer?.cancel()
        countDownTimer=null
        podTimer?.cancel()
        podTimer=null
        // shutdownNow also interrupts a task that is already running, even once the pool is shut
        // down. Pools created in scheduleBackgroundTask and scheduleCompanionTask are not this
        // field.
        if (executorService != null && !executorService!!.isTerminated) {
            executorService?.shutdownNow()
        }
        executorService=null
        context = null
        adType = null
        // Child views are removed before the reference is dropped so the host view no longer holds
        // the ad's views.
        adView?.removeAllViews()
        adView = null
        cachedFiles = null
        interstitialAdType=null
        // Each handler is destroyed before its field is nulled, so the handler can release its own
        // resources.
        adCallback?.destroy()
        adCallback=null
        nativeAd?.destroy()
        nativeAd = null
        adConfig?.destroy()
        adConfig = null
        nativeAd2?.destroy()
        nativeAd2 = null
        networkClient?.cancelRequest()
        networkClient = null
        responseHeaders = null
        adResponse = null
        nativeParser = null
        vastModel=null
        vastParser=null
        adContainer = null
        // The instream ad is released while adListener is still set, before that field is nulled.
        releaseInstreamAd()
        adListener = null
        nativeAdCallback = null
        interstitialAd = null
        webViewHandler = null
        // The flags read by isFinished and isSkipped are reset here.
        audioStarted = false
        adClosed = false
        adTimer?.cancel()
        adTimer=null
        bannerListener = null
        // Unregisters from the LoadStateManager singleton so it no longer keeps this controller's
        // listener.
        LoadStateManager.getInstance()?.removeListener(connectionListener)
        connectionListener = null
        adPodArray=null
        adTag = null
        adUrl = null
    }

    fun stopAudioAd() {
        audioAd?.stopAd()
    }

    fun getXrayController(): JioXrayAdViewController? {
        return xrayController
    }

    fun scheduleBackgroundTask() {
        // Each call makes its own pool, so two calls can run loadPgmAd at the same time.
        val executorService = Executors.newFixedThreadPool(1)
        executorService.submit(
                Runnable {
                    loadPgmAd(this)
                }
        )
        // shutdown lets the submitted task finish and then ends the pool's thread. It does not
        // interrupt the task.
        executorService.shutdown()
    }

    fun scheduleCompanionTask() {
        // Built the same way as scheduleBackgroundTask, with its own single-thread pool for
        // prepareNextVideoAd2.
        val executorService = Executors.newFixedThreadPool(1)
        executorService.submit(
                Runnable {
                    prepareNextVideoAd2(this)
                }
        )
        executorService.shutdown()
    }
}
