package com.lorrenia.placedetailsmod.composes

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.models_module.placedetails.PlaceDetailsResponse
import com.lorrenia.placedetailsmod.PlaceDetailsActivity
import com.lorrenia.placedetailsmod.PlaceDetailsUtil
import com.lorrenia.placedetailsmod.PlaceDetailsViewModel
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast

// Rating section of the place details screen: a title, a spacer and an optional
// rating bar that submits the user's rating when it changes.
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PlaceDetailsRatingCompos(
    activity: Activity,
    viewModel: PlaceDetailsViewModel,
    placeDetailsResponse: PlaceDetailsResponse
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = "Rate this place",
            color = colorResource(DarkModeUtils.getInstance().getTextColor(activity)),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFontFamilyUtil.openSansFamily,
            textAlign = TextAlign.Center,
            maxLines = 1
        )

        Spacer(modifier = Modifier.height(10.dp))

        // The rating bar is shown only when rateByLorrenia is non-null; otherwise the section has
        // just the title and spacer.
        placeDetailsResponse.rateByLorrenia?.let { rate ->

            val ratingdBar = remember {
                // The stored rating is truncated to an Int for the star bar, so 3.7 shows as 3. It
                // is remembered once, so a later change to rateByLorrenia does not reset the bar
                // while this call stays in composition.
                mutableStateOf(rate.toInt())
            }
            UserRatingBar(ratingValue = ratingdBar,
                modifier = Modifier.semantics { // Assigning tag to identify each star rating bar individually
                    testTagsAsResourceId = true
                    testTag = PlaceDetailsRatingComposSemantics
                }, onCallBack = {
                    ExLog.ShowELog(
                        "UserRatingBar", " UserRatingBar " + placeDetailsResponse.rateByLorrenia + " : " + it
                    )
                    if (ExCheckInternet.isNetwork(activity)) {
                        // The check compares string forms, so the submit path runs only when the
                        // new value's text differs from the stored rating's text; for example, a
                        // stored 4.0 against a new 4 differ as "4.0" and "4" and would still
                        // submit.
                        if (placeDetailsResponse.rateByLorrenia.toString()
                                .trim() != it.toString().trim()
                        ) {
                            PlaceDetailsUtil.getInstance().playAddRatingTune(activity)
                            (activity as PlaceDetailsActivity).exDialog?.ShowProgressDialog(true)
                            // The progress dialog is opened before submitting; the cast fails if
                            // the activity is not a PlaceDetailsActivity.
                            viewModel.submitPlaceRatingByLorrenia(
                                activity,placeDetailsResponse.placeID,it,
                                PlaceDetailsRatingComposSubmitCallback(
                                    activity,placeDetailsResponse,viewModel))
                        }

                    } else {
                        // When offline, nothing is submitted, but the bar keeps whatever value the
                        // user picked.
                        ExToast.internetConnectionErrorToast(activity)
                    }
                })
        }

    }
}
