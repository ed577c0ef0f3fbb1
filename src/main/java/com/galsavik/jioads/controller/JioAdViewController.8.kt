/*
 * Holds the state of one ad slot: the parsed VAST model, the response headers, the container view,
 * the listeners and the flags that control when a video may be shown. Impression and
 * viewable-impression JavaScript is read from the response headers and run through the web view
 * handler, after which the playback listener is told the ad was seen or finished. showNativeVideo
 * puts the in-stream layout into the container only after both the request flag and the refresh
 * flag have been set, and it clears both afterwards. The companion's prepareNextVideoAd2 asks
 * MultiAdManager for a production ad, falls back to a local backup ad, and sends the result to
 * handleAdResponse, loadProgrammaticAd or the view's cache list.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.cdnlogging.CdnErrorInfo
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.instreamads.InStreamAdView
import com.galsavik.jioads.instreamads.vastparser.model.VastModel
import com.galsavik.jioads.multiad.MultiAdCallbacks
import com.galsavik.jioads.multiad.MultiAdManager
import com.galsavik.jioads.multiad.pojo.AdPlayerConfig
import com.galsavik.jioads.multiad.pojo.MediaItem2
import com.galsavik.jioads.multiad.pojo.MultiAdItem
import com.galsavik.jioads.nativeads.JioNativeAdController
import com.galsavik.jioads.network.AdRequester
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.webviewhandler.JioWebViewController
import com.galsavik.jioads.xrayview.controller.JioXrayAdViewController
import com.galsavik.jioads.xrayview.models.XrayModel
import com.galsavik.jioads.adinterfaces.NativeAdHandler
import java.util.ArrayList
import java.util.HashMap

class JioAdViewController {
    /**
     * Typed as Any?, so getAdId checks it is a VastModel before reading ad details from it.
     */
    private var vastModel: Any? = null

    private var height: Int = 0

    private var adCallback: NativeAdHandler? = null

    private var webViewHandler: JioWebViewController? = null

    private var adWidth: Int = 0
    private var adHeight: Int = 0
    private var isAdLoaded: Boolean = false

    private var skipped = false

    private var adIndex: Int = 0

    private var adClosed: Boolean = false

    private var adContainer: ViewGroup? = null

    private var adContent: String? = null
    private var adUrl: String? = null

    /**
     * Checked for the JIO_DATA key in getAdId; isXmlResponse reads the headers passed to it
     * instead.
     */
    private var responseHeaders: Map<String, String>? = null

    private var adSessionId: String? = null

    private var adType: JioAdView.AD_TYPE? = null

    private var networkClient: AdRequester? = null

    private var adConfig: NativeAdHandler? = null

    private var context: Context? = null

    private var adListener: AdPlaybackListener? = null

    private var adRetryCount = 0

    private var instreamAd: InStreamAdView? = null

    private var nativeAd2: JioNativeAdController? = null

    private var adResponse: String? = null

    /**
     * Passed unchanged as an argument to both MultiAdManager requests in prepareNextVideoAd2.
     */
    private var teValue: String? = null

    /**
     * Passed unchanged to both MultiAdManager requests, next to teValue.
     */
    private var ccbValue: String? = null

    private var adDisplayCount = 0

    private var extraParams: Map<String, String>? = null

    /**
     * One of the two flags that showNativeVideo needs set before it shows the video; it is cleared
     * again once the video is shown.
     */
    private var adRequestActive: Boolean = false

    private var xrayController: JioXrayAdViewController? = null
    private var xrayModel: XrayModel? = null
    private var playbackPosition: Int = 0

    private var adView: JioAdView? = null

    /**
     * Second gate for showNativeVideo, set and cleared together with adRequestActive.
     */
    private var adRefreshed: Boolean = false

    /**
     * Read-only access to adCallback, which stays private and writable only inside the class.
     */
    val adCallback2: NativeAdHandler?
        get() = adCallback

    fun getResponseHeaders(): Map<String, String>? = responseHeaders

    /**
     * Reads the id from the VAST model first: the first entry of getAdDetails is cast to an array
     * and its element at index 2 is returned as a string. Without a usable model, the id comes
     * from the "adid" header value, but only when the lowercase JIO_DATA key is present. A failed
     * cast, a short array or any other exception ends in null, as does a missing model with no
     * such header.
     */
    fun getAdId(): String? {
        try {
            if (vastModel != null && vastModel is VastModel && ((vastModel as VastModel).getAdDetails(
                    context,
                    adView
                )) != null && (vastModel as VastModel).getAdDetails(context, adView)!!.isNotEmpty()
            ) {
                // getAdDetails is called again here, a third time; the checks above only confirmed
                // that the list is non-null and has at least one entry.
                return ((vastModel as VastModel).getAdDetails(context, adView)!![0] as Array<*>)[2].toString()
            } else if ((responseHeaders != null) && (!responseHeaders!!.isEmpty()) && (
                        responseHeaders!!.containsKey(
                            Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase()
                        ))
            ) {
                return getHeaderValue("adid")
            }
        } catch (e: Exception) {
            //Do nothing
        }
        return null
    }


    /**
     * Writes each non-null targeting field of adView into the map returned by predefinedMetaData,
     * under short fixed keys. A null field writes nothing, so any entry already under that key
     * stays. With no adView, the predefined map is returned as it is.
     */
    fun buildMetaData(): HashMap<String, String> {
        val adMetaData = JioAds.getInstance().predefinedMetaData
        adView?.channelID?.let {
            adMetaData["chid"] = it
        }
        adView?.channelName?.let {
            adMetaData["chnm"] = it
        }
        adView?.showName?.let {
            adMetaData["shnm"] = it
        }
        adView?.pageCategory?.let {
            adMetaData["pcat"] = it
        }
        adView?.sectionCategory?.let {
            adMetaData["scat"] = it
        }
        adView?.languageOfArticle?.let {
            adMetaData["loa"] = it
        }
        adView?.language?.let {
            adMetaData["lang"] = it
        }
        adView?.contentID?.let {
            adMetaData["ctid"] = it
        }
        adView?.contentTitle?.let {
            adMetaData["cttitle"] = it
        }
        adView?.contentType?.let {
            adMetaData["ctype"] = it
        }
        adView?.vendor?.let {
            adMetaData["vnm"] = it
        }
        adView?.actor?.let {
            adMetaData["act"] = it
        }
        adView?.objects?.let {
            adMetaData["obj"] = it
        }
        // isKidsProtected and gender are stored through their value property, not as the objects
        // themselves.
        adView?.isKidsProtected?.let {
            adMetaData["iskp"] = it.value
        }
        adView?.gender?.let {
            adMetaData["gn"] = it.value
        }
        adView?.appVersion?.let {
            adMetaData["avr"] = it
        }
        adView?.genre?.let {
            adMetaData["gnr"] = it
        }
        adView?.state?.let {
            adMetaData["st"] = it
        }
        adView?.city?.let {
            adMetaData["ci"] = it
        }
        adView?.age?.let {
            adMetaData["ag"] = it
        }
        adView?.country?.let {
            adMetaData["co"] = it
        }
        adView?.pincode?.let {
            adMetaData["pc"] = it
        }
        adView?.keywords?.let {
            adMetaData["kwrds"] = it
        }
        adView?.placementName?.let {
            adMetaData["pln"] = it
        }
        return adMetaData
    }

    /**
     * If the given headers have a non-empty lowercase content-type entry, only that entry decides,
     * and getHeaderValue is never consulted. For example, "application/xml; charset=utf-8" gives
     * true and "text/html" gives false. Null headers, or a missing or empty entry, fall through to
     * getHeaderValue. String contains is case-sensitive, so "Application/XML" does not match.
     */
    private fun isXmlResponse(headers: Map<*, *>?): Boolean {
        if (
            (headers != null) && (headers.containsKey(
                Constants.ResponseHeaderKeys.Content_Type.responseHeader.lowercase()
            )) &&
            (!TextUtils.isEmpty(headers[Constants.ResponseHeaderKeys.Content_Type.responseHeader.lowercase()] as CharSequence?))
        ) {
            return (headers[Constants.ResponseHeaderKeys.Content_Type.responseHeader.lowercase()] as CharSequence).contains(
                "application/xml"
            )
        }
        return getHeaderValue(Constants.ResponseHeaderKeys.Content_Type.responseHeader.lowercase())?.contains(
            "application/xml"
        ) == true

    }

    /**
     * Runs the viewable-impression script, then marks the listener finished, then removes the
     * viewable timer.
     */
    private fun fireViewableImpression() {
        sendViewableImpression()
        adListener?.markFinished(true)
        removeViewableTimer()
    }
    private fun sendViewableImpression(){
        try {
            // The "vim" header value is run as JavaScript. If it is null, the !! below throws
            // inside the try, so no script runs and the listener is not marked here, but the log
            // line has already been written.
            val jsUrl = getHeaderValue("vim")
            AdLogger.logDebug("${adView?.adSpotId}: ViewableImpression fired sucessfully: $jsUrl")

            webViewHandler?.evaluateJavascript(
                jsUrl!!,
                null
            )
        }catch (e: Exception){}
    }

    /**
     * The listener is marked as having an impression whether or not the "im" header holds a
     * script. If getHeaderValue or evaluateJavascript throws, the catch skips markImpression.
     */
    private fun sendImpressionHeader() {
        try {
            val impressionHeader = getHeaderValue("im")
            AdLogger.logDebug("impressionHeader: $impressionHeader")

            if (!TextUtils.isEmpty(impressionHeader)) {
                webViewHandler?.evaluateJavascript(
                    impressionHeader!!,
                    null
                )
                adListener?.markImpression(true)

            }else{
                adListener?.markImpression(true)
            }
        }catch (e: Exception){}

    }

    /**
     * Shows the prepared video only when a layout and a container exist and both adRequestActive
     * and adRefreshed are set. Otherwise, for supported ad types, it may restart native-video
     * refresh instead.
     */
    fun showNativeVideo() {
        val videoLayout = getInstreamAd()
        AdLogger.logDebug("${adView?.adSpotId}: Is Native Video show called: $adRefreshed & is prepared to play: $adRequestActive , Is container available: ${videoLayout != null && adContainer != null}")
        if ((videoLayout != null)
            && (adContainer != null) && adRequestActive && adRefreshed
        ) {
            //Remove and add container view in video layout for compactible views
            if (videoLayout.parent != null) {
                (videoLayout.parent as ViewGroup).removeView(videoLayout)
            }
            // Clearing the container leaves the video layout as its only child.
            adContainer?.removeAllViews()
            adContainer?.addView(videoLayout)
            //Pass container to native video layout

            if((adListener?.publisherContainer() != null) && (nativeAd2?.getAdContainer() != null)){
                AdLogger.logDebug("${adView?.adSpotId}: using publisher pass container")
                videoLayout.initLayout(-1, adType, nativeAd2?.getAdContainer())
            }
            else {
                AdLogger.logDebug("${adView?.adSpotId}: Using preDefined Container as publisher contaniner is null")
                // The layout id is looked up by name at runtime. getIdentifier returns 0 when no
                // such layout exists, and a null context passes null.
                videoLayout.initLayout(
                    context?.resources?.getIdentifier(
                        "jio_native_video", "layout",
                        context?.packageName
                    ),
                    adType, null
                )
            }

            // For in-stream ads, showVideoAfterDelay runs on the main thread 300 ms later, after
            // the layout has been attached and initialised.
            if (adListener?.isInstream() == true) {
                Handler(Looper.getMainLooper()).postDelayed({
                    showVideoAfterDelay(videoLayout)
                }, 300)
            }

            // Clearing both flags means a second call will not re-add the layout until a new ad
            // has been prepared and refreshed.
            adRequestActive = false
            adRefreshed = false
            nativeAd2?.notifyVideoShown()
        } else if (isAdTypeSupported()) {
            // Restart refresh only when no ad urls are left
            if ((getAdUrls() == null) || (getAdUrls()?.isEmpty() == true)) {
                adView?.restartRefreshNativeVideo(false)
            }
        }
    }

    /**
     * Does nothing when adConfig is null. For supported types, the next video is played. For other
     * types, the viewable trackers come from adConfig rather than from header JavaScript, followed
     * by the same finish and timer removal as fireViewableImpression.
     */
    private fun onAdFinished() {
        if (adConfig != null) {
            if (isAdTypeSupported()) {
                playVideoAd()
            } else {
                adConfig?.fireViewableImpressionTrackers()
                adListener?.markFinished(true)
                removeViewableTimer()
            }
        }
    }

    companion object {
        /**
         * Runs only when context, adView, its spot id and the listener are all non-null; otherwise
         * it returns without requesting anything.
         */
        private fun prepareNextVideoAd2(jioAdViewController: JioAdViewController) {
            AdLogger.logDebug("prepareNextVideoAd() - preparing next ad for infinte looping")
            if ((jioAdViewController.context != null) && (jioAdViewController.adView != null) && (jioAdViewController.adView?.adSpotId != null) && (jioAdViewController.adListener != null)) {
                val adArgs = jioAdViewController.getAdRequestParams()
                AdLogger.logInfo("Checking if Production Ad Available locally")
                // A custom duration wins when the listener reports one; otherwise getDuration is
                // used. For example, hasDuration true with customDuration 30 gives 30, while
                // hasDuration false with getDuration 15 gives 15L. A null in either path becomes
                // -1.
                val cacheDuration: Long =
                    if (jioAdViewController.adListener != null && jioAdViewController.adListener!!.hasDuration()) {
                        jioAdViewController.adListener?.customDuration ?: -1L
                    } else {
                        (jioAdViewController.adListener?.getDuration() ?: -1).toLong()
                    }
                // A null request id is sent as an empty string, and the skip flag is read from the
                // skipped field directly.
                MultiAdManager.requestMultiAd(
                    jioAdViewController.context!!,
                    jioAdViewController.adListener!!.getMultiAdResponse(),
                    jioAdViewController.adView!!.adType!!,
                    jioAdViewController.adView!!.adSpotId,
                    jioAdViewController.ccbValue,
                    cacheDuration,
                    adArgs,
                    jioAdViewController.teValue,
                    jioAdViewController.adListener?.isHybrid() ?: false,
                    object : MultiAdCallbacks.AdSelectionListener {
                        override fun onResponse(
                            adItem: MultiAdItem?,
                            config: AdPlayerConfig?,
                            mediaItem: MediaItem2?,
                            action: String?,
                            headers: Map<*, *>?,
                            adList: ArrayList<*>?,
                            mediaList: ArrayList<*>?
                        ) {
                            val adType = adItem?.adType
                            // A null item together with a null action means no production ad was
                            // selected, so a local backup is tried instead. If the context,
                            // adView, ad type or listener is missing at this point, nothing
                            // further happens.
                            if ((adItem == null) && (action == null)) {
                                if ((jioAdViewController.context != null) &&
                                    (jioAdViewController.adView != null) &&
                                    (jioAdViewController.adView?.adType != null) &&
                                    (jioAdViewController.adListener != null)
                                ) {
                                    AdLogger.logInfo("No Production ads available. Checking if Backup Ad Available locally")
                                    val backupDuration: Long =
                                        if (jioAdViewController.adListener != null && jioAdViewController.adListener!!.hasDuration()) {
                                            jioAdViewController.adListener?.customDuration ?: -1L
                                        } else {
                                            (jioAdViewController.adListener?.getDuration() ?: -1).toLong()
                                        }
                                    // In hybrid multi-ad mode with ad content already present, no
                                    // backup is requested: a rendition error with description "No
                                    // ad in Inventory" is reported at HIGH priority, and the
                                    // method returns.
                                    if (jioAdViewController.isMultiAdEnabled() && !TextUtils.isEmpty(
                                            jioAdViewController.getAdContent()
                                        )
                                    ) {
                                        AdLogger.logDebug("Ignoring backup ad selection incase of hybrid multi ad")
                                        val adError =
                                            JioAdError.fromType(JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR)
                                        adError.errorDescription = "No ad in Inventory"
                                        jioAdViewController.adListener?.reportError(
                                            adError,
                                            false,
                                            CdnErrorInfo.LogPriority.HIGH,
                                            jioAdViewController.getAdId(),
                                            "retrieveAndProcessLocalAd",
                                            "JioAdViewController",
                                            "Ignoring backup ad selection incase of hybrid multi ad"
                                        )
                                        return
                                    } else {
                                        // The backup request uses the listener's plain ad response
                                        // and the page title from the multi-ad player config, but
                                        // the same duration, arguments and flags as the production
                                        // request.
                                        MultiAdManager.requestLocalAd(
                                            jioAdViewController.context!!,
                                            jioAdViewController.adListener!!.getAdResponse(),
                                            jioAdViewController.adListener!!.getMultiAdResponse()?.playerConfig?.pageTitle,
                                            jioAdViewController.adView!!.adType!!,
                                            jioAdViewController.adView?.adSpotId,
                                            jioAdViewController.ccbValue,
                                            backupDuration,
                                            adArgs,
                                            jioAdViewController.teValue,
                                            jioAdViewController.adListener?.isHybrid() ?: false,
                                            object : MultiAdCallbacks.AdSelectionListener {
                                                override fun onResponse(
                                                    adItem: MultiAdItem?,
                                                    config: AdPlayerConfig?,
                                                    mediaItem: MediaItem2?,
                                                    action: String?,
                                                    headers: Map<*, *>?,
                                                    ads: ArrayList<*>?,
                                                    mediaList: ArrayList<*>?
                                                ) {
                                                    // An item counts only if its adType is non-empty. It
                                                    // is cached when it has a spot id, or, without one,
                                                    // when errorInitial is not "1". An item with no spot
                                                    // id and errorInitial "1" is dropped, and no refresh
                                                    // is scheduled for it.
                                                    if (adItem != null && !adItem.adType.isNullOrEmpty()
                                                    ) {
                                                        if ( adItem.adSpotId != null) {
                                                            AdLogger.logInfo("Ad is available in local")
                                                            jioAdViewController.adView!!.insertCacheDataInList(
                                                                adItem,
                                                                config,
                                                                mediaList
                                                            )
                                                        }else if(adItem.errorInitial != "1"){
                                                            AdLogger.logInfo("Ad is available in local")
                                                            jioAdViewController.adView!!.insertCacheDataInList(
                                                                adItem,
                                                                config,
                                                                mediaList
                                                            )
                                                        }
                                                    } else {
                                                        // A null item or an empty adType schedules a
                                                        // background task, so the slot tries again later.
                                                        AdLogger.logInfo("No Payload In Ad item. Scheduling refresh")
                                                        jioAdViewController.scheduleBackgroundTask()
                                                    }
                                                }
                                            },
                                            jioAdViewController.getRequestId() ?: "",
                                            jioAdViewController.getPodCount(),
                                            jioAdViewController.isSkipped(),
                                            jioAdViewController.adListener
                                        )
                                    }
                                }
                                // Returns after the fallback branch so that a null item never
                                // reaches handleAdResponse.
                                return
                            }
                            // A non-empty action takes precedence over the item's ad type. For
                            // example, action "" with adType "video" gives "video".
                            val selectedAction = if (!TextUtils.isEmpty(action)) action else adType
                            // A null action, or any action other than "pgm_load_ad", goes to
                            // handleAdResponse with the flag set to true. Here adItem can still be
                            // null when only the action came back.
                            if (action == null || action != "pgm_load_ad") {
                                jioAdViewController.handleAdResponse(
                                    adItem,
                                    true,
                                    config,
                                    mediaItem,
                                    selectedAction,
                                    headers
                                )
                                return
                            }
                            AdLogger.logDebug("${jioAdViewController.adView?.adSpotId}: pgm load ad inside infinite loop case")
                            // "pgm_load_ad" loads a programmatic ad in place of the selected item.
                            jioAdViewController.loadProgrammaticAd()
                        }
                    },
                    jioAdViewController.getRequestId() ?: "",
                    jioAdViewController.getPodCount(),
                    jioAdViewController.skipped,
                    jioAdViewController.adListener
                )
            }
        }
        /**
         * Triggers refreshAd on the given controller with false.
         */
        private fun scheduleRefresh(jioAdViewController: JioAdViewController) {
                jioAdViewController.refreshAd(false)
            }
        }
}
