/*
 * Bridges a Google Mobile Ads banner into the JioAds mediation flow. loadAd reads the local and
 * server extras, records partner details, builds an AdView with a mapped size, and loads it on the
 * main thread. GooglePlayAdListener turns the GMA callbacks into calls on the shared listener
 * field. The adView, listener and adLoaded fields are shared between loadAd, the callback class
 * and the teardown methods. onInvalidate and onDestroy release the view.
 */
package com.galsavik.jioads.mediation.partners

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.common.GoogleApiAvailability
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdPartner
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.util.AdLogger

class GooglePlayServicesBanner : JioMediationAd() {

    private var adView : AdView? = null
    /**
     * Ensures onAdLoaded is forwarded only once. The callback class sets it, and only onInvalidate
     * clears it.
     */
    private var adLoaded = false
    /**
     * Assigned inside loadAd before any failure path, so both the missing-parameter branch and the
     * outer catch can report through it.
     */
    private var listener: JioMediationListener? = null
    private var jioAdView: JioAdView? = null
    private var appId: String? = null
    private var partner: JioAdPartner? = null

    /**
     * Masks out only the size bits of screenLayout, so both SCREENLAYOUT_SIZE_LARGE and XLARGE
     * return true.
     */
    fun isTablet(context: Context): Boolean {
        val screenSize = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    override fun loadAd(
        context: Context,
        customEventListener: JioMediationListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, Any>
    ) {
        try {
            // An "adview" value of the wrong type makes this cast throw, and the outer catch
            // reports it as ERROR_IN_MEDIATION.
            if (localExtras.containsKey("adview")) {
                jioAdView = localExtras["adview"] as JioAdView?
            }
            listener = customEventListener
            if (hasRequiredParams(serverExtras)) {
                // hasRequiredParams checks only that the key exists, so a null value becomes the
                // text "null" here.
                val id = serverExtras["adunitid"].toString().trim()
                AdLogger.logDebug(jioAdView?.adSpotId + ": Banner ad adunit id= $id")
                if (serverExtras.containsKey("network_name")) {
                    // The partner object comes from localExtras under "network_name", but its name
                    // is taken from the serverExtras entry with the same key.
                    partner = localExtras["network_name"] as JioAdPartner?
                    partner?.setPartnerName(
                        serverExtras["network_name"].toString()
                    )
                    // Any exception while recording the partner name or version is swallowed, so
                    // the banner load continues either way.
                    try {
                        val googleApiAvailabilityClassName: String =
                            GoogleApiAvailability::class.java.name
                        if (googleApiAvailabilityClassName.indexOf(
                                "GoogleApiAvailability",
                                0
                            ) != -1
                        ) {
                            partner?.setPartnerSDKVersion(
                                "${GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE}"
                            )
                        }
                        AdLogger.logDebug(
                            jioAdView?.adSpotId + ": jioAdPartner name: " + partner?.partnerName +
                                    " and partner SDK version: " + partner?.partnerSDKVersion
                        )
                    } catch (ex: Exception) {
                    }
                }
                // The ad listener is attached before loadAd runs, so every GMA callback for this
                // view reaches GooglePlayAdListener.
                adView = AdView(context)
                adView!!.adListener = GooglePlayAdListener()
                adView?.adUnitId = id

                // MobileAds.setRequestConfiguration is process-wide, so these test device ids also
                // apply to other GMA requests in the app.
                if (localExtras.containsKey("test")) {
                    val deviceList = localExtras["test"] as Array<String>?
                    deviceList?.let {
                        for (i in it.indices) {
                            MobileAds.setRequestConfiguration(
                                RequestConfiguration.Builder()
                                    .setTestDeviceIds(it.toList())
                                    .build()
                            )
                        }
                    }
                }

                val requestBuilder = AdRequest.Builder()
                if (localExtras.containsKey("keyword")) {
                    val keyword = localExtras["keyword"].toString()
                    requestBuilder.addKeyword(keyword)
                }

                if (serverExtras.containsKey("appid")) {
                    appId = serverExtras["appid"].toString()
                }

                // A missing "adsize" yields the text "null", not an empty string. It passes the
                // isEmpty check, matches no size and ends up as AdSize.BANNER.
                val size = localExtras["adsize"].toString()
                AdLogger.logDebug(jioAdView?.adSpotId + ": Requested Banner size: " + size)
                if (!TextUtils.isEmpty(size)) {
                    // Matching ignores case, so "300X250" selects MEDIUM_RECTANGLE. Both "320x50"
                    // and "300x50" map to the standard BANNER size.
                    if (size.equals("320x50", ignoreCase = true) || size.equals(
                            "300x50",
                            ignoreCase = true
                        )
                    ) {
                        adView?.setAdSize(AdSize.BANNER)
                    } else if (size.equals("300x250", ignoreCase = true)
                    ) {
                        adView?.setAdSize(AdSize.MEDIUM_RECTANGLE)
                    } else if (size.equals(
                            "160x600",
                            ignoreCase = true
                        )
                    ) {
                        adView?.setAdSize(AdSize.WIDE_SKYSCRAPER)
                    } else if (size.equals("320x100", ignoreCase = true)) {
                        adView?.setAdSize(AdSize.LARGE_BANNER)
                    } else if (size.equals("728x90", ignoreCase = true)) {
                        adView?.setAdSize(AdSize.LEADERBOARD)
                    } else {
                        adView?.setAdSize(AdSize.BANNER)
                    }
                } else {
                    adView?.setAdSize(AdSize.BANNER)
                }

                // MobileAds.initialize runs only when the server extras carry a non-empty "appid".
                if (appId != null && !TextUtils.isEmpty(appId)) {
                    MobileAds.initialize(context)
                }

                val adRequest = requestBuilder.build()
                // AdView.loadAd has to run on the main thread. Off the main thread the call is
                // posted instead, and because it reads the adView field when it runs, a view
                // cleared in the meantime is simply skipped.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    AdLogger.logDebug(jioAdView?.adSpotId + ": Already in UI thread so directly calling loadAd() of GMA")
                    adView?.loadAd(adRequest)
                } else {
                    Handler(Looper.getMainLooper()).post {
                        AdLogger.logDebug(jioAdView?.adSpotId + ": Not in UI thread so calling loadAd() of GMA from UI thread")
                        adView?.loadAd(adRequest)
                    }
                }
            } else {
                // Reached when serverExtras is empty or lacks "adunitid".
                listener?.onAdFailed(
                    JioAdError.JioAdErrorType.ERROR_MANDATORY_PARAM_MISSING.errorCode,
                    "GooglePlayServicesBanner Mandatory parameters missing"
                )
            }
        } catch (ex: Exception) {
            // Any exception in the setup above, such as a failed cast, ends here with a generic
            // mediation error.
            listener?.onAdFailed(
                JioAdError.JioAdErrorType.ERROR_IN_MEDIATION.errorCode, "Error while loading mediation ad"
            )
        }
    }

    /**
     * Inner class, so each callback reads the outer listener and adView fields at the moment it
     * fires.
     */
    inner class GooglePlayAdListener : AdListener() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            AdLogger.logDebug("GMA mediation Banner ad failed to load.ErrorCode= " + adError.code)
            // Maps GMA load error codes to JioAdError codes. For example, ERROR_CODE_NO_FILL
            // becomes ERROR_NOFILL, and any unlisted code becomes ERROR_IN_MEDIATION with an
            // "Unknown error" message.
            when (adError.code) {
                AdRequest.ERROR_CODE_INTERNAL_ERROR -> if (listener != null) {
                    listener!!.onAdFailed(
                        JioAdError.JioAdErrorType.ERROR_IN_MEDIATION.errorCode,
                        "GooglePlayServicesBanner ERROR_CODE_INTERNAL_ERROR"
                    )
                }
                AdRequest.ERROR_CODE_INVALID_REQUEST -> if (listener != null) {
                    listener!!.onAdFailed(
                        JioAdError.JioAdErrorType.ERROR_INVALID_AD_REQUEST_PARAMETERS.errorCode,
                        "GooglePlayServicesBanner ERROR_CODE_INVALID_REQUEST"
                    )
                }
                AdRequest.ERROR_CODE_NETWORK_ERROR -> if (listener != null) {
                    listener!!.onAdFailed(
                        JioAdError.JioAdErrorType.ERROR_NETWORK_ERROR.errorCode,
                        "GooglePlayServicesBanner ERROR_CODE_NETWORK_ERROR"
                    )
                }
                AdRequest.ERROR_CODE_NO_FILL -> if (listener != null) {
                    listener!!.onAdFailed(
                        JioAdError.JioAdErrorType.ERROR_NOFILL.errorCode,
                        "GooglePlayServicesBanner ERROR_CODE_NO_FILL"
                    )
                }
                else -> if (listener != null) {
                    listener!!.onAdFailed(
                        JioAdError.JioAdErrorType.ERROR_IN_MEDIATION.errorCode,
                        "GooglePlayServicesBanner Unknown error"
                    )
                }
            }
        }

        /**
         * GMA's opened event is reported to the listener as both a render and a shown event, in
         * that order.
         */
        override fun onAdOpened() {
            if (listener != null) {
                AdLogger.logDebug("GMA Mediation Banner Ad Rendered")
                listener?.onAdRender()
                listener?.onAdShown()
            }
        }

        override fun onAdClicked() {
            // The superclass is notified first, then the click is forwarded to the mediation
            // listener.
            super.onAdClicked()
            if (listener != null) {
                AdLogger.logDebug("GMA Mediation Banner adClicked")
                listener?.onAdClicked()
            }
        }

        override fun onAdImpression() {
            // Impressions go to logMediationImpression rather than onAdShown.
            super.onAdImpression()
            if (listener != null) {
                AdLogger.logDebug("GMA mediation Banner Impression Fired")
                listener!!.logMediationImpression()
            }
        }

        /**
         * Drops the adView reference without calling destroy, then reports the dismissal with both
         * flags false.
         */
        override fun onAdClosed() {
            AdLogger.logDebug("GMA Mediation Banner onAdClosed ")
            adView = null
            if (listener != null) {
                listener!!.onAdDismissed(false, false)
            }
        }

        /**
         * Only the first load is forwarded, with the current adView. Later onAdLoaded calls on the
         * same view are ignored until onInvalidate resets adLoaded.
         */
        override fun onAdLoaded() {
            if (!adLoaded) {
                adLoaded = true
                if (listener != null) {
                    AdLogger.logDebug("GMA Mediation Banner Ad Prepared")
                    listener?.onAdLoaded(adView)
                }
            }
        }
    }

    /**
     * Does nothing, because the banner view is handed to the listener in onAdLoaded.
     */
    override fun showAd() {
    }

    /**
     * Destroys the view and clears adLoaded, so a later load on this instance is reported again.
     * Exceptions are only printed.
     */
    override fun onInvalidate() {
        try {
            adView?.destroy()
            adView = null
            adLoaded = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes child views before destroying the AdView. Unlike onInvalidate, it leaves adLoaded
     * unchanged.
     */
    fun onDestroy() {
        adView?.removeAllViews()
        adView?.destroy()
        adView = null
    }

    fun onPause() {
    }

    fun onResume() {
    }

    /**
     * Checks only for the key, not its value. For example, {"adunitid": null} passes, while an
     * empty map fails.
     */
    private fun hasRequiredParams(serverExtras: Map<String, Any?>): Boolean {
        return !serverExtras.isEmpty() && serverExtras.containsKey("adunitid")
    }

    companion object
}
