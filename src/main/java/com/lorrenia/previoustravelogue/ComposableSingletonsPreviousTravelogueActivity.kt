/*
 * Holds two composable lambdas: navGraphContent draws TravelogueNavGraph, and themedContent draws
 * that lambda inside PreviousTravelogueTheme.
 */
@file:Suppress("ktlint:standard:property-naming")

package com.lorrenia.previoustravelogue

import androidx.compose.runtime.Composable
import com.lorrenia.previoustravelogue.ui.PreviousTravelogueTheme
import com.lorrenia.previoustravelogue.ui.navigation.TravelogueNavGraph

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsPreviousTravelogueActivityKt {
    val navGraphContent: @Composable () -> Unit =
        {
            TravelogueNavGraph()
        }

    /**
     * Reads navGraphContent only when invoked, so property order inside the object does not
     * matter.
     */
    val themedContent: @Composable () -> Unit =
        {
            PreviousTravelogueTheme(content = navGraphContent)
        }
}
