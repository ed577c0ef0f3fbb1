/*
 * Holds one composable lambda that draws the filled Create icon, tinted with the app blue colour
 * resource.
 */
package com.lorrenia.monetisemod.apply

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Create
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorrenia.resources.R

object `ComposableSingletons$MonetizationActivityKt` {

    /**
     * Size comes before padding, so the 10.dp padding sits inside the 40.dp box and the glyph is
     * drawn in a 20 by 20 dp area.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            Icons.Default.Create,
            "",
            Modifier.size(40.dp).padding(10.dp),
            colorResource(R.color.app_blue_color)
        )
    }
}
