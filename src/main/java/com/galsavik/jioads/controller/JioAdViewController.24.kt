/*
 * Fetches and applies the ad configuration that drives frequency capping, companion audio layout
 * and slot-file based ("prism") ad loading, using state kept in the controller's fields.
 * addFcapCount reads campaign frequency-cap data from the JIO_DATA response header in single-ad
 * mode, or from the listener's primary and secondary ad responses in multi-ad mode, and hands it
 * to FcapManager. findCampaignIdForAds resolves which campaign owns a set of counted ad slots from
 * the same header. fetchCdnSlotFile and initCustomPrismCall each download two slot JSON files in
 * sequence, a main file and a "_warmup" file, but in opposite orders. Every network callback first
 * checks that the listener exists and is not destroyed, so late responses after teardown are
 * ignored.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.ViewGroup
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.instreamads.audioad.AudioAdView
import com.galsavik.jioads.multiad.FcapManager
import com.galsavik.jioads.multiad.pojo.MediaItem2
import com.galsavik.jioads.network.NetworkRequest
import com.galsavik.jioads.network.NetworkTaskListener
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.util.PrefsStore
import com.galsavik.jioads.xrayview.controller.JioXrayAdViewController
import com.galsavik.jioads.xrayview.models.XrayModel
import com.galsavik.jioads.xrayview.XrayResponseParser
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Executors
import org.json.JSONObject

/**
 * Holds per-ad-view state; the network callbacks and the FCAP methods read these fields when they
 * run, so they must be set before those calls.
 */
class JioAdViewController {

    private var adView: JioAdView? = null
    /**
     * Source of the primary and secondary ad responses and the destroyed check used by every
     * network callback.
     */
    private var adListener: AdPlaybackListener? = null

    private var adType2: JioAdView.AD_TYPE? = null
    private var adTag: String? = null
    /**
     * Stores the companion container width string, as split from the size in
     * setInstreamAudioAdContainer.
     */
    private var adTitle: String? = null
    /**
     * Stores the companion container height string, the counterpart of adTitle.
     */
    private var adDescription: String? = null
    private var context: Context? = null
    /**
     * Returned as the campaign id by findCampaignIdForAds whenever multi-ad mode is on.
     */
    private var ccbValue: String? = null

    private var xrayController: JioXrayAdViewController? = null
    private var xrayModel: XrayModel? = null
    /**
     * Looked up with lowercased header names, so keys are expected in lowercase.
     */
    private var responseHeaders: Map<String, Any?>? = null
    private var placeholderDrawable: Drawable? = null
    private var closeDrawable: Drawable? = null

    private var audioAd: AudioAdView? = null
    private var adContainer2: ViewGroup? = null

    private var companionEnabled = false
    /**
     * Selects which of the two branches in addFcapCount runs and how findCampaignIdForAds answers.
     */
    private var multiAdEnabled = false
    private var htmlLoaded = false

    /**
     * Writes nothing when context is null; both values go under the same "multiad_pref" key, in
     * this order.
     */
    private fun saveMultiAdPrefs() {
        context?.let {
            PrefsStore.saveString(
                    it,
                    "multiad_pref",
                    getAdSpotIdWithLanguage()
            )
            PrefsStore.saveString(
                    context!!,
                    "multiad_pref",
                    buildTmsKey()
            )
        }
    }

    fun addFcapCount(
            jio_conj: String?,
            currentTimeStamp: String?
    ) {
        AdLogger.logDebug("${adView?.adSpotId}: Inside addFCAPCount.key=$currentTimeStamp")
        if (!multiAdEnabled) {
            // The "== true" comparison makes a null header map behave like a missing header.
            if (responseHeaders?.containsKey(Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase(Locale.ROOT)) == true) {
                val jioDataHeaderFromResponse = getHeaderValue(Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase(Locale.ROOT))
                try {
                    // A header that is not valid JSON is caught at the outer catch, so no count is
                    // stored.
                    val jsonObject = JSONObject(jioDataHeaderFromResponse)
                    // The "fcr" branch wins when the header also has "pod"; the pod branch runs
                    // only when "fcr" is absent.
                    if (jsonObject.has("fcr")) {
                        val fcrJson = jsonObject.getString("fcr")
                        try {
                            // The "fcr" value is a string holding JSON, so it is parsed a second
                            // time.
                            val fcrJsonObject = JSONObject(fcrJson)
                            if (fcrJsonObject.has("campaignid")) {
                                val campaignId = fcrJsonObject.getString("campaignid")
                                if (!TextUtils.isEmpty(campaignId)) {
                                    // Both mod and mod.fcr must exist; the stored value is the
                                    // JSON text of mod.fcr, keyed by ad spot and campaign id.
                                    if (fcrJsonObject.has("mod") && fcrJsonObject.getJSONObject("mod").has(
                                            "fcr"
                                        )
                                    ) {
                                        val modulo = fcrJsonObject.getJSONObject("mod")
                                        val fcapMap = modulo.getJSONObject("fcr")
                                        // A null adView or currentTimeStamp throws inside the try
                                        // and is swallowed by the catch below, so no count is
                                        // stored.
                                        FcapManager(context).storeFcapCount(
                                            adView!!.adSpotId,
                                            campaignId,
                                            fcapMap.toString(),
                                            currentTimeStamp!!
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (jsonObject.has("pod")) {
                        // In pod mode jio_conj is the campaign key into pod.cmps; a null jio_conj
                        // stores nothing.
                        if (jio_conj != null) {
                            val pod = jsonObject.getJSONObject("pod")
                            if (pod.has("cmps") && pod.getJSONObject("cmps").has(jio_conj)) {
                                val campaignInfo = pod.getJSONObject("cmps").getJSONObject(jio_conj)
                                if (campaignInfo.has("fcr")) {
                                    // As in the fcr branch, the campaign's "fcr" value is JSON
                                    // text that must be parsed again.
                                    val fcrJsonObject = JSONObject(campaignInfo.getString("fcr"))
                                    if (fcrJsonObject.has("mod")) {
                                        val modObject = fcrJsonObject.getJSONObject("mod")
                                        if (modObject.has("fcr")) {
                                            FcapManager(context).storeFcapCount(
                                                adView!!.adSpotId,
                                                jio_conj,
                                                modObject.getJSONObject("fcr").toString(),
                                                currentTimeStamp!!
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Not an else branch, but since multiAdEnabled does not change in between, only one of the
        // two branches runs per call.
        if (multiAdEnabled) {
            //If multi ad feature is enabled:
            if (!TextUtils.isEmpty(jio_conj)) {
                //If jio_conj header is not empty,then extract campaign info from it and send FCAP for same:
                var selectedAd: MediaItem2? = null
                //Get campaign object for jio_conj campaign ID:

                if (adListener?.getPrimaryAdResponse()?.getAdsInfoMap() != null) {
                    val adsInfoMapForPrimaryResponse =
                            adListener!!.getPrimaryAdResponse()!!.getAdsInfoMap()!!
                    val adObj = findCampaignInMap(
                            adsInfoMapForPrimaryResponse,
                            jio_conj
                    )
                    if (adObj != null) {
                        //means this campaign exists inside 1st module's ads:
                        selectedAd = adObj
                    }
                }
                if (selectedAd == null && adListener?.getSecondaryAdResponse()?.getAdsInfoMap() != null) {
                    val adsInfoMapForsecondaryResponse =
                            adListener!!.getSecondaryAdResponse()!!.getAdsInfoMap()!!
                    val adObj =
                            findCampaignInMap(
                                    adsInfoMapForsecondaryResponse,
                                    jio_conj
                            )
                    if (adObj != null) {
                        selectedAd = adObj
                    }
                }

                if (selectedAd != null) {
                    // In multi-ad mode the value stored as the cap count is the ad file's size
                    // string, not a JSON map.
                    val adFilesList = selectedAd.getAdFile()
                    var adFileSize: String? = null
                    if (adFilesList != null) {
                        adFileSize = (adFilesList.getFileSize())
                    }
                    // A missing ad file or an empty size stores nothing.
                    if (!TextUtils.isEmpty(adFileSize)) {
                        //If File size is not empty or null, go for further operation.
                        FcapManager(context).storeFcapCount(
                                adView!!.adSpotId,
                                jio_conj!!,
                                adFileSize.toString(),
                                currentTimeStamp!!
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns the campaign owning any of the counted slots in single-ad mode, ccbValue in multi-ad
     * mode, and null when the list is null or empty outside multi-ad mode. responseHeaders must be
     * set before a non-empty list is passed.
     */
    fun findCampaignIdForAds(adSlotsCounted: ArrayList<String>?): String? {
        var campaignId: String? = null
        if (adSlotsCounted != null && !adSlotsCounted.isEmpty() && !multiAdEnabled) {
            if (responseHeaders!!.containsKey(Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase(Locale.ROOT))) {
                val jioDataHeaderFromResponse = getHeaderValue(Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase(Locale.ROOT))
                try {
                    val jsonObject = JSONObject(jioDataHeaderFromResponse)
                    if (jsonObject.has("pod")) {
                        val pod = jsonObject.getJSONObject("pod")
                        if (pod.has("cmps")) {
                            val campaignsJsonObject = pod.getJSONObject("cmps")
                            // Example: slots ["a2"] with cmps {c1:{ads:{a2}}, c2:{ads:{a2}}}
                            // returns whichever of c1 and c2 comes last in the key iteration
                            // order.
                            val campaignsKeys: Iterator<String> = campaignsJsonObject.keys()
                            while (campaignsKeys.hasNext()) {
                                val currentKey = campaignsKeys.next()
                                val campaignObject =
                                        campaignsJsonObject.getJSONObject(currentKey)
                                if (campaignObject.has("ads")) {
                                    val addObject = campaignObject.getJSONObject("ads")
                                    val adsArraySize = adSlotsCounted.size
                                    // The break stops checking further slots for this campaign
                                    // only; later campaigns are still scanned.
                                    for (i in 0 until adsArraySize) {
                                        val currentAdToCheck = adSlotsCounted[i]
                                        if (addObject.has(currentAdToCheck)) {
                                            // a later campaign holding one of the slots replaces an earlier match
                                            campaignId = currentKey
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // keep whatever campaign was matched before the failure
                }
                // Returns null when the header has no pod, no cmps or no matching slot.
                return campaignId
            }
        } else if (multiAdEnabled) {
            // Multi-ad mode ignores the slot list entirely.
            return ccbValue
        }
        return null
    }

    /**
     * Scans the outer map's entries and returns the first inner map entry keyed by jio_conj.
     * jio_conj must not be null, because the !! throws; both callers check it is non-empty first.
     */
    private fun findCampaignInMap(
            objectMap: HashMap<String, HashMap<String, MediaItem2>>,
            jio_conj: String?
    ): MediaItem2? {
        for (key in objectMap.keys) {
            val adsMap = objectMap[key]
            if (adsMap != null) {
                if (adsMap.containsKey(jio_conj!!)) {
                    return adsMap[jio_conj]
                }
            }
        }
        return null
    }

    /**
     * Expects the size as "WxH"; for example "300x250" gives width "300" and height "250". The
     * call is skipped when the same container id and the same sizes are already set. A non-numeric
     * part throws in toInt.
     */
    fun setInstreamAudioAdContainer(
            ctaButtonRL: ViewGroup?,
            containerSize: Constants.CompanionAdSize,
            placeholderDrawable: Drawable?,
            closeDrawable: Drawable?
    ) {
        val companionAdWidthArray: Array<String> = containerSize.companionAdSize.split("x").toTypedArray()
        val width = companionAdWidthArray[0]
        val height = companionAdWidthArray[1]
        // The local copy lets the nullable field be smart-cast in the check below.
        val adContainer2 = adContainer2
        if (adContainer2 != null && adContainer2.id == ctaButtonRL?.id && adTitle == width && adDescription == height) {
            AdLogger.logDebug("Audio companion Container & size params already set")
            return
        }
        AdLogger.logDebug("${adView?.adSpotId}: setInstreamAudioAdContainer is called by pub.companionAd Width: $width and companionAd Height: $height")
        this.adContainer2 = ctaButtonRL
        adTitle = width
        adDescription = height
        // The drawables are stored even when no audio ad exists yet, so the settings persist when
        // audioAd is null.
        this.placeholderDrawable = placeholderDrawable
        this.closeDrawable = closeDrawable
        val audioAd = audioAd
        audioAd?.setCompanionContainer(ctaButtonRL, width.toInt(), height.toInt(), placeholderDrawable, closeDrawable)
    }

    /**
     * Fetches either the main or the warmup slot file for contentId. A main fetch with isXrayLoad
     * false chains a warmup fetch on success; warmup success only logs, so the chain ends there.
     */
    fun fetchCdnSlotFile(
            contentId: String,
            isWarmup: Boolean,
            isXrayLoad: Boolean) {
        AdLogger.logDebug(adView?.adSpotId + " Calling cdn slot file api")
        val networkTask = NetworkRequest(
                0,
                null,
                null,
                this.adView?.requestTimeout,
                object : NetworkTaskListener {


                    override fun onSuccess(
                            response: String?,
                            headers: Map<String, List<String>>?
                    ) {
                        // Ignores the response when the listener is null or destroyed.
                        adListener?.takeIf { !it.isDestroyed() }?.let {
                            if (isWarmup) {
                                AdLogger.logDebug("warmup api called successfully")
                            } else {
                                AdLogger.logChunked(response)
                                // The Xray model is built from the parsed response before any
                                // prism ads are loaded, so loadPrismAds sees the new model.
                                buildXrayModel(
                                        XrayResponseParser.parseXrayResponse(
                                                response
                                        )
                                )
                                if (isXrayLoad) {
                                    adView?.let {
                                        // Uses the paused video time as the timestamp for the
                                        // prism load.
                                        val timestamp = it.videoPausedTime
                                        adView?.loadPrismAds(
                                                adView?.prismContainer,
                                                timestamp,
                                                false,
                                                adView?.metaData
                                        )
                                    }
                                } else {
                                    // Chains the warmup fetch with isXrayLoad false, so its
                                    // success path only logs.
                                    fetchCdnSlotFile(contentId, true, false)
                                }
                            }
                        }
                    }

                    override fun onError(
                            responseCode: Int,
                            error: Any?
                    ) {
                        adListener?.takeIf { !it.isDestroyed() }?.let {
                            AdLogger.logError("Error while fetching slot file.responseCode= $responseCode")
                            // A 404 on the warmup file switches the model to module 1 and runs
                            // showVideoAfterDelay(true) on a one-thread executor. shutdown after
                            // submit still lets the queued task finish.
                            if (isWarmup && responseCode == 404) {
                                getXrayModel()?.changeModuleBySelection(1)
                                val tpe = Executors.newFixedThreadPool(1)
                                tpe.submit {
                                    showVideoAfterDelay(true)
                                }
                                tpe.shutdown()

                                // Returning here means the warmup 404 never reaches the error
                                // report below.
                                return
                            }

                            // Only Xray loads report failure to the listener; other errors are
                            // only logged.
                            if (isXrayLoad) {
                                val adError = JioAdError.create(JioAdError.JioAdErrorType.ERROR_ADSPOT_NOT_LINKED)
                                adError.errorDescription = "Content Id not set"
                                adListener?.onAdFailed(adError, false, null, null, null, null, "")
                            }
                        }
                    }
                })

        // The warmup file differs from the main file only by the "_warmup" suffix on the content
        // id.
        val baseTmsUrl =
                if (isWarmup) {
                    "https://prism-cdn.example/preprodprism/" + context?.packageName + "/" + contentId + "_warmup.json"
                } else {
                    "https://prism-cdn.example/preprodprism/" + context?.packageName + "/" + contentId + ".json"
                }

        val slotUrl = baseTmsUrl
        AdLogger.logDebug(slotUrl)
        networkTask.execute(slotUrl)
    }

    /**
     * With boolean false it fetches the warmup file first and then calls itself with true for the
     * main file, the reverse of fetchCdnSlotFile's order. With true it builds the Xray model and
     * loads custom prism ads with metaData.
     */
    fun initCustomPrismCall(contentId: String,
                            metaData: Map<String, Any?>?,
                            boolean: Boolean
                            ) {
        AdLogger.logError("inside initCustomPrismCall")
        AdLogger.logDebug(adView?.adSpotId + " Calling cdn slot file api")
        val networkTask = NetworkRequest(
                0,
                null,
                null,
                this.adView?.requestTimeout,
                object : NetworkTaskListener {

                    override fun onError(
                            responseCode: Int,
                            error: Any?
                    ) {
                        // Any error, on the warmup or the main file, is reported as a failure, so
                        // a failed warmup stops the main fetch from running.
                        adListener?.takeIf { !it.isDestroyed() }?.let {
                            AdLogger.logError("Error while fetching slot file.responseCode= $responseCode")
                            val adError = JioAdError.create(JioAdError.JioAdErrorType.ERROR_ADSPOT_NOT_LINKED)
                            adError.errorDescription = "Error while fetching slot file"
                            adListener?.onAdFailed(adError, false, null, null, null, null, "")
                        }
                    }

                    override fun onSuccess(
                            response: String?,
                            headers: Map<String, List<String>>?
                    ) {
                        adListener?.takeIf { !it.isDestroyed() }?.let {
                            if (boolean) {
                                AdLogger.logChunked(response)
                                // The model must be rebuilt before loadCustomPrismAds runs, so the
                                // ads use this response.
                                buildXrayModel(XrayResponseParser.parseXrayResponse(response))
                                adView?.let {
                                    it.loadCustomPrismAds(metaData)
                                }
                            } else {
                                AdLogger.logError("warmup api called successfully")
                                // The recursive call reuses the same contentId and metaData, so
                                // the main fetch targets the same content.
                                initCustomPrismCall(
                                        contentId = contentId,
                                        metaData = metaData,
                                        boolean = true
                                )
                            }
                        }
                    }
                })

        // The choice is inverted relative to fetchCdnSlotFile: true selects the main file here.
        val baseTmsUrl =
                if (boolean) {
                    "https://prism-cdn.example/preprodprism/" + context?.packageName + "/" + contentId + ".json"
                } else {
                    "https://prism-cdn.example/preprodprism/" + context?.packageName + "/" + contentId + "_warmup.json"
                }

        val slotUrl = baseTmsUrl
        AdLogger.logDebug(slotUrl)
        networkTask.execute(slotUrl)
    }

}
