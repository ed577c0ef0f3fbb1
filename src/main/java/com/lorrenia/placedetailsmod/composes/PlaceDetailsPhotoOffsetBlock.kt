/*
 * Ignores the given height and returns minus 40 dp in pixels, e.g. -105 at density 2.625.
 */
package com.lorrenia.placedetailsmod.composes

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

internal class PlaceDetailsPhotoOffsetBlock(
    private val density: Density
) : Function1<Int, Int> {
    override fun invoke(height: Int): Int = -density.run { 40.dp.roundToPx() }
}
