/*
 * Holds two prebuilt composable lambdas, each drawing the filled Close icon tinted white.
 */
package com.lorrenia.monetisemod.apply.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object CheckEligibilityScreenComposables {
    /**
     * The empty content description marks the icon as decorative. With no size modifier, it
     * renders at the Icon default size.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "",
            tint = Color.White
        )
    }

    /**
     * Same glyph as lambda1, shrunk to 14 dp and labelled "Remove". It matches the remove-button
     * icon drawn in StepAttachmentInputItemContent.
     */
    val lambda2: @Composable () -> Unit = {
        Icon(
            Icons.Default.Close,
            "Remove",
            modifier = Modifier.size(14.dp),
            tint = Color.White
        )
    }
}
