package com.lorrenia.monetisemod.earnings.screen

import androidx.compose.runtime.Composable

import com.lorrenia.monetisemod.models.BreakdownsData

/**
 * Shared no-op lambda reused wherever a breakdown slot needs a composable that draws nothing.
 */
object ComposableSingletonsTabEarningsScreenKt {
    // Renders nothing for the given breakdown
    internal val lambda1: @Composable (BreakdownsData) -> Unit = { }
}
