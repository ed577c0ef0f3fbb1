/*
 * Refreshes two observable view-model values after place data updates: whether Explurge-In posts
 * are allowed for that data, and the place's bucket status.
 */
package com.lorrenia.placedetailsmod

import android.app.Activity

import com.lorrenia.models_module.placedetails.PlaceDetailsResponse
import com.lorrenia.placemod.listeners.PlaceModLibrary

fun PlaceDetailsViewModel.updateExplurgePlaceState(updatedData: PlaceDetailsResponse, context: Activity) {
    isAllowExplurgeIns.value = checkAndAllowPostTypeIn50Miles(context, updatedData)
    bucketStatus.value = PlaceModLibrary.placeLibrary.checkPlaceInBucketStatus(context, placeDetailsResponse.placeID)
}
