/*
 * Implements the GraphicsLayerScope function type, so one shared object can be passed wherever a
 * layer block is expected.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

/** 去除阴影并把绘制区域裁剪为圆形。 */
object CircleShadowLayer : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.shadowElevation = with(layer) { 0.dp.toPx() }
        layer.shape = CircleShape
        // Without clip set, the circle shape would not cut the content.
        layer.clip = true
    }
}
