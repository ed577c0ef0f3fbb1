/*
 * Holds a Compose lambda that shows a thin white circular progress spinner, typed so it can serve
 * as AnimatedVisibility content.
 */
package com.lorrenia.rewards.v1.composes.compos

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal val swipeLoadingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
    CircularProgressIndicator(
        modifier = Modifier
            .size(50.dp)
            .padding(4.dp),
        color = Color.White,
        strokeWidth = 1.dp
    )
}
