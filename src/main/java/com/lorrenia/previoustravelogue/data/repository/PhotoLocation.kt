package com.lorrenia.previoustravelogue.data.repository

/** The GPS position read from one photo's EXIF data. */
data class PhotoLocation(val latitude: Double, val longitude: Double)
