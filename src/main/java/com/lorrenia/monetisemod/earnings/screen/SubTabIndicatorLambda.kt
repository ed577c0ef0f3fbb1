/*
 * Supplies the indicator for the format sub-tab row, positioned over the tab whose index the
 * shared sub-tab state holds.
 */
package com.lorrenia.monetisemod.earnings.screen

import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class SubTabIndicatorLambda(private val subTabSelectorState: MutableIntState) {

    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        // With an empty list nothing is drawn; otherwise the stored index must lie inside
        // tabPositions.
        if (tabPositions.isNotEmpty()) {
            val indicatorModifier = with(TabRowDefaults) {
                Modifier.tabIndicatorOffset(
                    currentTabPosition = tabPositions[subTabSelectorState.intValue]
                )
            }

            // The 3 dp bar is transparent, so the selection shows only through the label styling.
            TabRowDefaults.Indicator(
                modifier = indicatorModifier,
                height = 3.dp,
                color = Color.Transparent
            )
        }
    }
}
