/*
 * Graphics-layer setup that clips content to 20 dp rounded corners and draws no shadow.
 */
package com.lorrenia.pinmessagemod.screens

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

internal object MarkerShapeBlock : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.shadowElevation = with(graphicsLayer) { 0.dp.toPx() }
        graphicsLayer.shape = RoundedCornerShape(20.dp)
        // Without clip, the shape would only shape the shadow, not the content.
        graphicsLayer.clip = true
    }
}
