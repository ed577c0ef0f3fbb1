/*
 * Builds a hexagon path centred in a given size and wraps it as a Compose Shape, which rebuilds
 * the path from the size on every outline request.
 */
package com.lorrenia.composemod.ui

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.min
import kotlin.math.sqrt

fun drawCustomHexagonPath(size: Size): Path {
    val trianglePath = Path()
    // Half the smaller side keeps the hexagon inside the bounds: a 200 by 100 size gives radius
    // 50.
    val min = min( size.width / 2, size.height / 2)
    trianglePath.customHexagon(min, size)
    return trianglePath
}

fun Path.customHexagon(radius: Float, size: Size) {
    // Calculate the center points
    val xCenter = size.width / 2
    val yCenter = size.height / 2
    // Calculate the vertices of the hexagon
    val hexWidth: Double = sqrt(3.0) * radius / 2

    // The path points at the top and bottom and has vertical sides on the left and right.
    moveTo(xCenter, yCenter + radius)
    lineTo((xCenter - hexWidth).toFloat(), yCenter + radius / 2)
    lineTo((xCenter - hexWidth).toFloat(), yCenter - radius / 2)
    lineTo(xCenter, yCenter - radius)
    lineTo((xCenter + hexWidth).toFloat(), yCenter - radius / 2)
    lineTo((xCenter + hexWidth).toFloat(), yCenter + radius / 2)
    close()
}

/**
 * The hexagon of [drawCustomHexagonPath] as a shape, for clipping and outlines.
 */
class HexagonShape : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline =
        Outline.Generic(drawCustomHexagonPath(size))
}
