/*
 * Builds the Jetpack Compose UI for the overview part of a place details screen. It covers shimmer
 * skeletons shown before data arrives, and a header with the place photo, name, address and a menu
 * button. It also covers a three-column stats row, a row where the user rates the place, a
 * reusable icon-and-text button, the overview LazyColumn and a GIF-capable Coil image loader.
 * LoadPlaceDetailsContent puts the header above a tab container and keeps the selected tab index
 * in one remembered state shared by the tab clicks and the tab content. The header and the
 * overview list read and write shared PlaceDetailsViewModel state. That state includes the media
 * list, the photo-section visibility flag, the bottom sheet state and the ads flow. Menu taps,
 * stat taps and rating submits go ahead only when ExCheckInternet reports a network; otherwise a
 * toast is shown.
 */
package com.lorrenia.placedetailsmod.composes

import com.lorrenia.resources.utils.ComposeResourceId.PlaceDetailsComposeLocator
import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.CrossfadeTabContainer
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.clickable
import com.lorrenia.composemod.utils.getShimmerBrush
import com.lorrenia.models_module.ads.IntAdDataResponse
import com.lorrenia.models_module.placedetails.PlaceDetailsResponse
import com.lorrenia.placedetailsmod.PlaceDetailsActivity
import com.lorrenia.placedetailsmod.PlaceDetailsUtil
import com.lorrenia.placedetailsmod.PlaceDetailsViewModel
import com.lorrenia.placedetailsmod.R
import com.lorrenia.placedetailsmod.states.AdsState
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Splits the screen width into the three gallery sizes, returned as (featured, top row width, top
 * child). With a 360 dp screen and the 10 dp default gap, the usable width is 350 dp. That gives a
 * featured size of 332.5 dp and a top row of 245 dp. Each child is 245 / 2 − 5 = 117.5 dp. Because
 * it reads LocalConfiguration, the values are worked out again when the configuration, and so the
 * screen width, changes.
 */
@Composable
fun rememberGalleryImageSizes(gapSpaceDp: Dp = 10.dp): Triple<Dp, Dp, Dp> {
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp.dp

    // The gap is taken off once before the percentages are applied, so every size shrinks with it.
    val effectiveWidth = screenWidthDp - gapSpaceDp

    val featuredSize = effectiveWidth * 0.95f
    val topRowWidth = effectiveWidth * 0.70f
    // Two children share the top row with one gap between them, so each loses half a gap.
    val topChildSize = (topRowWidth / 2f) - (gapSpaceDp / 2f)

    return Triple(featuredSize, topRowWidth, topChildSize)
}

@Composable
fun OverViewTabSkeleton() {

    val shimmerBrush = getShimmerBrush()
    val shapeRR20 = RoundedCornerShape(16.dp)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 5.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Circle in the header photo's position, slightly smaller than the 46 dp photo box in
            // PDHeaderCompos.
            Spacer(
                modifier = Modifier
                    .size(size = 43.dp)
                    .clip(CircleShape)
                    .background(shimmerBrush)
            )

            // The weight gives this column all the width left between the 43 dp circle and the 30
            // dp dots box.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 15.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .fillMaxWidth()
                        .height(25.dp)
                        .clip(shapeRR20)
                        .background(shimmerBrush)
                )
                // The larger end padding makes the second bar 50 dp shorter than the first, so it
                // reads as a subtitle line under a title.
                Spacer(
                    modifier = Modifier
                        .padding(end = 60.dp)
                        .fillMaxWidth()
                        .height(10.dp)
                        .clip(shapeRR20)
                        .background(shimmerBrush)
                )
            }

            Box(
                modifier = Modifier.width(30.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                // The dots icon gets a half-transparent grey tint instead of the shimmer brush, so
                // it stays a visible icon shape.
                Icon(
                    modifier = Modifier
                        .width(5.dp)
                        .height(30.dp),
                    painter = painterResource(id = com.lorrenia.resources.R.drawable.ic_three_dots_black),
                    contentDescription = "place_menu_skeleton",
                    tint = Color.LightGray.copy(alpha = 0.5f)
                )
            }
        }


        Row(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth()
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.spacedBy(30.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each bar has weight 1, so the row width, after the two 30 dp gaps, splits evenly
            // three ways.
            repeat(3) {
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .weight(1f)
                        .height(15.dp)
                        .clip(shapeRR20)
                        .background(shimmerBrush)
                )
            }

        }

        // A full-width 1 dp line separating the header part from the stats row.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(shimmerBrush)

        )


        Row(
            modifier = Modifier
                .padding(20.dp)
                .height(50.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Three columns, each pairing a wide label bar with a 60 dp value bar, in the same
            // three-column layout as the loaded stats row.
            repeat(3) {

                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(15.dp)
                            .clip(shapeRR20)
                            .background(shimmerBrush)
                    )
                    Spacer(
                        modifier = Modifier
                            .width(60.dp)
                            .height(20.dp)
                            .clip(shapeRR20)
                            .background(shimmerBrush)
                    )
                }

            }


        }

        // The first value (featured size) is dropped. So the photo skeleton gets the top-row width
        // as its large side and the child size as its small side, which is 245 dp and 117.5 dp on
        // a 360 dp screen.
        val (_, featuredDp, childDp) = rememberGalleryImageSizes()

        ThreeToOnePhotoSkeleton(featuredDp, childDp)

        // CircleShape on a 10 dp tall bar gives fully rounded ends, so these four lines look like
        // text placeholders.
        repeat(4) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .clip(CircleShape)
                    .background(shimmerBrush)
            )
        }

    }
}


/**
 * Draws the header row: the photo or name placeholder in a coloured circle, the name and address
 * in the middle, and the menu button on the right. The photo's load state feeds back into the view
 * model. A failed load can remove the head media entry and hide the photo section, and a success
 * turns the section back on. Menu taps are logged, and onMenuClick is called with "3Dot" only when
 * a network is present.
 */
@Composable
fun PDHeaderCompos(
    activity: Activity,
    viewModel: PlaceDetailsViewModel,
    placeDetailsResponse: PlaceDetailsResponse,
    onMenuClick: (String) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {

        // The view model's randomColor fills the circle, so it shows behind the placeholder and
        // around a transparent or still-loading image.
        Box(
            modifier = Modifier
                .padding(top = 4.dp)
                .size(size = 46.dp)
                .border(
                    width = 1.dp,
                    color = Color.LightGray.copy(0.2f),
                    shape = CircleShape
                )
                .background(color = viewModel.randomColor, shape = CircleShape),
            contentAlignment = Alignment.Center
        ) {

            // A photo is requested only when placeImage is non-null and contains
            // ExApiUrls.BaseMediaUrl. Any other value, including null, shows the name placeholder
            // from the else branch instead.
            if (placeDetailsResponse.placeImage != null && placeDetailsResponse.placeImage?.contains(
                    ExApiUrls.BaseMediaUrl
                )!!
            ) {
                // The URL string is used both as the Coil model and as the content description.
                // Crop fills the 46 dp circle.
                SubcomposeAsyncImage(
                    model = placeDetailsResponse.placeImage,

                    contentDescription = placeDetailsResponse.placeImage,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            color = Color.Transparent,
                            shape = CircleShape
                        )
                        .graphicsLayer(PlaceDetailsHeaderPhotoLayer)
                        .clickable {
                        }
                        .semantics {
                            // Both the content description and the test tag are set to the same
                            // locator string, so UI tests can find the photo either way.
                            contentDescription = PlaceDetailsComposeLocator.place_photo_hexagon.action
                            testTag=  PlaceDetailsComposeLocator.place_photo_hexagon.action
                        },
                    contentScale = ContentScale.Crop
                ) {
                    // The content lambda reads painter.state, so it recomposes as the request
                    // moves through Loading to Success or Error.
                    val state = painter.state

                    if (state is AsyncImagePainter.State.Error) {
                        placeDetailsResponse.placeName?.let {
                            PlaceImagePlaceholderCompose(it)
                        }



                        // On a failed header image, the first media entry is removed if it is a
                        // place photo. If it was the only entry, the photo section is hidden
                        // first, before the list becomes empty. This runs once per error state,
                        // so a failed load removes at most one head entry.
                        LaunchedEffect(state) {
                        if (viewModel.placeMediaMutableStateList.size >=1 && viewModel.placeMediaMutableStateList[0].placePhoto) {

                            // The log records the visibility flag, the list size, the painter
                            // state and the URL before anything is removed.
                            ExLog.ShowELog("isPhotoComposVisibleState", "isPhotoComposVisibleState Error if  "+viewModel.isPhotoComposVisibleState+"  Size : "+viewModel.placeMediaMutableStateList.size+"" +
                                    " ERROR ${painter.state} placeImage ${placeDetailsResponse.placeImage}")

                            if (viewModel.placeMediaMutableStateList.size == 1) {

                                viewModel.isPhotoComposVisibleState.value =false

                            }
                            viewModel.placeMediaMutableStateList.removeAt(0)
                        }
                        else{
                            // When the head entry is not a place photo, or the list is empty, an
                            // error only logs and leaves the list and flag alone.
                            ExLog.ShowELog("isPhotoComposVisibleState", "isPhotoComposVisibleState Error Else  "+viewModel.isPhotoComposVisibleState+"  Size : "+viewModel.placeMediaMutableStateList.size+" ERROR ${painter.state} " +
                                    "placeImage ${placeDetailsResponse.placeImage}")
                        }
                        }

                    }
                    else if (state is AsyncImagePainter.State.Loading) {
                        // While loading, the name placeholder fills the circle; with a null
                        // placeName the circle shows only its background colour.
                        placeDetailsResponse.placeName?.let {
                            PlaceImagePlaceholderCompose(it)
                        }
                    }
                    else {

                        // On success, the photo section is switched back on whenever the head
                        // media entry is a place photo, which undoes a hide from an earlier error.
                        // The write happens directly in composition each time this branch runs,
                        // not in an effect.
                        if (viewModel.placeMediaMutableStateList.size >=1 && viewModel.placeMediaMutableStateList[0].placePhoto)
                            viewModel.isPhotoComposVisibleState.value =true

                        // Draws the loaded image, clipped by the circle shape set on the modifier.
                        SubcomposeAsyncImageContent()
                    }
                }
            }
            else {
                // With no usable URL, no request is made at all. Only the placeholder, or just the
                // coloured circle if placeName is null, is shown.
                placeDetailsResponse.placeName?.let {
                    PlaceImagePlaceholderCompose(it)
                }
            }




        }


        Spacer(modifier = Modifier.height(20.dp))

        // As the only weighted child in the Row, this column takes all of the leftover width
        // whatever the weight's value. The 0.6 therefore only matters if another child gets a
        // weight.
        Column(
            modifier = Modifier
                .padding(start = 10.dp)
                .weight(0.6f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The name is one line and ellipsized, so a long name cannot push the menu box off the
            // row.
            placeDetailsResponse.placeName?.let {
                Text(
                    modifier = Modifier
                        .wrapContentWidth()
                        .semantics { contentDescription = PlaceDetailsComposeLocator.place_name.action
                            testTag=  PlaceDetailsComposeLocator.place_name.action},
                    text = it,
                    color = colorResource(id = DarkModeUtils.getInstance()
                        .getTextColor(activity)),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontFamilyUtil.openSansFamily,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // A null address is replaced by a 100 dp bar. The top padding is applied after the 10
            // dp height, so the painted part is only the lower 5 dp.
            placeDetailsResponse.placeAddress?.let {

                Text(
                    modifier = Modifier
                        .wrapContentWidth()
                        .semantics { contentDescription = PlaceDetailsComposeLocator.place_address.action
                            testTag=  PlaceDetailsComposeLocator.place_address.action },
                    text = it,
                    color = colorResource(id = DarkModeUtils.getInstance()
                        .getSubTextColorNew(activity)),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontFamilyUtil.openSansFamily,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )


            } ?: Spacer(
                modifier = Modifier.height(10.dp).padding(
                    top = 5.dp
                ).width(100.dp).background(
                    colorResource(id = R.color.place_details_tab_bg)
                )
            )


        }

        // Fixed 44 dp column holding the dots icon and its label underneath.
        Box(
            modifier = Modifier.width(44.dp),
            contentAlignment = Alignment.TopCenter
        ) {

            // The project's clickable extension is used here to get the custom ripple colour. The
            // event is logged before the network check, so taps are counted even when offline.
            Icon(
                modifier = Modifier
                    .width(36.dp)
                    .height(36.dp)
                    .clickable(
                        rippleColor = colorResource(id = R.color.place_details_ripple_effect_color)
                    ) {

                        ExResUtils.logFirebaseCustomEvent(
                            activity,
                            ExResUtils.PlaceDetailsEvent.Place_Detail_Three_Dot_Click.action
                        )
                        // Offline taps show the connection toast and never reach onMenuClick.
                        if (ExCheckInternet.isNetwork(activity)) {
                            onMenuClick.invoke("3Dot")
                        }
                        else {
                            ExToast.internetConnectionErrorToast(activity)
                        }
                    }
                    .semantics { contentDescription = PlaceDetailsComposeLocator.place_menu.action
                        testTag=  PlaceDetailsComposeLocator.place_menu.action
                    },
                painter = painterResource(id = com.lorrenia.resources.R.drawable.ic_three_dots_black),
                contentDescription = "place_menu",
                tint = colorResource(DarkModeUtils.getInstance().getTextColor(activity))
            )
            // the menu's word on its face (a tap on it goes to the icon); the icon takes the text colour, the word the ground's
            Text("Menu", Modifier.padding(top = 10.dp), colorResource(DarkModeUtils.getInstance().getScreenBgColor(activity)), 10.sp)
        }
    }
}

/**
 * Draws a large square of side largeSize next to a column of two smaller squares, all rounded at
 * 20 dp and painted with the shimmer brush. Each small square is largeSize / 2 on a side. With
 * largeSize 245 dp, that is two 122.5 dp squares stacked with the spacing between them, inside a
 * column 245 dp tall.
 */
@Composable
fun ThreeToOnePhotoSkeleton(
    largeSize: Dp,
    smallSize: Dp,
    spacing: Dp = 8.dp
) {
    val shimmerBrush = getShimmerBrush()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.Top
    ) {
        Spacer(
            modifier = Modifier
                .size(size = largeSize)
                .clip(RoundedCornerShape(20.dp))
                .background(shimmerBrush)
        )
        Column(
            modifier = Modifier
                .width(largeSize / 2f)
                .height(largeSize),
            verticalArrangement = Arrangement.spacedBy(spacing),
            horizontalAlignment = Alignment.Start
        ) {
            repeat(2) {
                Spacer(
                    modifier = Modifier
                        .size(largeSize / 2f)
                        .clip(RoundedCornerShape(20.dp))
                        .background(shimmerBrush))
            }
        }
    }
}


/**
 * Draws noOfRow rows of two square tiles. With weight 1 and aspectRatio 1, each tile is half the
 * row width minus the 4 dp gap. On a 360 dp screen that is (360 − 16 − 4) / 2 = 170 dp. A noOfRow
 * of zero or less runs the repeat no times and leaves just the padded, empty column.
 */
@Composable
fun GalleryMediaGridSkeleton(noOfRow: Int = 1) {
    val shimmerBrush = getShimmerBrush()
    val shapeRR20 = RoundedCornerShape(20.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {

        repeat(noOfRow) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                repeat(2) {

                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(ratio = 1f)
                            .clip(shape = shapeRR20)
                            .background(brush = shimmerBrush)
                    )
                }
            }
        }
    }
}


/**
 * Composes the header and then the tab container. The selected tab index lives in one remembered
 * int state that starts at the Overview id. The same state object goes to both TabClickLambda and
 * PlaceDetailsTabContent, so the tab bar and the content read and update one value.
 */
@Composable
fun LoadPlaceDetailsContent(
    activity: Activity,
    viewModel: PlaceDetailsViewModel,
    placeDetailsResponse :PlaceDetailsResponse
) {
    val tabSelectorState = remember { mutableIntStateOf(PlaceDetailsViewModel.PlaceDetailsTabBarEnum.Overview.id) }


    Column(
        modifier = Modifier
            .semantics(properties = LoadPlaceDetailsTagsAsResourceId),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


            // The click type string from the header is ignored here.
            // ClickManager.isClickable1s(101) throttles repeated taps. The activity must be a
            // PlaceDetailsActivity, or the cast throws ClassCastException.
            PDHeaderCompos(activity, viewModel, placeDetailsResponse = placeDetailsResponse) { type ->
                if (ClickManager.getInstance().isClickable1s(101)) {
                    (activity as PlaceDetailsActivity).showBottomSheetDialogMenu(activity, placeDetailsResponse.placeID)
                }
            }

            Spacer(modifier = Modifier.height(10.dp))


            // With targetState fixed at true, the content is composed with isDataReady true from
            // the first frame.
            AnimatedContent(
                targetState = true, // Trigger animation from no layout to Header + Tabs
                transitionSpec = AnimatedContentTransitionLambda
            ) { isDataReady ->

                if (isDataReady) {
                    // The tabContent lambda calls PlaceDetailsTabContent to get a content function
                    // and calls it right away with the index and first-load flag supplied by the
                    // container.
                    CrossfadeTabContainer(
                        pActivity = activity,
                        tabBarData = viewModel.tabBarDataState,
                        selectedIndex = tabSelectorState.intValue,
                        onTabClick = TabClickLambda(viewModel, activity, tabSelectorState),
                        tabContent = { index, isFirstLoad ->
                            PlaceDetailsTabContent(viewModel, activity, placeDetailsResponse, tabSelectorState)(index, isFirstLoad)
                        }
                    )
                } else {
                    Spacer(modifier = Modifier.height(50.dp))
                }
            }


    }


}


/**
 * Draws one icon-and-text line for the details list. Blank text renders nothing at all, including
 * the icon. The row is clickable only when isClickable is true, and shows no ripple.
 */
@Composable
fun PlaceDetailText(
    icon : ImageVector,
    activity: Activity,
    isClickable : Boolean  =false,
    text: String,
    maxLine :Int=1,
    onClick: () -> Unit
) {
    // A blank or whitespace-only string returns before any state is remembered, so nothing is laid
    // out for it.
    if(text.isBlank()) return


    // A dedicated interaction source together with indication = null lets the row take taps
    // without any press effect.
    val interactionSource = remember { MutableInteractionSource() }
    // The wrapper lambda is kept while onClick stays the same instance and rebuilt when a new
    // onClick is passed.
    val onClickMemo = remember (onClick){ { onClick.invoke()} }

    Row(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = isClickable,
                onClick = onClickMemo
            ),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
       verticalAlignment = Alignment.Top
    ) {

        // The icon uses the sub-text colour and the text the main text colour, both looked up from
        // DarkModeUtils for the current mode.
        Icon(
            modifier = Modifier.size(20.dp),
            imageVector = icon,
            contentDescription = "icon_",
            tint = colorResource(id = DarkModeUtils.getInstance().getSubTextColor(activity))
        )

        // maxLine defaults to 1, so longer values are ellipsized unless a caller asks for more
        // lines.
        Text(
            text = text,
            color = colorResource(id = DarkModeUtils.getInstance().getTextColor(activity)),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFontFamilyUtil.openSansFamily,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLine
        )

    }
}


/**
 * Draws three equal-width stat columns: Explurge-Ins, Rating and Distance. Missing or zero values
 * show "-". Only the Explurge-Ins column is tappable; when a network is present, a tap passes
 * PlaceDetailsUtil.ClickEventType.explirgeIns.action to onClick.
 */
@Composable
fun PlaceDetailsInfoDetails(
    activity: Activity,
    viewModel: PlaceDetailsViewModel,
    data: PlaceDetailsResponse,
    onClick: (String) -> Unit
) {


    val labelColor = colorResource(id = DarkModeUtils.getInstance().getTextColor(activity))

    val highlightColor = colorResource(id = com.lorrenia.resources.R.color.app_blue_color)

    // heading is the small medium-weight label style and headingValue the larger bold value style.
    // The Explurge-Ins value reuses headingValue with the highlight colour.
    val heading: SpanStyle = SpanStyle(
        color = labelColor,
        fontSize = 12.sp,
        fontFamily = AppFontFamilyUtil.openSansFamily,
        fontWeight = FontWeight.Medium
    )

    val headingValue: SpanStyle = SpanStyle(
        color = labelColor,
        fontSize = 16.sp,
        fontFamily = AppFontFamilyUtil.openSansFamily,
        fontWeight = FontWeight.Bold
    )



    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {

        Column(
            modifier = Modifier
                .weight(1f)
                .clickable(rippleColor = colorResource(id = R.color.place_details_ripple_effect_color)) {
                    if (ExCheckInternet.isNetwork(activity))
                        onClick.invoke(PlaceDetailsUtil.ClickEventType.explirgeIns.action)
                    else
                        ExToast.internetConnectionErrorToast(activity)

                }
                .semantics { contentDescription = PlaceDetailsComposeLocator.place_total_lorrenia_ins.action
                    testTag= PlaceDetailsComposeLocator.place_total_lorrenia_ins.action
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                textAlign = TextAlign.Center,
                text = buildAnnotatedString {
                    // A 25 sp line height on one paragraph keeps the label line and the value line
                    // evenly spaced in each column.
                    withStyle(style = ParagraphStyle(lineHeight = 25.sp)) {

                        // The fixed "Explurge-Ins" label is added only when explurgeText is
                        // non-null; the text of that field itself is never appended.
                        if (data.explurgeText != null) {
                            withStyle(heading) { append("Explurge-Ins" + "\n") }
                        }
                        // "0" and "0.0" show as a highlighted "-", and "12" shows as "12". A null
                        // total gives a "-" in the plain value colour instead of the highlight.
                        data.totalExplurgeins?.let { txt ->
                            withStyle(headingValue.copy(color = highlightColor)) {
                                if (txt == "0" || txt == "0.0")
                                    append("-")
                                else
                                    append(txt)
                            }
                        } ?: withStyle(headingValue) { append("-") }
                    }
                }
            )

        }





        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Collected from the view model's flow, so the rated-by count updates here without a
            // new response object.
            val ratings by viewModel.uiStateFlowRatedBy.collectAsState()
            Text(
                text = buildAnnotatedString {
                    withStyle(ParagraphStyle(lineHeight = 25.sp)) {
                        withStyle(heading) { append("Rating") }

                        withStyle(heading) {
                            // "25" gives "Rating (25)", while "0", "0.0", null, an empty string or
                            // the literal "null" leave just "Rating". There is no newline after
                            // this label, because the value sits in its own Row below.
                            if (ratings == "0" || ratings == "0.0" || ratings.isNullOrEmpty() || ratings == "null")
                                append("")
                            else
                                append(" (${ratings})")
                        }
                    }
                },
                textAlign = TextAlign.Center,
            )


            // A null placeRating drops the whole value row, so the column shows only its label.
            data.placeRating?.let {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = buildAnnotatedString {
                            withStyle(ParagraphStyle(lineHeight = 25.sp)) {
                                withStyle(headingValue) {
                                    append(it)
                                }
                            }
                        },
                        textAlign = TextAlign.Center,
                    )

                    Spacer(modifier = Modifier.width(5.dp))

                    // One small 15 dp rating bar is drawn next to the numeric value; it receives
                    // fixed arguments, not the place rating.
                    RatingBar(
                        activity,
                        Modifier.size(15.dp),
                        1.0,
                        1
                    )

                }
            }

        }

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = buildAnnotatedString {
                    withStyle(style = ParagraphStyle(lineHeight = 25.sp)) {

                        withStyle(heading) { append("Distance" + "\n") }

                        // Both a null and a blank distance show as "-"; any other string is shown
                        // exactly as given.
                        val distance = data.distance
                            ?.takeIf { it.isNotBlank() }
                            ?: "-"

                        withStyle(headingValue) {
                            append(distance)
                        }
                    }
                },
                textAlign = TextAlign.Center,
            )
        }


    }
}


/**
 * Draws the "Rate" title and, when rateByLorrenia is present, the user's rating row. The row holds
 * one int state that is shared by the profile-picture visibility check and UserRatingBar. A rating
 * callback submits only when a network is present and the new value differs from the rating in the
 * response. In that case it plays a tune, shows loading, and calls submitPlaceRatingByLorrenia
 * with a listener built from the activity, response and view model.
 */
@Composable
fun PlaceDetailsRatingCompos(
    activity: Activity,
    viewModel: PlaceDetailsViewModel,
    placeDetailsResponse: PlaceDetailsResponse
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            textAlign = TextAlign.Center,
            text = "Rate",
            maxLines = 1,
            style = TextStyle(
                color = colorResource(DarkModeUtils.getInstance().getTextColor(activity)),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontFamilyUtil.openSansFamily,
            )
        )

        // The rating string must parse as an integer: Integer.parseInt throws
        // NumberFormatException on text such as "4.5" or "". The state is seeded once per
        // composition and is not re-read if rateByLorrenia later changes.
        placeDetailsResponse.rateByLorrenia?.let {
            val rateByLorrenia = remember {
                mutableIntStateOf(Integer.parseInt(it))
            }
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {

                // Visibility reads the same state handed to UserRatingBar, so any change to it
                // shows or hides the picture: a rating of 0 hides it and 1 or more shows it.
                AnimatedVisibility(
                    visible = rateByLorrenia.intValue > 0,
                    label = "icon_user_rating",
                ) {
                    // The picture URL is read from the session preferences under UserProfilePic on
                    // each composition of this block.
                    SubcomposeAsyncImage(
                        model = ExSession.getInstance(activity).readPrefParameter(
                            ExSessionKeys.UserProfilePic
                        ),
                        contentDescription = "",
                        modifier = Modifier
                            .size(32.dp)
                            .background(
                                Color.Transparent,
                                CircleShape
                            )
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop,
                    ) {
                        SubcomposeAsyncImageContent()
                    }


                }

                UserRatingBar(
                    modifier = Modifier
                        .semantics { contentDescription = PlaceDetailsComposeLocator.ratebaruser.action
                            testTag=  PlaceDetailsComposeLocator.ratebaruser.action
                        },
                    size = 24.dp,
                    ratingState = rateByLorrenia,
                    unselectedColor= if(ExSession.getInstance(activity).isScreenDarkMode()) Color.White else Color.Gray
                ) { rating ->

                    ExLog.ShowELog("UserRatingBar"," UserRatingBar "+placeDetailsResponse.rateByLorrenia+" : $rating")

                    // Offline ratings only show the connection toast; the rating row's state is
                    // not reset here.
                    if (ExCheckInternet.isNetwork(activity)) {
                        // The comparison is against the response's original rating string, not the
                        // state. With a stored "3", choosing 3 again sends nothing, while choosing
                        // 4 submits.
                        if (placeDetailsResponse.rateByLorrenia.toString()
                                .trim() != rating.toString().trim()
                        ) {

                            PlaceDetailsUtil.getInstance()
                                .playAddRatingTune(
                                    activity,
                                )

                            // Loading is shown before the request is started, and the listener
                            // receives the result.
                            viewModel.showLoading()

                            viewModel.submitPlaceRatingByLorrenia(
                                activity, placeDetailsResponse.placeID,
                                rating,
                                PlaceDetailsRatingResponseListener(activity, placeDetailsResponse, viewModel)
                            )
                        }

                    }
                    else
                    {
                        ExToast.internetConnectionErrorToast(activity)
                    }
                }

            }

        }

    }
}


/**
 * A rounded text button with an optional leading icon. Clicks are throttled through ClickManager,
 * and when disabled the button uses bgDisableColor with 60% white content. The colour defaults are
 * read from resources when the parameters are not given, which is possible because the function is
 * composable.
 */
@Composable
fun AppIconTextButton(

    imageVector: ImageVector? = null,
    iconRes: Painter? = null,


    text: String,
    textFont: TextUnit = 16.sp,
    isEnable: Boolean = true,

    shape: Shape = RoundedCornerShape(25.dp),
    bgActiveColor: Color =  colorResource(id = com.lorrenia.resources.R.color.app_blue_color),
    bgDisableColor: Color = colorResource(id = com.lorrenia.resources.R.color.btn_disable),

    textColor: Color = Color.White,
    iconTintColor: Color = Color.White,

    modifier: Modifier =Modifier.height(40.dp).fillMaxWidth(),
    onClick: () -> Unit
) {
    // The throttling wrapper is rebuilt only when a different onClick is passed. Every instance
    // checks the same "AppTextButton" key.
    TextButton(
        onClick = remember(onClick) { {

                if (ClickManager.getInstance().isClickable("AppTextButton")) {
                    onClick()
                }
            }
        },
        modifier =modifier,

        enabled = isEnable,
        shape = shape,

        colors = ButtonDefaults.textButtonColors(
            containerColor = bgActiveColor,
            contentColor = Color.White,
            disabledContainerColor = bgDisableColor,
            disabledContentColor = Color.White.copy(alpha = 0.6f)
        ),
        contentPadding = PaddingValues(
            horizontal = 10.dp
        )

        ) {

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            val iconSize = 20.dp

            // When both an imageVector and a painter are given, the imageVector is used; with
            // neither, no icon is drawn.
            when {
                imageVector != null -> Icon(
                    imageVector = imageVector,
                    contentDescription = null,
                    modifier = Modifier.size(iconSize),
                    tint = iconTintColor,
                )

                iconRes != null -> Icon(
                    painter = iconRes,
                    contentDescription = null,
                    modifier = Modifier.size(iconSize),
                    tint = iconTintColor,
                )
            }

            // Blank text drops both the spacer and the label, leaving an icon-only button. With
            // text but no icon, the 6 dp spacer still comes first.
            if (text.isNotBlank()) {
                Spacer(modifier = Modifier.width(6.dp))
                androidx.compose.material3.Text(
                    text = text,
                    color = textColor,
                    fontSize = textFont,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFontUtil.openSansFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}



/**
 * Shows the overview as a LazyColumn with two items, the place overview item followed by the ads
 * item. The list scrolls back to the top when the bottom sheet collapses or half-expands. The
 * first successful ads result is kept in local state.
 */
@Composable
fun PDOverviewTab(
    activity: Activity,
    placeDetailsResponse: PlaceDetailsResponse,
    viewModel: PlaceDetailsViewModel,
    onClick: (String) -> Unit,
    onMediaTabSwitch: () -> Unit
) {


    val listState = rememberLazyListState()

    // Keyed on the sheet state, so each change restarts the effect. A change arriving during the
    // scroll cancels the running animation and starts the check again.
    LaunchedEffect(viewModel.bottomSheetBehavior) {
        if (viewModel.bottomSheetBehavior == BottomSheetBehavior.STATE_COLLAPSED || viewModel.bottomSheetBehavior == BottomSheetBehavior.STATE_HALF_EXPANDED
            ) {
            listState.animateScrollToItem(0)
        }
    }

    // Lifecycle-aware collection stops reading the ads flow while the lifecycle is below STARTED.
    val adsDataResponse = viewModel.adsDataResponse.collectAsStateWithLifecycle()

    val adsData = remember {
        mutableStateOf<List<IntAdDataResponse>?>(null)
    }


    // Only the first Success list is stored. Later successes, or re-runs caused by sheet changes,
    // find adsData already set and leave it unchanged.
    LaunchedEffect(adsDataResponse.value,viewModel.bottomSheetBehavior) {

          if(adsDataResponse.value is AdsState.Success) {
              if(adsData.value==null)
                 adsData.value= (adsDataResponse.value as AdsState.Success).intAdDataResponse

          }

    }



    // A 100 dp bottom padding is added after the last item, and the list state is the one the
    // scroll-to-top effect drives.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(bottom = 100.dp)
    ) {


        item {

            PlaceDetailsOverviewTabItem(activity, viewModel,  placeDetailsResponse, onClick, onMediaTabSwitch)

        }


        item {

            // PDOverviewTabAdsItem returns a function that is called at once with this item's
            // LazyItemScope.
            PDOverviewTabAdsItem(
                viewModel,
                activity,
            )(this)

        }

    }
}

/**
 * Builds a Coil loader with a GIF decoder, using ImageDecoderDecoder on API 28 and above and
 * GifDecoder below that. The remember has no key, so the loader and the context it was built with
 * are kept for as long as this call stays in the composition, even if a different context is
 * passed later.
 */
@Composable
fun rememberGifImageLoader(context: Context): ImageLoader {
    return remember {
        ImageLoader.Builder(context)
            .components {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
    }
}
