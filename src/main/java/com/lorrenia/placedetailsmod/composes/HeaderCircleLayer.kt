/*
 * Graphics-layer block that clips whatever it is applied to into a circle.
 */
package com.lorrenia.placedetailsmod.composes

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.GraphicsLayerScope

private val HeaderCircleLayer: GraphicsLayerScope.() -> Unit = {
    shape = CircleShape
    clip = true
}
