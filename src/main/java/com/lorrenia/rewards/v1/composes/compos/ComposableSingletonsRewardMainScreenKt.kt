/*
 * Holds a Compose content lambda that draws a "Back to Top" label between two up-arrow icons,
 * centred both ways in a nested Row.
 */
package com.lorrenia.rewards.v1.composes.compos

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/**
 * The RowScope receiver lets this lambda be passed straight into a Row-scoped content slot, such
 * as a Button's content.
 */
internal val backToTopButtonContent: @Composable RowScope.() -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center) {

        Icon(Icons.Rounded.KeyboardArrowUp, contentDescription = "")

        Text(text = "Back to Top")

        Icon(Icons.Rounded.KeyboardArrowUp, contentDescription = "")

    }
}
