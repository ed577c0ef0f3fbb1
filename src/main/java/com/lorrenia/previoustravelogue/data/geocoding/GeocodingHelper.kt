/*
 * Turns coordinates into a TravelLocation in two separate steps. computeH3Address maps a point to
 * an H3 cell string through one native H3Core per helper. reverseGeocode runs the platform
 * Geocoder and attaches the caller's H3 string unchanged. Both methods log failures and fall back
 * to null fields instead of throwing.
 */
package com.lorrenia.previoustravelogue.data.geocoding

import android.content.Context
import android.location.Geocoder
import android.util.Log
import com.lorrenia.previoustravelogue.data.model.TravelLocation
import com.uber.h3core.H3Core
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GeocodingHelper(
    private val context: Context,
) {
    /**
     * Null when loading fails, which makes every later computeH3Address call return null.
     */
    private val h3: H3Core? =
        try {
            System.loadLibrary("h3-java")
            val instance = H3Core.newSystemInstance()
            Log.d(TAG, "H3Core initialized successfully via System.loadLibrary")
            instance
        } catch (e: Throwable) {
            Log.e(TAG, "Failed to initialize H3Core", e)
            null
        }

    fun computeH3Address(
        latitude: Double,
        longitude: Double,
    ): String? =
        try {
            // Fixed resolution, so coordinates inside the same resolution-7 cell yield the same
            // address string.
            val res = 7
            val address = h3?.geoToH3Address(latitude, longitude, res)
            Log.d(TAG, "H3 address: lat=$latitude, lng=$longitude -> $address (res=$res)")
            address
        } catch (e: Throwable) {
            Log.e(TAG, "H3 conversion failed for: lat=$latitude, lng=$longitude", e)
            null
        }

    /**
     * Always returns the given coordinates and h3Address; with no match or any Exception, city,
     * country and countryCode are null.
     */
    suspend fun reverseGeocode(
        latitude: Double,
        longitude: Double,
        h3Address: String?,
    ): TravelLocation {
        Log.d(TAG, "Reverse geocoding: lat=$latitude, lng=$longitude")
        // The synchronous Geocoder lookup blocks, so it runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            try {
                val geocoder = Geocoder(context, Locale.getDefault())
                @Suppress("DEPRECATION")
                val addresses = geocoder.getFromLocation(latitude, longitude, 1)
                if (!addresses.isNullOrEmpty()) {
                    val address = addresses[0]
                    // Falls back from town to sub-admin area to admin area; null only when all
                    // three are missing.
                    val city = address.locality ?: address.subAdminArea ?: address.adminArea
                    val country = address.countryName
                    val countryCode = address.countryCode
                    Log.d(
                        TAG,
                        "Resolved: lat=$latitude, lng=$longitude -> city=$city, country=$country ($countryCode), h3=$h3Address",
                    )
                    TravelLocation(
                        latitude = latitude,
                        longitude = longitude,
                        city = city,
                        country = country,
                        countryCode = countryCode,
                        h3Address = h3Address,
                    )
                } else {
                    Log.w(TAG, "No address found for: lat=$latitude, lng=$longitude")
                    TravelLocation(latitude = latitude, longitude = longitude, city = null, country = null, h3Address = h3Address)
                }
            } catch (
                @Suppress("TooGenericException", "SwallowedException")
                e: Exception,
            ) {
                Log.e(TAG, "Geocoding failed for: lat=$latitude, lng=$longitude", e)
                TravelLocation(latitude = latitude, longitude = longitude, city = null, country = null, h3Address = h3Address)
            }
        }
    }

    @Suppress("detekt:MagicNumber")
    companion object {
        private const val TAG = "GeocodingHelper"
    }
}
