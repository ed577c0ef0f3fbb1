/*
 * Shows Google Mobile Ads banner and native ads inside Compose by hosting a FrameLayout through
 * AndroidView and rebuilding its content in the update block. Each update run clears the container
 * and starts a fresh ad request, so the container holds at most one ad view after any run. Banner
 * views are destroyed before being replaced: the plain banner finds the old one as the first
 * child, and the Ad Manager banner finds it through the container's tag. Native ads are shown by
 * inflating a template layout once the loader delivers an ad.
 */
package com.lorrenia.adsmod

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView

import com.lorrenia.advertisemod.R
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExDeviceUtil
import com.lorrenia.resources.utils.ExResUtils
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest

/**
 * The banner is added to the container right away, before it has loaded, and has the fixed
 * AdSize.BANNER size.
 */
@Composable
fun makeAdmobBannerAd(
    context: Context,
    Ad_Source_Unit_Id_Android_decrypt: String
) {
    // The update block can run more than once. Each run destroys and drops the previous AdView
    // before building a new one and sending a new request.
    AndroidView(
        factory = { FrameLayout(it) },
        update = { frameLayout ->
            // using frameLayout.removeAllViews to avoid multiple ad on ui
            (frameLayout.getChildAt(0) as? com.google.android.gms.ads.AdView)?.destroy()
            frameLayout.removeAllViews()
            val adView = com.google.android.gms.ads.AdView(context)
            adView.setAdSize(AdSize.BANNER)
            adView.adUnitId = Ad_Source_Unit_Id_Android_decrypt
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
            frameLayout.addView(adView)
        })
}

/**
 * The new AdManagerAdView is not attached until onAdLoaded. This is why the old view is tracked in
 * the tag rather than looked up as a child: a banner still loading is not yet a child of the
 * container.
 */
@Composable
fun makeAdManagerBannerAd(
    context: Activity,
    Ad_Source_Unit_Id_Android_decrypt: String,
    isDashboard: Boolean = false
) {
    AndroidView(
        factory = { FrameLayout(it) },
        update = { frameLayout ->
            // using frameLayout.removeAllViews to avoid multiple ad on ui
            (frameLayout.tag as? com.google.android.gms.ads.admanager.AdManagerAdView)?.destroy()
            frameLayout.removeAllViews()
            val adView = com.google.android.gms.ads.admanager.AdManagerAdView(context)
            frameLayout.tag = adView

            if (isDashboard) {
                // The isDashboard flag only picks which ExResUtils sizing helper is used. Both
                // helpers get the same window manager, null and -1 arguments.
                adView.adSize =
                    ExResUtils.getAdSizeForDashboard(context, context.windowManager, null, -1)
            } else {
                adView.adSize =
                    ExResUtils.getAdSize(context, context.windowManager, null, -1)
            }
            adView.adUnitId = Ad_Source_Unit_Id_Android_decrypt
            val adRequest = AdManagerAdRequest.Builder().build()
            adView.loadAd(adRequest)
            adView.adListener = object : AdListener() {
                // On failure the container stays empty, since update already removed its views and
                // the new view is only added on load.
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    super.onAdFailedToLoad(p0)
                    try {
                        ExLog.ShowELog(
                            context.javaClass.simpleName,
                            "makeAdManagerBannerAd ADS onAdFailedToLoad $p0"
                        )
                    } catch (e: Exception) {
                    }
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    ExLog.ShowELog(
                        context.javaClass.simpleName,
                        "makeAdManagerBannerAd ADS onAdLoaded "
                    )
                    // Clearing first keeps addView from failing if onAdLoaded fires again while
                    // adView is already a child of this container.
                    try {
                        frameLayout.removeAllViews()
                    } catch (e: Exception) {
                    }
                    frameLayout.addView(adView)
                }
            }
        })
}

@Composable
fun makeAdManagerNativeSmallAd(
    context: Activity,
    Ad_Source_Unit_Id_Android_decrypt: String,
) {
    ExLog.ShowELog(
        "makeAdManagerNativeSmallAd",
        " makeAdManagerNativeSmallAd .. $Ad_Source_Unit_Id_Android_decrypt"
    )

    // No handle to the previous loader or native ad is kept. Each update run only clears the
    // container and issues a new request.
    AndroidView(
        factory = { FrameLayout(it) },
        update = { frameLayout ->
            // using frameLayout.removeAllViews to avoid multiple ad on ui
            frameLayout.removeAllViews()
            val adLoader = AdLoader.Builder(context, Ad_Source_Unit_Id_Android_decrypt)
                .forNativeAd {
                    try {
                        val styles =
                            NativeTemplateStyle.Builder().build()
                        val view = LayoutInflater.from(context)
                            .inflate(R.layout.exp_template_view, null)
                        val templateView: TemplateView = view.findViewById(R.id.template_view)
                        // These sizes are raw pixels. If getDisplayWidth reports 1080, the
                        // template is 1030 wide and 400 tall.
                        templateView.layoutParams = ViewGroup.LayoutParams(
                            ExDeviceUtil.getDisplayWidth(context) - 50,
                            400
                        )
                        templateView.setStyles(styles)
                        templateView.setNativeAd(it)
                        // The ad arrives asynchronously, so the container is cleared again here to
                        // leave only the latest template.
                        frameLayout.removeAllViews()
                        frameLayout.addView(templateView)
                    } catch (e: Exception) {
                        // Any inflation or binding error is logged, and the container stays empty.
                        ExLog.ShowELog(
                            "makeAdManagerNativeSmallAd",
                            "makeAdManagerNativeSmallAd Exception " + e.message
                        )
                    }
                }

                .build()

            val adRequest = AdRequest.Builder().build()
            adLoader.loadAd(adRequest)
        })
}

@Composable
fun makeAppLovinAd(
    context: Context,
    Ad_Source_Unit_Id_Android_decrypt: String,
) {
}

@Composable
fun makeAppNextSuggestedAd(
    context: Context,
    Ad_Source_Unit_Id_Android_decrypt: String,
) {
    AndroidView(
        factory = { FrameLayout(it) },
        update = { frameLayout ->
        })
}

@Composable
fun makeAppNextBannerAd(
    context: Context,
    Ad_Source_Unit_Id_Android_decrypt: String
) {
}
