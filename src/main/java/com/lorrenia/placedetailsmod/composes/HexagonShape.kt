/*
 * Builds a pointy-top hexagon Path centred in a given Size. drawCustomHexagonPath picks the
 * largest circumradius that fits and passes it to customHexagon.
 */
package com.lorrenia.placedetailsmod.composes

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import kotlin.math.sqrt

fun drawCustomHexagonPath(size: Size): Path {
    val path = Path()
    // For example, Size(100, 80) gives radius 40, so the top and bottom vertices touch the edges.
    val radius = minOf(size.width / 2.0f, size.height / 2.0f)
    path.customHexagon(radius, size)
    return path
}

// Pointy-top hexagon with the given circumradius, centred in size.
fun Path.customHexagon(radius: Float, size: Size) {
    // sqrt returns a Double, hence the toFloat calls. Radius 40 gives an apothem of about 34.64.
    val apothem = radius * sqrt(3.0) / 2
    with(size) {
        moveTo(width / 2f, height / 2f + radius)
        lineTo((width / 2f - apothem).toFloat(), height / 2f + radius / 2f)
        lineTo((width / 2f - apothem).toFloat(), height / 2f - radius / 2f)
        lineTo(width / 2f, height / 2f - radius)
        lineTo((width / 2f + apothem).toFloat(), height / 2f - radius / 2f)
        lineTo((width / 2f + apothem).toFloat(), height / 2f + radius / 2f)
    }
    close()
}
