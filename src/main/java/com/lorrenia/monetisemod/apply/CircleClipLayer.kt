package com.lorrenia.monetisemod.apply

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

/**
 * Graphics layer that clips its content to a circle without shadow.
 */
internal object CircleClipLayer : (GraphicsLayerScope) -> Unit {

    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // Zero elevation keeps any shadow from showing outside the circular clip.
        graphicsLayer.shadowElevation = with(graphicsLayer) { 0.dp.toPx() }
        graphicsLayer.shape = CircleShape
        // Without clip the shape would only shape the shadow, not the content.
        graphicsLayer.clip = true
    }
}
