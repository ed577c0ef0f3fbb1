/*
 * Holds one empty composable lambda as a single shared instance.
 */
package com.lorrenia.monetisemod.apply

import androidx.compose.runtime.Composable

object `ComposableSingletons$CheckEligibilityActivityKt` {

    // Renders nothing
    internal val lambda_1: @Composable () -> Unit = {
    }
}
