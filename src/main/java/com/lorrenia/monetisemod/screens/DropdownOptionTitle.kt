/*
 * Shows one date-range option's title as a single line of medium-weight, 16sp Open Sans text that
 * is cut off with an ellipsis. The text takes a 0.9 weight share of the enclosing Column's free
 * space, and its colour comes from the dark-mode helper for the given activity.
 */
package com.lorrenia.monetisemod.screens

import android.app.Activity
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.models.DateRangeCategoryModel

//region ==================================Define DropdownMenuItem Text==========================================
@Composable
internal fun ColumnScope.DropdownOptionTitle(option: DateRangeCategoryModel, pActivity: Activity) {
    Text(
        text = option.title.toString(),
        modifier = Modifier.weight(0.9f),
        color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)),
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = AppFontUtil.openSansFamily,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
//endregion
