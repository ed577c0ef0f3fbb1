/*
 * Shapes a graphics layer as a circle and clips the drawn content to it.
 */
package com.lorrenia.placedetailsmod.composes

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.GraphicsLayerScope

internal object PlaceDetailsHeaderPhotoLayer : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.shape = CircleShape
        // Without clip, the shape would not cut off drawing.
        graphicsLayer.clip = true
    }
}
