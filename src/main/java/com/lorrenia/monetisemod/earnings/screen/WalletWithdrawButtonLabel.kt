/*
 * Renders the withdraw button text from BtnData on a single line in white 14 sp text with
 * AppFontUtil.openSansFamily, ending in an ellipsis when space runs out. As a RowScope extension
 * it can only be called inside a Row.
 */
package com.lorrenia.monetisemod.earnings.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.monetisemod.earnings.data.BtnData

@Composable
internal fun RowScope.WalletWithdrawButtonLabel(data: BtnData) {
    Text(
        modifier = Modifier.wrapContentWidth(),
        text = data.btnText,
        color = Color.White,
        fontSize = 14.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        fontWeight = FontWeight.Normal,
        fontFamily = AppFontUtil.openSansFamily
    )
}
