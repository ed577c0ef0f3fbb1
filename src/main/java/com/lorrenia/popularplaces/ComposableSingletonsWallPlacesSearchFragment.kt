/*
 * Holds three Compose lambdas in one object so each is built once and shared: a lazy-list item, a
 * tab indicator and a tab divider.
 */
package com.lorrenia.popularplaces

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.lorrenia.composemod.utils.ShimmerPlace

internal object `ComposableSingletons$WallPlacesSearchFragmentKt` {

    /**
     * Lazy-list item that renders ShimmerPlace with 10dp of vertical padding.
     */
    internal var `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        ShimmerPlace(1, Modifier.padding(vertical = 10.dp))
    }

    // Tab indicator: intentionally draws nothing.
    internal var `lambda-2`: @Composable (List<TabPosition>) -> Unit = {
    }

    /**
     * Zero thickness plus a transparent color keeps this divider invisible.
     */
    internal var `lambda-3`: @Composable () -> Unit = {
        TabRowDefaults.Divider(thickness = 0.dp, color = Color.Transparent)
    }
}
