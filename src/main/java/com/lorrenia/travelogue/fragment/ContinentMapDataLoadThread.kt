/*
 * Loads continent markers on a background thread and passes them to the map fragment. Each entry
 * of data becomes a MapPerson. pageContext then queues one UI task that replaces
 * mContinentClusterData and a second that draws it as plain markers with addAllItemMarker around
 * mContinentHomeLatLng. No view tag is checked, so the draw runs whatever view the fragment is
 * showing.
 */
package com.lorrenia.travelogue.fragment

import android.text.TextUtils
import com.lorrenia.map_module.MapPerson
import com.lorrenia.models_module.ContinentsSummeryBaseApiResponse
import com.lorrenia.resources.R
import com.google.android.gms.maps.model.LatLng

class ContinentMapDataLoadThread(private val model: ContinentsSummeryBaseApiResponse?,
                                 private val fragment: TravelogueSummeryMapFragment) : Thread(){

    override fun run() {
        super.run()
        if (model != null && model.data.size > 0) {

            fragment.isJourneySoFor = false
            fragment.setMapLoading(true)
            val continentData = ArrayList<MapPerson>()
            for (data in model.data) {
                try {
                    val person = MapPerson(LatLng(data.latitude.toDouble(), data.longitude.toDouble()), data.continentName, R.drawable.ic_exp_map_pin, "", "", "")
                    if (!TextUtils.isEmpty(data.latitude)) {
                        continentData.add(person)
                    }
                } catch (ex: java.lang.Exception) {
                }
            }
            fragment.pageContext?.runOnUiThread(Runnable {
                fragment.mContinentClusterData.clear()
                fragment.mContinentClusterData.addAll(continentData)
            })
            try {
                // The home position is kept when both coordinates are given; the markers are drawn either way.
                if (!TextUtils.isEmpty(model.homeLat) && !TextUtils.isEmpty(model.homeLong)) {
                    fragment.mContinentHomeLatLng = LatLng(model.homeLat.toDouble(), model.homeLong.toDouble())
                }
                fragment.pageContext?.runOnUiThread(Runnable {
                    fragment.addAllItemMarker(fragment.mContinentClusterData, fragment.mContinentHomeLatLng, fragment.mContinentZoomLevel)
                })
            } catch (ex: java.lang.Exception) {
            } finally {
                // This runs as soon as the draw is queued, so the flag can drop before the markers
                // appear.
                fragment.setMapLoading(false)
            }
        }
    }
}
