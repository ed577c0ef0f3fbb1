/*
 * Slider colour source that picks track and tick brushes by enabled and active state, returned as
 * Compose State.
 */
package com.lorrenia.composemod.slider

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush

interface MaterialSliderColors {

    @Composable
    fun trackColor(enabled: Boolean, active: Boolean): State<Brush>

    @Composable
    fun tickColor(enabled: Boolean, active: Boolean): State<Brush>
}
