/*
 * Supplies the indicator for the date-range tab row, placed over the tab whose index
 * tabSelectorState holds.
 */
package com.lorrenia.monetisemod.earnings.screen

import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class TabIndicatorLambda(private val tabSelectorState: MutableIntState) {

    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        // No positions means no indicator; otherwise tabSelectorState must hold a valid index into
        // the list.
        if (tabPositions.isNotEmpty()) {
            val indicatorModifier = with(TabRowDefaults) {
                Modifier.tabIndicatorOffset(
                    currentTabPosition = tabPositions[tabSelectorState.intValue]
                )
            }

            // The bar is transparent and 3 dp high, so only the tab titles show which one is
            // chosen.
            TabRowDefaults.Indicator(
                modifier = indicatorModifier,
                height = 3.dp,
                color = Color.Transparent
            )
        }
    }
}
