/*
 * Draws the title of one date filter chip on a single ellipsized line, in white when its index
 * equals the selected tab index and otherwise in the DarkModeUtils text colour for the activity.
 */
package com.lorrenia.monetisemod.models

import android.app.Activity
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.R

@Composable
internal fun DateFilterItemText(
    itData: DateRangeCategoryModel,
    index: Int,
    pActivity: Activity,
    selectedTabIndexMute: MutableIntState
) {
    // Reading intValue here subscribes the chip to the shared selected index, so it recomposes and
    // recolours whenever that index changes.
    val selectedTabIndexMute1 = selectedTabIndexMute.intValue
    Text(
        text = itData.title.toString(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = colorResource(
                id = if (selectedTabIndexMute1 == index) {
                    R.color.white
                } else {
                    DarkModeUtils.getInstance(pActivity)
                        .getTextColor(pActivity)
                }
            ),
            fontSize = 13.sp,
            fontWeight = if (selectedTabIndexMute1 == index) FontWeight.Normal
            else FontWeight.Normal,
            fontFamily = AppFontUtil.openSansFamily
        )
    )
}
