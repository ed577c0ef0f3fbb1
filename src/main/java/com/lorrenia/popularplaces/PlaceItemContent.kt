/*
 * Renders one place row of a lazy list and, on a tap, opens the place details screen for that
 * place. The row's place goes to PlaceEachRow with a click handler. The handler checks
 * ClickManager first, then the network. It then copies the tapped PlaceData into a
 * PlaceResponseModel and starts the details activity for a result.
 */
package com.lorrenia.popularplaces

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.lorrenia.models_module.data.PlaceData
import com.lorrenia.models_module.place.PlaceResponseModel
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.resources.utils.ExToast

class PlaceItemContent(
    private val items: List<PlaceData>,
    private val pActivity: Activity
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {

        PlaceEachRow(pActivity, items[index]) {
            // Taps that ClickManager rejects for the "place_click" key do nothing: no toast and no
            // log.
            if (ClickManager.getInstance().isClickable("place_click")) {
                // With no network, the details screen is not opened and a connection error toast
                // is shown instead.
                if (ExCheckInternet.isNetwork(pActivity)) {
                    try {
                        // The details screen gets a PlaceResponseModel, so each field of the
                        // tapped PlaceData is copied by hand. Any field not copied here keeps
                        // whatever the new model holds.
                        val placeResprsTemp = PlaceResponseModel()
                        placeResprsTemp.placeID =  it.placeId
                        placeResprsTemp.serverPlaceID = it.serverPlaceId
                        placeResprsTemp.placeName = it.placeName
                        placeResprsTemp.placeAddress = it.placeAddress
                        placeResprsTemp.placeRating = it.placeRating
                        placeResprsTemp.totalExplurgeins = it.totalExplurgeins
                        placeResprsTemp.explurgeText = it.explurgeText
                        placeResprsTemp.placeLat = it.placeLat
                        placeResprsTemp.placeLong = it.placeLong
                        placeResprsTemp.mapUrl = it.mapUrl
                        placeResprsTemp.placePhotoUrlPath = it.placePhotoUrlPath
                        // For example, lat "12.5" and long "77.1" give "12.5,77.1", which the
                        // "from" extra carries after the "0<->" prefix.
                        val pPlaceLatLng =  it.placeLat + "," + it.placeLong
                        // The class is loaded by name at run time, so a wrong name throws here and
                        // is caught below.
                        val pActivityforResultIntent = Intent(pActivity, java.lang.Class.forName(
                            AppClassFactoryUtil.APP_PLACE_DETAILS_CLASS_NAME))
                        pActivityforResultIntent.putExtra("from", "0<->$pPlaceLatLng")
                        pActivityforResultIntent.putExtra(ExIntentKeys.INTENT_DATA1, it.placeName)
                        pActivityforResultIntent.putExtra(ExIntentKeys.INTENT_DATA2, it.placeName)
                        pActivityforResultIntent.putExtra(ExIntentKeys.INTENT_DATA3, placeResprsTemp)
                        pActivityforResultIntent.putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.popularLocation.toString())
                        // If a details screen is already on top, it gets this intent instead of a
                        // new copy being started.
                        pActivityforResultIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        // The result comes back to pActivity under INTENT_PLACE_DETAILS_REQUEST.
                        pActivity.startActivityForResult(
                            pActivityforResultIntent, ExIntentKeys.INTENT_PLACE_DETAILS_REQUEST)
                    } catch (ex: java.lang.Exception) {
                        // Any failure while building or starting the intent is only logged, so the
                        // tap ends with no visible effect.
                        ExLog.ShowELog("PlaceEachRow", "PlaceEachRow on Click ERROR " + ex.message)
                    }
                } else {
                    ExToast.internetConnectionErrorToast(pActivity)
                }
            }
        }


    }

}
