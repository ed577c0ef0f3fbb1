/*
 * Keeps fixed pieces of map-screen UI as composable lambdas stored in object fields, so each is
 * built once and every caller gets the same instance on each recomposition. One draws a small map
 * pointer icon. The other lays out a white location icon and a "Re-centre" label in a row sized to
 * its content. Neither reads any state or parameters.
 */
package com.lorrenia.pinmessagemod.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.pinmessagemod.R

/**
 * Singleton holder, so its output depends only on drawable resources and the shared font family.
 */
object ComposableSingletonsMapScreen {

    /**
     * Color.Unspecified turns off tinting, so the drawable keeps its own colors at a 15dp square.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ex_pm_map_pointer),
            contentDescription = "ex_pm_map_pointer",
            modifier = Modifier.size(15.dp),
            tint = Color.Unspecified
        )
    }

    /**
     * The RowScope receiver lets this be passed where a row-scoped content slot is expected. The
     * nested Row keeps the icon and text vertically centred and packed at the start.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                modifier = Modifier.size(16.dp),
                painter = painterResource(id = com.lorrenia.resources.R.drawable.ic_my_location),
                contentDescription = "",
                tint = Color.White
            )

            // Puts a 5dp gap between the 16dp icon and the label.
            Spacer(modifier = Modifier.width(5.dp))

            Text(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight(),
                text = "Re-centre",
                style = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFontUtil.openSansFamily,
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}
