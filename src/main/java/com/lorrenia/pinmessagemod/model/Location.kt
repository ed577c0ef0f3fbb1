package com.lorrenia.pinmessagemod.model

/**
 * A point on the map in degrees, as the map screens measure distances between points.
 */
data class Location(val latitude: Double, val longitude: Double)
