/*
 * Renders a button's label as centred 14sp Open Sans text inside a row, coloured with the
 * dark-mode text colour looked up for the given activity.
 */
package com.lorrenia.monetisemod.apply.screens

import android.app.Activity
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.earnings.data.BtnData

@Composable
fun RowScope.EditPersonalDetailsButtonContent(btnData: BtnData, textColor: Color, pActivity: Activity) {

    // The textColor argument only reaches this style; Text's explicit color argument below takes
    // precedence over a style colour, so textColor is not what gets drawn.
    val normalStyle = TextStyle(
        color = textColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal ,
        fontFamily = AppFontUtil.openSansFamily
    )

    // Normal Text with Style Applied
    Text(
        text = btnData.btnText,
        color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)),
        textAlign = TextAlign.Center,
        style = normalStyle
    )

}
