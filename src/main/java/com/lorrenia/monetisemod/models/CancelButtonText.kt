/*
 * Renders the localized cancel label as a Compose Text inside a Row, coloured through
 * DarkModeUtils for the given activity and set in Open Sans at 14sp.
 */
package com.lorrenia.monetisemod.models

import android.app.Activity
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.R

@Composable
internal fun RowScope.CancelButtonText(pActivity: Activity) {
    Text(
        text = pActivity.getString(R.string.cancel),
        modifier = Modifier.wrapContentWidth(),
        color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)),
        fontSize = 14.sp,
        fontFamily = AppFontUtil.openSansFamily,
        fontWeight = FontWeight.Normal,
        overflow = TextOverflow.Ellipsis,
        maxLines = 4,
    )
}
