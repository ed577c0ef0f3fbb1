/*
 * Checks whether the GPS provider is on and, if it is off, asks Play services whether the shared
 * location request can be met, reporting the outcome through OnGpsListener. The init block builds
 * the settings request once from LocationLiveData.locationRequest, and turnGPSOn reuses it on
 * every call. The success and failure callbacks are bound to the context cast to Activity, so the
 * class must be built with an Activity context or the cast throws.
 */
package com.lorrenia.pinmessagemod.locationwithlivedata

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.IntentSender
import android.location.LocationManager
import android.util.Log
import android.widget.Toast
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient

class GpsUtils(private val context: Context) {
    private val settingsClient: SettingsClient = LocationServices.getSettingsClient(context)
    private val locationManager: LocationManager = context.getSystemService(
        Context.LOCATION_SERVICE
    ) as LocationManager
    private val locationSettingsRequest: LocationSettingsRequest?

    init {
        val builder: LocationSettingsRequest.Builder =
            LocationSettingsRequest.Builder().addLocationRequest(LocationLiveData.locationRequest)
        // Asks Play services to show the location resolution dialog in its always-show form when a
        // resolution is needed.
        builder.setAlwaysShow(true)
        locationSettingsRequest = builder.build()
    }

    /**
     * Calls gpsStatus(true) when GPS is already on or the settings check succeeds; on failure it
     * opens a dialog or shows a toast instead, and the listener is not called.
     */
    fun turnGPSOn(onGpsListener: OnGpsListener?) {
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationSettingsRequest?.let {
                settingsClient.checkLocationSettings(it).addOnSuccessListener(
                    context as Activity
                ) { onGpsListener?.gpsStatus(true) }.addOnFailureListener(context) { e ->
                    when ((e as ApiException).statusCode) {
                        // Status codes other than this one and SETTINGS_CHANGE_UNAVAILABLE get no
                        // handling.
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                            // Ask the user to enable location through the system dialog
                            val rae = e as ResolvableApiException
                            // The user's answer goes to the Activity's result callback with
                            // request code 101, not to onGpsListener.
                            rae.startResolutionForResult(context as Activity, 101)
                        } catch (sie: IntentSender.SendIntentException) {
                            Log.i(ContentValues.TAG, "PendingIntent unable to execute request.")
                        }
                        // The settings cannot be fixed through a dialog, so the user is told by a
                        // long toast and a log entry.
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                            val errorMessage =
                                "Location settings are inadequate, and cannot be " + "fixed here. Fix in Settings."
                            Log.e(ContentValues.TAG, errorMessage)
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        } else {
            onGpsListener?.gpsStatus(true)
        }
    }

    /**
     * Callback for turnGPSOn; this file only ever passes true.
     */
    interface OnGpsListener {
        fun gpsStatus(isGPSEnable: Boolean)
    }

}
