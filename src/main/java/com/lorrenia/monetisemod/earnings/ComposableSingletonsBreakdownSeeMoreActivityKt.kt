/*
 * Holds one shared composable that takes a BreakdownsData item and draws nothing, kept in a
 * replaceable static field.
 */
package com.lorrenia.monetisemod.earnings

import androidx.compose.runtime.Composable
import com.lorrenia.monetisemod.models.BreakdownsData

object ComposableSingletonsBreakdownSeeMoreActivityKt {
    @JvmField
    @Suppress("ktlint:standard:backing-property-naming")
    var `lambda-1`: @Composable ((BreakdownsData) -> Unit) = {}
}
