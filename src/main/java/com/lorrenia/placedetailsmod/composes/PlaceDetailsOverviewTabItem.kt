/*
 * Builds one lazy-list item that stacks, in a column, the place info details, a strip of recent
 * media, the rating section and a contact card. The info, rating and contact parts read the passed
 * response. The media strip follows the view model's overview media state, collected as Compose
 * state, and is capped by the view count held in the view model's own stored response. A change to
 * that media state makes this composable redraw the strip, the skeleton or nothing.
 */
package com.lorrenia.placedetailsmod.composes

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.outlined.Phone
import androidx.compose.material.icons.outlined.Place
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorrenia.composemod.states.UiStateList
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.models_module.placedetails.PlaceDetailsResponse
import com.lorrenia.models_module.placedetails.PlaceMediaResponse
import com.lorrenia.placedetailsmod.PlaceDetailsViewModel

/**
 * Extends LazyItemScope, so it can only be called from inside a lazy list item; onClick goes only
 * to the info details section.
 */
@Composable
fun LazyItemScope.PlaceDetailsOverviewTabItem(
    activity: Activity,
    model: PlaceDetailsViewModel,
    response: PlaceDetailsResponse,
    onClick: (String) -> Unit,
    onMediaTabSwitch: () -> Unit
) {
    // No horizontal padding here, since the contact card adds its own; the 20.dp spacing separates
    // the stacked sections.
    Column(
        modifier = Modifier
            .padding(
                horizontal = 0.dp,
                vertical = 15.dp
            ),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Location Details
        PlaceDetailsInfoDetails(
            activity = activity,
            viewModel = model,
            data = response,
            onClick = onClick
        )

        // Latest Media section
        val mediaState by model.uiStateOverviewMedia.collectAsState()
        // The same three sizes drive both the loaded rows and the loading skeleton, so both use
        // the same tile dimensions; the rows receive the raw .value numbers.
        val (itemWidth, itemHeightIfOneItem, itemHeightIfTwoOrMoreItems) = rememberGalleryImageSizes()

        // Binding the delegated state to a local val lets the branches smart-cast it; any state
        // other than Success or Loading draws nothing.
        when (val state = mediaState) {
            is UiStateList.Success<PlaceMediaResponse> -> {
                // Show at most viewMediaCount items
                val maxItemsToShow = model.placeDetailsResponse.viewMediaCount ?: 0
                // One or two items go into a plain row with no viewMediaCount cap applied, while
                // an empty success list matches neither branch and draws nothing.
                if (state.items.size in 1..2) {
                    LazyRow(
                        modifier = Modifier.fillMaxWidth(),
                        contentPadding = PaddingValues(horizontal = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // MediaRowContent returns a LazyListScope extension, which is invoked here
                        // with the LazyRow's scope so that it adds its items to this row.
                        state.items.let { list ->
                            MediaRowContent(
                                allMedia = list,
                                xLargeSize = itemWidth.value,
                                largeSize = itemHeightIfOneItem.value,
                                viewModel = model,
                                activity = activity
                            )(this)
                        }
                    }
                } else if (state.items.size >= 3) {
                    // Only the first maxItemsToShow items are split into pages of three: with 7
                    // items and a count of 5 the pages hold 3 and 2 items, and a null count gives
                    // 0 and no pages. The pages are remembered against that capped slice, so they
                    // are rebuilt only when the slice changes.
                    val items = remember(state.items.take(maxItemsToShow)) {
                        state.items.take(maxItemsToShow).chunked(3)
                    }

                    LazyRow(
                        modifier = Modifier.fillMaxWidth(),
                        contentPadding = PaddingValues(horizontal = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // The capped pages and the full list both go in, with the cap passed as
                        // stripMediaSize and onMediaTabSwitch handed down unchanged.
                        StripRowContent(
                            mediaPages = items,
                            allMedia = state.items,
                            stripMediaSize = maxItemsToShow,
                            largeSize = itemHeightIfOneItem.value,
                            smallSize = itemHeightIfTwoOrMoreItems.value,
                            onMediaTabSwitch = onMediaTabSwitch,
                            viewModel = model,
                            activity = activity
                        )(this)
                    }
                }
            }

            is UiStateList.Loading -> {
                // While loading, a centered skeleton takes the strip's place, sized with the same
                // one-item and stacked heights.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    ThreeToOnePhotoSkeleton(itemHeightIfOneItem, itemHeightIfTwoOrMoreItems)
                }
            }

            else -> {}
        }

        // The rating section is drawn after the media area whatever the media state is.
        PlaceDetailsRatingCompos(
            activity = activity,
            viewModel = model,
            placeDetailsResponse = response
        )

        // The card is drawn only when at least one of address, website or phone is non-empty, so a
        // place with none of them gets no empty card.
        if (!response.placeAddress.isNullOrEmpty() || !response.websiteURL.isNullOrEmpty() || !response.mobileNumber.isNullOrEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .background(
                        color = colorResource(
                            id = DarkModeUtils
                                .getInstance()
                                .getCardOverColor(activity)
                        ),
                        shape = RoundedCornerShape(15.dp)
                    )
                    .padding(15.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Inside the card each row skips null and empty strings, so a blank field that
                // passed the outer check because another field was set produces no row.
                response.placeAddress?.takeIf { it.isNotEmpty() }?.let { address ->
                    PlaceDetailText(
                        icon = Icons.Outlined.Place,
                        activity = activity,
                        text = address,
                        maxLine = 3,
                        onClick = NoOpAction
                    )
                }

                // Unlike the address row, the website row is clickable and passes the same url
                // string to OpenWebLink.
                response.websiteURL?.takeIf { it.isNotEmpty() }?.let { url ->
                    PlaceDetailText(
                        icon = Icons.Default.Language,
                        activity = activity,
                        isClickable = true,
                        text = url,
                        onClick = OpenWebLink(url, activity)
                    )
                }

                // The phone string is passed to DialPhone exactly as it arrived, with no
                // formatting applied here.
                response.mobileNumber?.takeIf { it.isNotEmpty() }?.let { phone ->
                    PlaceDetailText(
                        icon = Icons.Outlined.Phone,
                        activity = activity,
                        isClickable = true,
                        text = phone,
                        onClick = DialPhone(activity, phone)
                    )
                }
            }
        }
    }
}
