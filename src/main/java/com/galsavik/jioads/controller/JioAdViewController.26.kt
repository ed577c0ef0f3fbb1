/*
 * Drives ad fetching and reporting for one ad view. It builds and sends a programmatic ad request
 * and turns the response into notifySuccess or notifyError. It reports playback outcomes to
 * configured ping URLs and hands VMAP data to a loader that starts preroll playback. The request
 * path runs from a multi-ad item through RequestBuilder's query map, the encoded query string and
 * an HTTP task whose callback picks the outcome. sendPgmRequest dereferences the context field, so
 * it must be set first; reportToServer simply returns without it.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import com.galsavik.jioads.adinterfaces.AdEventHandler
import com.galsavik.jioads.adinterfaces.JioAdEvent
import com.galsavik.jioads.adinterfaces.JioAdTargettingData
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioVmapAdsLoader
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.instreamads.vmapparser.model.VmapModel
import com.galsavik.jioads.multiad.pojo.MultiAdItem
import com.galsavik.jioads.adinterfaces.NativeAdHandler
import com.galsavik.jioads.network.NetworkTaskListener
import com.galsavik.jioads.network.RequestBuilder
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.PreferenceUtility
import com.galsavik.jioads.util.Utility
import com.galsavik.jioads.xrayview.controller.JioXrayAdViewController
import com.galsavik.jioads.xrayview.models.XrayModel
import java.util.Calendar
import java.util.concurrent.ExecutorService
import org.json.JSONArray
import org.json.JSONObject

class JioAdViewController {

    private var adEventHandler: AdEventHandler? = null
    private var requestHeaders: Map<String, String>? = null
    /**
     * Sent as the "te" query parameter of PGM requests; with the default "0", the parameter is
     * added unless the field is later cleared to null or empty.
     */
    private var teValue: String? = "0"
    private var ccbValue: String = "1"
    private var adTag: String? = ""
    private var adPodArray: JSONArray? = null
    private var adConfig: NativeAdHandler? = null
    private var context: Context? = null
    private var adUrl: String? = null
    private var vmapAd: VmapModel? = null
    private var adListener: AdPlaybackListener? = null
    private var adResponse: String? = null
    private var adRenderer: AdPlaybackController? = null
    private var responseHeaders: HashMap<String, String>? = null
    private var adRequestor: VmapAdLoader? = null
    private var adRequestActive: Boolean = false
    private var adRefreshed = false
    private var adTagUrl = ""
    private var adTimer: CountDownTimer? = null
    private var adView: JioAdView? = null
    private var xrayController: JioXrayAdViewController? = null
    private var xrayModel: XrayModel? = null
    private var htmlLoaded = false
    private var executorService: ExecutorService? = null
    private var currentAdIndex = 0
    private var adWidth = 0
    private var adHeight = 0
    private var refreshCount = 0
    private var adRetryCount = 0
    private var adDuration = 0

    /**
     * Fetches a programmatic (PGM) ad for one multi-ad item; the outcome reaches the rest of the
     * controller only through the listener passed below, as notifySuccess with headers or
     * notifyError.
     */
    private fun sendPgmRequest(adDetails: MultiAdItem) {
        // type 2 uses request method 1, every other type uses request method 0
        val method =
            if (adDetails.getType() == 1 || adDetails.getType() != 2) 0 else 1
        val config = buildNetworkRequest()
        val builder =
            RequestBuilder(context)
        // The returned map is written to again below (the "te" entry) before the whole map is
        // URL-encoded as UTF-8, so parameters must be added before the encode call.
        val finalEncodedString =
            builder.getNetworkUrlWithQueryParams(config.getAdFetchLimitValue(), config.getAdMinDuration(), config.getAdType(), config.getAdCount(), config.getAdMaxDuration(), config.getAdUnitId(), config.getAdvId(), config.getMediaUrl(), config.getDynamicSizes(), "", config.getCustomAdSize(), config.getContentUrl(), config.getStartTime(), config.getPredefinedMetadata(), config.getRefreshInterval(), config.getAdspotId(), config.getAdFetchLimit(), config.getTotalAdDuration(), config.getPrevOrientation(), config.getIsSetAsSystemApp(), config.getPackageName()
        )
        if (!teValue.isNullOrEmpty()) {
            finalEncodedString["te"] = teValue!!
        }
        var finalEncString: String? =
            Utility.encodeAdRequestParameters(finalEncodedString, "UTF-8")
        var mediaUrl = adDetails.getMediaUrl()
        var isMediaUrlEmpty = TextUtils.isEmpty(mediaUrl)
        // The item's media URL is appended as extra query text after its "lod" key is removed; an
        // empty encoded query is joined with "?", otherwise with "&". For example query "a=1" and
        // media URL "b=2" give "a=1&b=2".
        if (!isMediaUrlEmpty) {
            if (mediaUrl!!.contains("lod")) {
                mediaUrl = Utility.replaceKey(mediaUrl, "lod", "", true)
            }
            isMediaUrlEmpty = TextUtils.isEmpty(finalEncString)
            finalEncString = if (isMediaUrlEmpty) {
                "$finalEncString?$mediaUrl"
            } else {
                "$finalEncString&$mediaUrl"
            }
        }
        AdLogger.logDebug("pgm request url: ${adDetails.getAdUrl()}?$finalEncString")

        // The item's ad URL is the base and the built string the query; the method value comes
        // from the type rule above.
        builder.doGetDefaultHttpLibRequestTask(
            method,
            adDetails.getAdUrl(), finalEncString, builder.createNativeViewInfo(
                this.adView?.getAdSpotId(),
                getLoadStatus(),
                context!!,
                getRequestKey()
            ),
            this.adView?.getRequestTimeout(),
            object : NetworkTaskListener() {
                override fun onError(errorCode: Int, error: Any?) {
                    AdLogger.logDebug(
                        "${adView?.getAdSpotId()}" + ": pgm request responded with ${error?.toString()} - $errorCode"
                    )
                    // Any transport error ends this request with notifyError; no retry happens
                    // here.
                    notifyError()
                }

                override fun onSuccess(response: String?, cookies: Map<String, String>?) {
                    AdLogger.logInfo("${adView?.getAdSpotId()}" + ": PGM Response headers for: $cookies")
                    AdLogger.logInfo("${adView?.getAdSpotId()}" + ": PGM Ad response for" + adView?.getAdSpotId())

                    AdLogger.logChunked(response)
                    // Cookies are copied into a fresh map so the expiry entry can be added without
                    // changing the map passed in by the network layer.
                    val pgmHeaders = HashMap<String, String>()
                    cookies?.let { pgmHeaders.putAll(it) }
                    // the duration is the number of minutes after which the selected ad expires
                    if (adDetails.getDuration() != -1L) {
                        // For example a duration of 30 stores the current time plus 30 minutes, in
                        // epoch milliseconds, under "pgm_expiry"; a duration of -1 adds no expiry
                        // entry.
                        val calendar = Calendar.getInstance()
                        calendar.add(Calendar.MINUTE, adDetails.getDuration().toInt())
                        AdLogger.logDebug("${adView?.getAdSpotId()}" + ": PGM Ad selected expiry set to: ${calendar.time}")
                        pgmHeaders["pgm_expiry"] = calendar.timeInMillis.toString()
                    }
                    // Starts as true, so a body that is not JSON, or JSON without a "success" key,
                    // still counts as success; only an explicit "success": false turns a non-empty
                    // body into an error.
                    var shouldAskPol = true

                    // An empty or null response is reported as an error.
                    if (!response.isNullOrEmpty()) {
                        try {
                            val json = JSONObject(response)
                            if (json.has("success")) {
                                shouldAskPol = json.getBoolean("success")
                            }
                        } catch (e: Exception) {
                        }
                        if (shouldAskPol) {
                            notifySuccess(response, pgmHeaders)
                        } else {
                            notifyError()
                        }
                    } else {
                        notifyError()
                    }

                }
            }, JioAdView.isVolleyEnabled()
        )
    }

    // Returns the saved weight of an already played campaign, or 0 when none is stored.
    fun getPlayedAdWeight(context: Context, campaignID: String, adspotId: String): Int {
        // Weights are read from the "multiad_pref" store under a key built from
        // getAdSpotIdWithLanguage, as a JSON array of objects mapping campaign id to weight. The
        // first object holding the campaign id wins. A missing preference, unparsable JSON or a
        // non-integer value all give 0.
        try {
            val savedWeights = PreferenceUtility.getPreference(
                context, 0, "multiad_pref",
                "playedAdWithWeight_" + getAdSpotIdWithLanguage(), ""
            ) as String
            if (!TextUtils.isEmpty(savedWeights)) {
                val trackingArray = JSONArray(savedWeights)
                for (i in 0 until trackingArray.length()) {
                    val jsonObject = trackingArray.getJSONObject(i)
                    if (jsonObject.has(campaignID)) {
                        return jsonObject.getInt(campaignID)
                    }
                }
            }
            return 0
        } catch (e: Exception) {
            return 0
        }
    }

    fun setResponseHeaders(headers: HashMap<String, String>?) {
        responseHeaders = headers
    }

    /**
     * Created on the first ping and reused for every later one.
     */
    private var networkClient: RequestBuilder? = null

    /**
     * Sends one GET ping per configured URL. It returns without sending when the context,
     * listener, ping config or URL list is missing, or when the listener disables reporting.
     * Before each ping it sets the tag, cached id and pending values, then fills the URL's
     * placeholders.
     */
    fun reportToServer(errorTitle: String?, isVmap: Boolean, counter: Int = 0, size: Int = 0) {
        if (context == null) return
        val adListener = adListener ?: return
        if (adListener.isAdReportingDisabled()) return

        AdLogger.logDebug("${adView?.getAdSpotId()}" + ": Inside adReportingToServer: ErrorTitle= $errorTitle")
        val rr = adListener.getPingConfig() ?: return
        val serverPingUrl = rr.getPingUrls() ?: return
        for (pingUrl in serverPingUrl) {
            // Counter-based values are set only when getAds was called on the view or there is no
            // view; otherwise the error title alone is passed to classifyError.
            if (adView?.isGetAdsCalled() == true || adView == null) {
                AdLogger.logDebug("${adView?.getAdSpotId()}" + ": Reporting To Server for VMAP")
                if (isVmap) {
                    // For example counter 5 and size 3 give diff 2. An SDK or delivery error sets
                    // tag "5", cached id "2" and pending "1", while an application error sets tag
                    // "2". An empty title sets "5", "5" and "1". With counter 3 and size 3,
                    // pending becomes "0". A title that matches none of the three checks leaves
                    // the values unchanged.
                    val diff = counter - size
                    if (TextUtils.isEmpty(errorTitle)) {
                        setAdTagUrl(counter.toString())
                        setCachedAdId(counter.toString())
                        setPendingMediaUrl("1")
                    } else if (!TextUtils.isEmpty(errorTitle) && Utility.isSDKError(errorTitle!!)) {
                        setAdTagUrl(counter.toString())
                        setCachedAdId(diff.toString())
                        setPendingMediaUrl(if (diff > 0) "1" else "0")
                    } else if (!TextUtils.isEmpty(errorTitle) && Utility.isDeliveryError(errorTitle!!)) {
                        setAdTagUrl(counter.toString())
                        setCachedAdId(diff.toString())
                        setPendingMediaUrl(if (diff > 0) "1" else "0")
                    } else if (!TextUtils.isEmpty(errorTitle) && Utility.isApplicationError(errorTitle!!)) {
                        setAdTagUrl(diff.toString())
                        setCachedAdId(diff.toString())
                        setPendingMediaUrl(if (diff > 0) "1" else "0")
                    }

                } else if (getMultiAdCount() == 1 && hasPodCount()) {
                    AdLogger.logDebug("${adView?.getAdSpotId()}" + " POD is Enabled")
                    val podCount = getPodIntValue("podc")!!
                    val diff = podCount - size
                    if (TextUtils.isEmpty(errorTitle)) {
                        setAdTagUrl(podCount.toString())
                        setCachedAdId(podCount.toString())
                        setPendingMediaUrl("1")
                    } else if (!TextUtils.isEmpty(errorTitle) && Utility.isSDKError(errorTitle!!)) {
                        setAdTagUrl(podCount.toString())
                        setCachedAdId(diff.toString())
                        setPendingMediaUrl(if (diff > 0) "1" else "0")
                    } else if (!TextUtils.isEmpty(errorTitle) && Utility.isDeliveryError(errorTitle!!)) {
                        setAdTagUrl(podCount.toString())
                        setCachedAdId(diff.toString())
                        setPendingMediaUrl(if (diff > 0) "1" else "0")
                    } else if (!TextUtils.isEmpty(errorTitle) && Utility.isApplicationError(errorTitle!!)) {
                        setAdTagUrl(diff.toString())
                        setCachedAdId(diff.toString())
                        setPendingMediaUrl(if (diff > 0) "1" else "0")
                    }
                } else {
                    AdLogger.logDebug(adView?.getAdSpotId() + " POD is Disabled")
                    classifyError(errorTitle)
                }
            } else {
                classifyError(errorTitle)
            }

            // The "adreqs", "adres" and "fs" placeholders are replaced only after the values above
            // have been set for this URL.
            var replacedPingUrl = pingUrl
            replacedPingUrl = Utility.replaceKey(replacedPingUrl, "adreqs", getVastTagUrl(), true)
            replacedPingUrl = Utility.replaceKey(replacedPingUrl, "adres", getAdNetworkName(), true)
            replacedPingUrl = Utility.replaceKey(replacedPingUrl, "fs", getFsParam(), true)
            AdLogger.logDebug("${adView?.getAdSpotId()}" + " replaced url for reporting $replacedPingUrl")
            if (networkClient == null && context != null) {
                networkClient = RequestBuilder(context!!)
            }
            // Method 0 with no query and no listener, so a failed ping is not reported back; the
            // user agent header is the only request data.
            networkClient!!.doGetDefaultHttpLibRequestTask(
                0,
                replacedPingUrl,
                null,
                Utility.getUserAgentHeader(this.context),
                this.adView?.getRequestTimeout(),
                null,
                this.adListener?.shouldUseVolley()
            )
        }
    }

    /**
     * Sets the VMAP model for the ad view controller.
     *
     * @param vmap the vmap model to be set
     * @param multiAdCount the number of multi-ads to be set
     */
    fun setVmapAdData(
        vmap: VmapModel,
        multiAdCount: Int,
        listener: JioVmapAdsLoader.JioVmapListener?,
        bidId: String?,
        bidAdapterID: String?,
        bidValue: String?,
        targetingData: JioAdTargettingData?,
        podIndex: Int?,
        bidderPrice: Boolean,
        isBidRequest: Boolean
    ) {
        // Stored before the loader is built, so the loader gets the same model the controller
        // keeps.
        this.vmapAd = vmap
        adRequestor = VmapAdLoader(
            context,
            adView?.getAdSpotId(),
            vmapAd!!,
            null,
            getRequestKey(),
            adView?.isUsingVolley() ?: false,
            false,
            this,
            adView,
            multiAdCount,
            listener,
            bidId,
            bidAdapterID,
            bidValue,
            podIndex,
            bidderPrice
        )
        // The bid flag is set before any preroll start below.
        adRequestor!!.setBidRequest(isBidRequest)
        val labels = vmap.getAdBreaks().keys.toList()
        val formattedLabels = labels.joinToString { it }
        AdLogger.logDebug("Cue Points detected: $formattedLabels")
        // Only a "start" ad break triggers loading here. Without one, the listener gets
        // CONTENT_RESUME_REQUESTED straight away, so content can resume with no preroll.
        if (labels.contains("start")) {
            adRequestor!!.startPrerollAds()
        } else {
            AdLogger.logDebug("${adView?.getAdSpotId()}" + ": Preroll Ads not available in vmap")
            listener?.onJioVmapEvent(JioAdEvent(JioAdEvent.AdEventType.CONTENT_RESUME_REQUESTED), null)
        }
    }

}
