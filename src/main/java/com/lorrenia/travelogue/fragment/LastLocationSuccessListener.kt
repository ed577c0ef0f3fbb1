/*
 * Moves the map camera once a last-known device location arrives. A non-null location is shown at
 * zoom 0, the widest world view. A null one falls back to mJourneyHomeLatLng, and with no map or
 * no fallback the camera is left as it is.
 */
package com.lorrenia.travelogue.fragment

import android.location.Location
import com.lorrenia.resources.logs.ExLog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

class LastLocationSuccessListener(private val fragment: TravelogueSummeryMapFragment) : (Location?) -> Unit {

    override fun invoke(location: Location?) {
        ExLog.ShowELog(TravelogueSummeryMapFragment::class.java.getSimpleName(), "getLastLocation onSuccess ")
        if (location != null) {
            ExLog.ShowELog(TravelogueSummeryMapFragment::class.java.getSimpleName(), "onSuccess " + location.latitude + " , " + location.longitude)
            if (fragment.mGoogleMap != null) {
                fragment.mGoogleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 0f))
            }
        } else {
            if (fragment.mJourneyHomeLatLng != null && fragment.mGoogleMap != null) {
                fragment.mGoogleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(fragment.mJourneyHomeLatLng!!, 0f))
            }
        }
    }

}
