/*
 * Draws one square media cell of a lazy grid. It takes the grid's index, looks up the matching
 * item in its own list and wraps the two-argument click callback so the clicked index travels with
 * the media.
 */
package com.lorrenia.placedetailsmod.composes

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.lorrenia.models_module.placedetails.PlaceMediaResponse

internal class MediaGridItem(
    private val items: List<PlaceMediaResponse>,
    private val shape: RoundedCornerShape,
    private val onClick: Function2<PlaceMediaResponse, Int, Unit>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The grid's item count must not exceed this list's size, or this lookup throws.
        val mediaData = items[index]
        // The click wrapper is remembered per callback and index, so recompositions reuse the same
        // instance until either one changes.
        MediaItemView(
            media = mediaData,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            shape = shape,
            onClick = remember(onClick, index) { MediaItemClick(onClick, index) }
        )
    }
}
