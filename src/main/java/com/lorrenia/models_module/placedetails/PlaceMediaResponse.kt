/*
 * Holds one place media entry: ids, image and map URLs, media type, size and duration, display
 * flags, and optional face data and a cropped bitmap.
 */
package com.lorrenia.models_module.placedetails

import android.graphics.Bitmap
import java.util.UUID

/**
 * uid is set once at construction: placeID "42" gives "srv_42", and a blank placeID with postId
 * "7" gives "loc_7". Changing either var later leaves uid as it was.
 */
data class PlaceMediaResponse(
    var placeImage: String? = null, var placePhotoUrl: String? = null, var mapUrl: String? = null,
    var placeName: String? = null, var placeID: String? = null, var registerDateTime: String? = null,
    var postId: String? = null, var mediaType: String? = "0", var mediaBGColor: String? = null,
    var placePhoto: Boolean = false, var isPlaceMediaLoadStatus: Boolean = true, var isLandscape: Boolean = false,
    var isViewMore: Boolean = false, var mediaDuration: String = "", var facesCount: String = "",
    var mediaWidth: Float? = 0f, var mediaHeight: Float? = 0f, var faceInfo: FaceInfo? = null,var croppedBitmap: Bitmap? = null,
    // Stable id: server place id, then local post id, otherwise a random one
    val uid: String = if (!placeID.isNullOrBlank()) "srv_${placeID}"
    else if (!postId.isNullOrBlank()) "loc_$postId" else UUID.randomUUID().toString()
)
