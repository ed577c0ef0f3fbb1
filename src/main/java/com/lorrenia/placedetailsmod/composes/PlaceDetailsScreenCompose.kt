package com.lorrenia.placedetailsmod.composes

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.lorrenia.models_module.placedetails.PlaceDetailsResponse
import com.lorrenia.placedetailsmod.PlaceDetailsViewModel
import com.lorrenia.placedetailsmod.R
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast

@Composable
fun PlaceDetailsHeaderCompos(
    activity: Activity,
    viewModel: PlaceDetailsViewModel,
    placeDetailsResponse: PlaceDetailsResponse,
    onMenuClick: (String) -> Unit
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 5.dp, end = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        ExLog.ShowELog("placePhotoUrl", " placePhotoUrl 1121 " + placeDetailsResponse.placePhotoUrl)
        // The background colour is read from the view model, so it stays the same across
        // recompositions instead of changing on each redraw.
        val randomColor = viewModel.randomColor

        // Place image
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .size(46.dp)
                .border(
                    1.dp,
                    colorResource(id = DarkModeUtils.getInstance().getDivideLineColor(activity)),
                    CircleShape
                )
                .background(randomColor, CircleShape)
        ) {
            if (placeDetailsResponse.placeImage != null &&
                placeDetailsResponse.placeImage.contains(ExApiUrls.BaseMediaUrl)
            ) {
                ExLog.ShowELog(
                    "isPhotoComposVisibleState",
                    "isPhotoComposVisibleState SubcomposeAsyncImage " + placeDetailsResponse.placeImage
                )
                // Only URLs containing the base media host go through Coil; any other value, or
                // null, falls through to the name-based placeholder in the else branch.
                SubcomposeAsyncImage(
                    model = placeDetailsResponse.placeImage,
                    contentDescription = placeDetailsResponse.placeImage,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(46.dp)
                        .background(Color.Transparent, CircleShape)
                        .graphicsLayer {
                            // Clipping in the graphics layer is what makes the cropped bitmap
                            // circular; the CircleShape background alone would not trim the image
                            // corners.
                            clip = true
                            shape = CircleShape
                        }
                        .clickable { }
                        .semantics {
                            contentDescription = "place_image"
                            testTag = "place_image"
                        }
                ) {
                    // Loading and Error both draw the placeholder, so the circle never appears
                    // blank while Coil is working or after it fails.
                    val state = painter.state
                    if (state is AsyncImagePainter.State.Error) {
                        PlaceImagePlaceholderCompose(placeDetailsResponse.placeName)
                        // The size check guards the [0] index; with an empty list the error branch
                        // only draws the placeholder and logs.
                        if (viewModel.placeMediaMutableStateList.size >= 1 &&
                            viewModel.placeMediaMutableStateList[0].isPlacePhoto
                        ) {
                            ExLog.ShowELog(
                                "isPhotoComposVisibleState",
                                "isPhotoComposVisibleState Error if  " + viewModel.isPhotoComposVisibleState +
                                        "  Size : " + viewModel.placeMediaMutableStateList.size +
                                        " ERROR " + painter.state + " placeImage " + placeDetailsResponse.placeImage
                            )
                            // Hide the photo section when the last photo failed to load
                            if (viewModel.placeMediaMutableStateList.size == 1) {
                                viewModel.isPhotoComposVisibleState.value = false
                            }
                            // Each failed load drops the head of the media list, so the next
                            // composition that reads it sees the following photo; removing it here
                            // changes observable state during composition.
                            viewModel.placeMediaMutableStateList.removeAt(0)
                        } else {
                            ExLog.ShowELog(
                                "isPhotoComposVisibleState",
                                "isPhotoComposVisibleState Error Else  " + viewModel.isPhotoComposVisibleState +
                                        "  Size : " + viewModel.placeMediaMutableStateList.size +
                                        " ERROR " + painter.state + " placeImage " + placeDetailsResponse.placeImage
                            )
                        }
                    } else if (state is AsyncImagePainter.State.Loading) {
                        PlaceImagePlaceholderCompose(placeDetailsResponse.placeName)
                    } else {
                        if (viewModel.placeMediaMutableStateList.size >= 1 &&
                            viewModel.placeMediaMutableStateList[0].isPlacePhoto
                        ) {
                            // A successful load of a place photo turns the photo section back on,
                            // undoing an earlier false set by the error branch.
                            viewModel.isPhotoComposVisibleState.value = true
                        }
                        SubcomposeAsyncImageContent()
                    }
                }
            } else {
                // With no usable image and no name the circle shows only its random background
                // colour.
                placeDetailsResponse.placeName?.let {
                    PlaceImagePlaceholderCompose(it)
                }
            }
        }

        // Place name and address
        Spacer(modifier = Modifier.height(20.dp))
        // weight with fill=false lets this column shrink to its content but never grow past half
        // the free space, so long names ellipsize instead of pushing the icons off the row.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(start = 10.dp)
                .weight(0.5f, false)
        ) {

            if (placeDetailsResponse.placeName != null) {
                Text(
                    modifier = Modifier
                        .wrapContentWidth()
                        .semantics {
                            contentDescription = "place_name"
                            testTag = "place_name"
                        },
                    maxLines = 1,
                    text = placeDetailsResponse.placeName,
                    fontSize = 18.sp,
                    textAlign = TextAlign.Start,
                    softWrap = false,
                    color = colorResource(id = DarkModeUtils.getInstance().getTextColor(activity)),
                    fontFamily = AppFontFamilyUtil.openSansFamily,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis
                )
            }

            if (placeDetailsResponse.placeAddress != null) {

                Text(
                    modifier = Modifier
                        .wrapContentWidth()
                        .semantics {
                            contentDescription = "address"
                            testTag = "address"
                        },
                    maxLines = 2,
                    text = placeDetailsResponse.placeAddress,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Start,
                    softWrap = false,
                    color = colorResource(id = DarkModeUtils.getInstance().getTextColor(activity)),
                    fontFamily = AppFontFamilyUtil.openSansFamily,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis
                )

            } else {
                // When there is no address a short coloured bar fills the second line so the
                // header keeps the same height.
                Spacer(
                    modifier = Modifier
                        .height(10.dp)
                        .padding(top = 5.dp)
                        .width(100.dp)
                        .background(color = colorResource(id = R.color.place_details_tab_bg))
                )
            }


        }

        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End,
            modifier = Modifier
                .width(40.dp)
        ) {
            val tintColor: Color = colorResource(id = DarkModeUtils.getInstance()
                .getTextColor(activity))
            Icon(
                painter = painterResource(id = com.lorrenia.resources.R.drawable.ic_three_dots_blue),
                contentDescription = "place_menu",
                tint = tintColor,
                modifier = Modifier
                    .width(30.dp)
                    .height(20.dp)
                    .padding(5.dp)
                    .clickable(colorResource(id = R.color.place_details_ripple_effect_color)) {
                        if (ExCheckInternet.isNetwork(activity)) {
                            // The "3Dot" key tells the caller which menu was opened; the menu
                            // opens only when a network connection is present, otherwise a toast
                            // is shown.
                            onMenuClick("3Dot")
                        } else {
                            ExToast.internetConnectionErrorToast(activity)
                        }
                    }
                    .semantics {
                        contentDescription = "place_menu"
                        testTag = "place_menu"
                    }
            )
            Spacer(modifier = Modifier.height(2.dp))
            Icon(
                painter = painterResource(id = R.drawable.ic_map_direction),
                contentDescription = "place_direction",
                tint = Color.Unspecified,
                modifier = Modifier
                    .size(30.dp)
                    .padding(2.dp)
                    .semantics {
                        contentDescription = "place_direction"
                        testTag = "place_direction"
                    }
                    .clickable {
                        // The analytics event is logged on every tap, before the network check, so
                        // taps made offline are still counted.
                        ExResUtils.logFirebaseCustomEvent(
                            activity,
                            ExResUtils.FIREBASE_EVENT_Place_Directions
                        )
                        if (ExCheckInternet.isNetwork(activity)) {
                            val placeDetails = placeDetailsResponse
                            if (placeDetails == null) {
                                ExToast.custSnackbar(activity, "Something went wrong...")
                                return@clickable
                            }

                            var fLat = 0.0
                            var fLng = 0.0

                            try {
                                fLat = placeDetails.placeLat.toDouble()
                                fLng = placeDetails.placeLong.toDouble()
                                // A value of 0.0 in either coordinate is taken as "no location",
                                // so no map intent is built for it.
                                if (fLat != 0.0 && fLng != 0.0) {

                                    // The start point comes from the session's stored user
                                    // position and the end from the place, e.g.
                                    // saddr=12.97,77.59&daddr=13.01,77.62.
                                    val uriStr = "http://maps.google.com/maps?saddr=" +
                                            ExSession.getInstance(activity).userLatitude + "," + ExSession.getInstance(
                                        activity
                                    ).userLongitude +
                                            "&daddr=" + fLat + "," + fLng
                                    val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uriStr))
                                    // Pinning the package restricts the intent to the Google Maps
                                    // app; if it is not installed startActivity throws, which the
                                    // surrounding catch swallows.
                                    mapIntent.setPackage("com.google.android.apps.maps")
                                    // Request code 500 identifies this launch in the activity's
                                    // result callback.
                                    activity.startActivityForResult(mapIntent, 500)

                                }
                            } catch (e: Exception) {
                            }

                        } else {
                            ExToast.internetConnectionErrorToast(activity)
                        }
                    }
            )
        }
    }
}
