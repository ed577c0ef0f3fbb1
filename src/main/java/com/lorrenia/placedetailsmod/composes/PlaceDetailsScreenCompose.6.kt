package com.lorrenia.placedetailsmod.composes

import android.app.Activity
import android.text.TextUtils
import androidx.compose.runtime.Composable
import com.lorrenia.adsmod.makeAdManagerBannerAd
import com.lorrenia.adsmod.makeAdManagerNativeSmallAd
import com.lorrenia.adsmod.makeAdmobBannerAd
import com.lorrenia.adsmod.makeAppLovinAd
import com.lorrenia.adsmod.makeAppNextBannerAd
import com.lorrenia.adsmod.makeAppNextSuggestedAd
import com.lorrenia.models_module.ads.IntAdDataResponse
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExPublicEnumVar.ExternalAdsSourceType
import com.lorrenia.resources.utils.ExTermLayoutUtil
import java.util.Locale

/**
 * Renders at most one ad, picked from adsDataList; nothing is shown if no entry matches.
 */
@Composable
fun CreateAds(
    activity: Activity,
    adsDataList: List<IntAdDataResponse>,
) {
    ExLog.ShowELog("CreateAds", " CreateAds Start............$adsDataList")

    // Entries are checked in list order, so the first entry with screen "6" alone decides what is
    // rendered.
    adsDataList.forEach {
        val adSourceType = it.adSourceType
        val adStatus = it.adStatus
        val adSourceUnitIdAndroid = it.adSourceUnitIdAndroid
        val adSourceCategory = it.adSourceCategory

        ExLog.ShowELog(
            "CreateAds",
            " CreateAds Ad_Source_Type $adSourceType Ad_Status $adStatus" +
                "Ad_Source_Unit_Id_Android $adSourceUnitIdAndroid" +
                "Ad_Source_Category $adSourceCategory"
        )
        // Only the first entry for this screen is handled
        if (it.adScreen == "6") {
            if (!TextUtils.isEmpty(adSourceUnitIdAndroid)) {
                // The unit id is decrypted before the status check, so this also runs for inactive
                // entries.
                val decryptionString = ExTermLayoutUtil.decryptionPlaceModule(adSourceUnitIdAndroid)
                // Only status "1" renders an ad; any other value shows nothing.
                if (adStatus == "1") {
                    // adSourceType and adSourceCategory must be non-null for an active entry; a
                    // null throws NullPointerException.
                    if (adSourceType!!.lowercase(Locale.getDefault()) == ExternalAdsSourceType.adManager.action) {
                        if (adSourceCategory!!.lowercase(Locale.ROOT) == ExternalAdsSourceType.adManagerNative.action) {
                            makeAdManagerNativeSmallAd(activity, decryptionString!!)
                        } else {
                            // Any Ad Manager category other than native falls back to a banner.
                            makeAdManagerBannerAd(activity, decryptionString!!, false)
                        }
                    } else if (adSourceType.lowercase(Locale.getDefault()) == ExternalAdsSourceType.admob.action) {
                        makeAdmobBannerAd(activity, decryptionString!!)
                    } else if (adSourceType.lowercase(Locale.getDefault()) == ExternalAdsSourceType.appLovin.action) {
                        makeAppLovinAd(activity, decryptionString!!)
                    } else if (adSourceType.lowercase(Locale.getDefault()) == ExternalAdsSourceType.appNext.action) {
                        if (adSourceCategory!!.lowercase(Locale.getDefault()) == ExternalAdsSourceType.appnext_suggested.action) {
                            makeAppNextSuggestedAd(activity, decryptionString!!)
                        } else {
                            // Any AppNext category other than suggested falls back to a banner.
                            makeAppNextBannerAd(activity, decryptionString!!)
                        }
                    } else if (adSourceType.lowercase(Locale.getDefault()) == ExternalAdsSourceType.jio.action) {
                        // Jio ads are not rendered
                        if (adSourceCategory!!.lowercase(Locale.getDefault()) == ExternalAdsSourceType.jio_banner.action) {
                        } else {
                        }
                    }
                }
            }
            // This return leaves the whole composable, so even if the first matching entry is
            // inactive or has an empty unit id, later entries are never tried.
            return
        }
    }
}
