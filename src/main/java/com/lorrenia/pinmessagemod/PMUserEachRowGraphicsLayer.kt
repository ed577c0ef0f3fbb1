/*
 * Graphics-layer block for user row images. It sets zero shadow elevation and clips the layer to a
 * circle, so the image draws round.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

class PMUserEachRowGraphicsLayer : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(
        layerScope: GraphicsLayerScope,
    ) {
        layerScope.apply {
            shadowElevation = 0.dp.toPx()
            shape = CircleShape
            clip = true
        }
    }
}
