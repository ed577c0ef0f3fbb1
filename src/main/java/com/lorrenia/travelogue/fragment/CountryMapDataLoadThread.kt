/*
 * Loads country markers on a background thread for the map fragment. Every entry of results is
 * parsed into a MapPerson. Two UI-thread tasks are then queued through pageContext in order:
 * replace mCountryClusterData, then cluster it around mCountryHomeLatLng at mCountryZoomLevel. The
 * draw runs only while the fragment view is tagged PROFILE_COUNTRY_SUMMERY, so a result arriving
 * after the view changed is not drawn, though the stored list is still replaced.
 */
package com.lorrenia.travelogue.fragment

import android.text.TextUtils
import com.lorrenia.map_module.MapPerson
import com.lorrenia.models_module.CountryLorreniaBaseApiResponse
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ExCommonVar
import com.google.android.gms.maps.model.LatLng

class CountryMapDataLoadThread(private val model: CountryLorreniaBaseApiResponse?,
                               private val fragment: TravelogueSummeryMapFragment) : Thread(){

    override fun run() {
        super.run()
        // A null model or empty results leaves the fragment untouched, including the loading flag.
        if (model != null && model.results.size > 0) {
            fragment.isJourneySoFor = false
            fragment.setMapLoading(true)
            val countryData = ArrayList<MapPerson>()

            for (data in model.results) {
                try {
                    val person = MapPerson(LatLng(data.latitude.toDouble(), data.longitude.toDouble()), data.countryName, R.drawable.ic_exp_map_pin, "", "", "")
                    if (!TextUtils.isEmpty(data.latitude)) {
                        countryData.add(person)
                    }
                } catch (ex: java.lang.Exception) {
                }
            }
            fragment.pageContext?.runOnUiThread(Runnable {
                fragment.mCountryClusterData.clear()
                fragment.mCountryClusterData.addAll(countryData)
            })

            try {
                // A non-numeric home coordinate throws, and the catch then skips queueing the
                // draw.
                if (!TextUtils.isEmpty(model.homeLat) && !TextUtils.isEmpty(model.homeLong)) {
                    fragment.mCountryHomeLatLng = LatLng(model.homeLat.toDouble(), model.homeLong.toDouble())
                }
                // A response without a home position still draws its markers.
                fragment.pageContext?.runOnUiThread(Runnable {
                    if (fragment.mFragmentView?.tag == ExCommonVar.PROFILE_COUNTRY_SUMMERY) {
                        fragment.addAllItemCluster(fragment.mCountryClusterData, fragment.mCountryHomeLatLng, fragment.mCountryZoomLevel)
                    }
                })
            } catch (ex: java.lang.Exception) {
            } finally {
                fragment.setMapLoading(false)
            }
        }
    }
}
