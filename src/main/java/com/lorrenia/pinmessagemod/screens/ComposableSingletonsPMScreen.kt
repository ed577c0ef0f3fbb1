/*
 * Holds the pin message screen's fixed icons, button label and empty list-item body as composable
 * lambdas kept in object fields. Each lambda is created once, so passing it into a list, icon or
 * button slot supplies the same instance on every recomposition. None of them take parameters or
 * read state.
 */
package com.lorrenia.pinmessagemod.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.pinmessagemod.R

object ComposableSingletonsPMScreen {

    /**
     * Emits nothing, so a lazy list item given this body takes up no space.
     */
    internal val emptyItemContent: @Composable LazyItemScope.() -> Unit = {
    }

    /**
     * Unspecified tint keeps the drawable's original colors, drawn at 20dp.
     */
    internal val sendIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id =R.drawable.ic_pm_send),
            contentDescription = "",
            modifier = Modifier.size(20.dp),
            tint = Color.Unspecified
        )
    }

    /**
     * Size is applied before padding, so the 10dp start inset is taken from inside the 15dp box.
     * This leaves the glyph 5dp wide and 15dp tall.
     */
    internal val threeDotsIcon: @Composable () -> Unit = {
        Icon(
            modifier = Modifier
                .size(15.dp)
                .padding(start = 10.dp),
            painter = painterResource(id = com.lorrenia.resources.R.drawable.ic_three_dots_black),
            contentDescription = "",
            tint = Color.White
        )
    }

    /**
     * colorResource resolves white at composition from the shared resources module, not from this
     * module's R.
     */
    internal val sendPmButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight(),
            text = "Send a PM",
            style = TextStyle(
                color = colorResource(id = com.lorrenia.resources.R.color.white),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontUtil.openSansFamily
            ),
            textAlign = TextAlign.Center
        )
    }
}
