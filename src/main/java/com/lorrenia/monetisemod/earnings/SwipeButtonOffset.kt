/*
 * Turns the swipeable state's current drag offset into a horizontal-only IntOffset for the swipe
 * button.
 */
package com.lorrenia.monetisemod.earnings

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

@OptIn(ExperimentalMaterialApi::class)
internal class SwipeButtonOffset(
    private val swipeableState: SwipeableState<Int>
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        // Rounds to whole pixels, so 12.6 becomes 13, and y stays 0.
        return IntOffset(swipeableState.offset.value.roundToInt(), 0)
    }
}
