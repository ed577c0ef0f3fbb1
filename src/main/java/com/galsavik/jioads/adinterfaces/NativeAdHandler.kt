/*
 * Drives one native ad around its parsed data: it exposes the parsed fields through getters, wires
 * click handling onto host views, and sends impression, viewable-impression and click tracker
 * requests with macros filled in. registerImpression is the entry point once views exist. It
 * stores the ad view and view group, sets up click listeners or hands them to the controller's
 * mediation handler, and checks visibility. After that, scroll callbacks and the controller's
 * notifyReady callback drive impressions and the refresh timer. A click runs through ClickHandler
 * and fires trackers on a ClickTrackerThread. Two URL maps keep a tracker URL from firing twice,
 * and destroyAd nulls the handler's references so most later calls do nothing.
 */
package com.galsavik.jioads.adinterfaces

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.galsavik.jioads.adinterfaces.JioAdView.AD_TYPE
import com.galsavik.jioads.cdnlogging.CdnErrorInfo
import com.galsavik.jioads.controller.JioAdViewController
import com.galsavik.jioads.controller.JioVastAdController
import com.galsavik.jioads.nativeads.ImageInfo
import com.galsavik.jioads.nativeads.NativeAdCallback
import com.galsavik.jioads.nativeads.NativeAdListener
import com.galsavik.jioads.nativeads.parser.NativeAdParser
import com.galsavik.jioads.network.AdRequester
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.ClickHandler
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.util.Utility
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the scroll and attach-state listener interfaces itself; attachImpressionListener
 * registers this instance as the view group's attach-state listener.
 */
@Suppress("INACCESSIBLE_TYPE")
class NativeAdHandler(private var context: Context?, private var nativeAdData: NativeAdParser?, private var campaignId: String?, partnerKey: String?,
    private val requestId: String?, private val sessionKey: String?, private var macroParams : Map<String , String> ? ,
                      private var adController : JioAdViewController?) :
    ViewTreeObserver.OnScrollChangedListener,
    View.OnAttachStateChangeListener {
    /**
     * Callback handed to the controller in registerAdListener; it stays null when no controller
     * was supplied, and it is null again after destroyAd.
     */
    private var nativeAdListener: NativeAdCallback? = null

    /**
     * Set by setAdView or registerImpression; the controller callbacks ignore events while it is
     * null.
     */
    private var adView: JioAdView? = null

    /**
     * Expected width and height; only the first two entries are read and formatted as "WxH", so
     * [300, 250] gives "300x250".
     */
    private var adDimensions: IntArray? = null

    /**
     * Becomes true once at least one click tracker request has been sent, after which
     * fireClickTrackers only logs.
     */
    private var clickTrackerFired: Boolean = false

    private var fallbackClickUsed: Boolean = false


    /**
     * Click and brand-page URLs chosen by registerClick or resolveClickUrl and passed to
     * ClickHandler when a registered view is clicked.
     */
    private var clickUrl: String? = null

    private var ctaUrl: String? = null
    /**
     * Group whose visible share drives the one-time refresh check; set in registerImpression and
     * given this handler as its attach-state listener.
     */
    private var viewGroup: ViewGroup? = null
    /**
     * impressionPerformed guards the one-time refresh started at 50% visibility;
     * impressionRecorded turns true only once an impression tracker request has actually been
     * sent.
     */
    private var impressionPerformed = false
    private var impressionRecorded = false

    private var nativeAdRenderer: NativeAdListener? = null
    /**
     * Never null; init replaces a null constructor argument with an empty string.
     */
    private var partnerKey: String = ""
    /**
     * Stays -1 until registerClick checks a view list, then holds 0 if any listed view is missing
     * from the parent view and 1 if all are found.
     */
    private var viewsRegistered: Int = -1

    /**
     * Impression and viewable impression urls that were already fired
     */
    private var impressionUrlsFired: HashMap<String, Boolean>? = HashMap()

    /**
     * Click tracker urls that were already fired
     */
    private var clickUrlsFired: HashMap<String, Boolean>? = HashMap()

    companion object {
        // Check layout for percentage visible
        fun getVisiblePercent(view: View?): Int {
            // Returns the on-screen share of the view's area, truncated to an integer. For
            // example, a 200x100 view with a visible rect of 200x50 gives 100*10000/20000 = 50. It
            // returns -1 when the view is null, not shown, or has no visible part.
            if (view != null && view.isShown) {
                val rect = Rect()
                if (view.getGlobalVisibleRect(rect)) {
                    return (100.toDouble() * (rect.width() * rect.height()) / (view.width * view.height)).toInt()
                }
            }
            return -1
        }
    }


    /**
     * Runs after the property initializers, so the empty default of partnerKey is replaced by the
     * argument when that is non-null; the controller callback is registered next.
     */
    init {
        this.partnerKey = partnerKey ?: ""
        registerAdListener()
    }

    private fun registerAdListener() {
        // A callback is registered only when a controller was supplied. Both active callbacks test
        // adView?.isDestroyed() == false, which is also false while adView is still null, so
        // parsed data and ready events that arrive before setAdView or registerImpression are
        // dropped.
        if (adController != null) {
            this.nativeAdListener = object : NativeAdCallback {

                override fun onVisibilityChanged(isVisible: Boolean) {

                }

                override fun onAdParsed(data: NativeAdParser) {
                    if (adView?.isDestroyed() == false) {
                        setNativeAdData(data)
                    }
                }

                override fun notifyReady() {
                    if (adView?.isDestroyed() == false) {
                        // Within this class, impression trackers are fired only from this ready
                        // signal, not from the scroll visibility check.
                        fireImpressionTrackers()
                    }
                }
            }
            adController?.setListener(nativeAdListener)
        }
    }

    /**
     * Returns the category of this ad.
     *
     * @return the category of this ad.
     */
    fun getAdCategory(): String? {
        return nativeAdData?.getCategory()
    }

    fun isNativeVideoAd(): Boolean {
        AdLogger.logDebug("isNativeVideoAd: " + nativeAdData?.supportsAdType(adView?.adType))
        // True only when parsed data exists and reports support for the view's ad type; a null
        // adView passes a null type to supportsAdType.
        nativeAdData?.let {
            if (it.supportsAdType(adView?.adType)) {
                return true
            }
        }
        return false
    }

    fun destroyAd() {
        AdLogger.logDebug("Inside onDestroy of JioNativeAd")
        // Detaching and removing this listener happen before viewGroup is nulled below, because
        // afterwards the group can no longer be reached.
        detachViewGroup(this.viewGroup)
        context = null
        AdLogger.logDebug("Removed statechange list")
        viewGroup?.removeOnAttachStateChangeListener(this)
        nativeAdData?.trackingList?.let { it.clear() }
        AdLogger.logDebug("Removed key listner")
        // Drops the key listener that registerClick may have installed on the ad view.
        adView?.setOnKeyListener(null)
        nativeAdData?.trackingList = null
        nativeAdData = null
        adController = null
        nativeAdListener = null
        adView = null
        viewGroup = null
        nativeAdRenderer = null
        // With the URL maps nulled, the tracker loops skip every URL from now on.
        impressionUrlsFired = null
        clickUrlsFired = null
        macroParams = null
    }

    fun createNativeViewInfo(layoutName: String, view: View, orientation: Int, layoutResId: Int, isCustom: Boolean): ImageInfo {
        return ImageInfo(layoutName, view, orientation, layoutResId, isCustom)
    }

    fun setNativeAdData(data: NativeAdParser) {
        this.nativeAdData = data
    }

    fun setAdView(adView: JioAdView?) {
        this.adView = adView
    }

    fun setAdDimensions(dimensions: IntArray?) {
        this.adDimensions = dimensions
    }


    fun fireClickTrackers() {
        // After any click URL has been sent, later calls only log. Until then, each call calls
        // addFcapCount with "c", even a call that has no URLs to send.
        if (!clickTrackerFired) {
            try {
                var click_URLs: JSONArray? = null
                // Starts from the parsed JSON click trackers, which may be null when the data has
                // none.
                click_URLs = nativeAdData?.getClickTrackerArray()
                // VAST click trackers for the controller's ad id are appended when the ad type is
                // supported and the VAST parser is a JioVastAdController; a new JSONArray is
                // created if the JSON had none.
                if (adController != null && adController!!.isAdTypeSupported()) {
                    try {
                        if (adController != null && adController?.getVastParser() != null && adController?.getVastParser() is JioVastAdController && adController?.getAdId() != null) {
                            val clickTracker = (adController?.getVastParser() as JioVastAdController).getVastClickTrackers(adController?.getAdId())
                            if (clickTracker != null) {
                                click_URLs = click_URLs ?: JSONArray()
                                for (url in clickTracker) {
                                    AdLogger.logDebug("Vast click tracker URL: $url")
                                    click_URLs.put(url)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // A failure while reading the VAST trackers is logged here, so the JSON
                        // trackers still fire below.
                        AdLogger.logError("Exception while getting Vast url ${Utility.printStacktrace(e)}")
                    }
                }
                if (!clickTrackerFired && adController != null && nativeAdData != null) {
                    adController?.addFcapCount(nativeAdData?.getCampaignId(), "c")
                }
                if (click_URLs != null && click_URLs.length() > 0) {
                    // Each URL not yet in clickUrlsFired is marked and sent. For example,
                    // ["a","a","b"] sends a and b once each and logs the repeated a.
                    for (i in 0 until click_URLs.length()) {
                        val url = click_URLs.getString(i)
                        if (clickUrlsFired != null && !clickUrlsFired!!.containsKey(url)) {
                            clickUrlsFired!![url] = true
                            sendClickRequest(url)
                            clickTrackerFired = true
                        } else {
                            AdLogger.logDebug("${adView?.adSpotId}: click URL already registered")
                        }
                    }

                    // The map is emptied after the pass, so it only removes duplicates within one
                    // call; repeat calls are stopped by clickTrackerFired instead.
                    clickUrlsFired?.clear()
                }
            } catch (e: JSONException) {
                // Only JSONException is caught at this level; any other exception leaves the
                // method.
                AdLogger.logError(Utility.printStacktrace(e))
            }
        } else {
            AdLogger.logDebug("${adView?.adSpotId}: Click tracker is already fired")
        }
    }

    fun fireImpressionTrackers() {
        try {
            val click_URLs = nativeAdData?.getImpressionTrackers()
            // The "i" count is added on every call until some impression URL has actually been
            // sent, because impressionRecorded only changes inside the loop.
            if (!impressionRecorded && nativeAdData != null && adController != null) {
                adController?.addFcapCount(nativeAdData?.getCampaignId(), "i")
            }
            // impressionUrlsFired is shared with fireViewableImpressionTrackers, so a URL present
            // in both tracker lists is sent only the first time it is seen.
            if (click_URLs != null && click_URLs.length() > 0) {
                for (i in 0 until click_URLs.length()) {
                    val url = click_URLs.getString(i)

                    // Check if the impression URL has not been registered yet
                    if (impressionUrlsFired != null && !impressionUrlsFired!!.containsKey(url)) {
                        // Mark the URL as fired before making the request
                        impressionUrlsFired!![url] = true

                        // Make an impression request using the URL
                        sendImpressionRequest(url, true)

                        impressionRecorded = true

                    } else {
                        AdLogger.logDebug("${adView?.adSpotId}: impression URL already registered")
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are only passed to Utility.printStacktrace; nothing is rethrown.
            Utility.printStacktrace(e);
        }
    }

    private fun sendClickRequest(url: String?) {
        // Needs a context and a non-empty URL; a null adView also skips the request, because
        // adView?.adType is then null.
        if (context != null && url != null && !TextUtils.isEmpty(url)) {
            if (adView?.adType != null) {
                var size = ""
                if (adDimensions != null && adDimensions!!.isNotEmpty()) {
                    // The size macro is "WxH" only for exactly two dimensions, so [320, 50] gives
                    // "320x50"; otherwise it stays empty.
                    if (adDimensions!!.size == 2) {
                        size = adDimensions?.get(0).toString() + "x" + adDimensions?.get(1).toString()
                    }
                }

                // Fills the URL's macros from the ad's identifiers, size, package name and the
                // controller's click id; the final true here contrasts with the false passed on
                // the impression path.
                val urlFormat = Utility.replaceMacros(
                    context!!, url, campaignId, partnerKey, requestId, sessionKey,
                    macroParams, null, adView?.adType, size, 1,
                    false, adView?.packageName,
                    adController?.getClickId(null, null), adView, true)
                AdLogger.logDebug(
                    adView!!.adSpotId + ": Reporting click to server." +
                            "Click url = " + urlFormat)
                // The trimmed URL goes out through a new AdRequester with the view's timeout and
                // its isUsingVolley setting; no response is read here.
                AdRequester(context!!).sendRequest(0, urlFormat?.trim(), null, null, adView?.requestTimeout, null, adView?.isUsingVolley())
            }
        }
    }

    private fun handleNativeAdClick() {
        try {
            var adSize = ""
            // Uses the first two dimensions whenever there are at least two, so [300, 250] gives
            // "300x250".
            if (adDimensions != null && adDimensions!!.isNotEmpty()) {
                if (adDimensions!!.size >= 2) {
                    adSize = "${adDimensions!![0]}x${adDimensions!![1]}"
                }
            }
            // The click is handled only when context, adView and the controller's ad listener all
            // exist; otherwise nothing happens.
            if (context != null && adView != null && adController?.getAdListener() != null) {
                // ClickHandler receives the brand-page and click URLs chosen at registration, plus
                // the current CTA URL.
                val clickHandler = ClickHandler(
                    context!!,
                    adView!!,
                    adController!!.getAdListener()!!,
                    this.ctaUrl,
                    this.clickUrl,
                    getCtaUrl2(),
                    null,
                    adSize,
                    1, false,
                    object : ClickHandler.ClickCallback {
                        // Once ClickHandler reports the click, the view is told and the click
                        // trackers fire on a separate thread, so their requests do not run on the
                        // thread that delivered the click.
                        override fun onClick() {
                            if (adView?.isDestroyed() == false) {
                                adView?.adClicked()
                                ClickTrackerThread(this@NativeAdHandler).start()
                            }
                        }
                    },
                    null,
                    null
                )
                clickHandler.execute()
            }
        } catch (e: Exception) {
            AdLogger.logError("Exception while native ad click: ${Utility.printStacktrace(e)}")
            // Any exception during click handling is reported with the ERROR_IN_AD_CLICK code at
            // high priority, provided context and adView are still available.
            val adError = JioAdError.create(JioAdError.JioAdErrorType.ERROR_IN_AD_CLICK)
            if (context != null && adView != null) {
                Utility.logError(
                    context!!,
                    adView!!.adSpotId,
                    CdnErrorInfo.LogPriority.HIGH,
                    "NATIVE AD CLICK ERROR",
                    "exception:${Utility.printStacktrace(e)}",
                    adView?.getCSLValue(),
                    "handleNativeAdClick",
                    adView!!.isUsingVolley(),
                    adView!!.packageName,
                    adError.errorCode,
                    false
                )
            }
        }
    }

    fun getAdPhoneText(): String? {
        return nativeAdData?.getPhoneText()
    }

    /**
     * Returns the url of the brand page.
     *
     * @return the url of the brand page or null if the url is missing.
     */
    fun getBrandPageUrl(): String? {
        // Returns null when no data is parsed or the URL is missing; a parser exception is logged
        // and also gives null.
        try {
            val page = nativeAdData?.getBrandPageUrl() ?: return null
            return page
        } catch (e: Exception) {
            AdLogger.logError("Error in cTABrandPage(): " + Utility.printStacktrace(e))
        }
        return null
    }

    fun getCtaUrl2(): String? {
        // Same null and exception handling as getBrandPageUrl, applied to the CTA URL.
        try {
            val url = nativeAdData?.getCtaUrl() ?: return null
            return url
        } catch (e: Exception) {
            AdLogger.logError("Error in getCtaUrl(): " + Utility.printStacktrace(e))
        }
        return null
    }

    fun getClickUrl(): String? {
        try {
            // Returns the parsed click URL only when it is non-empty and
            // Utility.isIntentActivityPresent accepts it for this context; in every other case it
            // returns the CTA URL, which may also be null.
            val url = nativeAdData?.getClickUrl()
            AdLogger.logInfo("${adView?.adSpotId}: Native click url: $url")
            if (url != null && !TextUtils.isEmpty(url) &&
                (TextUtils.isEmpty(url) || Utility.isIntentActivityPresent(context, url))) {
                return url
            }
            val ctaUrl = nativeAdData?.getCtaUrl()
            AdLogger.logInfo("${adView?.adSpotId}: Native fallback click url: $ctaUrl")
            return ctaUrl
        } catch (e: Exception) {
            AdLogger.logError("Error in getCtaUrl(): " + Utility.printStacktrace(e))
        }
        return null
    }

    /**
     * Returns the description of this ad.
     *
     * @return the description of this ad or null if missing.
     */
    fun getAdDescription(): String? {
        return nativeAdData?.getDescription()
    }

    fun getAdIconUrl(): String? {
        return nativeAdData?.getIconUrl()
    }

    fun getAdMediaUrl(): String? {
        return nativeAdData?.getMediaUrl()
    }

    fun getAdDimensions(): IntArray? {
        return this.adDimensions
    }

    /**
     * Returns the custom image for the current ad dimensions.
     *
     * @return the custom image for this ad or null if missing.
     */
    fun getCustomImage2(): String? {
        try {
            if (this.adDimensions != null) {
                // The image is looked up under the "WxH" key built from the first two dimensions,
                // so [300, 250] looks up "300x250"; a missing key gives null.
                val data: JSONObject?  = nativeAdData?.getDimensionsJson()
                // A dimensions array with fewer than two entries throws here, and the outer catch
                // turns that into null.
                val key: String = this.adDimensions!![0].toString() + "x" + this.adDimensions!![1].toString()
                if (data != null) {
                    if (data.has(key)) {
                        try {
                            return data.getString(key)
                        } catch (e: JSONException) {
                            AdLogger.logError(Utility.printStacktrace(e))
                        }
                    }
                } else if (nativeAdData != null && !nativeAdData!!.supportsAdType(adView?.adType)) {
                    // With no dimensions JSON and data that does not support the view's ad type,
                    // the ad is reported as a no-fill and the view is hidden; null is still
                    // returned.
                    val adError = JioAdError.create(JioAdError.JioAdErrorType.ERROR_NOFILL)
                    adError.errorDescription = "Custom image is not available"
                    adView?.adFailedToLoad(
                        adError,
                        false,
                        CdnErrorInfo.LogPriority.MED,
                        adController?.getAdId(),
                        "getCustomImage",
                        "JioBaseNativeAd",
                        "Custom image size is not available for custom native"
                    )
                    adView?.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            AdLogger.logError("Error in getCustomImage(): " + Utility.printStacktrace(e))
        }
        return null
    }

    /**
     * Returns the ad source of this ad.
     *
     * @return the ad source of this ad or null if missing.
     */
    fun getAdSourceName(): String? {
        return nativeAdData?.getSourceName()
    }

    fun getAdSourceLogo(): String? {
        return nativeAdData?.getSourceLogo()
    }

    fun getAdPhone(): String? {
        return nativeAdData?.getPhone()
    }

    override fun onScrollChanged() {
        try {
            var configChange: Boolean = false
            // A Boolean extra "onConfigChangeHappened" marks a configuration change; a non-Boolean
            // value makes the cast throw, which the outer catch logs.
            if (nativeAdData != null && nativeAdData!!.getExtrasJson() != null && nativeAdData?.getExtrasJson()!!
                    .has("onConfigChangeHappened")
            ) {
                configChange = nativeAdData!!.getExtra("onConfigChangeHappened")
                        as Boolean
            }
            // While the flag is set, each scroll event returns early and schedules removal of the
            // flag one second later on the current thread's looper. Scroll events in that second
            // therefore neither drive the refresh check nor report to the view.
            if (configChange) {
                val handler = Handler()
                handler.postDelayed({
                    try {
                        nativeAdData?.removeExtra("onConfigChangeHappened")
                    } catch (e: Exception) {
                    }
                }, 1000)
                return
            }
            // Checks the view group's visible share against the 50% threshold for the one-time
            // refresh.
            performImpressionIfVisible(getVisiblePercent(viewGroup))

            if (adView != null) {
                // Reports to the view on every counted scroll: 2 when
                // Utility.checkVisibility(adView, 50) passes, otherwise 1.
                if (Utility.checkVisibility(adView!!, 50)) {
                    adView?.onAdView(2, false)
                } else {
                    adView?.onAdView(1, false)
                }
            }
        } catch (e: Exception) {
            AdLogger.logError(Utility.printStacktrace(e))
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        attachViewGroup(viewGroup)
    }

    override fun onViewDetachedFromWindow(v: View) {
        detachViewGroup(viewGroup)
    }

    /**
     * Returns the price of this ad.
     */
    fun getAdPriceText(): String? {
        return nativeAdData?.getPriceText()
    }

    /**
     * Returns the discount of this ad.
     */
    fun getAdDiscount(): String? {
        return nativeAdData?.getDiscount()
    }

    /**
     * Returns the downloads for this ad.
     */
    fun getAdDownloads(): String? {
        return nativeAdData?.getDownloads()
    }

    /**
     * Returns the number of likes of this ad.
     */
    fun getAdLikes(): String? {
        return nativeAdData?.getLikes()
    }

    fun getClickTrackers(): MutableList<String> {
        // A new list is built on each call. It is filled only when the extras JSON has a
        // "clktrackers" key, with the URLs then read from getClickTrackerArray; otherwise it stays
        // empty.
        val c_list: MutableList<String> = java.util.ArrayList()
        try {
            if (nativeAdData?.getExtrasJson() != null && nativeAdData?.getExtrasJson()
                    ?.has("clktrackers") == true
            ) {
                return collectClickTrackers(c_list)
            }
        } catch (e: Exception) {
            Utility.printStacktrace(e)
        }
        return c_list
    }

    private fun collectClickTrackers(c_list: MutableList<String>): MutableList<String> {
        // Appends every tracker string to the given list; if reading fails partway, the entries
        // added so far are kept and returned.
        try {
            val clickTrackerArray = nativeAdData?.getClickTrackerArray()
            if (clickTrackerArray == null) {
                AdLogger.logError("click_jsonArray is null")
                return c_list
            } else {
                for (i in 0 until clickTrackerArray.length()) {
                    c_list.add(clickTrackerArray.getString(i))
                }
            }
        } catch (e: Exception) {
            Utility.printStacktrace(e)
        }
        return c_list
    }

    fun resolveClickUrl(): String? {
        try {
            val adListener = adController
            // Content-stream and custom-native views with a supported ad type try the VAST click
            // URL first. If the parser is not a JioVastAdController, the cast throws and the
            // method returns whatever clickUrl already held.
            if (adListener != null && (adView?.adType == AD_TYPE.CONTENT_STREAM || adView?.adType == AD_TYPE.CUSTOM_NATIVE) && adListener.isAdTypeSupported()) {
                AdLogger.logDebug("${adView?.adSpotId}: Native video ad so trying to get VAST click URL first")
                this.clickUrl = (adController?.getVastParser() as JioVastAdController).getVastClickUrl(adController?.getAdId())
                // ctaUrl is refreshed only on this JSON path; a VAST hit leaves it unchanged.
                if (this.clickUrl == null) {
                    AdLogger.logDebug("${adView?.adSpotId}:VAST click url is null so considering json clickUrl")
                    this.clickUrl = nativeAdData?.getClickUrl()
                    this.ctaUrl = nativeAdData?.getBrandPageUrl()
                    if (this.clickUrl == null || TextUtils.isEmpty(this.clickUrl)) {
                        this.clickUrl = nativeAdData?.getCtaUrl()
                    }
                }
            } else {
                // Every other case takes the JSON click URL and brand page, and falls back to the
                // CTA URL when the click URL is null or empty.
                this.clickUrl = nativeAdData?.getClickUrl()
                this.ctaUrl = nativeAdData?.getBrandPageUrl()
                if (this.clickUrl == null || TextUtils.isEmpty(this.clickUrl)) {
                    this.clickUrl = nativeAdData?.getCtaUrl()
                }
            }
        } catch (e: Exception) {
            AdLogger.logError("Error while getting native click URL")
            Utility.printStacktrace(e)
        }
        // The result stays in clickUrl, so the next click through handleNativeAdClick uses it.
        return this.clickUrl
    }

    fun getAdSponsoredText(): String? {
        try {
            val text = nativeAdData?.getSponsoredText() ?: return null
            return text
        } catch (e: Exception) {
            AdLogger.logError("Error in getCtaUrl(): " + Utility.printStacktrace(e))
        }
        return null
    }

    fun fireViewableImpressionTrackers() {
        try {
            // Sends viewable-impression URLs through the same map as impression URLs; unlike
            // fireImpressionTrackers, it neither sets impressionRecorded nor adds to the fcap
            // count.
            val click_URLs = nativeAdData?.getViewableImpressionTrackers()
            if (click_URLs != null && click_URLs.length() > 0) {
                for (i in 0 until click_URLs.length()) {
                    val url = click_URLs.getString(i)

                    // Check if the impression URL has not been registered yet
                    if (impressionUrlsFired != null && !impressionUrlsFired!!.containsKey(url)) {
                        // Mark the URL as fired before making the request
                        impressionUrlsFired!![url] = true

                        // Make an impression request using the URL
                        sendImpressionRequest(url, false)
                    } else {
                        AdLogger.logDebug("${adView?.adSpotId}:viewable impression URL already registered")
                    }
                }
            }
        } catch (e: Exception) {
            Utility.printStacktrace(e);
        }
    }

    fun getAdHeadline(): String? {
        return nativeAdData?.getHeadline()
    }

    fun getAdRatingText(): String? {
        return nativeAdData?.getRatingText()
    }

    fun getAdSaleText(): String? {
        return nativeAdData?.getSaleText()
    }

    fun getAdDiscountText(): String? {
        return nativeAdData?.getDiscountText()
    }

    private fun attachImpressionListener() {
        // Nothing is set up when no view group was given or when an impression tracker has already
        // been sent.
        if (viewGroup == null) {
            AdLogger.logDebug("${adView?.adSpotId}:  Oops! requesting view group is null")
        } else if (!impressionRecorded) {
            // Check the current visibility, then follow attach/detach events of the view group
            performImpressionIfVisible(getVisiblePercent(viewGroup))
            // The visibility check above covers a group that is already on screen before any
            // scroll; attach events cover later window attaches.
            viewGroup!!.addOnAttachStateChangeListener(this)

            // Already attached to a window
            if (viewGroup!!.windowToken != null) {
                // A group that is already in a window will get no attach event, so it is handled
                // here directly.
                attachViewGroup(viewGroup)
            }
        }
    }

    private fun detachViewGroup(group: ViewGroup?) {
    }

    fun registerImpression(context: Context, adView: JioAdView?, viewGroup: ViewGroup?, view: View?,
                           list: MutableList<View>?) {
        // The context is stored even when adView is null, but in that case nothing else is
        // registered.
        this.context = context
        if (adView != null) {
            try {
                AdLogger.logDebug("registerImpression from NativeAd")
                this.adView = adView
                this.viewGroup = viewGroup
                // Click and touch listeners on the given views are cleared first, so a repeated
                // registration does not leave earlier handlers in place.
                list?.forEach { it.setOnClickListener(null); it.setOnTouchListener(null) }
                // Prefetched ads hand view registration to the controller's mediation handler
                // instead of this class's click wiring.
                if (adController != null && adController!!.isPrefetchedFlag()) {
                    AdLogger.logDebug("registerImpression from mediation NativeAd")
                    adController?.getMediationHandler()?.registerImpression(viewGroup, view, list)
                } else {
                    registerClick(view, list)
                }
                // The impression listener is attached in both branches.
                attachImpressionListener()
            } catch (e: Exception) {
                AdLogger.logError(Utility.printStacktrace(e))
            }
        }
    }

    private fun registerClick(view: View?, list: MutableList<View>?) {
        try {
            AdLogger.logDebug("${adView?.adSpotId}: registerClick on view $view")
            AdLogger.logDebug("${adView?.adSpotId}: registerClick on list of views: $list")
            // Returns without wiring anything when no parent view is given.
            if (view == null) {
                AdLogger.logDebug("Must provide a View")
                return
            }
            // The VAST click URL is tried first for supported interstitial, content-stream and
            // custom-native ads, and for dynamic-display ads that offer 300x600, 300x250 or
            // 970x250.
            if (adView != null && adController != null && adController!!.isAdTypeSupported() && ((adView!!.adType == AD_TYPE.INTERSTITIAL || adView!!.adType == AD_TYPE.CONTENT_STREAM) || adView!!.adType == AD_TYPE.CUSTOM_NATIVE || (adView!!.adType == AD_TYPE.DYNAMIC_DISPLAY
                        && adView!!.dynamicDisplayAdSizes != null
                        && (adView!!.dynamicDisplayAdSizes?.contains(Constants.DynamicDisplaySize.SIZE_300x600) == true ||
                        adView!!.dynamicDisplayAdSizes?.contains(Constants.DynamicDisplaySize.SIZE_300x250) == true ||
                        adView!!.dynamicDisplayAdSizes?.contains(Constants.DynamicDisplaySize.SIZE_970x250) == true)))
            ) {
                AdLogger.logDebug("Native video ad so trying to get VAST click URL first")
                if (adController != null && adController?.getVastParser() != null &&
                    adController?.getVastParser() is JioVastAdController) {
                    clickUrl = (adController?.getVastParser() as JioVastAdController).getVastClickUrl(adController?.getAdId())
                }
                // If VAST supplies a URL, ctaUrl keeps whatever value it had before.
                if (clickUrl == null) {
                    AdLogger.logDebug("VAST click url is null so considering json clickUrl")
                    clickUrl = nativeAdData?.getClickUrl()
                    ctaUrl = nativeAdData?.getBrandPageUrl()
                }
            } else {
                AdLogger.logDebug("Not a native video so considering json ctaUrl")
                clickUrl = nativeAdData?.getClickUrl()
                ctaUrl = nativeAdData?.getBrandPageUrl()
            }

            AdLogger.logDebug("${adView?.adSpotId}: Native ad click url: $clickUrl")

            // Fall back to the CTA url when no click url is available
            if (clickUrl == null || TextUtils.isEmpty(clickUrl)) {
                clickUrl = nativeAdData?.getCtaUrl()
                fallbackClickUsed = true
                AdLogger.logDebug("${adView?.adSpotId}Native ad fallback click url: $clickUrl")
            }
            AdLogger.logDebug("${adView != null} --- ${adController?.getAdPodIndex()}")

            // Three wiring modes are tried in order. A key listener is used when the controller
            // has an ad pod index, without checking the list or clickUrl. Otherwise each listed
            // view gets a listener, or else the view itself or its direct children do.
            if (adView != null && adController?.getAdPodIndex() != null) {
                AdLogger.logDebug("Setting key listener")

                adView!!.isFocusable = true;
                adView!!.isFocusableInTouchMode = true;
                adView!!.requestFocus()
                adView!!.setOnKeyListener { _, keyCode, _ ->
                    return@setOnKeyListener applyDPadKeyListener(keyCode)
                }
            } else if (list != null && !list.isEmpty() && clickUrl != null && clickUrl != "") {
                // Every listed view must be found under view by its id. For example, with [a, b]
                // where b is outside view, viewsRegistered becomes 0 and neither view gets a
                // listener.
                for (i in list.indices) {
                    if (view.findViewById<View?>(list[i].id) == null) {
                        viewsRegistered = 0
                        break
                    } else {
                        viewsRegistered = 1
                    }
                }
                if (viewsRegistered != 1) {
                    AdLogger.logDebug("${adView?.adSpotId}: Invalid view provided for registering click")
                    return
                }

                for (registeredView in list) {
                    registeredView.setOnClickListener {
                        handleNativeAdClick()
                    }
                }
            } else if (clickUrl != null && clickUrl != "") {
                // A plain view gets one listener; for a ViewGroup, only its direct children get
                // listeners, not the group itself or deeper descendants.
                if (view !is ViewGroup) {
                    view.setOnClickListener { view -> this.applyClickListener(view) }
                } else {
                    for (i in 0 until view.childCount) {
                        val childView = view.getChildAt(i)
                        childView.setOnClickListener { view -> this.applyClickListener2(view) }
                    }
                }
            }
        } catch (e: Exception) {
            AdLogger.logError(Utility.printStacktrace(e))
        }
    }

    private fun applyClickListener(view: View) {
        AdLogger.logDebug("${adView?.adSpotId}: onClick list of viewgroup2= $view")
        handleNativeAdClick()
    }

    private fun applyClickListener2(view: View) {
        AdLogger.logDebug("${adView?.adSpotId}: onClick list of viewgroup1: $view")
        handleNativeAdClick()
    }

    private fun applyDPadKeyListener(keyCode: Int): Boolean {
        AdLogger.logDebug("Inside applyDPadKeyListener key clicked: $keyCode")
        // Counts as a click only when the pod index is non-null, not -1, and equal to keyCode. For
        // example, index 7 with key 7 returns true and consumes the key, while -1 never matches;
        // false lets the view handle the key as usual.
        if (adController == null || adController?.getAdPodIndex() == null || adController?.getAdPodIndex() != -1) {
            if (adController != null && adController?.getAdPodIndex() != null && keyCode == adController?.getAdPodIndex()) {
                AdLogger.logDebug("handling click as valid key pressed")
                handleNativeAdClick()
                return true
            }
        }
        AdLogger.logDebug("Inside applyDPadKeyListener key clicked: returning false: ${adController?.getAdPodIndex()}")
        return false
    }

    fun attachViewGroup(group: ViewGroup?) {
    }

    // Decide impressions to fire by view item percent visibility
    private fun performImpressionIfVisible(i: Int) {
        // -1 (view null, hidden or off screen) is ignored. A value of 49 does nothing, while 50 or
        // more starts the refresh once per handler.
        when (i) {
            -1 -> {}

            else -> if (i >= 50 && !impressionPerformed) {
                AdLogger.logError("inside performImpressionEvent")
                refreshAd()
            }
        }
    }

    private fun refreshAd() {
        // The refresh timer is set on a background thread; content-stream, custom-native and
        // dynamic-display ads whose data supports the view's type skip it.
        val refreshTaskThread = Thread {
            if (adView != null && adView?.isDestroyed() == false) {
                if ((adView?.adType == AD_TYPE.CONTENT_STREAM || adView?.adType == AD_TYPE.CUSTOM_NATIVE
                            || adView?.adType == AD_TYPE.DYNAMIC_DISPLAY) && nativeAdData?.supportsAdType(adView?.adType) == true) {
                    AdLogger.logDebug("NativeVideo ad so not calling refresh")
                    return@Thread
                }
                AdLogger.logDebug("Not Native video ad so calling refresh")
                adView!!.setRefreshTimerOnRender()
            }
        }
        refreshTaskThread.start()
        // This flag is set on the calling thread right after start, so later scroll events do not
        // start another thread, even before this one has run.
        impressionPerformed = true
    }

    private fun sendImpressionRequest(imp_url: String?, fireViewability: Boolean) {
        AdLogger.logDebug("${adView?.adSpotId}: Inside makeImpressionRequest()")
        // Needs context, adView and a non-empty URL; otherwise only a debug line is logged.
        if (context != null && adView != null && imp_url != null && !TextUtils.isEmpty(imp_url)) {
            var expectedSize = ""
            if (adDimensions != null) {
                // The size macro is filled only for exactly two dimensions, as in the click path.
                if (adDimensions!!.size == 2) {
                    expectedSize = adDimensions?.get(0).toString() + "x" + adDimensions?.get(1).toString()
                }
            }
            // The flag is true only for interstitial views whose data supports that type; the
            // final false is the counterpart of the true passed on the click path.
            val urlFormat = Utility.replaceMacros(
                context!!, imp_url, campaignId, partnerKey, requestId, sessionKey,
                macroParams, null, adView?.adType, expectedSize, 1,
                adView?.adType == AD_TYPE.INTERSTITIAL && isNativeVideoAd(), adView?.packageName,
                adController?.getClickId(null, null), adView, false)
            // fireViewability only selects the log message; the request sent is the same either
            // way.
            if (fireViewability) {
                AdLogger.logDebug(
                    adView?.adSpotId + ": Informing impression to server." +
                            "Impression url = " + urlFormat
                )
            } else {
                AdLogger.logDebug(
                    adView?.adSpotId + ": ViewableImpression timer Impression url fired: " +
                            urlFormat)
            }
            AdRequester(context!!).sendRequest(0, urlFormat?.trim(), null, null, adView?.requestTimeout, null, adView?.isUsingVolley())
        } else {
            AdLogger.logDebug("${adView?.adSpotId}: Context or AdView is null or no urls available to fire for impression")
        }
    }

    /**
     * Runtime-retained annotation whose companion holds the element-name strings returned by the
     * getters below.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class AdViewIds {
        companion object {
            private val xrayIconLayoutName: String = "XrayIconLayout"

            private var customImageLayoutName: String = "NativeCustomImageLayout"

            private var iconLayoutName: String = "NativeIconLayout"

            private var titleName: String = "NativeTitle"

            private var descriptionName: String = "NativeDescription"

            private var ctaName: String = "NativeCTA"

            private var description2Name: String = "NativeDescription2"

            private var ratingName: String = "Rating"

            private var downloadsName: String = "Downloads"

            private var salePriceName: String = "SalePrice"

            private var likesName: String = "Likes"

            private var priceName: String = "Price"

            private var discountName: String = "Discount"

            private var phoneName: String = "Phone"

            private var addressName: String = "Address"

            private var displayUrlName: String = "DisplayUrl"

            private var mediaLayoutName: String = "NativeMediaLayout"

            private var adSourceName: String = "AdSource"

            private var sponsoredName: String = "JioSponsored"

            private var adChoiceName: String = "NativeAdchoice"

            private var skipElementName: String = "NativeAdSkipElement"

            /**
             * Typed Any, unlike the other names, so getSkipElementFocusedName returns Any and a
             * caller that needs a String has to cast.
             */
            private var skipElementFocusedName: Any = "NativeAdSkipElementFocused"

            private var videoSkipElementName: String = "VideoAdSkipElement"

            private var videoSkipElementFocusedName: String = "VideoAdSkipElementFocused"

            private val exoPlayerName: String = "ExoPlayer"

            private val interstitialHtmlName: String = "JioInterstatialHTML"

            private val interstitialCloseName: String = "JioInterstitialCloseAd"

            private val interstitialCtaName: String = "JioInterstitialCtaButton"

            private val interstitialCtaFocusedName: String = "JioInterstitialCtaFocusedButton"

            fun getAddressName(): String {
                return addressName
            }

            fun getAdChoiceName(): String {
                return adChoiceName
            }

            fun getSkipElementName(): String {
                return skipElementName
            }

            fun getSkipElementFocusedName(): Any {
                return skipElementFocusedName
            }

            fun getAdSourceName(): String {
                return adSourceName
            }

            fun getCtaName(): String {
                return ctaName
            }

            fun getCustomImageLayoutName(): String {
                return customImageLayoutName
            }

            fun getDescriptionName(): String {
                return descriptionName
            }

            fun getDescription2Name(): String {
                return description2Name
            }

            fun getDisplayUrlName(): String {
                return displayUrlName
            }

            fun getDownloadsName(): String {
                return downloadsName
            }

            fun getExoPlayerName(): String {
                return exoPlayerName
            }

            fun getIconLayoutName(): String {
                return iconLayoutName
            }

            fun getInterstitialCtaName(): String {
                return interstitialCtaName
            }

            fun getInterstitialCloseName(): String {
                return interstitialCloseName
            }

            fun getInterstitialHtmlName(): String {
                return interstitialHtmlName
            }

            fun getLikesName(): String {
                return likesName
            }

            fun getMediaLayoutName(): String {
                return mediaLayoutName
            }

            fun getPhoneName(): String {
                return phoneName
            }

            fun getPriceName(): String {
                return priceName
            }

            fun getRatingName(): String {
                return ratingName
            }

            fun getSalePriceName(): String {
                return salePriceName
            }

            fun getSponsoredName(): String {
                return sponsoredName
            }

            fun getTitleName(): String {
                return titleName
            }
        }
    }
}
