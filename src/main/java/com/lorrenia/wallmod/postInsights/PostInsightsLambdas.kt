/*
 * Holds one untracked composable lambda that draws nothing and only skips to its group end when
 * the composer is skipping.
 */
package com.lorrenia.wallmod.postInsights

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object PostInsightsLambdas {
    internal val lambda1 = composableLambdaInstance(
        key = 1787582158,
        tracked = false
    ) { composer: Composer, changed: Int ->
        if (changed and 0b1011 == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
