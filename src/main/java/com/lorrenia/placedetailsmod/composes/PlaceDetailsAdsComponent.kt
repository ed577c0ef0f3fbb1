/*
 * Walks the ad configuration list, finds the first entry whose adScreen is "6", and makes at most
 * one ad from it before stopping. That entry is used only if its Android unit id is non-empty and
 * its status is "1". Its unit id goes through ExTermLayoutUtil.decryptionPlaceModule before use.
 * The lowercased source type is compared with ExPublicEnumVar action strings to choose the maker
 * function. For Ad Manager and AppNext, the category then chooses between two formats.
 */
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
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.resources.utils.ExTermLayoutUtil

import java.util.Locale

/**
 * Because this is composable, its body and the loop run again on every recomposition.
 */
@Composable
fun CreateAds(
    activity: Activity,
    adsDataList:List<IntAdDataResponse>,
) {


    ExLog.ShowELog("CreateAds", " CreateAds Start............"+adsDataList);

    // With an empty list, nothing after the start log runs.
    val iter = adsDataList.iterator()

    while (iter.hasNext()) {
        val ad = iter.next()

        val Ad_Source_Type = ad.adSourceType
        val Ad_Status = ad.adStatus
        val Ad_Source_Unit_Id_Android = ad.adSourceUnitIdAndroid
        val Ad_Source_Category = ad.adSourceCategory


        ExLog.ShowELog("CreateAds", " CreateAds Ad_Source_Type " + Ad_Source_Type + " Ad_Status " + Ad_Status + "Ad_Source_Unit_Id_Android " + Ad_Source_Unit_Id_Android+ "Ad_Source_Category " + Ad_Source_Category);

        // only the first ad meant for the place details screen is shown
        if (ad.adScreen == "6") {

            if (!TextUtils.isEmpty(Ad_Source_Unit_Id_Android)) {
                // Each maker call below reads this value with !!, so a null result throws at that
                // call.
                val adsSourceUnitId = ExTermLayoutUtil.decryptionPlaceModule(Ad_Source_Unit_Id_Android)

                if (Ad_Status == "1") {

                    ExLog.ShowELog("CreateAds", " CreateAds adsSourceUnitId " + adsSourceUnitId + " Ad_Status " + Ad_Status);

                    // A null source type throws here. After this !!, smart cast lets the later
                    // else-if branches read Ad_Source_Type without !!.
                    if (Ad_Source_Type!!.lowercase(Locale.getDefault()) == ExPublicEnumVar.ExternalAdsSourceType.adManager.action) {
                        ExLog.ShowELog("CreateAds", " CreateAds adManager......");

                        // A null category throws here. Only a category matching adManagerNative
                        // gets the small native ad, and any other category gets the banner.
                        if (Ad_Source_Category!!.lowercase(Locale.ROOT) == ExPublicEnumVar.ExternalAdsSourceType.adManagerNative.action) {
                            ExLog.ShowELog("CreateAds", " CreateAds adManagerNative......");
                            makeAdManagerNativeSmallAd(activity, adsSourceUnitId!!)
                        } else {
                            makeAdManagerBannerAd(activity, adsSourceUnitId!!)
                        }
                    } else if (Ad_Source_Type.lowercase(Locale.getDefault()) == ExPublicEnumVar.ExternalAdsSourceType.admob.action) {

                        ExLog.ShowELog("CreateAds", " CreateAds admob......");
                        makeAdmobBannerAd(activity, adsSourceUnitId!!)
                    } else if (Ad_Source_Type.lowercase(Locale.getDefault()) == ExPublicEnumVar.ExternalAdsSourceType.appLovin.action) {
                        ExLog.ShowELog("CreateAds", " CreateAds appLovin......");
                        makeAppLovinAd(activity, adsSourceUnitId!!)
                    } else if (Ad_Source_Type.lowercase(Locale.getDefault()) == ExPublicEnumVar.ExternalAdsSourceType.appNext.action) {
                        ExLog.ShowELog("CreateAds", " CreateAds appNext......");

                        // A category matching appnext_suggested gets the suggested ad, and any
                        // other category gets the AppNext banner.
                        if (Ad_Source_Category!!.lowercase(Locale.getDefault()) == ExPublicEnumVar.ExternalAdsSourceType.appnext_suggested.action) {
                            makeAppNextSuggestedAd(activity, adsSourceUnitId!!)
                        } else {
                            makeAppNextBannerAd(activity, adsSourceUnitId!!)
                        }
                    } else if (Ad_Source_Type.lowercase(Locale.getDefault()) == ExPublicEnumVar.ExternalAdsSourceType.jio.action) {
                        ExLog.ShowELog("CreateAds", " CreateAds jio......");

                        if (Ad_Source_Category!!.lowercase(Locale.getDefault()) == ExPublicEnumVar.ExternalAdsSourceType.jio_banner.action) {
                            ExLog.ShowELog("CreateAds", " CreateAds jio_banner......");
                        }
                    }
                }
            }
            // This is reached for the first screen "6" entry whatever its id, status or type. So
            // if that entry has no id, is inactive or has an unmatched type, no ad is made, even
            // when a later entry would qualify.
            break
        }
    }
}
