/*
 * Builds the Compose sections of a place details screen from a PlaceDetailsResponse and a shared
 * PlaceDetailsViewModel. The sections are a header with image, name, address, menu and directions;
 * a horizontal media strip; a rating, explurge-ins and distance info row; and a row of action tabs
 * that includes a bucket toggle. The view model is the shared state between them. The header's
 * image loading writes isPhotoComposVisibleState and trims placeMediaMutableStateList, and the
 * photo section reads both to decide whether and what to draw. Most click handlers first check the
 * network and show a connection toast when offline, then call into the activity, the view model or
 * a repository.
 */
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
import androidx.compose.runtime.LaunchedEffect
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
import com.lorrenia.models_module.placedetails.PlaceMediaResponse
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.placedetailsmod.PlaceDetailsViewModel
import com.lorrenia.placedetailsmod.R
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import android.util.Log
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import coil.request.ImageRequest
import coil.size.Size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconToggleButton
import androidx.compose.ui.draw.clip
import com.lorrenia.bucketlist.BucketListUtils
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.lorrenia.placedetailsmod.PlaceDetailsUtil
import com.lorrenia.networking.apis.PostModuleApisRepo
import com.lorrenia.placedetailsmod.PlaceDetailsActivity
import com.lorrenia.placemod.listeners.PlaceModLibrary
import com.lorrenia.resources.R.string
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.location.ExLocationUtils
import com.lorrenia.resources.utils.ExCommonMethods
import com.lorrenia.resources.utils.ExCommonVar
import android.text.TextUtils
import com.lorrenia.adsmod.makeAdManagerBannerAd
import com.lorrenia.adsmod.makeAdManagerNativeSmallAd
import com.lorrenia.adsmod.makeAdmobBannerAd
import com.lorrenia.adsmod.makeAppLovinAd
import com.lorrenia.adsmod.makeAppNextBannerAd
import com.lorrenia.adsmod.makeAppNextSuggestedAd
import com.lorrenia.models_module.ads.IntAdDataResponse
import com.lorrenia.resources.utils.ExPublicEnumVar.ExternalAdsSourceType
import com.lorrenia.resources.utils.ExTermLayoutUtil
import java.util.Locale

/**
 * Header row: a circular place image or placeholder, then name and address, then a narrow column
 * with the menu and directions icons. The image's load result feeds back into the view model's
 * media list and photo-section visibility, so this composable changes what PlaceDetailsPhotoCompos
 * draws. When online, onMenuClick receives the fixed string "3Dot".
 */
@Composable
fun PlaceDetailsHeaderCompos(
    activity: Activity,
    viewModel: PlaceDetailsViewModel,
    placeDetailsResponse: PlaceDetailsResponse,
    onMenuClick: (String) -> Unit
) {

    // SpaceBetween pushes the icon column to the far end, whatever the width of the name and
    // address text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 5.dp, end = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        ExLog.ShowELog("placePhotoUrl", " placePhotoUrl 1121 " + placeDetailsResponse.placePhotoUrl)
        // Fill of the 46dp circle, drawn behind whatever the image slot below renders.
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
            // A remote image is loaded only when placeImage is non-null and contains the base
            // media URL. Any other value, such as null or a URL on another host, falls through to
            // the text placeholder.
            if (placeDetailsResponse.placeImage != null &&
                placeDetailsResponse.placeImage!!.contains(ExApiUrls.BaseMediaUrl)
            ) {
                ExLog.ShowELog(
                    "isPhotoComposVisibleState",
                    "isPhotoComposVisibleState SubcomposeAsyncImage " + placeDetailsResponse.placeImage
                )
                // The slot lambda below picks its content by painter state: a placeholder while
                // loading or on error, and the loaded image otherwise.
                SubcomposeAsyncImage(
                    model = placeDetailsResponse.placeImage,
                    contentDescription = placeDetailsResponse.placeImage,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(46.dp)
                        .background(Color.Transparent, CircleShape)
                        .graphicsLayer {
                            // Clipping in the graphics layer is what makes the cropped picture
                            // round; the CircleShape background alone does not cut the image's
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
                    // Reading painter.state here recomposes the slot on each state change, so the
                    // branches below run again on every transition.
                    val state = painter.state
                    if (state is AsyncImagePainter.State.Error) {
                        PlaceImagePlaceholderCompose(placeDetailsResponse.placeName ?: "")
                        // The size check guards the [0] index. placePhoto on the head item decides
                        // whether a failure also prunes the media list.
                        if (viewModel.placeMediaMutableStateList.size >= 1 &&
                            viewModel.placeMediaMutableStateList[0].placePhoto
                        ) {
                            ExLog.ShowELog(
                                "isPhotoComposVisibleState",
                                "isPhotoComposVisibleState Error if  " + viewModel.isPhotoComposVisibleState +
                                        "  Size : " + viewModel.placeMediaMutableStateList.size +
                                        " ERROR " + painter.state + " placeImage " + placeDetailsResponse.placeImage
                            )
                            // Keyed on the error state, so the removal runs once per error rather
                            // than on every recomposition of this slot. Example: a list of 3 loses
                            // its head and keeps 2. With 1 item left, the section is hidden first
                            // and the list then becomes empty.
                            LaunchedEffect(state) {
                                // Hide the photo section when the last photo failed to load
                                if (viewModel.placeMediaMutableStateList.size == 1) {
                                    viewModel.isPhotoComposVisibleState.value = false
                                }
                                // Each failed load drops the head of the media list once, so the
                                // next composition that reads it sees the following photo.
                                viewModel.placeMediaMutableStateList.removeAt(0)
                            }
                        } else {
                            // Error with an empty list or a non-photo head item: only the
                            // placeholder is drawn, and nothing in the view model changes.
                            ExLog.ShowELog(
                                "isPhotoComposVisibleState",
                                "isPhotoComposVisibleState Error Else  " + viewModel.isPhotoComposVisibleState +
                                        "  Size : " + viewModel.placeMediaMutableStateList.size +
                                        " ERROR " + painter.state + " placeImage " + placeDetailsResponse.placeImage
                            )
                        }
                    } else if (state is AsyncImagePainter.State.Loading) {
                        PlaceImagePlaceholderCompose(placeDetailsResponse.placeName ?: "")
                    } else {
                        // On a successful load, a photo at the head of the media list makes the
                        // photo section visible. This write happens during composition, each time
                        // this branch recomposes.
                        if (viewModel.placeMediaMutableStateList.size >= 1 &&
                            viewModel.placeMediaMutableStateList[0].placePhoto
                        ) {
                            viewModel.isPhotoComposVisibleState.value = true
                        }
                        SubcomposeAsyncImageContent()
                    }
                }
            } else {
                // Without a usable image URL, the name drives the placeholder. When the name is
                // null too, the circle shows only its fill and border.
                placeDetailsResponse.placeName?.let {
                    PlaceImagePlaceholderCompose(it)
                }
            }
        }

        // Place name and address
        Spacer(modifier = Modifier.height(20.dp))
        // As the only weighted child, this column may take all the width left after the image,
        // spacer and icon column. With fill = false it shrinks to fit its text instead of
        // stretching.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(start = 10.dp)
                .weight(0.5f, false)
        ) {

            // The name is kept to one line. softWrap is off, so a long name ends in an ellipsis
            // instead of wrapping.
            if (placeDetailsResponse.placeName != null) {
                Text(
                    modifier = Modifier
                        .wrapContentWidth()
                        .semantics {
                            contentDescription = "place_name"
                            testTag = "place_name"
                        },
                    maxLines = 1,
                    text = placeDetailsResponse.placeName!!,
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

                // With softWrap off, the address breaks only at explicit newlines. maxLines caps
                // it at two, and any overflow ends in an ellipsis.
                Text(
                    modifier = Modifier
                        .wrapContentWidth()
                        .semantics {
                            contentDescription = "address"
                            testTag = "address"
                        },
                    maxLines = 2,
                    text = placeDetailsResponse.placeAddress!!,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Start,
                    softWrap = false,
                    color = colorResource(id = DarkModeUtils.getInstance().getTextColor(activity)),
                    fontFamily = AppFontFamilyUtil.openSansFamily,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis
                )

            } else {
                // Without an address, a 10dp by 100dp bar in the tab background color sits under
                // the name in its place.
                Spacer(
                    modifier = Modifier
                        .height(10.dp)
                        .padding(top = 5.dp)
                        .width(100.dp)
                        .background(color = colorResource(id = R.color.place_details_tab_bg))
                )
            }


        }

        // Fixed 40dp column holding the menu and direction icons, aligned to the end of the row.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End,
            modifier = Modifier
                .width(40.dp)
        ) {
            // The menu icon is tinted with the same dark-mode-aware text color as the name.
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
                        // The menu opens only with a connection, and the caller receives the
                        // literal "3Dot" as the menu id.
                        if (ExCheckInternet.isNetwork(activity)) {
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
            // Color.Unspecified keeps the direction drawable's own colors, unlike the menu icon
            // above, which takes the text color.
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
                        // The analytics event is logged before the network check, so taps made
                        // while offline are counted too.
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
                                fLat = placeDetails.placeLat!!.toDouble()
                                fLng = placeDetails.placeLong!!.toDouble()
                                // If either coordinate parses to exactly 0.0, the tap does nothing
                                // and shows no message. Example: placeLat "0" with placeLong
                                // "12.5" sends no intent.
                                if (fLat != 0.0 && fLng != 0.0) {

                                    // The start point is the user's latitude and longitude stored
                                    // in the session, and the destination is the place. Each is
                                    // written as lat,lng in the query string.
                                    val uriStr = "http://maps.google.com/maps?saddr=" +
                                            ExSession.getInstance(activity).userLatitude + "," + ExSession.getInstance(
                                        activity
                                    ).userLongitude +
                                            "&daddr=" + fLat + "," + fLng
                                    val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uriStr))
                                    // Pinning the package restricts the intent to the Google Maps
                                    // app; if it is not installed startActivity throws, and the
                                    // surrounding catch shows a message.
                                    mapIntent.setPackage("com.google.android.apps.maps")
                                    // Started with startActivityForResult and request code 500, so
                                    // any result reaches the activity's result callback under that
                                    // code.
                                    activity.startActivityForResult(mapIntent, 500)

                                }
                            } catch (e: Exception) {
                                ExToast.custSnackbar(activity, "Something went wrong...")
                            }

                        } else {
                            ExToast.internetConnectionErrorToast(activity)
                        }
                    }
            )
        }
    }
}

/**
 * Photo strip, drawn only while the view model's isPhotoComposVisibleState is true; the header's
 * image callbacks set that flag. It shows an optional title, a "view all" button when there are
 * more than ten media items, and a LazyRow of at most the first ten.
 */
@Composable
fun PlaceDetailsPhotoCompos(
    activity: Activity, viewModel: PlaceDetailsViewModel,
    placeDetailsResponse: PlaceDetailsResponse? = null
) {
    // Reading the state's value here subscribes this composable, so flipping the flag in the
    // header adds or removes the whole section.
    val placeDetailsPhotoScreenVisible =
        viewModel.isPhotoComposVisibleState.value
    if (placeDetailsPhotoScreenVisible) {
        Divider(
            color = colorResource(
                DarkModeUtils.getInstance()
                    .getDivideLineColor(activity)
            ),        // Set the color of the divider
            thickness = 1.dp       // Set the thickness of the divider
        )

        Column(
            modifier = Modifier
                .padding(10.dp)
                .fillMaxWidth(), verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        )
        {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The title appears only when placeMediaText is non-null and non-empty. A null
                // response or empty text leaves only the button, if there is one.
                val textData = placeDetailsResponse?.placeMediaText
                if (textData?.isNotEmpty() == true) {
                    Text(
                        textData,
                        Modifier
                            .height(30.dp)
                            .semantics { },
                        colorResource(
                            DarkModeUtils.getInstance().getTextColor(activity)
                        ),     // Set text color
                        16.sp,        // Set font size
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFontFamilyUtil.openSansFamily,
                        textAlign = TextAlign.Center,
                        maxLines = 1
                    )
                }
                // With 11 or more items, this branch adds the spacer that pushes the button to the
                // row's end, plus the "view all" button. With exactly ten, the strip already holds
                // every item.
                if (viewModel.placeMediaMutableStateList.size > 10) {
                    Spacer(
                        Modifier
                            .height(30.dp)
                            .weight(1f)
                            .semantics { }
                            .align(Alignment.CenterVertically)
                    )

                    TextButton(
                        onClick = {
                            if (ExCheckInternet.isNetwork(activity)) {
                                // Opens the media story with the fixed arguments "0" and 0.
                                viewModel.startMediaStory(activity, "0", 0)
                            } else {
                                ExToast.internetConnectionErrorToast(activity)
                            }
                        },
                        Modifier
                            .height(30.dp)
                            .align(Alignment.CenterVertically),
                        contentPadding = PaddingValues(
                            start = 6.dp, top = 0.dp, end = 6.dp, bottom = 8.dp
                        ),
                    ) {
                        val viewAllProperties =
                            TextStyle(
                                color = colorResource(R.color.app_blue_color),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFontFamilyUtil.openSansFamily
                            )
                        Text(
                            activity.resources.getString(R.string.view_all),
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = viewAllProperties,
                        )
                    }
                }
            }
            val density = LocalDensity.current
            val visible by remember { mutableStateOf(true) }
            // Items come straight from the view model's snapshot list, so removals made by the
            // header's error handling recompose the strip.
            LazyRow(
                modifier = Modifier.padding(
                    start = 0.dp, top = 0.dp, end = 10.dp, bottom =
                    0.dp
                ),
                content = {
                    var placeDetailsPhotoBytes: List<PlaceMediaResponse> =
                        viewModel.placeMediaMutableStateList
                    if (viewModel.placeMediaMutableStateList.size > 10) {
                        // Caps the strip at ten items. Example: a list of 14 shows indices 0
                        // through 9.
                        placeDetailsPhotoBytes =
                            viewModel.placeMediaMutableStateList.subList(
                                0,
                                10
                            )
                    }

                    itemsIndexed(placeDetailsPhotoBytes) { _, placePhotoItem ->
                        placeDetailsVideoInfoUi(placePhotoItem)
                        // A single space in the app font, drawn between the duration label and the
                        // image.
                        MyFontText(text = " ")
                        Box {
                            // The regex turns "W:H" into the decimal quotient, which toFloat then
                            // parses. Example: mediaWidth 1920 and mediaHeight 1080 give
                            // "1920:1080", then "1.7777778", then 1.7777778f. A missing or
                            // non-positive size gives null, and the value falls back to 16/9.
                            var aspectRatio = placePhotoItem.assetAspectRatio
                                ?.replace("""(\d+):(\d+)""".toRegex()) { match ->
                                    match.groupValues[1].toFloat()
                                        .div(match.groupValues[2].toFloat())
                                        .toString()
                                }
                                ?.toFloat()
                            if (aspectRatio == null) {
                                aspectRatio = 16f / 9f
                            }
                            var widthDp: Dp
                            var heightDp: Dp
                            with(density) {
                                // The width is the 100dp height divided by the ratio, converted
                                // through pixels and back. With 16:9, 100dp / 1.78 ≈ 56dp; with
                                // 4:3, 75dp.
                                heightDp = 100.dp
                                widthDp = with(density) { (heightDp.toPx() / aspectRatio).toDp() }
                            }
                            // Loads the photo URL at its original pixel size (Size.ORIGINAL) into
                            // a fixed 170dp-wide slot. The four callbacks only log each state.
                            MySubcomposeAsyncImage(
                                model = ImageRequest.Builder(LocalContext.current)
                                    .data(placePhotoItem.mediaThumbnailUri)
                                    .size(Size.ORIGINAL) // Set the target size to load the image at.
                                    .build(),
                                modifier = Modifier.width(
                                    170.dp
                                ),
                                contentDescription = "",
                                onLoading = {
                                    Log.d(
                                        "FullScreenAdapter",
                                        " triHub onLoading "
                                    )
                                },
                                onSuccess = {
                                    Log.d(
                                        "FullScreenAdapter",
                                        " triHub onSuccess "
                                    )
                                },
                                onError = {
                                    Log.d(
                                        "FullScreenAdapter",
                                        " triHub onError  ${it.result.throwable}"
                                    )
                                },
                                onStart = {
                                    Log.d(
                                        "FullScreenAdapter",
                                        " triHub onStart "
                                    )
                                }
                            )
                        }
                    }

                })

        }

    }


}

/**
 * Bucket toggle tile with a hexagon icon, an overlay mark and a label, all driven by the view
 * model's bucketStatus. On an online tap it flips bucketStatus, plays the tune and passes the new
 * status to onClick. Offline it only shows a toast and leaves the state unchanged.
 */
@Composable
fun BucketToggleButton(
    activity: Activity,
    placeDetailsViewModel: PlaceDetailsViewModel,
    modifier: Modifier,
    onClick: (Boolean) -> Unit,
) {
    ExLog.ShowELog(
        "BucketToggleButton",
        "BucketToggleButton checkedState " + placeDetailsViewModel.bucketStatus.value
    )
    // widthIn with equal min and max fixes the tile at 70dp. clip comes before background, so the
    // tint fills the rounded shape.
    Column(
        modifier = modifier
            .widthIn(min = 70.dp, max = 70.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(colorResource(R.color.place_details_tab_bg))
            .padding(start = 2.dp, top = 10.dp, end = 2.dp, bottom = 10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Read from the view model's state on each composition, so changes made elsewhere update
        // the icons and label.
        val isChecked = placeDetailsViewModel.bucketStatus.value

        // IconToggleButton passes the requested new value, which shadows the outer isChecked here.
        // It equals the flipped bucketStatus, e.g. false → true on an add.
        IconToggleButton(
            checked = isChecked,
            onCheckedChange = { isChecked ->

                // Toggling needs a connection; otherwise only an error toast is shown
                if (ExCheckInternet.isNetwork(activity)) {
                    // The flip, the tune and the callback run in this order, so onClick receives
                    // the value after the flip: tapping an unmarked tile sends true.
                    placeDetailsViewModel.bucketStatus.value = !placeDetailsViewModel.bucketStatus.value
                    BucketListUtils.playBucketListTune(activity, isChecked)
                    onClick(placeDetailsViewModel.bucketStatus.value)

                } else {
                    ExToast.internetConnectionErrorToast(activity)
                }
            },
            modifier = Modifier.size(20.dp)
        ) {
            Box(
                contentAlignment = Alignment.Center
            ) {

                // The hexagon is blue while the place is in the bucket and black otherwise. The
                // white check or plus mark is drawn on top of it.
                val regularIconColor = if (placeDetailsViewModel.bucketStatus.value) {
                    colorResource(com.lorrenia.resources.R.color.app_blue_color)
                } else {
                    Color.Black
                }
                Icon(
                    painter = painterResource(id = com.lorrenia.resources.R.drawable.hexapng),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                    tint = regularIconColor
                )

                Icon(
                    painter = painterResource(id = if (placeDetailsViewModel.bucketStatus.value) R.drawable.baseline_done_24 else R.drawable.baseline_add_24),
                    contentDescription = "",
                    modifier = Modifier.size(14.dp),
                    tint = Color.White
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The label follows the same bucketStatus read as the icons, so the text and the mark
        // always switch together.
        Text(
            text = if (placeDetailsViewModel.bucketStatus.value) "Added to Bucket" else "Add to Bucket",
            color = Color.Black,
            fontSize = 9.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

// Draws the place details info block: the rating with its bar, the
// explurge-ins count and the distance, laid out in rows and columns with dividers.
//noinspection WrongElement,ResourceAsColor,ResourceType
@Composable
fun PlaceDetailsInfoCompos(activity: Activity, placeDetailsResponse: PlaceDetailsResponse, viewModel : PlaceDetailsViewModel,onClick:((action: String) -> Unit)) {
    // The main and secondary text colors are resolved once per composition and shared by all three
    // columns.
    val textColor = colorResource(DarkModeUtils.getInstance().getTextColor(activity))
    val subTextColor = colorResource(DarkModeUtils.getInstance().getSubTextColor(activity))
    Row(
        modifier = Modifier
            .heightIn(50.dp,130.dp)
            .padding(top = 10.dp, bottom = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The rating, explurge-ins and distance columns have equal weight and split the row width
        // into thirds, less the two 1dp dividers.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Collects the rated-by count flow. The value is null until the first emission, and
            // while null no count suffix is appended.
            val rating = viewModel.uiStateFlowRatedBy.collectAsState(initial = null)
            Text(text = buildAnnotatedString {
                withStyle(ParagraphStyle(lineHeight = 30.sp)) {
                    withStyle(SpanStyle(color = subTextColor, fontSize = 10.sp, fontWeight = FontWeight.Medium, fontFamily = AppFontFamilyUtil.openSansFamily)) {
                        append("Rating\n")

                    }
                    withStyle(SpanStyle(color = textColor, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamilyUtil.openSansFamily)) {
                        // Rating text rule: a placeRating other than "0", "0.0", empty or the
                        // string "null" is shown as is. Otherwise it shows "0.0" when ratedBy is
                        // non-empty, else "-". Examples: "4.3" shows 4.3; "0" with ratedBy "5"
                        // shows 0.0; null with a null ratedBy shows -.
                        if(placeDetailsResponse.placeRating != null) {
                            val rate = placeDetailsResponse.placeRating!!
                            if (rate != "0" && rate != "0.0" && rate.isNotEmpty() && rate != "null") {
                                append(placeDetailsResponse.placeRating)
                            } else
                            {
                                if(placeDetailsResponse.ratedBy != null && placeDetailsResponse.ratedBy!!.isNotEmpty()){
                                    append("0.0")
                                } else {
                                    append("-")
                                }
                            }
                        } else {
                            if(placeDetailsResponse.ratedBy != null && placeDetailsResponse.ratedBy!!.isNotEmpty()){
                                append("0.0")
                            } else {
                                append("-")
                            }
                        }

                    }
                    // The collected count follows in small bold text inside parentheses, e.g. "12"
                    // becomes " (12)". Zero-like or empty values append nothing.
                    rating.value?.let {
                        withStyle(SpanStyle(color = textColor, fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamilyUtil.openSansFamily)) {
                            if(it != "0" && it != "0.0" && it.isNotEmpty() && it != "null") {
                                append(" ($it)")
                            } else {
                                append("")
                            }
                        }
                    }
                }
            }, textAlign = TextAlign.Center)
            // The bar gets 0.0 when placeRating is null. Otherwise PlaceDetailsUtil.convertDouble
            // turns the string into the bar's value.
            val placeRating = placeDetailsResponse.placeRating
            if(placeRating == null){
                RatingBar(activity, modifier = Modifier.size(15.dp), rating = 0.0)
            } else {
                RatingBar(activity, modifier = Modifier.size(15.dp), rating = PlaceDetailsUtil.getInstance().convertDouble(placeRating))
            }
        }
        // fillMaxHeight stretches the divider over the row, whose height heightIn bounds to
        // between 50dp and 130dp.
        Divider(
            color = colorResource(DarkModeUtils.getInstance().getDivideLineColor(activity)),
            modifier = Modifier
                .fillMaxHeight()
                .width(1.dp)
                .padding(vertical = 4.dp),
            thickness = 1.dp,
            startIndent = 0.dp
        )
        // Only this middle column is clickable. Online, it reports the explirgeIns action string
        // to onClick; offline, it shows the connection toast.
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable(
                    colorResource(id = R.color.place_details_ripple_effect_color),
                    onClick = {
                        if(ExCheckInternet.isNetwork(activity)) {
                            onClick.invoke(PlaceDetailsUtil.ClickEventType.explirgeIns.action)
                        } else {
                        ExToast.internetConnectionErrorToast(activity)
                    } }
                ).semantics(
                    mergeDescendants = false,
                    properties = { }
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = buildAnnotatedString {
                withStyle(ParagraphStyle(lineHeight = 30.sp)) {
                    withStyle(SpanStyle(color = subTextColor, fontSize = 10.sp, fontWeight = FontWeight.Medium, fontFamily = AppFontFamilyUtil.openSansFamily)) {
                        append("Explurge-Ins\n")
                    }
                    // The count is shown as given, except that null, "0" and "0.0" all show "-".
                    placeDetailsResponse.totalExplurgeins?.let {
                        withStyle(SpanStyle(color = textColor, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamilyUtil.openSansFamily)) {
                            if(it != "0" && it != "0.0") {
                                append(it)
                            } else {
                                append("-")
                            }
                        }
                    } ?: run {
                        withStyle(SpanStyle(color = textColor, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamilyUtil.openSansFamily)) {
                            append("-")
                        }
                    }
                }
            }, textAlign = TextAlign.Center)
            // Bottom space in this column only, since it has no second text line like the distance
            // column.
            Spacer(modifier = Modifier.height(15.dp))
        }
        Divider(
            color = colorResource(DarkModeUtils.getInstance().getDivideLineColor(activity)),
            modifier = Modifier
                .fillMaxHeight()
                .width(1.dp)
                .padding(vertical = 4.dp),
            thickness = 1.dp,
            startIndent = 0.dp
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = buildAnnotatedString {
                withStyle(ParagraphStyle(lineHeight = 30.sp)) {
                    withStyle(SpanStyle(color = subTextColor, fontSize = 10.sp, fontWeight = FontWeight.Medium, fontFamily = AppFontFamilyUtil.openSansFamily)) {
                        append("Distance\n")
                    }
                    // The distance is split at spaces: the first token is the large number and the
                    // second is the unit line below it. Example: "3.2 km" shows "3.2" over "km". A
                    // value with no space, e.g. "3.2", shows "-" and no unit.
                    placeDetailsResponse.distance?.let {
                        withStyle(SpanStyle(color = textColor, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamilyUtil.openSansFamily)) {
                            if(it.split(" ").size>1) {
                                append(it.split(" ")[0])
                            } else {
                                append("-")
                            }
                        }
                    } ?: run {
                        withStyle(SpanStyle(color = textColor, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamilyUtil.openSansFamily)) {
                            append("-")
                        }
                    }
                }

            }, textAlign = TextAlign.Center)
            // The unit line appears only when the split gives at least two tokens, the same
            // condition as the > 1 check above.
            placeDetailsResponse.distance?.let {
                Text(text = buildAnnotatedString {
                    withStyle(ParagraphStyle(lineHeight = 20.sp)) {
                        withStyle(SpanStyle(color = subTextColor, fontSize = 10.sp, fontWeight = FontWeight.Medium, fontFamily = AppFontFamilyUtil.openSansFamily)) {
                            if(it.split(" ").size>=2) {
                                append(it.split(" ")[1])
                            }
                        }
                    }
                }, textAlign = TextAlign.Center)
            }
        }
    }
}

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

        // Fixed 80dp row. SpaceBetween spreads the bucket tile and the three tabs across the
        // padded width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .padding(start = 10.dp, end = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The toggle has already flipped bucketStatus when this callback runs, so it receives
            // the new status: true to add, false to remove.
            BucketToggleButton(activity, placeDetailsViewModel, modifier = Modifier.semantics(properties = { }, mergeDescendants = false), {

                // The network is checked again here before either the library call or the server
                // call.
                if (ExCheckInternet.isNetwork(activity)) {
                    // PlaceBuckets CALL
                    PlaceModLibrary.placeLibrary?.addRemovePlaceInBucket(
                        activity,
                        placeDetailsResponse.placeID,
                        it
                    )
                    // The server call needs a placeID. With a null id, only the library call above
                    // runs (and only if placeLibrary is set), and no progress dialog opens.
                    placeDetailsResponse.placeID?.let { it1 ->
                        (activity as PlaceDetailsActivity).exDialog
                            ?.ShowProgressDialog(true)
                        // mPostId falls back to "0" when null. The boolean from the toggle is
                        // passed through, and the string "addRemoveBucketList" tags this request.
                        PostModuleApisRepo.getInstance()
                            .apiAddRemoveBucketList(
                                activity,
                                placeDetailsViewModel.mPostId ?: "0",
                                it1,
                                it,
                                ExApiKeys.RequestScreen.placedetails.action,
                                "addRemoveBucketList",
                                null,
                                // The progress dialog shown before the request is dismissed on
                                // either outcome of the call.
                                object : ResponseListener {
                                    override fun getResponse(response: String?, apiTag: String?) {
                                        // activity is smart-cast here from the earlier cast to
                                        // PlaceDetailsActivity, so exDialog is reachable without
                                        // another cast.
                                        activity.exDialog?.CancelProgressDialog()
                                    }

                                    override fun getResponseError(error: String?, apiTag: String?) {
                                        activity.exDialog?.CancelProgressDialog()
                                    }
                                })

                    }
                } else {
                    ExToast.internetConnectionErrorToast(activity)
                }
            })

            // The first icon argument comes from getUserLevelIconTraBg, fed with the
            // Explurged_Level value read from the session. The other two tabs pass a single
            // drawable.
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

                // The label passed back is compared with this tab's own text before acting.
                // Online, the order is: progress dialog, then tabClickType, then the location
                // permission check with request code 125.
                if (it == "Explurge-In") {
                    if (ExCheckInternet.isNetwork(activity)) {
                        (activity as PlaceDetailsActivity).exDialog
                            ?.ShowProgressDialog(true)

                        // tabClickType is set before the location check starts, recording which
                        // tab began it. The three tabs differ only in this value.
                        placeDetailsViewModel?.tabClickType = ExCommonVar.POST_TYPE_EXPLURGE_IN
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

            // The comparison uses the same localized string the tab displays, so the check holds
            // in any locale.
            tabButton(
                activity,
                R.drawable.ic_menu_travellingto,
                text = activity.resources.getString(string.title_travellingto),modifier = Modifier.semantics(properties = { }, mergeDescendants = false),
                onClick = {
                if (it == activity.resources.getString(string.title_travellingto)) {
                    if (ExCheckInternet.isNetwork(activity)) {
                        (activity as PlaceDetailsActivity).exDialog
                            ?.ShowProgressDialog(true)
                        placeDetailsViewModel?.tabClickType = ExCommonVar.POST_TYPE_TRAVELLING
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


            // Future Travel uses a hard-coded label, both for display and for the comparison in
            // its click handler.
            tabButton(
                activity,
                R.drawable.ic_menu_futuretravel,
                text = "Future Travel",modifier = Modifier.semantics(properties = { }, mergeDescendants = false), onClick = {

                if (it == "Future Travel") {
                    if (ExCheckInternet.isNetwork(activity)) {

                        (activity as PlaceDetailsActivity).exDialog
                            ?.ShowProgressDialog(true)

                        // Same sequence as the other tabs, with POST_TYPE_WILL_GO_TO as the
                        // recorded type.
                        placeDetailsViewModel?.tabClickType = ExCommonVar.POST_TYPE_WILL_GO_TO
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


// "W:H" from the media's pixel size, or null when the size is not known.
private val PlaceMediaResponse.assetAspectRatio: String?
    get() {
        // A missing size counts as 0, so a null or non-positive width or height yields null.
        // Floats are truncated toward zero: 1920.7 by 1080.2 gives "1920:1080".
        val w = mediaWidth ?: 0f
        val h = mediaHeight ?: 0f
        return if (w > 0f && h > 0f) "${w.toInt()}:${h.toInt()}" else null
    }

// The thumbnail of a photo row item is its place photo.
private val PlaceMediaResponse.mediaThumbnailUri: String?
    get() = placePhotoUrl

// Shows the duration over a video item; photos show nothing.
@Composable
private fun placeDetailsVideoInfoUi(item: PlaceMediaResponse) {
    // The label appears only for items whose mediaType is the string "2" and whose duration is
    // non-empty. Any other item draws nothing here.
    if (item.mediaType == "2" && item.mediaDuration.isNotEmpty()) {
        MyFontText(text = item.mediaDuration)
    }
}

// Text in the app's font.
@Composable
private fun MyFontText(text: String) {
    Text(text = text, fontFamily = AppFontFamilyUtil.openSansFamily)
}

// SubcomposeAsyncImage that also reports when it starts loading a new model.
@Composable
private fun MySubcomposeAsyncImage(
    model: Any?,
    modifier: Modifier = Modifier,
    contentDescription: String?,
    onLoading: ((AsyncImagePainter.State.Loading) -> Unit)? = null,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
    onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
    onStart: (() -> Unit)? = null
) {
    // Keyed on the model, so onStart runs once when the image enters composition and again
    // whenever a model unequal to the previous one arrives. Recompositions with an equal model do
    // not re-run it.
    LaunchedEffect(model) { onStart?.invoke() }
    // onStart is handled above and not forwarded. The other three callbacks go straight to the
    // library's loading, success and error callbacks.
    SubcomposeAsyncImage(
        model = model,
        contentDescription = contentDescription,
        modifier = modifier,
        onLoading = onLoading,
        onSuccess = onSuccess,
        onError = onError
    )
}
