/*
 * Fills a lazy row with one square media tile per item, and the tile width depends on how many
 * items there are. Each tile's click hands its index, the view model and the activity to
 * MediaItemClick.
 */
package com.lorrenia.placedetailsmod.composes

import android.app.Activity
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorrenia.models_module.placedetails.PlaceMediaResponse
import com.lorrenia.placedetailsmod.PlaceDetailsViewModel

internal class MediaRowContent(
    private val allMedia: List<PlaceMediaResponse>,
    private val xLargeSize: Float,
    private val largeSize: Float,
    private val viewModel: PlaceDetailsViewModel,
    private val activity: Activity,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // The row has no keys and a null content type, so tiles are identified only by their
        // position.
        lazyRow.items(
            count = allMedia.size,
            key = null,
            contentType = { null },
            itemContent = { index ->
                val response = allMedia[index]
                MediaItemView(
                    media = response,
                    modifier =
                        Modifier
                            .width(
                                if (allMedia.size == 1) {
                                    // A lone item gets the extra-large width. With two or more
                                    // items, every tile uses largeSize, and aspectRatio(1f) makes
                                    // each height equal its width.
                                    xLargeSize.dp
                                } else {
                                    largeSize.dp
                                },
                            ).aspectRatio(1f),
                    onClick = MediaItemClick(MediaItemClickLambda(viewModel, activity), index),
                )
            },
        )
    }
}
