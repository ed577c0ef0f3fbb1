/*
 * Holds two composables that hide a tab row's indicator and divider: the first renders nothing,
 * and the second draws a zero-thickness transparent divider.
 */
package com.lorrenia.analyticsmod.utils

import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The backticks allow the $ character in the object name.
 */
@Suppress("ktlint")
object `ComposableSingletons$AnalyticsUtilsKt` {
    // Tab indicator that draws nothing
    internal var lambda_1: @Composable (List<TabPosition>) -> Unit = {}

    // Invisible tab divider
    internal var lambda_2: @Composable () -> Unit = {
        TabRowDefaults.Divider(
            thickness = 0.dp,
            color = Color.Transparent,
        )
    }
}
