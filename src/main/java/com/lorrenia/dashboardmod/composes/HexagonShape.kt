/*
 * Builds a Compose Path for a hexagon centred in a size, pointed at top and bottom;
 * drawCustomHexagonPath passes customHexagon the largest radius that fits.
 */
package com.lorrenia.dashboardmod.composes

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import kotlin.math.sqrt

fun drawCustomHexagonPath(size: Size) = Path().apply {
    val radius = kotlin.math.min(size.width / 2f, size.height / 2f)
    this.customHexagon(radius, size)
}

fun Path.customHexagon(radius: Float, size: Size) {
    val w = sqrt(3.0) * radius / 2
    val overX = size.width / 2
    val calcOverY = size.height / 2
    val r = radius
    // Starts at the bottom corner, since y grows downward, then runs clockwise on screen through
    // left, top and right before close joins back.
    moveTo(overX, calcOverY + r)
    lineTo((overX - w).toFloat(), calcOverY + r / 2)
    lineTo((overX - w).toFloat(), calcOverY - r / 2)
    lineTo(overX, calcOverY - r)
    lineTo((overX + w).toFloat(), calcOverY - r / 2)
    lineTo((overX + w).toFloat(), calcOverY + r / 2)
    close()
}
