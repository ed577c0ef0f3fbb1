package com.lorrenia.composemod.utils

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * A material icon drawn in [tint] at fSz dp square; it is decorative, so it has no description.
 */
@Composable
fun MaterialIcon(icon: ImageVector, tint: Color, fSz: Float) {
    Icon(imageVector = icon, contentDescription = null, tint = tint, modifier = Modifier.size(fSz.dp))
}
