/*
 * Renders a bank-edit button's label as centred 14sp Open Sans text of normal weight. Its colour
 * comes from a resource id that DarkModeUtils picks for the given activity. Being a RowScope
 * extension, it can only be called inside a Row's content.
 */
package com.lorrenia.monetisemod.earnings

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
internal fun RowScope.EditBankButtonText(btn: BtnData, txtColor: Color, context: Activity) {
    // Text's own color argument wins over the color set inside style, so the resource from
    // DarkModeUtils sets the visible colour.
    Text(
        text = btn.btnText,
        color = colorResource(id = DarkModeUtils.getInstance().getTextColor(context)),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = txtColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFontUtil.openSansFamily
        )
    )
}
