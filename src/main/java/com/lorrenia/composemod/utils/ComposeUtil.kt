/*
 * Adds a clickable overload that takes an optional ripple color and builds its indication and
 * interaction source inside composed, so each call site gets its own remembered interaction
 * source.
 */
package com.lorrenia.composemod.utils

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.debugInspectorInfo

/**
 * A null rippleColor uses the LocalIndication of the current composition; any other value uses a
 * ripple drawn in that color.
 */
fun Modifier.clickable(
    rippleColor: Color? = null,
    onClick: () -> Unit
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "clickable"
        properties["rippleColor"] = rippleColor
        properties["onClick"] = onClick
    },
    factory = {
        val indication = rippleColor?.let { ripple(color = it) } ?: LocalIndication.current
        val interactionSource = remember { MutableInteractionSource() }

        Modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            onClick = onClick
        )
    }
)
