/*
 * Graphics-layer setup that clips content to a circle and draws no shadow.
 */
package com.lorrenia.pinmessagemod.screens

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

internal object CircleShapeBlock : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // Zero dp converts to zero pixels at any density, so no shadow is drawn.
        graphicsLayer.shadowElevation = with(graphicsLayer) { 0.dp.toPx() }
        graphicsLayer.shape = CircleShape
        graphicsLayer.clip = true
    }
}
