/*
 * One place from a photo; name fields stay null when geocoding finds nothing.
 */
package com.lorrenia.previoustravelogue.data.model

data class TravelLocation(
    val latitude: Double,
    val longitude: Double,
    val city: String?,
    val country: String?,
    val countryCode: String? = null,
    val h3Address: String? = null,
)
