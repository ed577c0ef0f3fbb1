/*
 * Logs the Place_Rating analytics event for the given activity, and does nothing else.
 */
package com.lorrenia.placedetailsmod

import android.app.Activity
import com.lorrenia.resources.utils.ExResUtils

suspend fun submitPlaceRatingByLorrenia(activity: Activity) {
    ExResUtils.logFirebaseCustomEvent(
        activity,
        ExResUtils.PlaceDetailsEvent.Place_Rating.action
    )
}
