/*
 * Turns a city summary response into map markers on a background thread for the map fragment.
 * run() parses each mapData entry into a MapPerson. It then queues two UI-thread tasks through
 * pageContext: one replaces mCityClusterData, and the next draws that list clustered around
 * mCityHomeLatLng. Because they are queued in that order, the draw sees the new list.
 */
package com.lorrenia.travelogue.fragment

import android.text.TextUtils
import com.lorrenia.map_module.MapPerson
import com.lorrenia.models_module.CityLorreniaBaseApiResponse
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ExCommonVar
import com.google.android.gms.maps.model.LatLng

class CityMapDataLoadThread(private val model: CityLorreniaBaseApiResponse?,
                            private val fragment: TravelogueSummeryMapFragment) : Thread(){

    override fun run() {
        super.run()
        // A null model or an empty results list does nothing at all, not even the loading flag,
        // though the markers themselves come from mapData.
        if (model != null && model.results.size > 0) {
            fragment.isJourneySoFor = false
            fragment.setMapLoading(true)
            val cityData = ArrayList<MapPerson>()
            if (model.mapData != null) {
                for (data in model.mapData) {
                    try {
                        val person = MapPerson(LatLng(data.latitude.toDouble(), data.longitude.toDouble()), data.placeName, R.drawable.ic_exp_map_pin, "", "", "")
                        if (!TextUtils.isEmpty(data.latitude)) {
                            cityData.add(person)
                        }
                    } catch (ex: java.lang.Exception) {
                    }
                }
            }
            fragment.pageContext?.runOnUiThread {
                fragment.mCityClusterData.clear()
                fragment.mCityClusterData.addAll(cityData)
            }

            try {
                // A home coordinate that is present but not numeric throws here and skips the
                // draw, while an empty pair keeps the previous mCityHomeLatLng.
                if (!TextUtils.isEmpty(model.homeLat) && !TextUtils.isEmpty(model.homeLong)) {
                    fragment.mCityHomeLatLng = LatLng(model.homeLat.toDouble(), model.homeLong.toDouble())
                }
                // A response without a home position still draws its markers.
                // Skipped when pageContext is null; the tag check drops results that arrive
                // after the view switched away from the city summary.
                fragment.pageContext?.runOnUiThread {
                    if (fragment.mFragmentView?.tag == ExCommonVar.PROFILE_CITY_SUMMERY) {
                        fragment.addAllItemCluster(fragment.mCityClusterData, fragment.mCityHomeLatLng, fragment.mCityZoomLevel)
                    }
                }
            } catch (ex: java.lang.Exception) {
            } finally {
                fragment.setMapLoading(false)
            }
        }
    }
}
