/*
 * Handles click events from the place details screen; only the matching click type acts. It logs
 * an analytics event. If the device is online, and the place has an ID and a positive review
 * count, it opens the post screen with the place details passed as extras. If the device is
 * offline, it shows a connection error toast instead.
 */
package com.lorrenia.placedetailsmod.composes

import android.app.Activity
import android.content.Intent

import com.lorrenia.models_module.placedetails.PlaceDetailsResponse
import com.lorrenia.placedetailsmod.PlaceDetailsUtil
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast

class ExplurgeInsClickLambda(
    private val activity: Activity,
    private val placeDetailsResponse: PlaceDetailsResponse
) : Function1<String, Unit> {
    override fun invoke(clickType: String) {
        if (clickType == PlaceDetailsUtil.ClickEventType.explirgeIns.action) {
            ExResUtils.logFirebaseCustomEvent(
                activity,
                ExResUtils.PlaceDetailsEvent.Place_Detail_ExplurgeIns_List.action
            )
            if (ExCheckInternet.isNetwork(activity)) {
                // The review count is a string, so "3" gives true, and "0" or null gives false; if
                // parsing throws, as for "1.2k", any string longer than one character counts as
                // having reviews.
                val hasReviews = try {
                    (placeDetailsResponse.totalExplurgeins?.toInt() ?: 0) > 0
                } catch (_: Exception) {
                    (placeDetailsResponse.totalExplurgeins?.length ?: 0) > 1
                }

                val placeId = placeDetailsResponse.placeID
                if (placeId != null && hasReviews) {
                    val placeIdString = placeDetailsResponse.placeID.toString()
                    val placeNameString = placeDetailsResponse.placeName.toString()

                    // The target class is looked up by name at runtime, so Class.forName throws if
                    // no such class is on the classpath.
                    val intent = Intent(
                        activity,
                        Class.forName(AppClassFactoryUtil.APP_POST_CLASS_NAME)
                    )
                    intent.putExtra(
                        ExIntentKeys.INTENT_DATA1,
                        ExPublicEnumVar.ScreenType.popularLocation.toString()
                    )
                    intent.putExtra(ExIntentKeys.INTENT_DATA2, "")
                    intent.putExtra(
                        ExIntentKeys.INTENT_DATA3,
                        ExSession.getInstance(activity).tokenId
                    )
                    intent.putExtra(ExIntentKeys.INTENT_DATA4, placeIdString)
                    intent.putExtra(ExIntentKeys.INTENT_DATA6, placeNameString)
                    activity.startActivity(intent)
                }
            } else {
                // This branch is reached only when the network check fails; the click is logged
                // before this check, so it is still recorded offline.
                ExToast.internetConnectionErrorToast(activity)
            }
        }
    }
}
