/*
 * Shows the cancel label from the activity's string resources in the Open Sans family at 14 sp,
 * coloured with the text colour DarkModeUtils gives for that activity.
 */
package com.lorrenia.monetisemod.earnings.screen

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

/** Renders the cancel button label. */
@Composable
internal fun RowScope.CancelButtonText(activity: Activity) {

    // The width follows the text, and past four lines the label is cut off with an ellipsis
    // instead of growing taller.
    Text(
        text = activity.resources.getString(R.string.cancel),
        modifier = Modifier.wrapContentWidth(),
        color = colorResource(DarkModeUtils.getInstance().getTextColor(activity)),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AppFontUtil.openSansFamily,
        overflow = TextOverflow.Ellipsis,
        maxLines = 4
    )
}
