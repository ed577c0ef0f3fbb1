/*
 * Holds two shared composables: a row-scoped, centered, one-line "Create" label in the app blue
 * color at 14 sp medium weight, and a divider that takes no space. Both sit in replaceable static
 * fields so callers reuse the same lambda instances.
 */
package com.lorrenia.monetisemod.earnings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.resources.R

object ComposableSingletonsMonetizeEarningActivityKt {
    /**
     * Needs a RowScope receiver because weight and vertical align are row-only modifiers; weight
     * 1f makes the label fill the row's free width.
     */
    @JvmField
    @Suppress("ktlint:standard:backing-property-naming")
    var `lambda-1`: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "Create",
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            style = TextStyle(
                color = colorResource(R.color.app_blue_color),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            ),
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }

    /**
     * With zero thickness and a transparent color, this divider takes no space and shows nothing.
     */
    @JvmField
    @Suppress("ktlint:standard:backing-property-naming")
    var `lambda-2`: @Composable (() -> Unit) = {
        TabRowDefaults.Divider(thickness = 0.dp, color = Color.Transparent)
    }
}
