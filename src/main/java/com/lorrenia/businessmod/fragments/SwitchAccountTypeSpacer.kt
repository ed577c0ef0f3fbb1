/*
 * Shared lazy-list item content that adds fixed empty vertical space.
 */
package com.lorrenia.businessmod.fragments

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Adds 150 dp of height and draws nothing, for use as an item inside a lazy list scope.
 */
val spacerItem : (@Composable LazyItemScope.() -> Unit) =  {Spacer(
    modifier = Modifier.height(
        150.dp
    )
)
}
