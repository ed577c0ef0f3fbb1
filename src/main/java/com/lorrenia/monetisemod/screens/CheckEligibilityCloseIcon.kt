/*
 * Draws the filled close icon from the standard icon set, tinted white, with an empty content
 * description.
 */
package com.lorrenia.monetisemod.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun CheckEligibilityCloseIcon() {
    // No modifier is passed, so the icon takes its size from Icon's defaults.
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "",
        tint = Color.White
    )
}
