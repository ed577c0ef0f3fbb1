/*
 * Turns a list of parsed VAST ad items into per-ad entry arrays for playback, and can keep a
 * snapshot of them. collectMediaUrls walks the ad list and uses findLinearMedia to find each ad's
 * linear media. MediaFileSelector then picks one file, and URLs, size, tracking and metadata are
 * packed into a 19-slot array; mediation ads get their own array with the same slot positions. The
 * live list persists between calls, so repeat calls only append entries for ads beyond those
 * already collected. With caching on, results are copied into a snapshot that later calls return
 * until setResetPending(true) clears it.
 */
package com.galsavik.jioads.instreamads.vastparser.model

import android.content.Context
import android.text.TextUtils
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.MediaFileSelector
import com.galsavik.jioads.util.Utility

/**
 * Manages caching of video media file URLs and cached results.
 */
class VastMediaCollector {

    // Cache state
    private val cachedResults: MutableList<Array<Any?>> = mutableListOf()
    /**
     * Live result list. It is set to null when a snapshot is returned and recreated by a pending
     * reset; while it is null no entries are added and collectMediaUrls can return null.
     */
    private var qualifiedVideoUrls: MutableList<Array<Any?>>? = mutableListOf()
    /**
     * Maps ad ID to a media file. This one map is shared by reference in slot 18 of every entry,
     * and because each put replaces the previous value, an ad ID ends up holding the last media
     * file iterated for it.
     */
    private var mediaFileMap: HashMap<String, MediaFile>? = HashMap()

    // Ad data
    private var adList: MutableList<VastAdItem?>? = mutableListOf()
    private var title: String = ""
    private var baseUrl: String? = null
    /**
     * Set just before each non-mediation entry is built, so the initial value never reaches an
     * entry.
     */
    private var deliveryMethod: String = "streaming"

    // State flags
    private var isComplete = false
    private var isCaching = false
    /**
     * Consumed at the start of the next collectMediaUrls call, which then empties both lists
     * before the snapshot check.
     */
    private var resetPending = false

    fun isComplete(): Boolean = isComplete

    fun setComplete(value: Boolean) { isComplete = value }

    fun isCaching(): Boolean = isCaching

    /**
     * Finds the wrapper-level linear ad media from a [VastAdItem].
     */
    fun findWrapperMedia(adItem: VastAdItem?): VastAd? {
        var media: VastAd? = null

        // Only the first two wrapper creatives are checked: the first creative's linear wins, and
        // the second's is used only when the first has none. A null item, wrapper or creative list
        // yields null.
        if (adItem?.getWrapper()?.getCreatives() != null
            && !adItem.getWrapper()?.getCreatives()?.isEmpty()!!
            && adItem.getWrapper()?.getCreatives()!![0].getLinear() != null
        ) {
            media = adItem.getWrapper()?.getCreatives()!![0].getLinear()
        }

        if (media == null && adItem?.getWrapper()?.getCreatives() != null && adItem.getWrapper()?.getCreatives()?.size!! > 1
            && adItem.getWrapper()?.getCreatives()!![1].getLinear() != null
        ) {
            media = adItem.getWrapper()?.getCreatives()!![1].getLinear()
        }

        return media
    }

    /**
     * A missing item, inline or URL, or an empty URL, reaches slot 3 of an entry as an empty
     * string rather than null.
     */
    private fun getTrackingUrl(adItem: VastAdItem?): String? {
        if (adItem?.getInLine() != null && adItem.getInLine()?.getTrackingUrl() != null
            && !TextUtils.isEmpty(adItem.getInLine()?.getTrackingUrl())
        ) {
            return adItem.getInLine()?.getTrackingUrl()
        }
        return ""
    }

    /** Sets the ad title. */
    fun setTitle(title: String) { this.title = title }

    /** Sets the base URL. */
    fun setBaseUrl(url: String?) { baseUrl = url }

    /** Sets the ad list used by [collectMediaUrls]. */
    fun setAdList(list: MutableList<VastAdItem?>?) { adList = list }

    /** Returns the current ad list. */
    fun getAdList(): MutableList<VastAdItem?>? = adList

    /**
     * Builds the qualified media entries for the ad list. Synchronized because the
     * cache fields are shared between callers; cached results are returned when present.
     */
    @Synchronized
    fun collectMediaUrls(
        context: Context?,
        view: JioAdView?
    ): MutableList<Array<Any?>>? {
        // Any exception during the build is logged and swallowed, and the caching step below still
        // runs, so entries added before the failure are returned and may be cached.
        try {
            // A pending reset empties the live list and the snapshot first, so the snapshot check
            // below falls through and the list is rebuilt from the current ad list.
            if (resetPending) {
                if (qualifiedVideoUrls == null) {
                    qualifiedVideoUrls = mutableListOf()
                } else {
                    qualifiedVideoUrls?.clear()
                }
                cachedResults.clear()
                resetPending = false
            }

            // While a snapshot exists it is returned as is and the live list is dropped to null;
            // the live list stays null until a reset recreates it.
            if (cachedResults.size != 0) {
                qualifiedVideoUrls?.clear()
                qualifiedVideoUrls = null
                return cachedResults
            }

            if (adList != null && adList!!.size > 0) {
                val size = adList!!.size
                // counter counts qualifying ads in order, and an entry is appended only when the
                // live list holds fewer entries than counter. Example: after a first call adds
                // entries for ads 0 and 1, a second call reaches counter 1 and 2 with list size 2
                // and adds nothing.
                var counter = 0
                for (index in 0 until size) {
                    val adItem = adList!![index]
                    // A null item or a non-mediation item goes through media file selection; in
                    // the else branch the item is a non-null mediation ad.
                    if (adItem == null || !adItem.isMediationAd()) {
                        val linearAd = findLinearMedia(adItem)
                        // Only items whose linear media has at least one media file count toward
                        // counter.
                        if (!(adList!![index] == null || linearAd == null || linearAd.getMediaFiles() == null || linearAd.getMediaFiles()!!.size <= 0)) {
                            counter++
                            if (qualifiedVideoUrls != null && qualifiedVideoUrls!!.size < counter) {
                                // Streaming falls back to false when there is no view or
                                // controller, and the bit rate falls back to 0.
                                val isStreamingEnabled =
                                    view?.getAdViewController()?.isStreamingEnabled(
                                        adItem?.getAdId(), adItem?.getCampaignId()
                                    ) ?: false
                                // Without a context no file is selected, so the ad counts toward
                                // counter but gets no entry.
                                val selectedMediaFile = if (context == null) {
                                    null
                                } else {
                                    MediaFileSelector(context)
                                        .selectMediaFile(
                                            linearAd.getMediaFiles()!!,
                                            isStreamingEnabled,
                                            view?.getVideoBitRate() ?: 0
                                        )
                                }
                                if (selectedMediaFile != null) {
                                    val mediaUrl = selectedMediaFile.getUrl()
                                    // A missing or empty delivery type on the selected file
                                    // defaults to progressive.
                                    deliveryMethod = if (selectedMediaFile.getDeliveryType() != null && !TextUtils.isEmpty(selectedMediaFile.getDeliveryType())) {
                                        selectedMediaFile.getDeliveryType()!!
                                    } else {
                                        "progressive"
                                    }
                                    // Both URLs stay empty strings when absent or empty, and the
                                    // error URL is taken from the first inline creative only.
                                    var impressionUrl = ""
                                    var errorUrl = ""
                                    if (adList!![index]?.getInLine()?.getImpressionUrl() != null && adList!![index]?.getInLine()?.getImpressionUrl()?.length != 0) {
                                        impressionUrl = adList!![index]?.getInLine()?.getImpressionUrl().toString()
                                    }
                                    if (adList!![index]?.getInLine() != null && adList!![index]?.getInLine()?.getCreatives() != null && !adList!![index]?.getInLine()?.getCreatives()!!.isEmpty() && adList!![index]?.getInLine()?.getCreatives()
                                            ?.get(0)?.getErrorUrl() != null && adList!![index]?.getInLine()?.getCreatives()?.get(0)?.getErrorUrl()?.length != 0
                                    ) {
                                        errorUrl =
                                            adList!![index]?.getInLine()?.getCreatives()?.get(0)?.getErrorUrl().toString()
                                    }
                                    val linearForDuration = findLinearMedia(adList!![index])
                                    // Duration comes from the linear media chosen by
                                    // findLinearMedia, converted to seconds by
                                    // Utility.convertTimeToSec.
                                    val intDurationForCheck = Utility.convertTimeToSec(linearForDuration?.getDuration())
                                    val hasClickUrl = !TextUtils.isEmpty(adList!![index]?.getClickUrl())
                                    // Inline media files fill the map. When the inline list is
                                    // empty but ad pods exist, each pod's media files are used
                                    // instead. Items without an ad ID add nothing.
                                    if (null != adList!![index]?.getInLine()?.getMediaFiles() && adList!![index]?.getInLine()?.getMediaFiles()!!.size > 0) {
                                        for (mediaFile in adList!![index]?.getInLine()?.getMediaFiles()!!) {
                                            getAdList()!![index]?.getAdId()?.let {
                                                mediaFileMap?.put(it, mediaFile)
                                            }
                                        }
                                    } else if (adList!![index]?.getInLine()?.getMediaFiles() != null && adList!![index]?.getInLine()?.getMediaFiles()!!.isEmpty() && adList!![index]?.getInLine()?.getAdPods()!!.size > 0) {
                                        for (adpodVastAd in adList!![index]?.getInLine()?.getAdPods()!!) {
                                            if (adpodVastAd.getMediaFiles() != null)
                                                for (mediaFile in adpodVastAd.getMediaFiles()!!) {
                                                    getAdList()!![index]?.getAdId()?.let {
                                                        mediaFileMap?.put(it, mediaFile)
                                                    }
                                                }
                                        }
                                    }
                                    // same slot layout as the mediation entry below
                                    val dynamicArray = arrayOf<Any?>(
                                        mediaUrl,
                                        deliveryMethod,
                                        adList!![index]?.getAdId(),
                                        getTrackingUrl(adList!![index]),
                                        selectedMediaFile.getWidth(),
                                        selectedMediaFile.getHeight(),
                                        adList!![index]?.getSkipOffset().toString(),
                                        impressionUrl,
                                        errorUrl,
                                        false,
                                        null,
                                        null,
                                        hasClickUrl,
                                        adList!![index]?.getCampaignId(),
                                        intDurationForCheck,
                                        adList!![index]?.getDescription(),
                                        adList!![index]?.getAdvertiser(),
                                        adList!![index]?.getPriority(),
                                        mediaFileMap
                                    )

                                    AdLogger.logDebug(
                                        "added in qualifiedVideoUrlList " + mediaUrl
                                    )
                                    // Entry slots: 0 media URL, 1 delivery method, 2 ad ID, 3
                                    // tracking URL, 4 and 5 width and height, 6 skip offset as
                                    // text (a null offset becomes the string "null"), 7 impression
                                    // URL, 8 error URL, 9 false for non-mediation, 12 whether a
                                    // click URL exists, 13 campaign ID, 14 duration in seconds, 15
                                    // to 17 description, advertiser and priority, 18 the shared
                                    // map.
                                    qualifiedVideoUrls?.add(dynamicArray)
                                }
                            }
                        }
                    } else {
                        // Mediation ads always count toward counter and need no media file
                        // selection.
                        counter++
                        if (qualifiedVideoUrls != null && qualifiedVideoUrls!!.size < counter) {
                            // Fills the map the same way as the non-mediation branch: inline media
                            // files first, ad pod media files when the inline list is empty.
                            if (adList!![index]?.getInLine()?.getMediaFiles() != null && adList!![index]?.getInLine()?.getMediaFiles()?.size!! > 0) {
                                for (mediaFile in adList!![index]?.getInLine()?.getMediaFiles()!!) {
                                    getAdList()!![index]?.getAdId()?.let {
                                        mediaFileMap?.put(it, mediaFile)
                                    }
                                }
                            } else if (adList!![index]?.getInLine()?.getMediaFiles() != null && adList!![index]?.getInLine()?.getMediaFiles()!!.isEmpty() && adList!![index]?.getInLine()?.getAdPods()!!.size > 0) {
                                for (adpodVastAd in adList!![index]?.getInLine()?.getAdPods()!!) {
                                    if (adpodVastAd.getMediaFiles() != null)
                                        for (mediaFile in adpodVastAd.getMediaFiles()!!) {
                                            getAdList()!![index]?.getAdId()?.let {
                                                mediaFileMap?.put(it, mediaFile)
                                            }
                                        }
                                }
                            }
                            // Mediation entries keep the slot positions but put true in slot 9,
                            // the sequence and VPAID flag in slots 10 and 11, the text Mediation
                            // in slot 15 and 0 in slot 17. Slots 1, 2, 3, 6, 7, 8, 13 and 16 are
                            // null.
                            val dynamicArray = arrayOf<Any?>(
                                adItem.getMediaUrl(), null, null, null,
                                adItem.getWidth(), adItem.getHeight(), null, null,
                                null, true, adItem.getSequence(),
                                adItem.isVpaid(), false, null,
                                adItem.getDuration(), "Mediation", null,
                                0, mediaFileMap
                            )
                            AdLogger.logDebug(
                                " added in qualifiedVideoUrlList " +
                                    adItem.getMediaUrl()
                            )
                            qualifiedVideoUrls?.add(dynamicArray)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AdLogger.logError(Utility.printStacktrace(e))
        }

        // With caching on, the live list is copied into the snapshot, and the next call returns
        // that snapshot instead of rebuilding; this call still returns the live list itself.
        if (isCaching) {
            if (qualifiedVideoUrls != null) {
                cachedResults.clear()
                cachedResults.addAll(qualifiedVideoUrls!!)
            }
        }
        return qualifiedVideoUrls
    }

    /**
     * Uses the same rule as findWrapperMedia but over inline creatives: the first creative's
     * linear, else the second's, else null.
     */
    fun findLinearMedia(adItem: VastAdItem?): VastAd? {
        var media: VastAd? = null

        if (adItem?.getInLine()?.getCreatives() != null && !adItem.getInLine()?.getCreatives()?.isEmpty()!!
            && adItem.getInLine()?.getCreatives()!![0].getLinear() != null
        ) {
            media = adItem.getInLine()?.getCreatives()!![0].getLinear()
        }

        if (media == null && adItem?.getInLine() != null && adItem.getInLine()?.getCreatives() != null && adItem.getInLine()?.getCreatives()?.size!! > 1
            && adItem.getInLine()?.getCreatives()!![1].getLinear() != null
        ) {
            media = adItem.getInLine()?.getCreatives()!![1].getLinear()
        }

        return media
    }

    /**
     * Returns slot 1 of entry i as text, which collectMediaUrls fills with the delivery method,
     * reading the snapshot first and the live list second. An index past the end, a negative index
     * (whose lookup throws and is caught) or an empty value yields progressive.
     */
    fun getUrlAt(i: Int): String {
        var urlToReturn: String? = null
        try {
            if (cachedResults.isNotEmpty() && cachedResults.size > i) {
                urlToReturn = cachedResults[i][1].toString()
            } else if (qualifiedVideoUrls != null && qualifiedVideoUrls!!.size > i) {
                urlToReturn = qualifiedVideoUrls?.get(i)?.get(1).toString()
            }
        } catch (e: Exception) {
            urlToReturn = null
        }

        if (urlToReturn != null && !TextUtils.isEmpty(urlToReturn)) {
            return urlToReturn
        }
        return "progressive"
    }

    /**
     * Takes the variants of the first inline creative, and falls back to the second creative's
     * variants when the first is null or empty. If the second has none, an empty first list is
     * returned as is.
     */
    fun findVariantList(adItem: VastAdItem?): List<*>? {
        var variants = if (adItem?.getInLine()?.getCreatives() != null && !adItem.getInLine()?.getCreatives()?.isEmpty()!!
            && adItem.getInLine()?.getCreatives()!![0].getVariants() != null
        ) {
            adItem.getInLine()?.getCreatives()!![0].getVariants()
        } else {
            null
        }

        if ((variants == null || variants.isEmpty())) {
            if (adItem?.getInLine() != null && adItem.getInLine()?.getCreatives() != null && adItem.getInLine()?.getCreatives()?.size!! > 1
                && adItem.getInLine()?.getCreatives()!![1].getVariants() != null
            ) {
                variants = adItem.getInLine()?.getCreatives()!![1].getVariants()
            }
        }
        return variants
    }

    /**
     * Read only after a build in collectMediaUrls, so enabling it lets the next build fill the
     * snapshot; a snapshot already present is left unchanged.
     */
    fun setCaching(caching: Boolean) { isCaching = caching }
    /**
     * Takes effect at the start of the next collectMediaUrls call.
     */
    fun setResetPending(value: Boolean) { resetPending = value }
}
