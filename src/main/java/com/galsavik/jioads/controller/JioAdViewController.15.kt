package com.galsavik.jioads.controller

import android.text.TextUtils
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.multiad.pojo.MediaItem2
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Constants
import org.json.JSONObject

// This excerpt of JioAdViewController covers streaming-flag lookup from response headers
// and multi-ad campaign data, plus header value retrieval by key.
// Listed members used here, declared elsewhere in the class:
//   private fun findCampaignInMap(map: HashMap<String, MultiAdItem>, campaignId: String?): MediaItem2?
class JioAdViewController(
    private var adViewId: String?,
    internal var responseHeaders: Map<String, String?>? = null,
) {

    var adListener: AdPlaybackListener? = null

    private var multiAdEnabled = false

    /**
     * Checks whether streaming is enabled for the given ad.
     *
     * For multi-ad, looks up the campaign by [campaignId] in the primary and then the second ad response
     * and reads the streaming flag of the ad [adKey] from its [MediaItem2.extras].
     * Otherwise reads the "strm" flag from the [Constants.ResponseHeaderKeys.JIO_DATA] header.
     *
     * @param adKey The ad key.
     * @param campaignId Campaign ID, used only for multi-ad.
     */
    fun isStreamingEnabled(adKey: String?, campaignId: String?): Boolean {
        var isStreaming = false

        if (responseHeaders.isNullOrEmpty()) {
            return false
        }

        // The multi-ad branch is taken whenever multiAdEnabled is set, even if the JIO_DATA header
        // is present, so the header is never parsed for multi-ad.
        if (multiAdEnabled || !responseHeaders!!.containsKey(Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase())) {
            if (multiAdEnabled && !TextUtils.isEmpty(adKey) && !TextUtils.isEmpty(campaignId)) {
                // Read the streaming flag from MediaItem2.extras[adKey].creative:
                // 1. Try the primary ad response
                // 2. If the campaign is not found there, try the second ad response
                var mediaItem: MediaItem2? =
                    adListener?.getPrimaryAdResponse()?.headers?.let { headers ->
                        findCampaignInMap(headers, campaignId)
                    }
                // The primary response wins: the second response is searched only when the
                // campaign is not found in the first.
                if (mediaItem == null) {
                    mediaItem =
                        adListener?.getSecondaryAdResponse()?.headers?.let { headers ->
                            findCampaignInMap(headers, campaignId)
                        }
                }
                // Only the ad stored under adKey in the found campaign is read; a missing key,
                // extras or creative leaves the result false.
                if (mediaItem?.extras?.containsKey(adKey) == true) {
                    val extra = mediaItem.extras!![adKey]
                    // Only the exact string "1" counts as streaming; any other sponsor value, or
                    // null, reads as false.
                    isStreaming = extra?.creative?.sponsor == "1"
                }
            }
        } else if (responseHeaders!!.containsKey(Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase()) && !TextUtils.isEmpty(adKey)) {
            val jiData =
                responseHeaders!![Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase()]
            if (!TextUtils.isEmpty(jiData) && !TextUtils.isEmpty(adKey)) {
                try {
                    val adKeyObject = JSONObject(jiData!!)
                    // A "pod" object takes precedence over "fbk"; when neither is present the flag
                    // is read from the top level of the header JSON.
                    if (!multiAdEnabled && (adKeyObject.has("pod") || adKeyObject.has("fbk"))) {
                        val podObject: JSONObject =
                            if (adKeyObject.has("pod")) adKeyObject.getJSONObject("pod") else adKeyObject.getJSONObject(
                                "fbk"
                            )

                        // Without "cmps" the result is false, not an error.
                        val cmpsObj = if (podObject.has("cmps")) {
                            podObject.getJSONObject("cmps")
                        } else
                            return false
                        // Campaigns are scanned in key order; the first one whose ads contain
                        // adKey with a "strm" field decides, and later campaigns are ignored.
                        for (i in cmpsObj.keys()) {
                            val campaignObj = cmpsObj.getJSONObject(i)
                            val adsObj = if (campaignObj.has("ads")) {
                                campaignObj.getJSONObject("ads")
                            } else
                                continue
                            val adCardObj =
                                if (adsObj.has(adKey)) adsObj.getJSONObject(adKey!!) else continue
                            if (adCardObj.has("strm")) {
                                isStreaming = "1" == adCardObj.getString("strm")
                                break
                            }
                        }
                    } else {
                        if (adKeyObject.has("strm")) {
                            isStreaming = "1" == adKeyObject.getString("strm")
                        } else
                            return false
                    }
                } catch (e: Exception) {
                    AdLogger.logDebug("Exception fetching streaming enabled flag from header")
                }
            } else
                return false
        } else
            return false
        return isStreaming
    }

    /**
     * Get Header value from response headers
     * @param key : header key
     * @return String
     */
    fun getHeaderValue(key: String): String? {
        // Asking for the JIO_DATA key returns the whole raw header string; any other key is looked
        // up inside that header's JSON.
        return if (key == Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase() && responseHeaders != null && responseHeaders!!.containsKey(
                Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase()
            )
        )
            responseHeaders!![Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase()]
        else {
            if (responseHeaders != null && responseHeaders!!.containsKey(Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase()))
                try {
                    val jioData =
                        JSONObject(responseHeaders!![Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase()])
                    // A missing key, missing header or unparseable JSON all give an empty string,
                    // never null, so callers cannot tell absence from an empty value.
                    if (jioData.has(key))
                        jioData.getString(key)
                    else
                        ""
                } catch (e: Exception) {
                    ""
                }
            else
                ""
        }
    }

}
