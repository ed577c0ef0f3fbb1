/*
 * Tracks the state of one JioAdView and answers questions about it: playback progress of instream
 * video or audio ads, the ad's click target, its pod index and whether multi-ad data is stored.
 * Click URLs are looked up by ad type. Native types go through the NativeAdHandler, and instream
 * video goes through the VAST parser cast to JioVastAdController, keyed by the view's ad id.
 * Counters that must outlive the view are kept through PrefsHelper: updateAdSequenceCount keeps a
 * per-ad-spot show count, and storeMultiAdData saves or updates a multi-ad record through
 * MultiAdManager. None of these methods assigns a field, so each getter returns null, 0 or false
 * while its field is unset.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAdView.AD_TYPE
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.adinterfaces.NativeAdHandler
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.common.listeners.AdStateListener
import com.galsavik.jioads.instreamads.InStreamAdView
import com.galsavik.jioads.instreamads.audioad.AudioAdView
import com.galsavik.jioads.instreamads.vastparser.VastParser
import com.galsavik.jioads.interstitial.InterstitialAdHandler
import com.galsavik.jioads.multiad.MultiAdManager
import com.galsavik.jioads.nativeads.JioNativeAdController
import com.galsavik.jioads.nativeads.NativeAdCallback
import com.galsavik.jioads.nativeads.parser.NativeAdParser
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.util.Constants.AdPodVariant
import com.galsavik.jioads.util.PrefsHelper
import com.galsavik.jioads.util.Utility
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

/**
 * The context, view and type may be null. Every lookup below either null-checks them or falls back
 * to null, 0 or false, except the context!! uses in the preference paths.
 */
class JioAdViewController(
    private var context: Context?,
    private var adView: JioAdView?,
    private var adType: AD_TYPE?,
) {
    private var adConfig: NativeAdHandler? = null
    private var nativeParser: NativeAdParser? = null
    private var adType2: AD_TYPE? = null
    private var vastParser: VastParser? = null
    private var instreamAd: InStreamAdView? = null
    private var backupInstreamAd: InStreamAdView? = null
    private var audioAd: AudioAdView? = null
    private var nativeAd2: JioNativeAdController? = null
    private var animation: Animation? = null
    private var interstitialAd: InterstitialAdHandler? = null
    private var interstitialAdType: InterstitialAdHandler.InterstitialType? = null
    private var responseHeaders: Map<String, String>? = null
    private var extraParams: Map<String, String>? = null
    private var adListener: AdPlaybackListener? = null
    private var adHeaders: HashMap<String, String>? = null
    private var adSpotKey: String? = null
    private var vastModel: Any? = null
    /**
     * Gates hasStoredMultiAd and is what isAdLoaded reports; it is separate from isMultiAdEnabled,
     * which reads the listener's config.
     */
    private var multiAdEnabled: Boolean = false
    private var adTag: String? = null
    private var adContainer: ViewGroup? = null
    private var nativeAdCallback: NativeAdCallback? = null
    private var bannerListener: AdStateListener? = null
    private var isFirstAd: Boolean = false
    private var adCount: Int = 0
    private var htmlLoaded: Boolean = false
    /**
     * Sent with adCount to MultiAdManager as the saved playback position.
     */
    private var playbackPosition: Int = 0
    private var ccbValue: String? = null
    /**
     * Exposed read-only as adIndex.
     */
    private var retryCount = 0
    private var isImpressionRefresh = false
    private var isInterstitialShown = false
    private var podTimer: CountDownTimer? = null
    private var adContent: String? = null
    private var placeholderImage: Drawable? = null
    private var closeDrawable: Drawable? = null
    private var companionEnabled: Boolean = false
    private var cachedFiles: HashMap<String, Any>? = null

    @Throws(JSONException::class)
    fun storeMultiAdData() {
        // Runs only when the multi-ad config's impression count is exactly 1, and only when the
        // response's player config is present.
        if (isMultiAdEnabled()) {
            if (adListener!!.getMultiAdResponse()?.getPlayerConfig() != null) {
                // A pixel count of 0 means there is nothing to persist, so the method returns
                // before touching storage.
                if (adListener!!.getMultiAdResponse()?.getPlayerConfig()?.getPixelCount() == 0) {
                    return
                }
                // With no resolved language nothing is written; buildTmsKey is recomputed for both
                // the read and the write.
                if (!TextUtils.isEmpty(resolveLanguage())) {
                    // An empty stored value under the key means no record yet, so it is created;
                    // otherwise the existing record is updated with the same pixel count, position
                    // and count.
                    if (TextUtils.isEmpty(MultiAdManager.getMultiAdData(context!!, buildTmsKey()))) {
                        MultiAdManager.saveMultiAdData(
                            context!!, buildTmsKey(),
                            adListener!!.getMultiAdResponse()?.getPlayerConfig()?.getPixelCount()!!, playbackPosition, adCount
                        )
                    } else {
                        MultiAdManager.updateMultiAdData(
                            context!!, buildTmsKey(),
                            adListener!!.getMultiAdResponse()?.getPlayerConfig()?.getPixelCount()!!, playbackPosition, adCount
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns 0 when there is no instream view, so callers cannot tell "no ad" from a zero-length
     * ad.
     */
    fun getInstreamVideoDuration(): Int {
        val instreamVideo = getInstreamAd()
        if (instreamVideo != null) {
            return instreamVideo.getVideoAdDuration()
        }
        return 0
    }

    fun getAdType(): AD_TYPE? {
        return adType
    }

    /**
     * Like the duration getter, falls back to 0 when no instream view exists.
     */
    fun getVideoCurrentPosition(): Int {
        val instreamVideo = getInstreamAd()
        if (instreamVideo != null) {
            // The position result is returned to the caller.
            return instreamVideo.getVideoCurrentPosition()
        }
        return 0
    }

    fun getAdListener(): AdPlaybackListener? {
        return adListener
    }

    fun getMetaMap(): Map<String, String>? {
        return extraParams
    }

    /**
     * Increments a per-ad-spot show counter stored as JSON in preferences and, when the count
     * reaches the server limit, stores in "sl" a time before which the spot should not show again.
     * Any exception, for example malformed header JSON, is swallowed, and preferences stay
     * untouched if it happens before the write.
     */
    fun updateAdSequenceCount() {
        try {
            if (context != null && adView != null) {
                var adseqLimit = 0
                var adseqStartAfterLimit = 0
                var sh = 0
                var adSeqObj: JSONObject? = null
                var isAdSeqObjAvailable = false
                // The header map is looked up with a lowercased key, so it must hold lowercase
                // keys for the JIO_DATA header to be found.
                val jioDataHeader =
                    responseHeaders?.get(Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase())

                if (!TextUtils.isEmpty(jioDataHeader)) {
                    adSeqObj = JSONObject(jioDataHeader)
                    // In this header "adseq" is a JSON string nested inside the JSON, so it is
                    // parsed a second time; "sl" is minutes to wait and "sh" is the show limit.
                    if (adSeqObj.has("adseq")) {
                        isAdSeqObjAvailable = true
                        val adSObj = adSeqObj.optString("adseq")
                        val adSeq = JSONObject(adSObj)
                        adseqStartAfterLimit = adSeq.optInt("sl")
                        adseqLimit = adSeq.optInt("sh")
                    }
                } else {
                    // Fallback when JIO_DATA is missing or empty: a raw "adseq" header holding the
                    // same two fields.
                    if (responseHeaders?.containsKey("adseq") == true) {
                        isAdSeqObjAvailable = true
                        val adSObj = responseHeaders!!.get("adseq")
                        adSeqObj = JSONObject(adSObj)
                        adseqStartAfterLimit = adSeqObj.optInt("sl")
                        adseqLimit = adSeqObj.optInt("sh")
                    }
                }
                if (isAdSeqObjAvailable) {
                    var prevLocalCountStr: String = PrefsHelper.getPreference(
                        context!!,
                        0, "ad_seq_and_blk_pref",
                        "adspotSequenceLocal_" + adView!!.getAdSpotId(),
                        ""
                    ) as String
                    // First run for this ad spot starts from a zeroed record.
                    if (TextUtils.isEmpty(prevLocalCountStr)) {
                        prevLocalCountStr =
                            "{\"sl\":0,\"sk\":0,\"sh\":0,\"ad-request-cycle-completed\":false}"
                    }
                    val adSeqObject = JSONObject(prevLocalCountStr)
                    sh = adSeqObject.optInt("sh")
                    sh++
                    adSeqObject.put("sh", sh)

                    AdLogger.logDebug(
                        adView?.getAdSpotId() + ": localShowCount= " + sh + " and headerShowCount= " + adseqLimit
                    )
                    // Example: header {"sl":5,"sh":3} and a stored sh of 2. The local count
                    // becomes 3, which matches, so "sl" becomes now plus 5*60*1000 = 300000 ms.
                    // Since the check is equality, later shows (4, 5, …) do not move "sl" again.
                    if (adseqLimit > 0 && sh == adseqLimit) {
                        //if both adseq count matches then we have to set adseqTime
                        if (adseqStartAfterLimit > 0) {
                            adSeqObject.put(
                                "sl",
                                System.currentTimeMillis() + adseqStartAfterLimit * 60 * 1000
                            )
                        }
                    }
                    // The incremented count is written back even when the limit was not reached.
                    PrefsHelper.putPreference(
                        context!!,
                        0,
                        "ad_seq_and_blk_pref",
                        "adspotSequenceLocal_" + adView!!.getAdSpotId(),
                        adSeqObject.toString()
                    )
                    AdLogger.logDebug(
                        adView?.getAdSpotId() + ": local Ad sequence value after increment " + adSeqObject
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    val adIndex: Int
        get() = retryCount



    /**
     * Decides whether the current ad has any usable click destination, using the same three URLs
     * as getAdClickUrl. Among native types only CUSTOM_NATIVE is resolved here, so for INFEED or
     * CONTENT_STREAM outside the two named host packages this returns false even when
     * getAdClickUrl finds a URL.
     */
    fun hasClickTarget(): Boolean {
        var adClickUrl: String? = null
        var cta2Url: String? = null
        var brandPage: String? = null

        if(adType == AD_TYPE.CUSTOM_NATIVE) {
            if(adView != null) {
                // The handler is bound to the current view before its URLs are read.
                adConfig?.setAdView(adView!!)
            }
            adClickUrl= adConfig?.resolveClickUrl()?.trim()?.toString()
            cta2Url = adConfig?.getCtaUrl2()?.trim()?.toString()
            brandPage = adConfig?.getBrandPageUrl()?.trim()?.toString()
        } else if(adType == AD_TYPE.INSTREAM_VIDEO && vastParser != null) {
            var tempAdID = adView?.getAdId()
            // When the view has no ad id, the controller's own getAdId() is used as the VAST
            // lookup key.
            if (TextUtils.isEmpty(tempAdID)) {
                AdLogger.logDebug(
                    adView?.getAdSpotId() + ": TempId is null so considering AdVIewController adId"
                )
                tempAdID = getAdId()
            }
            brandPage = (vastParser as JioVastAdController).getBrandPageUrl(tempAdID)?.trim()?.toString()
            adClickUrl= (vastParser as JioVastAdController).getClickThroughUrl(tempAdID)?.trim()?.toString()
            cta2Url = (vastParser as JioVastAdController).getCtaUrl2(tempAdID)?.trim()?.toString()
        }
        // Outside the two named host packages, any non-empty URL counts as a click target.
        if (!Utility.isPackage(context, "com.galsavik.stb.screensaver", null) && !Utility.isPackage(context, "com.galsavik.halotv", null)) {
            if (TextUtils.isEmpty(brandPage) && TextUtils.isEmpty(adClickUrl) && TextUtils.isEmpty(cta2Url)
            ) {
                return false
            }
        } else {
            // Inside those host packages, a brand page alone suffices, while the click-through and
            // CTA2 URLs count only if Utility.isIntentActivityPresent accepts them.
            if ((TextUtils.isEmpty(brandPage)) && (TextUtils.isEmpty(adClickUrl) || !Utility.isIntentActivityPresent(
                    context,
                    adClickUrl
                )) && (TextUtils.isEmpty(cta2Url) || !Utility.isIntentActivityPresent(
                    context,
                    cta2Url
                ))
            ) {
                return false
            }
        }
        return true
    }


    /**
     * Returns 0 when no audio ad view is set.
     */
    fun getAudioAdDuration(): Int {
        if (audioAd != null)
            // The duration result is returned to the caller.
            return audioAd?.getDuration() ?: 0
        return 0
    }

    fun isInstreamPlaying(): Boolean {
        val instreamVideo = getInstreamAd()
        if (instreamVideo != null)
            return instreamVideo.isPlaying()
        return false
    }

    fun getAudioAdCurrentPosition(): Int {
        if (audioAd != null)
            // The position result is returned to the caller.
            return audioAd?.getCurrentPosition() ?: 0
        return 0
    }

    /**
     * True only when the impression count is exactly 1; any null along the chain yields false.
     */
    fun isMultiAdEnabled(): Boolean {
        return adListener?.getMultiAdConfig()?.getPlayerConfig()?.getImpressionCount() == 1
    }

    val placementId: String?
        get() = ccbValue

    val isInfiniteLoopingAdClickable: Boolean?
        get() {
            // Clickability is answered only for the infinite looping pod variant; every other
            // variant gets false.
            if (adView?.getAdpodVariant() == AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP) {
                var tempAdID = adView?.getAdId()

                if (TextUtils.isEmpty(tempAdID)) {
                    AdLogger.logDebug(
                        adView?.getAdSpotId() + ": TempId is null so considering AdVIewController adId"
                    )
                    tempAdID = getAdId()
                }
                AdLogger.logDebug(
                    adView?.getAdSpotId() + ": Getting adid for adclick : " + tempAdID
                )
                val instreamVideo = getInstreamAd()
                // Delegates to the instream view with the resolved ad id; a missing view or empty
                // id gives false.
                if (instreamVideo != null && tempAdID != null && tempAdID.isNotEmpty()) {
                    AdLogger.logDebug(adView?.getAdSpotId() + ": tempAdID:: " + tempAdID)
                    return instreamVideo.isAdClickable(tempAdID)
                } else {
                    AdLogger.logDebug(adView?.getAdSpotId() + ": JioInstreamVideo is null || tempAdId is null")
                }
            } else {
                AdLogger.logDebug(adView?.getAdSpotId() + ": isInfiniteLoopingAdClickable is only for infinite adpod variant")
            }
            return false
        }

    val adPodIndex: Int?
        get() {
            if (adListener != null) {
                val podIndex = adListener!!.getAdPodIndex()
                // A pod index of -1 is reported as null, as is a missing listener.
                if (podIndex == null || podIndex != -1) {
                    return adListener!!.getAdPodIndex()
                }
            }
            return null
        }

    val isAudioInterstitial: Boolean
        get() = interstitialAdType === InterstitialAdHandler.InterstitialType.AUDIO


    fun isViewVisible(): Boolean {
        // Only View.VISIBLE counts; INVISIBLE, GONE or no container gives false. Ancestor
        // visibility is not checked.
        if (adContainer != null && adContainer!!.visibility == View.VISIBLE) {
            return true
        }
        return false
    }

    fun getAdClickUrl(): String? {
        var adClickUrl: String?
        var rawTarget: String? = null
        var brandPage: String? = null
        var cta2Url: String? = null
        if (adType == AD_TYPE.CUSTOM_NATIVE || adType == AD_TYPE.INFEED || adType == AD_TYPE.CONTENT_STREAM) {
            if(adView != null) {
                adConfig?.setAdView(adView!!)
            }
            rawTarget = adConfig?.resolveClickUrl()?.trim()?.toString()
            cta2Url = adConfig?.getCtaUrl2()?.trim()?.toString()
            brandPage = adConfig?.getBrandPageUrl()?.trim()?.toString()
        } else if (adType == AD_TYPE.INSTREAM_VIDEO && vastParser != null) {
            var tempAdID = adView?.getAdId()
            if (TextUtils.isEmpty(tempAdID)) {
                AdLogger.logDebug(
                    "TempId is null so considering AdVIewController adId"
                )
                tempAdID = getAdId()
            }

            // The nullable cast means a null parser yields null URLs; the branch condition already
            // requires a non-null parser.
            brandPage = (vastParser as JioVastAdController?)?.getBrandPageUrl(tempAdID)?.trim()?.toString()
            rawTarget = (vastParser as JioVastAdController?)?.getClickThroughUrl(tempAdID)?.trim()?.toString()
            cta2Url = (vastParser as JioVastAdController?)?.getCtaUrl2(tempAdID)?.trim()?.toString()
        }
        if (!TextUtils.isEmpty(brandPage)) {
            adClickUrl = brandPage
        } else if (!TextUtils.isEmpty(rawTarget)) {
            adClickUrl = rawTarget
        } else if (!TextUtils.isEmpty(cta2Url)) {
            adClickUrl = cta2Url
        } else {
            adClickUrl = null
        }
        return adClickUrl
    }

    val isPrefetchedFlag: Boolean
        get() = isImpressionRefresh

    val iconDrawable: Drawable?
        get() = closeDrawable


    fun isAdLoaded(): Boolean {
        return multiAdEnabled
    }


    val placeholderDrawable: Drawable?
        get() = placeholderImage


    val isSkippableAd: Boolean
        get() = isFirstAd


    fun hasStoredMultiAd(): Boolean {
        // True only for a live view with multiAdEnabled set and a non-empty "multiad_pref" entry
        // under the language-qualified ad spot id.
        if (adView != null && !adView!!.isDestroyed() && multiAdEnabled) {
            val adSpotId = adView!!.getAdSpotId()
            val credentials = PrefsHelper.getPreference(
                context!!, 0, "multiad_pref", getAdSpotIdWithLanguage(), ""
            ) as String
            if (!TextUtils.isEmpty(credentials)) {
                return true
            }
        }
        return false
    }

    fun isAdTypeSupported(): Boolean {
        // A null parser or an unsupported type both give false.
        if (nativeParser?.isSupportedAdType(adView?.getAdType()) == true) {
            return true
        } else {
            return false
        }
    }

    /**
     * Builds request parameters from three metadata sources, merged in order: built metadata, then
     * global, then ad-spot metadata, with later sources overriding equal keys.
     */
    fun getAdRequestParams(): HashMap<String, Any> {
        val metaDataMap = HashMap<String, Any>()
        val predifinedMap = HashMap<String, Any>()
        metaDataMap.putAll(buildMetaData())


        val globalMetaMap = JioAds.getInstance().globalMetaData
        if (globalMetaMap != null) {
            metaDataMap.putAll(globalMetaMap)
        }

        val adSpotMetaMap = adListener?.getAdSpotMetaData()
        if (adSpotMetaMap != null) {
            metaDataMap.putAll(adSpotMetaMap)
        }


        var metaDataKey: String
        // Each key whose value is a non-empty string is copied under an "md_" prefix. Example:
        // global {"genre":"x"} and spot {"genre":"y"} give md_genre=y.
        for (key in metaDataMap.keys) {
            metaDataKey = key
            if (!TextUtils.isEmpty(metaDataKey) && !TextUtils.isEmpty(metaDataMap[metaDataKey] as CharSequence?)) {
                predifinedMap["md_$metaDataKey"] = metaDataMap[metaDataKey]!!
            }
        }
        // The merged metadata is also added under its original keys, so each key appears both with
        // and without the prefix.
        if (metaDataMap.isNotEmpty()) {
            predifinedMap.putAll(metaDataMap)
        }
        // Added last, so predefined parameters override any metadata key with the same name.
        predifinedMap.putAll(Utility.getPredefinedParams(context, false))

        return predifinedMap
    }

}
