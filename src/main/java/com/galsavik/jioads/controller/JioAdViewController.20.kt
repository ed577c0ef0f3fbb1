/*
 * Holds per-ad-view state for a video ad and answers queries from it. It reports whether a video
 * is cached locally and which url to play, reads pod settings from the player config, and resolves
 * two header values (vce and cid) from raw response headers or from multi-ad campaign data.
 * initHeaderArray builds adPodArray, and applyHeaders then copies it into vastParser, so the array
 * must be built before headers are applied. isVideoCached records local paths in cachedFiles,
 * which getVideoUrl consults when choosing between a cached file and the remote url. putAdHeaders
 * flattens creative, media file, player config and event url fields into one JSON object under
 * short keys.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.text.TextUtils
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.instreamads.vastparser.VastParser
import com.galsavik.jioads.instreamads.vastparser.model.VastModel
import com.galsavik.jioads.multiad.pojo.AdCampaign
import com.galsavik.jioads.multiad.pojo.AdCreative
import com.galsavik.jioads.multiad.pojo.AdPlayerConfig
import com.galsavik.jioads.multiad.pojo.MediaFile
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.util.PrefsStore
import com.galsavik.jioads.util.Utility
import com.galsavik.jioads.xrayview.controller.JioXrayAdViewController
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.HashMap

class JioAdViewController {

    private var context: Context? = null
    var xrayController: JioXrayAdViewController? = null
    private var adView: JioAdView? = null
    var vastParser: VastParser? = null
    private var adListener: AdPlaybackListener? = null
    var adTag: String? = null
    /**
     * Maps a string key to a local file path. isVideoCached writes entries and getVideoUrl reads
     * them; while this is null, cache hits are neither recorded nor used.
     */
    private var cachedFiles: HashMap<String, String>? = null
    private var multiAdEnabled: Boolean = false
    /**
     * Set by initHeaderArray and pushed into the VAST controller by applyHeaders; when null,
     * applyHeaders leaves the controller's array as it was.
     */
    private var adPodArray: JSONArray? = null
    /**
     * Declared as Any; getVideoUrl casts it to VastModel, and a failed cast ends that call with
     * null.
     */
    private var vastModel: Any? = null
    /**
     * Raw response headers, read first by getVceValue and getClickId; when null or empty both
     * return null without looking anywhere else.
     */
    private var responseHeaders: Map<String, String>? = null

    /**
     * Only when adView exists, is a mediation ad and multi-ad is on does this parse the primary
     * response's player-config pageTitle as a JSON array; in every other case
     * getMediationArray(headers) supplies the array.
     */
    private fun initHeaderArray(headers: Map<String, String>) {
        val adView = adView
        if (adView == null || !adView.isMediationAd || !multiAdEnabled) {
            adPodArray = getMediationArray(headers)
            return
        }
        AdLogger.logDebug("${this.adView?.adSpotId}: InitMediationHeaderArray for Multi Ad ")
        // A missing page title trips the non-null assertion and invalid JSON throws; both are
        // swallowed and clear adPodArray.
        try {
            adPodArray =
                JSONArray(adListener?.adResponse?.playerConfig?.pageTitle!!)
        } catch (_: Exception) {
            adPodArray = null
        }
    }

    /**
     * Acts only when vastParser is a JioVastAdController, and a null adPodArray is never copied
     * over the controller's existing array.
     */
    fun applyHeaders(bitmask: Int) {
        if (vastParser is JioVastAdController) {
            if (adPodArray != null) {
                (vastParser as JioVastAdController).adPodArray = adPodArray!!
            }
            // bitmask becomes podCount only when positive, so 0 or a negative value keeps the
            // previous count.
            if (bitmask > 0)
                (vastParser as JioVastAdController).podCount = bitmask
        }
    }

    /**
     * Uses the primary response's player config, but switches to the fallback response's whenever
     * the primary has no retryCount, even if the primary config exists. Null means the chosen
     * config is absent; 0 means retryCount is not exactly 1 or the property is not recognised.
     * Example: retryCount 1, property "podc", minViews 3 returns 3; retryCount 2 returns 0 for any
     * property.
     */
    fun getPodIntValue(property: String): Int? {
        var config = adListener?.adResponse?.playerConfig
        if (config?.retryCount == null) {
            config = adListener?.fallbackAdResponse?.playerConfig
        }
        if (config != null) {
            if (config.retryCount != 1) {
                return 0
            }
            // These property names match the keys putAdHeaders writes for minViews and maxViews.
            if (property == "podc") {
                return config.minViews
            }
            if (property == "pmnd") {
                return config.maxViews
            }
            return 0
        }
        return null
    }

    /**
     * Returns true only for an unexpired preference record whose file still exists, and in that
     * case also stores the path in cachedFiles under index.
     */
    private fun isVideoCached(url: String?, index: String, key: String?): Boolean {
        try {
            val context = context

            if (url != null && !TextUtils.isEmpty(url) && context != null) {
                // The cache key is the explicit key when given, otherwise the url up to its first
                // "?".
                var keyForCacheDirectory = ""
                if (!TextUtils.isEmpty(key)) {
                    keyForCacheDirectory = key!!
                } else if (url.contains("?")) {
                    keyForCacheDirectory = url.substring(0, url.indexOf("?"))
                }

                AdLogger.logDebug("Checking if video is already available in local memory.Key: $keyForCacheDirectory")

                // The stored value is a JSON record with expiryTime, in milliseconds to match
                // System.currentTimeMillis, and cachePath.
                val savedValueObject =
                    PrefsStore.getPref(context, 0, "video_cache_pref", keyForCacheDirectory, "") as String
                if (!TextUtils.isEmpty(savedValueObject)) {
                    val videoMetaData = JSONObject(savedValueObject)
                    val expiryTime = videoMetaData.optLong("expiryTime")
                    val cachePath = videoMetaData.optString("cachePath")
                    val currentTime = System.currentTimeMillis()
                    val savedFile = File(cachePath)
                    // Strict comparison: with expiryTime 5000, a check at 4999 is still valid and
                    // one at 5000 is expired. optLong gives 0 for a missing expiryTime, so such a
                    // record counts as expired.
                    if (currentTime < expiryTime) {
                        // A valid record whose file is gone, or a null cachedFiles, falls through
                        // to false without clearing the preference.
                        if (savedFile.exists() && cachedFiles != null) {
                            AdLogger.logDebug("Video is already cached. It will be shown from local directory")
                            cachedFiles!!.put(index, cachePath)
                            return true
                        }
                    } else {
                        // Expired entries are removed both on disk and in preferences, so the next
                        // check reports the video as not cached.
                        if (savedFile.exists())
                            savedFile.delete()
                        PrefsStore.removePref(context, "video_cache_pref", keyForCacheDirectory)
                        AdLogger.logDebug("Local stored video has been expired. Deleting from local directory")
                    }
                } else {
                    AdLogger.logDebug("Video is not cached")
                }
            }
        } catch (exception: Exception) {
            // Any failure, including a stored value that is not valid JSON, is logged and reported
            // as not cached.
            AdLogger.logError("Exception while checking video cached status-->" + Utility.printStacktrace(exception))
        }
        return false
    }


    /**
     * Copies each non-null field into headers under a fixed short key, in the order creative,
     * media file, player config, event urls. Null fields and null groups add no key, and no two
     * fields share a key, so nothing is overwritten. JSONException comes from JSONObject.put.
     */
    @Throws(JSONException::class)
    private fun putAdHeaders(
        creative: AdCreative?,
        mediaFile: MediaFile?,
        playerConfig: AdPlayerConfig?,
        headers: JSONObject
    ) {
        if (creative != null) {
            // videoUrl is compared case-insensitively as a code for the lowercased content-type
            // header: "1" and "3" give application/xml, "0" application/json and "2" text/html;
            // any other value sets no content type.
            if (creative.videoUrl != null) {
                if("1".equals(creative.videoUrl,true))
                    headers.put(Constants.ResponseHeaderKeys.Content_Type.responseHeader.lowercase(), "application/xml")
                else if("0".equals(creative.videoUrl,true))
                    headers.put(Constants.ResponseHeaderKeys.Content_Type.responseHeader.lowercase(), "application/json")
                else if("2".equals(creative.videoUrl,true))
                    headers.put(Constants.ResponseHeaderKeys.Content_Type.responseHeader.lowercase(), "text/html")
                else if("3".equals(creative.videoUrl,true))
                    headers.put(Constants.ResponseHeaderKeys.Content_Type.responseHeader.lowercase(), "application/xml")

            }
            // cid here and vce from brandName below are the same creative fields that getClickId
            // and getVceValue read in multi-ad mode.
            if (creative.companyId != null) {
                headers.put("cid", creative.companyId)
            }

            if (creative.category != null) {
                headers.put("adr", creative.category)
            }

            if (creative.imageUrl != null) {
                headers.put("vd", creative.imageUrl)
            }

            if (creative.title != null) {
                headers.put("mdc", creative.title)
            }

            if (creative.ctaUrl != null) {
                headers.put("skd", creative.ctaUrl)
            }

            if (creative.brandName != null) {
                headers.put("vce", creative.brandName)
            }

            if (creative.description != null) {
                headers.put("fbk", creative.description)
            }

            if (creative.iconUrl != null) {
                headers.put("ao", creative.iconUrl)
            }

            if (creative.landingUrl != null) {
                headers.put("im", creative.landingUrl)
            }

            if (creative.thumbnailUrl != null) {
                headers.put("vim", creative.thumbnailUrl)
            }

            if (creative.rating != null) {
                headers.put("inl", creative.rating)
            }

            if (creative.price != null) {
                headers.put("wh", creative.price)
            }

            if (creative.sponsor != null) {
                headers.put("strm", creative.sponsor)
            }

            if (creative.advertiserId != null) {
                headers.put("oia", creative.advertiserId)
            }

            if (creative.expiry != null) {
                headers.put("mim", creative.expiry)
            }
        }

        if (mediaFile != null) {
            if (mediaFile.codec != null) {
                headers.put("fcr", mediaFile.codec)
            }

            if (mediaFile.url != null) {
                headers.put("e", mediaFile.url)
            }

            if (mediaFile.width != null) {
                headers.put("aci", mediaFile.width)
            }
        }

        if (playerConfig != null) {
            if (playerConfig.skipOffset != null) {
                headers.put("adrt", playerConfig.skipOffset)
            }

            if (playerConfig.startTime != null) {
                headers.put("at", playerConfig.startTime)
            }

            if (playerConfig.duration != null) {
                headers.put("ma", playerConfig.duration)
            }

            if (playerConfig.bitrate != null) {
                headers.put("mdt", playerConfig.bitrate)
            }

            if (playerConfig.pageTitle != null) {
                headers.put("med", playerConfig.pageTitle)
            }

            if (playerConfig.priority != null) {
                headers.put("nwhit", playerConfig.priority)
            }

            if (playerConfig.volume != null) {
                headers.put("plr", playerConfig.volume)
            }

            if (playerConfig.maxViews != null) {
                headers.put("pmnd", playerConfig.maxViews)
            }

            if (playerConfig.viewCount != null) {
                headers.put("pmxd", playerConfig.viewCount)
            }

            if (playerConfig.retryCount != null) {
                headers.put("pod", playerConfig.retryCount)
            }

            if (playerConfig.minViews != null) {
                headers.put("podc", playerConfig.minViews)
            }

            if (playerConfig.endTime != null) {
                headers.put("rwin", playerConfig.endTime)
            }

            if (playerConfig.width != null) {
                headers.put("vr", playerConfig.width)
            }

            if (playerConfig.tag != null) {
                headers.put("adseq", playerConfig.tag)
            }
        }

        // Event urls come from the listener rather than the arguments, so they are added even when
        // all three arguments are null.
        val eventUrls = adListener?.eventUrls
        if (eventUrls != null) {
            if (eventUrls.videoUrl != null) {
                headers.put("ae", eventUrls.videoUrl)
            }

            if (eventUrls.impressionUrl != null) {
                headers.put("ls", eventUrls.impressionUrl)
            }

            if (eventUrls.clickUrl != null) {
                headers.put("csl", eventUrls.clickUrl)
            }

            if (eventUrls.surveyUrl != null) {
                headers.put("loc", eventUrls.surveyUrl)
            }

        }
    }

    /**
     * Rebuilds the media list from vastModel on every call. For the entry at index it returns the
     * remote url directly when flag [9] parses as true; otherwise a non-empty cached path under
     * the entry's cache key wins over the remote url. An empty list, an out-of-range index, a
     * non-VastModel vastModel or any other exception gives null.
     */
    fun getVideoUrl(index: Int): String? {
        try {
            val mediaFiles =
                (vastModel as VastModel).collectMediaUrls(context, adView)
            if (mediaFiles != null && mediaFiles.isNotEmpty()) {
                // Each entry: [0] media url, [2] cache key, [9] flag to use the url directly
                return if (mediaFiles[index][9].toString()
                        .toBoolean()
                )
                    "${mediaFiles[index][0]}"
                else {
                    val vastUrl = mediaFiles[index][0]
                    // The non-null assertion makes a missing cache key throw, which the catch
                    // turns into null.
                    val mediaKey = mediaFiles[index][2]!!
                    if (cachedFiles != null && !TextUtils.isEmpty(cachedFiles!![mediaKey]))
                        return cachedFiles!![mediaKey]
                    else
                        "$vastUrl"
                }
            }

        } catch (exception: Exception) {}
        return null
    }

    /**
     * Precedence is: a plain vce response header, then the JIO_DATA JSON when multi-ad is off,
     * then the campaign data when multi-ad is on.
     */
    fun getVceValue(type: String?, assetId: String?): String? {
        if (responseHeaders?.isNotEmpty() == true) {
            if (responseHeaders?.containsKey("vce") == true) return responseHeaders?.get("vce")

            // Single-ad path: the JIO_DATA header, under its lowercased key, holds JSON. Once that
            // header is non-empty this branch always returns, so a JSON miss or a parse error
            // gives null.
            if (!this.multiAdEnabled && responseHeaders?.containsKey(
                    Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase()
                ) == true
                && !TextUtils.isEmpty(type)
            ) {

                val h =
                    responseHeaders?.get(Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase())
                if (!TextUtils.isEmpty(h) && !TextUtils.isEmpty(type)) {

                    return try {
                        val headerObject = JSONObject(h!!)
                        // pod is preferred over fbk. The cmps entries are scanned in the order
                        // keys() yields, and the first whose ads object has the type key and
                        // carries vce wins. Example:
                        // {"pod":{"cmps":{"a":{"ads":{"t1":{"vce":"v"}}}}}} with type "t1" returns
                        // "v". JSON with neither pod nor fbk falls back to its own top-level vce.
                        if (!this.multiAdEnabled && (headerObject.has("pod") || headerObject.has("fbk"))) {
                            val pod: JSONObject =
                                if (headerObject.has("pod")) headerObject.getJSONObject("pod") else headerObject.getJSONObject("fbk")
                            if (pod.has("cmps")) {
                                val components = pod.getJSONObject("cmps")
                                for (key in components.keys()) {
                                    val index = components.getJSONObject(key)
                                    if (index.has("ads") && index.getJSONObject("ads")
                                            .has(type)
                                    ) {
                                        val ad = index.getJSONObject("ads").getJSONObject(type)
                                        if (ad.has("vce")) {
                                            return ad.getString("vce")
                                        }
                                    }
                                }
                            }
                            null
                        } else if (headerObject.has("vce")) {
                            headerObject.getString("vce")
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        AdLogger.logDebug("Exception fetching vce from header")
                        null
                    }
                }
            }

            // Multi-ad path: the campaign for assetId is searched in the primary response's
            // headers and, only when none is found there, in the fallback response's. The result
            // is the brandName of the creative stored under type in the campaign's extras, or null
            // at any missing step.
            if (this.multiAdEnabled && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(assetId)) {
                val item =
                    adListener?.adResponse?.headers?.let { findCampaignInMap(it, assetId) }
                        ?: adListener?.fallbackAdResponse?.headers?.let {
                            findCampaignInMap(it, assetId)
                        }
                return item?.extras?.takeIf { extras ->
                    extras.containsKey(type)
                }?.get(type)?.creative?.brandName
            }
        }
        return null
    }

    /**
     * Resolves the click id with the same precedence as getVceValue, reading cid and the
     * creative's companyId instead of vce and brandName.
     */
    fun getClickId(type: String?, assetId: String?): String? {
        if (responseHeaders?.isNotEmpty() == true) {
            if (responseHeaders?.containsKey("cid") == true) return responseHeaders?.get("cid")

            if (!this.multiAdEnabled && responseHeaders?.containsKey(
                    Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase()
                ) == true && !TextUtils.isEmpty(type)
            ) {

                val h =
                    responseHeaders?.get(Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase())
                if (!TextUtils.isEmpty(h) && !TextUtils.isEmpty(type)) {
                    try {
                        val headerObject = JSONObject(h!!)
                        if (!this.multiAdEnabled && (headerObject.has("pod") || headerObject.has("fbk"))) {
                            val pod: JSONObject =
                                if (headerObject.has("pod")) headerObject.getJSONObject("pod") else headerObject.getJSONObject("fbk")
                            if (pod.has("cmps")) {
                                val components = pod.getJSONObject("cmps")
                                for (key in components.keys()) {
                                    val index = components.getJSONObject(key)
                                    if (index.has("ads") && index.getJSONObject("ads")
                                            .has(type)
                                    ) {
                                        val ad = index.getJSONObject("ads").getJSONObject(type)
                                        if (ad.has("cid")) {
                                            return ad.getString("cid")
                                        }
                                    }
                                }
                            }
                            // Unlike getVceValue, JSON with neither pod, fbk nor cid does not
                            // return here but falls through. Since multi-ad is off, the result is
                            // still null.
                            return null
                        } else if (headerObject.has("cid")) {
                            return headerObject.getString("cid")
                        }
                    } catch (e: Exception) {
                        AdLogger.logDebug("Exception fetching click id from header")
                        return null
                    }
                }
            }

            // Same primary-then-fallback campaign lookup as getVceValue, returning companyId where
            // that method returns brandName.
            if (this.multiAdEnabled && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(assetId)) {
                val item: AdCampaign? =
                    adListener?.adResponse?.headers?.let { findCampaignInMap(it, assetId) }
                        ?: adListener?.fallbackAdResponse?.headers?.let {
                            findCampaignInMap(it, assetId)
                        }
                return item?.extras?.takeIf { extras ->
                    extras.containsKey(type)
                }?.get(type)?.creative?.companyId
            }
        }
        return null
    }

}
