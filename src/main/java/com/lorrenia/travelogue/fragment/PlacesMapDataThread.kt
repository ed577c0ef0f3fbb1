/*
 * Converts the response's map entries into map pins on a background thread and hands them to the
 * summary fragment. The pin list is swapped on the UI thread, the home point is stored from this
 * thread, and a second UI-thread task draws the clusters with the fragment's current zoom level.
 */
package com.lorrenia.travelogue.fragment

import android.text.TextUtils
import com.lorrenia.map_module.MapPerson
import com.lorrenia.models_module.PlaceExplurgedBaseAPIResponse
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ExCommonVar
import com.google.android.gms.maps.model.LatLng

/**
 * Builds the place cluster data from the response off the UI thread and,
 * once the home location is known, shows it on the summary map.
 */
class PlacesMapDataThread(
    val model: PlaceExplurgedBaseAPIResponse?,
    internal val fragment: TravelogueSummeryMapFragment
) : Thread() {

    /**
     * Does nothing when mapData is null or empty, leaving the fragment's previous cluster list and
     * home point untouched; any exception escaping the body is swallowed.
     */
    override fun run() {
        super.run()
        try {
            if (model?.mapData != null && model!!.mapData.size > 0) {
                fragment.isJourneySoFor = false
                val placeData = ArrayList<MapPerson>()
                for (data in model!!.mapData)
                    // The per-entry catch means a coordinate that fails to parse, such as an empty
                    // latitude, drops only that pin and the loop continues.
                    try {
                        val latLng_chennai = LatLng(
                            java.lang.Double.parseDouble(data.latitude),
                            java.lang.Double.parseDouble(data.longitude)
                        )
                        val `object` =
                            MapPerson(latLng_chennai, data.placeName, R.drawable.ic_exp_map_pin, "", "", "")
                        if (!TextUtils.isEmpty(data.latitude)) {
                            placeData.add(`object`)
                        }
                    } catch (e: Exception) {
                    }
                // Posted from this thread, this runnable is queued ahead of the drawing one, so
                // the cluster list is replaced before addAllItemCluster reads it.
                fragment.pageContext?.runOnUiThread {
                    fragment.mPlaceClusterData.clear()
                    fragment.mPlaceClusterData.addAll(placeData)
                }

                // The home location is kept when one is given; the parsed points are drawn
                // either way.
                if (!TextUtils.isEmpty(
                        model!!.homeLat
                    ) && !TextUtils.isEmpty(model!!.homeLong)
                ) {
                    // A non-numeric home coordinate throws here and jumps to the outer catch, so
                    // no drawing task is posted.
                    fragment.mPlaceHomeLatLng =
                        LatLng(
                            java.lang.Double.parseDouble(model!!.homeLat),
                            java.lang.Double.parseDouble(model!!.homeLong)
                        )
                }
                if (fragment.pageContext != null) {
                    fragment.pageContext!!.runOnUiThread {
                        // Draws only if the fragment view is still tagged as the lorrenia
                        // summary.
                        if (fragment.mFragmentView?.tag ==
                                ExCommonVar.PROFILE_LORRENIA_SUMMERY
                        ) {
                            fragment.addAllItemCluster(
                                fragment.mPlaceClusterData,
                                fragment.mPlaceHomeLatLng,
                                fragment.mPlaceZoomLevel
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }

    }
}
