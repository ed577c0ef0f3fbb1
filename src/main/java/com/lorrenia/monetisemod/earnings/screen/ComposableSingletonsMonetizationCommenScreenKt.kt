/*
 * Keeps composable lambdas as shared single instances: two draw a tab row divider that is
 * zero-thickness and transparent, so no line appears under the tabs.
 */
package com.lorrenia.monetisemod.earnings.screen

import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ComposableSingletonsMonetizationCommenScreenKt {
    // Invisible tab row divider
    internal val lambda1: @Composable () -> Unit = {
        TabRowDefaults.Divider(thickness = 0.dp, color = Color.Transparent)
    }

    // Invisible tab row divider
    internal val lambda2: @Composable () -> Unit = {
        TabRowDefaults.Divider(thickness = 0.dp, color = Color.Transparent)
    }

    /**
     * Emits no UI, so any slot given this lambda stays empty.
     */
    internal val lambda3: @Composable () -> Unit = { }
}
