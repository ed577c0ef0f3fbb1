/*
 * Holds one shared composable with no arguments that draws nothing, kept in a replaceable static
 * field.
 */
package com.lorrenia.monetisemod.earnings

import androidx.compose.runtime.Composable

object ComposableSingletonsPaymentSeeMoreActivityKt {
    @JvmField
    @Suppress("ktlint:standard:backing-property-naming")
    var `lambda-1`: @Composable (() -> Unit) = {}
}
