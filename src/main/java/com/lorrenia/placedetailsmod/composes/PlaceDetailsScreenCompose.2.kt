package com.lorrenia.placedetailsmod.composes

import android.app.Activity
import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.request.ImageRequest
import coil.size.Size
import com.lorrenia.models_module.placedetails.PlaceDetailsResponse
import com.lorrenia.placedetailsmod.PlaceDetailsViewModel
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast

@Composable
fun PlaceDetailsPhotoCompos(
    activity: Activity, viewModel: PlaceDetailsViewModel,
    placeDetailsResponse: PlaceDetailsResponse? = null
) {
    val placeDetailsPhotoScreenVisible =
        viewModel.isPhotoComposVisibleState.value
    // The whole section, divider included, is emitted only while the view model's visibility state
    // is true; reading .value here makes this composable recompose when that state changes.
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
                val textData = placeDetailsResponse?.placeMediaText
                // The title is drawn only for non-null, non-empty text; otherwise the row holds
                // just the optional button.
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
                // The "view all" button and the trailing spacer appear only when there are more
                // than ten items, matching the ten-item cap on the row below, so the full list is
                // reachable only through the story view.
                if (viewModel.placeMediaMutableStateList.size > 10) {
                    // The weighted spacer takes the leftover width so the button sits at the far
                    // end of the row.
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
                                // The story opens from the first item, with "0" and 0 as the start
                                // arguments; without a network only a toast is shown and nothing
                                // is started.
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
            // This value is never changed or read.
            val visible by remember { mutableStateOf(true) }
            LazyRow(
                modifier = Modifier.padding(
                    start = 0.dp, top = 0.dp, end = 10.dp, bottom =
                    0.dp
                ),
                content = {
                    var placeDetailsPhotoBytes =
                        viewModel.placeMediaMutableStateList
                    if (viewModel.placeMediaMutableStateList.size > 10) {
                        // subList returns a view of the state list, not a copy; only the first ten
                        // items are laid out here, and with ten or fewer the whole list is used.
                        placeDetailsPhotoBytes =
                            viewModel.placeMediaMutableStateList.subList(
                                0,
                                10
                            )
                    }

                    itemsIndexed(placeDetailsPhotoBytes) { _, placePhotoItem ->
                        placeDetailsVideoInfoUi(placePhotoItem)
                        // A single-space text sits between the video info and the thumbnail for
                        // each item.
                        MyFontText(text = " ")
                        Box {
                            // assetAspectRatio is expected as "W:H"; the regex swaps that pair for
                            // the quotient, e.g. "16:9" becomes "1.7777778", which then parses as
                            // a Float. A value that is already a plain number passes through
                            // unchanged, but text that matches neither form makes toFloat() throw
                            // and fails composition.
                            var aspectRatio = placePhotoItem.assetAspectRatio
                                ?.replace("""(\d+):(\d+)""".toRegex()) { match ->
                                    match.groupValues[1].toFloat()
                                        .div(match.groupValues[2].toFloat())
                                        .toString()
                                }
                                ?.toFloat()
                            // A missing ratio falls back to 16:9 so the width calculation always
                            // has a divisor.
                            if (aspectRatio == null) {
                                aspectRatio = 16f / 9f
                            }
                            var widthDp: Dp
                            var heightDp: Dp
                            with(density) {
                                heightDp = 100.dp
                                // Width is height divided by the ratio, so 100.dp at 16:9 gives
                                // about 56.25.dp. The pixel round trip goes through the current
                                // density, and the image below is sized by its own 170.dp width
                                // instead.
                                widthDp = with(density) { (heightDp.toPx() / aspectRatio).toDp() }
                            }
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
