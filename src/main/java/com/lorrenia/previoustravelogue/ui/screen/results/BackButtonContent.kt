/*
 * Wraps a click callback as a composable that shows a back-arrow icon button, which runs the
 * callback on each click.
 */
package com.lorrenia.previoustravelogue.ui.screen.results

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@JvmInline
private value class BackButtonContent(private val state: () -> Unit) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        IconButton(onClick = state, content = { Icon(Icons.Default.ArrowBack, contentDescription = null) })
    }
}
