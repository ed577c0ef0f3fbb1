/*
 * Draws a square loading placeholder cell for a lazy grid. It fills the cell's width, matches its
 * height to that width, clips to the given rounded shape and paints the shimmer brush. The grid
 * item scope is accepted but not used.
 */
package com.lorrenia.placedetailsmod.composes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import com.lorrenia.composemod.utils.getShimmerBrush

internal class MediaShimmerCellA(private val shape: RoundedCornerShape) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        // Clipping comes before the background, so the shimmer is painted only inside the rounded
        // shape; with the order reversed, square corners would show.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(shape)
                .background(getShimmerBrush())
        )
    }
}
