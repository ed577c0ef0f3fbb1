/*
 * Draws the 18 dp share icon for a profile banner row inside a RowScope. The tint is the button
 * text colour given at construction, so a change of that colour needs a new instance.
 */
package com.lorrenia.profilemod.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.lorrenia.resources.R

private class BannerShareIcon(private val btnTextColor: Color) {
    @Composable
    operator fun RowScope.invoke() {
        Icon(
            modifier = Modifier.size(18.dp),
            painter = painterResource(id = R.drawable.ic_ex_dash_share),
            contentDescription = "",
            tint = btnTextColor
        )
    }
}
