package com.lorrenia.placedetailsmod.composes

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.lorrenia.models_module.placedetails.PlaceDetailsResponse
import com.lorrenia.networking.apis.PostModuleApisRepo
import com.lorrenia.placedetailsmod.PlaceDetailsActivity
import com.lorrenia.placedetailsmod.PlaceDetailsViewModel
import com.lorrenia.placedetailsmod.R
import com.lorrenia.placemod.listeners.PlaceModLibrary
import com.lorrenia.resources.R.string
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.location.ExLocationUtils
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonMethods
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExToast

// Row of place-detail tabs: bucket toggle, Explurge-In, Travelling To and Future Travel.
// Each tab's click runs its action.
@Composable
fun PlaceDetailsTabsCompos(activity: Activity,
                           placeDetailsViewModel: PlaceDetailsViewModel, placeDetailsResponse: PlaceDetailsResponse) {
    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Four fixed-height items are spread edge to edge within 10dp side padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .padding(start = 10.dp, end = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The toggle's lambda argument is the new bucket state, and the same value goes to
            // both the library and the API call so they stay in agreement.
            BucketToggleButton(activity, placeDetailsViewModel, modifier = Modifier.semantics(properties = { }, mergeDescendants = false), {

                if (ExCheckInternet.isNetwork(activity)) {
                    // PlaceBuckets CALL
                    PlaceModLibrary.placeLibrary?.addRemovePlaceInBucket(
                        activity,
                        placeDetailsResponse.placeID,
                        it
                    )
                    // The server call is made only when placeID is non-null, while the library
                    // update above runs even when it is null. The activity must be a
                    // PlaceDetailsActivity, or the cast throws ClassCastException.
                    placeDetailsResponse.placeID?.let { it1 ->
                        (activity as PlaceDetailsActivity).exDialog
                            ?.ShowProgressDialog(true)
                        PostModuleApisRepo.getInstance()
                            .apiAddRemoveBucketList(
                                activity,
                                placeDetailsViewModel.mPostId ?: "0",
                                it1,
                                it,
                                ExApiKeys.RequestScreen.placedetails.action,
                                "addRemoveBucketList",
                                null
                            ) {
                                // The progress dialog shown before the request is dismissed only
                                // in this completion callback, so the callback must run on every
                                // outcome or the dialog stays up.
                                activity.exDialog?.DismissProgressDialog()
                            }

                    }
                } else {
                    // When offline, no bucket change is sent to either the library or the server.
                    ExToast.internetConnectionErrorToast(activity)
                }
            })

            // The first icon comes from the user's saved Explurged level in the session, so it
            // changes per user.
            tabButton(
                activity,
                ExCommonMethods
                    .getInstance()
                    .getUserLevelIconTraBg(
                        activity, ExSession
                            .getInstance(activity)
                            .readPrefParameter(ExApiKeys.Explurged_Level)
                    ),
                R.drawable.ic_menu_explurgeinpin,
                true,
                "Explurge-In",
                Modifier.semantics(properties = { }, mergeDescendants = false), {

                // The button hands back its own label, and only an exact match with this tab's
                // label triggers the action.
                if (it == "Explurge-In") {
                    if (ExCheckInternet.isNetwork(activity)) {
                        (activity as PlaceDetailsActivity).exDialog
                            ?.ShowProgressDialog(true)

                        // The click type is stored before the permission check because all three
                        // location tabs use the same request code 125. The stored type is what
                        // tells them apart once location handling resumes.
                        placeDetailsViewModel?.setTabClickType(ExCommonVar.POST_TYPE_EXPLURGE_IN)
                        ExLocationUtils
                            .getInstance()
                            .checkPermissionsBeforeUpdateLocation(
                                activity, 125
                            )
                    } else {
                        ExToast.internetConnectionErrorToast(activity)
                    }
                }

            })

            tabButton(
                activity,
                R.drawable.ic_menu_travellingto,
                s = activity.resources.getString(string.title_travellingto),modifier = Modifier.semantics(properties = { }, mergeDescendants = false),
                function = {
                if (it == activity.resources.getString(string.title_travellingto)) {
                    // This label is compared against the localized resource string, while the
                    // other tabs compare against fixed English text.
                    if (ExCheckInternet.isNetwork(activity)) {
                        (activity as PlaceDetailsActivity).exDialog
                            ?.ShowProgressDialog(true)
                        // This is the same flow as Explurge-In, with the travelling post type
                        // recorded before the shared location request.
                        placeDetailsViewModel?.setTabClickType(ExCommonVar.POST_TYPE_TRAVELLING)
                        ExLocationUtils
                            .getInstance()
                            .checkPermissionsBeforeUpdateLocation(
                                activity, 125
                            )


                    } else {
                        ExToast.internetConnectionErrorToast(activity)
                    }
                }
            })


            tabButton(
                activity,
                R.drawable.ic_menu_futuretravel,
                s = "Future Travel",modifier = Modifier.semantics(properties = { }, mergeDescendants = false), function = {

                if (it == "Future Travel") {
                    if (ExCheckInternet.isNetwork(activity)) {

                        (activity as PlaceDetailsActivity).exDialog
                            ?.ShowProgressDialog(true)

                        // This is the same flow again, recording the future-travel post type.
                        placeDetailsViewModel?.setTabClickType(ExCommonVar.POST_TYPE_WILL_GO_TO)
                        ExLocationUtils
                            .getInstance()
                            .checkPermissionsBeforeUpdateLocation(
                                activity, 125
                            )
                    } else {
                        ExToast.internetConnectionErrorToast(activity)
                    }
                }

            })


        }
    }
}
