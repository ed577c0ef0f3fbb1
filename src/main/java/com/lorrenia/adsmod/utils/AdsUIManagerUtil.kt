/*
 * Builds an Ad Manager banner for an activity and shows it in a given frame layout, along with a
 * divider view, once the ad loads. If the first ad unit fails, it destroys that banner and
 * requests a fixed-size backfill banner from a second ad unit instead. Callers get the shared
 * object through getInstance and pass in the container and the divider. The listeners hold on to
 * both views and make them visible only after a load succeeds. Logging, Firebase events and the
 * backfill setup each run inside their own try block, and any exception there is ignored.
 */
package com.lorrenia.adsmod.utils

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExResUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

class AdsUIManagerUtil {

    /**
     * Nothing is made visible here. The container and the divider change only inside the load
     * callbacks, so if both ads fail they keep whatever visibility they had before.
     */
    fun makeAdManagerBannerAd(
        activity: Activity,
        flag: Boolean,
        Ad_Source_Unit_Id_Android_decrypt: String,
        Ad_Source_BackFill_Unit_Id_decrypt: String,
        frameLayout: FrameLayout,
        item_divider_ads: View
    ) {
        val adManagerAdView = AdManagerAdView(activity)
        adManagerAdView.setAdSize(ExResUtils.getAdSize(activity, activity.windowManager, null, -1))
        adManagerAdView.setAdUnitId(Ad_Source_Unit_Id_Android_decrypt)

        val adRequest = AdManagerAdRequest.Builder().build()
        adManagerAdView.loadAd(adRequest)
        adManagerAdView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                ExLog.ShowELog(activity.javaClass.simpleName, "makeAdManagerBannerAd ADS onAdLoaded ")
                frameLayout.visibility = View.VISIBLE
                item_divider_ads.visibility = View.VISIBLE
                // The parent check keeps a second onAdLoaded call from adding the same view twice,
                // which Android's addView rejects with an IllegalStateException.
                if (adManagerAdView.parent == null) frameLayout.addView(adManagerAdView)
            }

            // On failure, replace the primary banner with a fixed-size backfill banner
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                try {
                    ExLog.ShowELog(activity.javaClass.simpleName, "makeAdManagerBannerAd ADS onAdFailedToLoad $loadAdError")
                } catch (e: Exception) {
                }
                try {
                    ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FIREBASE_EVENT_Exp_Admanager_backfill_Request)
                } catch (e: Exception) {
                }
                try {
                    // The primary view is destroyed and the container cleared first, so the
                    // container holds only the backfill banner.
                    adManagerAdView.destroy()
                    frameLayout.removeAllViews()
                    val adbackFill = AdManagerAdView(activity)
                    // The backfill uses a fixed 320x50 size, not the adaptive size computed for
                    // the primary banner.
                    adbackFill.setAdSize(AdSize(320, 50))
                    adbackFill.setAdUnitId(Ad_Source_BackFill_Unit_Id_decrypt)
                    try {
                        ExLog.ShowELog(activity.javaClass.simpleName, "makeAdManagerBannerAd adbackFill ADS requested AdId $Ad_Source_BackFill_Unit_Id_decrypt")
                    } catch (e: Exception) {
                    }
                    val adRequest = AdManagerAdRequest.Builder().build()
                    adbackFill.loadAd(adRequest)
                    adbackFill.setAdListener(object : AdListener() {
                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            try {
                                ExResUtils.logFirebaseCustomEvent(
                                    activity,
                                    ExResUtils.FIREBASE_EVENT_Exp_Admanager_backfill_AdLoaded
                                )
                            } catch (e: Exception) {
                            }
                            ExLog.ShowELog(activity.javaClass.simpleName, "makeAdManagerBannerAd adbackFill ADS onAdLoaded ")
                            frameLayout.visibility = View.VISIBLE
                            item_divider_ads.visibility = View.VISIBLE
                            // This uses the same guard as the primary banner, so a repeated load
                            // callback cannot add the view twice.
                            if (adbackFill.parent == null) frameLayout.addView(adbackFill)
                        }

                        // A failed backfill ends the chain: no further request is made and no view
                        // is changed.
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            super.onAdFailedToLoad(loadAdError)
                        }
                    })
                } catch (e: Exception) {
                }
            }
        })
    }

    companion object {
        @Volatile
        private var instance: AdsUIManagerUtil? = null

        fun getInstance(): AdsUIManagerUtil {
            // The second null check inside the lock means two threads arriving together create
            // only one instance. @Volatile makes that assignment visible to threads that read it
            // outside the lock.
            return instance ?: synchronized(this) {
                instance ?: AdsUIManagerUtil().also { instance = it }
            }
        }
    }
}
