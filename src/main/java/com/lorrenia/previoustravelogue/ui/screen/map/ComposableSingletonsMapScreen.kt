/*
 * Supplies ready-made composable lambdas for the map screen: two button labels, a title line and a
 * back icon. Each is a mutable var, so any caller can replace the content before the screen
 * composes. Every text style is read from MaterialTheme at composition time, so it follows
 * whichever theme encloses the caller.
 */
package com.lorrenia.previoustravelogue.ui.screen.map

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.lorrenia.resources.R

internal object ComposableSingletonsMapScreen {
    /**
     * The RowScope receiver lets this lambda fill a button's row content slot, and the white text
     * is meant for a dark fill.
     */
    var continueButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "Continue",
            color = Color.White,
            style = MaterialTheme.typography.labelLarge
        )
    }

    /**
     * Black text, unlike continueButtonContent, so it reads on a light button.
     */
    var laterButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "Later",
            color = Color.Black,
            style = MaterialTheme.typography.labelLarge
        )
    }

    var titleContent: @Composable (() -> Unit) = {
        Text(
            text = "Adding Previous Travels",
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyLarge
        )
    }

    /**
     * The tint recolors the drawable to black and the size fixes it at 16dp. The description is
     * what screen readers announce.
     */
    var backIcon: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(R.drawable.ic_back),
            contentDescription = "toolbar_back",
            modifier = Modifier.size(16.dp),
            tint = Color.Black
        )
    }
}
