/*
 * Makes a post tag's graphics layer a clipped circle that casts a 2 dp shadow.
 */
package com.lorrenia.wallmod.postInsights

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

internal object PostTagCircleLayer : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // The layer's density converts 2 dp into pixels.
        graphicsLayer.shadowElevation = with(graphicsLayer) { 2.dp.toPx() }

        graphicsLayer.shape = CircleShape

        graphicsLayer.clip = true

    }

}
