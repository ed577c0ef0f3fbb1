/*
 * Tracks the device position as Compose state for a map. userLocation starts from the latitude and
 * longitude stored in ExSession. startLocationUpdates refreshes it from that session and then
 * registers locationCallback with the fused location client, and each non-zero fix delivered to
 * the callback replaces the value. stopLocationUpdates unregisters that same callback object, so
 * the two calls are paired to end updates.
 */
package com.lorrenia.pinmessagemod.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.location.Location
import android.os.Looper

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.model.LatLng

class MapViewModel(activity: Activity, fusedLocationClient: FusedLocationProviderClient) : ViewModel() {
    /**
     * Later session reads use the application context, so the activity passed in is only read
     * during construction.
     */
    private val appContext = activity.applicationContext

    private var meters = 10

    var isLocationUpdateFirstTime = false
    var isGPSEnabled = false

    val _userLocation: MutableState<LatLng> = mutableStateOf(
        LatLng(
            ExSession.getInstance(activity).userLatitude.toDouble(),
            ExSession.getInstance(activity).userLongitude.toDouble()
        )
    )

    val userLocation: State<LatLng> = _userLocation

    private var fusedLocationProviderClient: FusedLocationProviderClient = fusedLocationClient

    /**
     * Kept in one field so that removeLocationUpdates can match the instance that
     * requestLocationUpdates registered.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            locationResult.lastLocation?.run {
                try {
                    ExLog.ShowELog("cameraPositionState", "cameraPositionState onLocationResult latitude $latitude longitude $longitude")
                    // A fix with latitude or longitude exactly 0.0 is dropped, and the previous
                    // position stays in place.
                    if (latitude != 0.0 && longitude != 0.0) {
                        _userLocation.value = LatLng(latitude, longitude)
                    }
                    ExLog.ShowELog("onLocationResult", "onLocationResult latitude $latitude\nlongitude $longitude")
                } catch (nfe: Exception) {
                }
            }
        }
    }


    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        try {
            // Republishes the stored session position before any new fix arrives, unless one of
            // its coordinates is 0.0.
            if (ExSession.getInstance(appContext).userLatitude != 0.0 && ExSession.getInstance(appContext).userLongitude != 0.0) {
                _userLocation.value = LatLng(ExSession.getInstance(appContext).userLatitude.toDouble(), ExSession.getInstance(appContext).userLongitude.toDouble())
            }
            if (fusedLocationProviderClient != null && locationCallback != null) {
                // high accuracy priority, 10 second interval, permission-level granularity
                fusedLocationProviderClient.requestLocationUpdates(
                    LocationRequest.Builder(
                        100, 10000L
                    ).apply {
                        // Besides the 10 s interval, a fix is delivered only after the device
                        // moves at least 1 m, and the first one may wait until an accurate
                        // location is available. Callbacks run on the main looper, so writes to
                        // _userLocation happen on the main thread.
                        setMinUpdateDistanceMeters(1.0f)
                        setGranularity(0)
                        setWaitForAccurateLocation(true)
                    }.build(),
                    locationCallback, Looper.getMainLooper())
            }
        } catch (se: Exception) {
        }
    }

    fun stopLocationUpdates() {
        try {
            if (fusedLocationProviderClient != null && locationCallback != null) {
                fusedLocationProviderClient.removeLocationUpdates(locationCallback)
            }
        } catch (ex: Exception) {
        }
    }
}
