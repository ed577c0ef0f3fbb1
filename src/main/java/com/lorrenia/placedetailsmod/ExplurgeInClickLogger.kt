/*
 * Logs a custom analytics event through ExResUtils each time Explurge-In is clicked on place
 * details.
 */
package com.lorrenia.placedetailsmod

import android.app.Activity

import com.lorrenia.resources.utils.ExResUtils

fun PlaceDetailsViewModel.logExplurgeInClick(context: Activity) {
    ExResUtils.logFirebaseCustomEvent(context, ExResUtils.PlaceDetailsEvent.Place_Detail_ExplurgeIn_Click.action)
}
