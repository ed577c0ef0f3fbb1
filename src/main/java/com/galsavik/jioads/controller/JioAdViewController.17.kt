/*
 * Decides, for one ad request, whether the adspot should reuse locally stored multi-ad data or ask
 * the server for more, then hands off to makeAdRequest. The controller keeps its view, context,
 * listener and multi-ad state in fields. proceedWithAdRequest reads the master config from the
 * listener, or from preferences through MultiAdManager, and looks at its player config. For
 * multi-ad adspots it then loads a stored multi-ad response and its expiry info, may cap the
 * request with the config's size limit, and works out the te value and the flag passed to
 * makeAdRequest. Any exception in this work is logged as a parsing error, and the request still
 * goes out.
 */
package com.galsavik.jioads.controller

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.cdnlogging.CdnErrorInfo
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.multiad.MultiAdManager
import com.galsavik.jioads.multiad.pojo.AdPlayerConfig
import com.galsavik.jioads.multiad.pojo.AdResponse
import com.galsavik.jioads.multiad.pojo.AdWrapper
import com.galsavik.jioads.network.AdRequestModel
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.PrefsStore
import com.galsavik.jioads.util.Utility
import org.json.JSONObject

/**
 * Holds state that lasts between calls: teValue, multiAdEnabled and the two multi-ad counters are
 * fields, so values set by one proceedWithAdRequest call are still there for the next one.
 */
class JioAdViewController {
    private var mJioAdView: JioAdView? = null
    private var context: Context? = null
    private var adType: JioAdView.AD_TYPE? = null
    private var adListener: AdPlaybackListener? = null
    /**
     * Assigned only in the duration == 1 branch, and set to null at the end of
     * proceedWithAdRequest when it is empty or the context is not an Activity; in every other case
     * it keeps the value from an earlier call.
     */
    private var teValue: String? = null
    /**
     * Set to true once a master config with duration 1 is seen; proceedWithAdRequest never sets it
     * back to false.
     */
    private var multiAdEnabled: Boolean = false
    /**
     * Reset to 0, along with multiAdRetryCount, only on the hybrid path when no usable stored
     * multi-ad response exists and the request is capped to the size limit.
     */
    private var servedMultiAdCount: Int = 0
    private var multiAdRetryCount: Int = 0

    /**
     * Builds the two inputs that makeAdRequest needs (the no-multi-ad-node flag and the te string)
     * and may set a fetch limit on adRequest before calling it exactly once.
     */
    private fun proceedWithAdRequest(adRequest: AdRequestModel) {
        // Both guards must pass: with a null context or an empty adspot id, no request is made at
        // all.
        if (context != null && !TextUtils.isEmpty(adRequest.getAdspotId())) {
            AdLogger.logDebug(adRequest.getAdspotId() + " :proceedWithAdRequest")
            // PRISM adspots skip all master-config and multi-ad handling and request with the flag
            // false and an empty te.
            if (adType == JioAdView.AD_TYPE.PRISM) {
                makeAdRequest(false, adRequest, "")
            } else if (context != null) {
                // Starts true. It becomes false when there is no master config, when an exception
                // is caught, or when the stored multi-ad data matches the current config version;
                // its final value is the first argument to makeAdRequest.
                var isAdSpotWithNoMultiAdNode = true //If no multi ad node at adspot level.
                try {
                    val packageName = resolvePackageName()
                    AdLogger.logDebug(adRequest.getAdspotId() + " : packageName: " + packageName)
                    var masterConfigResponseModel: AdResponse? = null
                    // The listener's cached master config comes first; preferences are read only
                    // when the listener has none.
                    if (adListener != null) masterConfigResponseModel = adListener!!.getMasterConfigResponse()
                    AdLogger.logDebug(adRequest.getAdspotId() + " : checking if masterConfig available in model: " + packageName)
                    //if masterConfig not in model, read it from shared preferences
                    if (masterConfigResponseModel == null) {
                        // An empty package name skips readMasterConfig, which leaves
                        // adWrapperResponse null.
                        val adWrapperResponse: AdWrapper? = if (!TextUtils.isEmpty(packageName)) {
                            MultiAdManager.readMasterConfig(
                                context!!,
                                resolvePackageName() ?: ""
                            )
                        } else {
                            null
                        }
                        AdLogger.logDebug(adRequest.getAdspotId() + " : masterconfig fetched from sp")
                        // The wrapper's extensions map is keyed by adspot id, and only a matching
                        // entry is used. That entry and the wrapper's event urls are pushed into
                        // the listener, so the next call finds them there without reading
                        // preferences again.
                        if (adWrapperResponse != null && mJioAdView?.let { adWrapperResponse.getExtensions()?.containsKey(it.getAdSpotId()) } == true) {
                            masterConfigResponseModel =
                                adWrapperResponse.getExtensions()!!.get(mJioAdView!!.getAdSpotId()) as AdResponse?
                            adListener?.setMasterConfigResponse(masterConfigResponseModel)
                            adListener?.setEventUrls(adWrapperResponse.getEventUrls())
                            AdLogger.logDebug(adRequest.getAdspotId() + " : masterconfig from sp parsed into model")
                        }
                    }
                    //If there is a master config
                    if (masterConfigResponseModel == null) {
                        // There is no master config for this adspot, so the flag is cleared and
                        // all multi-ad handling is skipped.
                        isAdSpotWithNoMultiAdNode = false
                    } else {
                        val adPlayerConfig: AdPlayerConfig? =
                            masterConfigResponseModel.getPlayerConfig()
                        // Branches on the player config's duration. Null keeps the flag true, 1
                        // turns on multi-ad handling, and any other value leaves the flag true and
                        // teValue unchanged.
                        if (adPlayerConfig?.getDuration() == null) {
                            isAdSpotWithNoMultiAdNode = true
                            AdLogger.logDebug(adRequest.getAdspotId() + " :adspot does not have multi ad node")
                        } else if (adPlayerConfig.getDuration() == 1) {
                            // The app-level te is read from the master_config_pref preferences
                            // under a key built from the package name; the cast assumes the stored
                            // value is a String.
                            teValue = PrefsStore.getValue(
                                context!!,
                                Context.MODE_PRIVATE,
                                "master_config_pref",
                                "config_level_te_" + resolvePackageName(),
                                ""
                            ) as String
                            AdLogger.logDebug(adRequest.getAdspotId() + " :te value taken from app level " + teValue)
                            // An empty or "0" app-level value falls back to the adspot's
                            // clickCount2 when one is present. For example, an app value of "0"
                            // with clickCount2 5 gives teValue "5".
                            if (TextUtils.isEmpty(teValue) || teValue.equals("0")) {
                                if (adPlayerConfig.getClickCount2() != null) {
                                    teValue = adPlayerConfig.getClickCount2().toString()
                                    AdLogger.logDebug(adRequest.getAdspotId() + " :te value taken from adspot level " + teValue)
                                }
                            }
                            AdLogger.logDebug(adRequest.getAdspotId() + " :MultiAd feature is enabled, te:" + teValue)
                            multiAdEnabled = true
                            //check if multi ad response is stored in model
                            AdLogger.logDebug(mJioAdView?.getAdSpotId().toString() + " : checking if multiad response model available")
                            var multiAdResponseModel: AdResponse? = null
                            if (adListener != null) multiAdResponseModel =
                                adListener!!.getStoredMultiAdResponse()
                            // When retrying with prefetched data, the response is read again from
                            // storage with the adspot id and the multi-ad language as keys, and the
                            // listener copy is replaced. No expiry check is done here.
                            if (mJioAdView?.retryWithPrefetchData == true && isMultiAdEnabled() &&
                                !TextUtils.isEmpty(resolveLanguage())
                            ) {
                                // The stored response is read by adspot id and multi-ad language,
                                // and it replaces the listener copy even if the read gives null.
                                multiAdResponseModel =
                                    MultiAdManager.readMultiAdResponse(
                                        context!!,
                                        mJioAdView?.getAdSpotId()!!,
                                        resolveMultiAdLanguage()
                                    )
                                adListener!!.storeMultiAdResponse(multiAdResponseModel)
                            } else {
                                AdLogger.logDebug(mJioAdView?.getAdSpotId()
                                    .toString() + ": language/language of article: " + resolveLanguage()
                                )
                                // This is the hybrid path, taken when isMultiAdEnabled() is true
                                // and a language is known. Expiry info decides whether stored ads
                                // are reused or the request is capped to the size limit.
                                if (isMultiAdEnabled() && !TextUtils.isEmpty(resolveLanguage())) {
                                    AdLogger.logDebug(mJioAdView?.getAdSpotId()
                                        .toString() + ": hybrid multi ad is enabled"
                                    )
                                    var expiryTime: Long = 0
                                    var totalAds = 0
                                    var expiredAds = 0
                                    // Expiry info is stored as JSON under buildTmsKey(). When it
                                    // is absent, expiryTime, totalAds and expiredAds stay 0, so
                                    // neither the percentage test nor the time test below can
                                    // pass.
                                    if (!TextUtils.isEmpty(
                                            MultiAdManager.readExpiryInfo(
                                                context!!,
                                                buildTmsKey()
                                            )
                                        )
                                    ) {
                                        val json: String? = MultiAdManager.readExpiryInfo(
                                            context!!,
                                            buildTmsKey()
                                        )
                                        val expiryTimeObject = JSONObject(json)
                                        AdLogger.logDebug(mJioAdView?.getAdSpotId()
                                            .toString() + ": tms expiryTimeObject: " + expiryTimeObject
                                        )
                                        // The casts require tms to come back as a Long and the two
                                        // counts as Int; any mismatch throws and lands in the
                                        // catch block below.
                                        expiryTime = expiryTimeObject.get("tms") as Long
                                        totalAds = expiryTimeObject.get("totalAds") as Int
                                        expiredAds = expiryTimeObject.get("expiredAds") as Int
                                    }
                                    if (multiAdResponseModel != null) {
                                        // Holds the expired count, not a percentage; the
                                        // percentage is computed inline with integer division.
                                        val expiredAdsPercentage = expiredAds
                                        // The percentage test uses integer division: 8 expired of
                                        // 10 gives 80 and passes, 7 of 10 gives 70 and fails, and
                                        // 2 of 3 gives 66. The time test passes only when a
                                        // non-zero tms is already in the past.
                                        if ((totalAds > 0 && (expiredAdsPercentage * 100) / totalAds >= 80) ||
                                            (expiryTime != 0L && System.currentTimeMillis() > expiryTime)
                                        ) {
                                            val adResponseModel = adListener?.getMasterConfigResponse()
                                            // Prefs are saved and the request capped only when the
                                            // master config's impression count is 1; otherwise the
                                            // listener's response is kept as it is.
                                            if (adResponseModel?.getPlayerConfig() != null &&
                                                adResponseModel.getPlayerConfig()?.getImpressionCount() != null &&
                                                adResponseModel.getPlayerConfig()
                                                    ?.getImpressionCount() == 1
                                            ) {
                                                //retry with small ad request
                                                AdLogger.logDebug(mJioAdView?.getAdSpotId()
                                                    .toString() + ": All ads are expired for hybrid multi ad"
                                                )
                                                saveMultiAdPrefs()
                                                AdLogger.logDebug(mJioAdView?.getAdSpotId()
                                                    .toString() + " : retry with small ad request"
                                                )
                                                AdLogger.logDebug(mJioAdView?.getAdSpotId()
                                                    .toString() + ": percentage reached: +" + (expiredAdsPercentage * 100) / totalAds
                                                )
                                                // The cap is the master config's size limit, read
                                                // again from the listener.
                                                adRequest.setAdFetchLimit(
                                                    adListener?.getMasterConfigResponse()
                                                        ?.getPlayerConfig()?.getSizeLimit()
                                                )
                                            }
                                        }
                                    } else {
                                        // With no response in the listener, storage is used only
                                        // when tms is still in the future and MultiAdManager
                                        // reports a stored response for this adspot and language.
                                        val currentTime = System.currentTimeMillis()
                                        if (expiryTime != 0L && expiryTime > currentTime &&
                                            MultiAdManager.hasMultiAdResponse(
                                                context!!,
                                                mJioAdView?.getAdSpotId()!!,
                                                resolveMultiAdLanguage()
                                            )
                                        ) {
                                            AdLogger.logDebug(mJioAdView?.getAdSpotId()
                                                .toString() + ": multiad response model not available, fetching from SP & parsing for " + resolveMultiAdLanguage()
                                            )
                                            // Even with an unexpired tms, 80% or more expired ads
                                            // means the stored response is not loaded and the
                                            // request is capped instead.
                                            if (totalAds > 0 && (expiredAds * 100) / totalAds >= 80) {
                                                AdLogger.logDebug(mJioAdView?.getAdSpotId()
                                                    .toString() + ": retry with small ad request failed because of percentage"
                                                )
                                                AdLogger.logDebug(mJioAdView?.getAdSpotId()
                                                    .toString() + ": percentage reached: +" + ((expiredAds * 100) / totalAds)
                                                )
                                                adRequest.setAdFetchLimit(
                                                    adListener?.getMasterConfigResponse()
                                                        ?.getPlayerConfig()?.getSizeLimit()
                                                )
                                            } else {
                                                // Below the threshold, the stored response is loaded
                                                // and cached in the listener, so it feeds the
                                                // version check below.
                                                multiAdResponseModel =
                                                    MultiAdManager.readMultiAdResponse(
                                                        context!!,
                                                        mJioAdView?.getAdSpotId()!!,
                                                        resolveMultiAdLanguage()
                                                    )
                                                adListener!!.storeMultiAdResponse(multiAdResponseModel)
                                            }
                                            AdLogger.logDebug(mJioAdView?.getAdSpotId()
                                                .toString() + " : multiad response parsed"
                                            )
                                        } else {
                                            // There is no usable stored data, so the request is
                                            // capped and both the served and retry counters start
                                            // again from 0.
                                            adRequest.setAdFetchLimit(
                                                adListener?.getMasterConfigResponse()
                                                    ?.getPlayerConfig()?.getSizeLimit()
                                            )
                                            // reset multi ad counters
                                            servedMultiAdCount = 0
                                            multiAdRetryCount = 0
                                            // Prefs are saved only when a past tms led to this
                                            // branch; a missing response or a zero tms only logs.
                                            if (expiryTime != 0L && currentTime > expiryTime) {
                                                AdLogger.logDebug(mJioAdView?.getAdSpotId()
                                                    .toString() + ": All ads are expired for hybrid multi ad"
                                                )
                                                saveMultiAdPrefs()
                                            } else {
                                                AdLogger.logDebug(
                                                    mJioAdView?.getAdSpotId()
                                                        .toString() + " : Multi ad response not present for the language of article: " + resolveLanguage()
                                                )
                                            }
                                            AdLogger.logDebug(
                                                mJioAdView?.getAdSpotId()
                                                    .toString() + " :adding apz value: " + adListener?.getMasterConfigResponse()
                                                    ?.getPlayerConfig()?.getSizeLimit()
                                            )
                                        }
                                    }
                                } else if (multiAdResponseModel == null && context != null && mJioAdView?.getAdSpotId() != null) {
                                    // On the non-hybrid path, a missing listener copy is loaded
                                    // from storage by adspot id and resolved multi-ad language,
                                    // then stored in the listener.
                                    AdLogger.logDebug(mJioAdView?.getAdSpotId()
                                        .toString() + " : multiad response model not available, fetching from SP & parsing"
                                    )
                                    multiAdResponseModel =
                                        MultiAdManager.readMultiAdResponse(
                                            context!!,
                                            mJioAdView!!.getAdSpotId(),
                                            resolveMultiAdLanguage()
                                        )
                                    adListener!!.storeMultiAdResponse(multiAdResponseModel)
                                    AdLogger.logDebug(mJioAdView?.getAdSpotId()
                                        .toString() + " : multiad response parsed"
                                    )
                                }
                            }
                            // The player config width of the stored response is compared with the
                            // current config's width as a config version. For example, a stored 3
                            // against a current 4 means the config changed.
                            val oldMasterConfigVersion =
                                multiAdResponseModel?.getPlayerConfig()?.getWidth()
                            // No stored version means no earlier multi-ad data. Hybrid adspots cap
                            // the request, and the flag stays true.
                            if (oldMasterConfigVersion == null) {
                                AdLogger.logDebug("oldMasterConfigVersion is null means 1st ad request")
                                //this is 1st ad request of this adspot, no previous master config is stored.
                                if (isMultiAdEnabled() && !TextUtils.isEmpty(resolveLanguage())) {
                                    AdLogger.logDebug(mJioAdView?.getAdSpotId()
                                        .toString() + " : old master config vr unavailable & mat is 1 so retry with small ad request"
                                    )
                                    adRequest.setAdFetchLimit(
                                        adListener?.getMasterConfigResponse()
                                            ?.getPlayerConfig()?.getSizeLimit()
                                    )
                                }
                            } else {
                                val newMasterConfigVersion = adPlayerConfig.getWidth()
                                // A changed version leaves the flag true and, on the hybrid path,
                                // caps the request. An equal version is the only case in the
                                // multi-ad branch that clears the flag.
                                if (oldMasterConfigVersion != newMasterConfigVersion) {
                                    AdLogger.logDebug(adRequest.getAdspotId() + " :master config Version Changed : Old vr : " + oldMasterConfigVersion + " New vr : " + newMasterConfigVersion)
                                    if (isMultiAdEnabled() && !TextUtils.isEmpty(resolveLanguage())) {
                                        AdLogger.logDebug(mJioAdView?.getAdSpotId()
                                            .toString() + " : master config version changed & mat is 1 so retry with small ad request"
                                        )
                                        adRequest.setAdFetchLimit(
                                            adListener?.getMasterConfigResponse()
                                                ?.getPlayerConfig()?.getSizeLimit()
                                        )
                                    }
                                } else {
                                    AdLogger.logDebug(
                                        adRequest.getAdspotId() + " :Config version is same.Show ad from local storage. vr = " + newMasterConfigVersion
                                    )
                                    isAdSpotWithNoMultiAdNode = false
                                }
                            }
                        }
                    }
                } catch (ex: Exception) {
                    // Any exception thrown in the try block, including JSON and cast errors,
                    // clears the flag and is logged at high priority with a parsing error code.
                    // The request is still made below.
                    isAdSpotWithNoMultiAdNode = false
                    AdLogger.logError(
                        "Error in onSuccess() of masterConfig " +
                                Utility.printStacktrace(ex)
                    )
                    val jioAdError = JioAdError.createError(
                        JioAdError.JioAdErrorType.ERROR_PARSING
                    )
                    Utility.logError(
                        adRequest.getContext(), adRequest.getAdspotId(),
                        CdnErrorInfo.LogPriority.HIGH,
                        "EXCEPTION_AFTER_ON_SUCCESS_OF_MASTER_CONFIG", ex.toString(),
                        adListener?.getCdnLogInfo(),
                        "proceedWithAdRequest",
                        adListener?.isVideoAd(), resolvePackageName(),
                        jioAdError.getErrorCode(),
                        false
                    )
                }
                // teValue is forwarded only when it is non-empty and the context is an Activity;
                // otherwise the field is set to null and an empty te is sent.
                if (teValue != null && !TextUtils.isEmpty(teValue) && context is Activity) {
                    makeAdRequest(isAdSpotWithNoMultiAdNode, adRequest, teValue!!)
                } else {
                    teValue = null
                    AdLogger.logDebug("te value made null")
                    makeAdRequest(isAdSpotWithNoMultiAdNode, adRequest, "")
                }
            }
        }
    }
}
