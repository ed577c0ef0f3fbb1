/*
 * Logs a custom analytics event through ExResUtils when directions are requested from place
 * details.
 */
package com.lorrenia.placedetailsmod

import android.app.Activity

import com.lorrenia.resources.utils.ExResUtils

fun PlaceDetailsViewModel.logPlaceDirectionClick(activity: Activity) {
    ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.PlaceDetailsEvent.Place_Directions.action)
}
