/*
 * Forwards a user's place review text and category to PlaceDetailsApiService. The result arrives
 * through responseListener, not as a return value.
 */
package com.lorrenia.placedetailsmod

import android.app.Activity
import com.lorrenia.networking.apis.PlaceDetailsApiService
import com.lorrenia.networking.listeners.ResponseListener

suspend fun submitPlaceReviewByUser(
    context: Activity,
    placeId: String,
    suggestionText: String,
    categoryType: Int,
    responseListener: ResponseListener
) {

    PlaceDetailsApiService.getInstance().placeReviewByUserApi(
        context, placeId,
        suggestionText, categoryType, responseListener
    )
}
