package com.lorrenia.composemod.slider

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/**
 * A slider colour given as a plain colour or as a brush (e.g. a gradient).
 */
class SliderBrushColor(val brush: Brush) {
    constructor(color: Color) : this(SolidColor(color))
}

object MaterialSliderDefaults {

    /**
     * Colours for a slider: the active part of the track (and its ticks) in [activeTrackColor],
     * the rest in [inactiveTrackColor].
     */
    fun materialColors(
        activeTrackColor: SliderBrushColor,
        inactiveTrackColor: SliderBrushColor
    ): MaterialSliderColors = object : MaterialSliderColors {
        @Composable
        override fun trackColor(enabled: Boolean, active: Boolean): State<Brush> =
            rememberUpdatedState(if (active) activeTrackColor.brush else inactiveTrackColor.brush)

        @Composable
        override fun tickColor(enabled: Boolean, active: Boolean): State<Brush> = trackColor(enabled, active)
    }
}
