/*
 * Holds one composable lambda, typed with RowScope as receiver so it fits a row-style content
 * slot, that draws a one-line, centred white label in the app's Open Sans family.
 */
package com.lorrenia.monetisemod.apply

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil

/**
 * Because the lambda is a val on an object, it is built once and every read returns that same
 * instance. With maxLines set to 1 and Ellipsis overflow, a label wider than its space is cut
 * short with an ellipsis instead of wrapping.
 */
object `ComposableSingletons$EndorseFellowListActivityKt` {

    // Label of the endorse button
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = "Endorse Now",
            modifier = Modifier.wrapContentWidth().wrapContentHeight(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontUtil.openSansFamily
            )
        )
    }
}
