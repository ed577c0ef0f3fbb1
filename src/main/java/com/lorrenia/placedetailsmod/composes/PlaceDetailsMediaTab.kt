/*
 * Composable UI for a place's media list. Each item is drawn by MediaItemView as an image that
 * FaceCropTransformation crops, with a duration badge for some items. StaggeredMediaGallery picks
 * a single, two-item or three-item layout from the list size, and reports each tap as the item,
 * its position and a view-more flag. PDExplurgeMediaGalleryTab collects the view model's media
 * state and shows a skeleton, an empty message, or a two-column paged grid. That grid asks the
 * view model for the next page when scrolling nears the end, using its canPaginate, pageNo, sheet
 * height and sheet state.
 */
package com.lorrenia.placedetailsmod.composes

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PhotoLibrary
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.lorrenia.composemod.states.UiStateList
import com.lorrenia.composemod.utils.ComposeColorUtils
import com.lorrenia.composemod.utils.NoDataFullScreenComposeUi
import com.lorrenia.composemod.utils.clickable
import com.lorrenia.models_module.placedetails.PlaceMediaResponse
import com.lorrenia.placedetailsmod.FaceCropTransformation
import com.lorrenia.placedetailsmod.PlaceDetailsViewModel
import com.lorrenia.resources.logs.ExLog
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Draws a small dark rounded badge with one line of white text, placed by the caller through
 * modifier.
 */
@Composable
fun MediaDuration(
    modifier: Modifier,
    mediaDuration:String,
)
{
    // Modifier order matters: the first padding sits outside the background, so the badge is inset
    // 10dp from the corner, while the padding after background spaces the text inside the pill.
    Box(
        modifier =  modifier.padding(10.dp).background(
            color = Color.Black.copy(alpha = 0.6f),
            shape = RoundedCornerShape(8.dp)
        )
            .padding(
                horizontal = 8.dp,
                vertical = 2.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = mediaDuration,
            maxLines = 1,
            style = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamilyUtil.openSansFamily
            ),
        )
    }
}

/**
 * Composes nothing at all when placePhotoUrl is null, so such an item takes no space and cannot be
 * tapped.
 */
@Composable
fun MediaItemView(
    media: PlaceMediaResponse,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(20.dp),
    onClick: (PlaceMediaResponse) -> Unit,
){
    if(media.placePhotoUrl != null) {
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // LocalContext is read here because ImageRequest.Builder needs a Context to build the
            // Coil request.
            val context = LocalContext.current
            val faceInfo = media.faceInfo
            // Missing face centre or media size values are passed to FaceCropTransformation as 0f.
            // The caller's modifier is applied to the image as well as the Box. Background is
            // drawn in the given shape before clip, and clip comes before clickable, so the touch
            // area and ripple follow the same rounded outline.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(media.placePhotoUrl)
                    .transformations(
                        FaceCropTransformation(
                            faceX = faceInfo?.centerX ?: 0f,
                            faceY = faceInfo?.centerY ?: 0f,
                            mediaW = media.mediaWidth ?: 0f,
                            mediaH = media.mediaHeight ?: 0f
                        )
                    )
                    .build(),
                contentDescription = "place_media_cropped",
                modifier = modifier
                    .fillMaxSize()
                    .background(
                        ComposeColorUtils.parseApiColor(
                            media.mediaBGColor
                        ), shape
                    ).border(1.dp, Color.LightGray.copy(alpha = 0.2f),shape).clip(shape).clickable(
                        onClick = {
                            onClick(media)
                        }
                    )
            )
            // The badge appears only when mediaType is exactly the string "2" and the duration
            // text is not blank.
            if(media.mediaType == "2" && media.mediaDuration.isNotBlank())
            {
                MediaDuration(Modifier.align(Alignment.TopStart),media.mediaDuration)
            }
        }
    }
}

// Large item on the left, up to two small items stacked on the right
@Composable
fun ThreeMediaLayout(
    mediaList: List<PlaceMediaResponse>,
    largeSize: Dp = 270.dp,
    smallSize: Dp = 130.dp,
    spacing: Dp = 8.dp,
    onMediaClick: (PlaceMediaResponse, Int,Boolean) -> Unit
) {
    // The row's height is its width divided by 1.5, e.g. 360dp wide gives 240dp tall, while the
    // items inside use their own fixed widths.
    Row(modifier = Modifier.fillMaxWidth().aspectRatio(1.5f), horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.Top)
    {
        // 🔥 Large (1st one)
        MediaItemView(
            media = mediaList[0],
            modifier = Modifier
                .width(largeSize)
                .aspectRatio(1f),
            onClick = { onMediaClick(mediaList[0], 0,false) }
        )
        // Fixing the column height to largeSize lets up to two small squares stack beside the
        // large square, separated by spacing.
        Column(
            modifier = Modifier
                .width(smallSize)
                .height(largeSize),
            verticalArrangement = Arrangement.spacedBy(spacing),
            horizontalAlignment = Alignment.Start
        ) {
                // Index 0 is read unconditionally above, so an empty list throws. With one item
                // the else branch adds two empty squares, and with two items one empty square
                // follows, which keeps the layout shape.
                if(mediaList.size >= 2) {
                    MediaItemView(
                        mediaList[1],
                        Modifier
                            .width(smallSize)
                            .aspectRatio(1f),
                        onClick = {
                            onMediaClick(
                                mediaList[1],
                                1,
                                false
                            )
                        }
                    )
                    // Only the third item is shown here; items from index 3 on are not drawn by
                    // this layout.
                    if(mediaList.size >= 3) {
                        // ✅ 3rd item with overlay
                        val item = mediaList[2]
                        // The Box wraps the third item so the overlay, which fills its parent,
                        // lies exactly over that square.
                        Box(contentAlignment = Alignment.TopStart) {
                            MediaItemView(
                                mediaList[2],
                                Modifier
                                    .width(smallSize)
                                    .aspectRatio(1f),
                                onClick = {
                                    onMediaClick(
                                        mediaList[2],
                                        2,
                                        mediaList[2].isViewMore
                                    )
                                }
                            )
                            // The overlay gets no onClick here, so tapping the tile goes through
                            // the item's own click, which forwards isViewMore as the third
                            // argument.
                            if (item.isViewMore) {
                                ViewAllOverlay()
                            }
                        }
                    }
                    else{
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(1f)
                        )
                    }
                }
                else{
                    // Two empty square slots keep the right column the same size when only one
                    // item exists.
                    repeat(2) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(1f)
                        )
                    }
            }
        }
    }
}

/**
 * The overlay is visual only unless onClick is given, because the clickable modifier is added just
 * in that case.
 */
@Composable
fun ViewAllOverlay(
    modifier: Modifier = Modifier,
    title: String = "View All",
    onClick: (() -> Unit)? = null
) {
    // Clip comes before background, so the half-transparent black layer has the same 20dp rounded
    // corners as MediaItemView's default shape.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(20.dp))
            .background(Color.Black.copy(alpha = 0.5f))
            .then(
                if (onClick != null) Modifier.clickable(onClick = onClick)
                else Modifier
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            Icon(
                imageVector = Icons.Outlined.PhotoLibrary,
                contentDescription = null,
                modifier = Modifier.size(26.dp),
                tint = Color.White
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = title,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )
        }
    }
}

/**
 * Reads and drives PlaceDetailsViewModel: it collects uiStatePlaceMedia, calls
 * loadNextPagePlaceMedia(activity) for paging, and passes each grid tap to onClick with its index.
 */
@Composable
fun PDExplurgeMediaGalleryTab(
    activity: Activity,
    viewModel: PlaceDetailsViewModel,
    onClick: (PlaceMediaResponse,Int) -> Unit) {
    val state = viewModel.uiStatePlaceMedia.collectAsState()
    val gridState = rememberLazyGridState()
    // derivedStateOf re-reads the grid layout on each change but only reports a new value when the
    // boolean flips, so the effect below does not restart on every scroll frame.
    val shouldLoadMore by remember {
        derivedStateOf {
            val layoutInfo = gridState.layoutInfo
            // With no visible items the index falls back to 0. The total also counts shimmer and
            // retry cells, e.g. 20 items and no extras triggers once index 17 is visible.
            val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            val totalCount = layoutInfo.totalItemsCount
            ExLog.ShowELog("mediaPagination","mediaPagination shouldLoadMore "
                    +" layoutInfo ${layoutInfo}"
                    +"  lastVisibleIndex ${lastVisibleIndex}"
                    +"  totalCount ${totalCount}"
                    +"  canPaginate ${viewModel.canPaginate}")
             // Paging also needs canPaginate to be true and pageNo to be above 1.
             lastVisibleIndex >= totalCount - 3 && viewModel.canPaginate && viewModel.pageNo > 1
        }
    }
    // 🔥 Trigger next page
    LaunchedEffect(shouldLoadMore) {
        ExLog.ShowELog("mediaPagination","mediaPagination shouldLoadMore $shouldLoadMore"
                +" canPaginate ${viewModel.canPaginate}")
        if (shouldLoadMore && viewModel.canPaginate  && viewModel.pageNo > 1) {
            viewModel.loadNextPagePlaceMedia(activity)
        }
    }

    // Any UiStateList state other than Loading, Empty and Success renders nothing.
    when (val list = state.value)
    {
        is UiStateList.Loading ->{
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The skeleton is drawn with the argument 3.
                GalleryMediaGridSkeleton(3)
            }
        }
        is UiStateList.Empty -> {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val density = LocalDensity.current
                // Starts at 150dp so the message has a top gap before the sheet height is
                // converted.
                var heightDp by remember { mutableStateOf(150.dp)
                }
                // Re-runs whenever the sheet height in pixels changes, converting it to dp with
                // the current density.
                LaunchedEffect(viewModel.sheetHeightStatePx) {
                    val fullDp = with(density) { viewModel.sheetHeightStatePx.toDp() }
                    // Half minus a quarter equals a quarter of the sheet height, e.g. an 800dp
                    // sheet gives 200dp.
                    heightDp = (fullDp / 2) - (fullDp / 4)
                }
                // The spacer never drops below 150dp, so a 400dp sheet, whose quarter is 100dp,
                // still gets 150dp.
                Spacer(Modifier.height(if (heightDp >= 150.dp) heightDp else 150.dp))
                NoDataFullScreenComposeUi(activity = activity,"No Media Found!")
            }
        }
        is UiStateList.Success ->{
            val items = list.items
            val shape = RoundedCornerShape(4.dp)

            // When the sheet becomes collapsed or half expanded, the grid animates back to the
            // first item.
            LaunchedEffect(viewModel.bottomSheetBehavior) {
                if(viewModel.bottomSheetBehavior == BottomSheetBehavior.STATE_COLLAPSED
                    || viewModel.bottomSheetBehavior == BottomSheetBehavior.STATE_HALF_EXPANDED){
                    gridState.animateScrollToItem(0)
                }
            }
            LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .fillMaxSize(),
                state = gridState,
            contentPadding = PaddingValues(start = 8.dp, top = 10.dp, end = 8.dp, bottom = 100.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Keys are list positions, so appending a page keeps earlier keys stable.
            // MediaGridItem returns a function that is called with the grid item scope and the
            // index.
            itemsIndexed(items, key = { index, _ -> index }) { index, _ ->
                MediaGridItem(items, shape, onClick)(this, index)
            }
            // Two shimmer cells fill exactly one row of the two-column grid while the next page
            // loads.
            if(list.isLoadingMore){
                item { MediaShimmerCellA(shape)(this) }
                item { MediaShimmerCellB(shape)(this) }
            }
            // A load-more error shows a full-width row that asks for the next page again when tapped.
            if (list.loadingMoreError != null) {
                // The retry tap calls loadNextPagePlaceMedia directly, without the canPaginate and
                // pageNo checks used by scroll paging.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                            .clickable(onClick = { viewModel.loadNextPagePlaceMedia(activity) }),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "Couldn't load more. Tap to retry",
                            color = Color.Gray,
                            fontSize = 14.sp,
                            maxLines = 1
                        )
                    }
                }
            }
        }
        }
        else ->{}
    }

    }

/**
 * Shows at most the first two items side by side, each as a largeSize square. Each tap forwards
 * index 0 or 1 with the item's own isViewMore.
 */
@Composable
private fun TwoMediaRow(
    mediaList: List<PlaceMediaResponse>,
    spacing: Dp = 8.dp,
    largeSize: Dp = 270.dp,
    onMediaClick: (PlaceMediaResponse, Int, Boolean) -> Unit
)
{
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.Top
    ) {

        // take(2) makes the row safe for longer lists.
        mediaList.take(2).forEachIndexed { index, media ->

            MediaItemView(
                media = media,
                modifier = Modifier
                    .width(largeSize)   // ✅ Large size
                    .aspectRatio(1f),
                onClick = {
                    onMediaClick(media, index, media.isViewMore)
                }
            )
        }
    }

}


/**
 * Always reports index 0 and a false view-more flag, whatever isViewMore holds.
 */
@Composable
private fun SingleMedia(
    media: PlaceMediaResponse,
    largeSize: Dp = 270.dp,
    onMediaClick: (PlaceMediaResponse, Int,Boolean) -> Unit
) {
    MediaItemView(
        media,
        Modifier
            .width(largeSize)
            .aspectRatio(1f),
        onClick = { onMediaClick(media, 0,false) }
    )
}

/**
 * Chooses a layout from the list size alone and passes sizes, spacing and the click callback
 * through.
 */
@Composable
fun StaggeredMediaGallery(
    mediaList: List<PlaceMediaResponse>,
    modifier: Modifier = Modifier,
    largeSize: Dp = 270.dp,
    smallSize: Dp = 130.dp,
    spacing: Dp = 8.dp,
    onMediaClick: (PlaceMediaResponse, Int,Boolean) -> Unit
) {
    // An empty list draws nothing. A list of five goes to ThreeMediaLayout, which shows only the
    // first three.
    when (mediaList.size) {
        0 -> {}

        1 -> {
            SingleMedia(mediaList[0], largeSize, onMediaClick)
        }

        2 -> {
            TwoMediaRow(mediaList, spacing, largeSize, onMediaClick)
        }

        else -> {
            ThreeMediaLayout(mediaList, largeSize, smallSize, spacing, onMediaClick)
        }
    }
}
