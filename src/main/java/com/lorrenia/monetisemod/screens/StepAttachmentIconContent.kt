/*
 * Renders a 20dp step attachment icon from a drawable resource id with no padding, tinted
 * according to isTrailIcon.
 */
package com.lorrenia.monetisemod.screens

import android.app.Activity
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.R

@Composable
private fun StepAttachmentIconContent(itIcon: Int, isTrailIcon: Boolean, pActivity: Activity) {
    val icon = painterResource(itIcon)
    // When isTrailIcon is true, the color comes from the resource id that DarkModeUtils gives for
    // the activity; otherwise R.color.black_text_xx is used.
    val iconColor =
        colorResource(
            id = if (isTrailIcon) DarkModeUtils.getInstance().getTextColor(pActivity)
            else R.color.black_text_xx
        )
    // Only the size sets the icon's bounds here, unlike the step icon, which has a 40dp inset.
    Icon(
        painter = icon,
        contentDescription = "",
        modifier = Modifier
            .size(20.dp),
        tint = iconColor
    )
}
