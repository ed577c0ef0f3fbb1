/*
 * Holds, in a companion object, the one LocationRequest that GpsUtils checks settings against:
 * high accuracy, intervals in milliseconds.
 */
package com.lorrenia.pinmessagemod.locationwithlivedata

import androidx.lifecycle.LiveData
import com.google.android.gms.location.LocationRequest

abstract class LocationLiveData : LiveData<Any>() {

    companion object {
        val locationRequest: LocationRequest =
            LocationRequest.create().apply {
                // 10000 ms is the normal interval, and 5000 ms below is the fastest rate accepted.
                interval = 10000
                fastestInterval = 5000
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }
    }

}
