/*
 * Renders a 20dp step icon from a drawable resource id, inset 40dp from the start, and tinted by
 * whether it is enabled.
 */
package com.lorrenia.monetisemod.screens

import android.app.Activity
import androidx.compose.foundation.layout.padding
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
private fun EligibilityStepIconContent(itIcon: Int, isEnableIcon: Boolean, pActivity: Activity) {
    val icon = painterResource(itIcon)
    // An enabled icon takes the color resource id that DarkModeUtils returns for the activity, and
    // a disabled one uses R.color.black_text_xx.
    val iconColor =
        colorResource(
            id = if (isEnableIcon) DarkModeUtils.getInstance().getTextColor(pActivity)
            else R.color.black_text_xx
        )
    // Only the start padding is nonzero, and it is applied before the size, so the layout is 60dp
    // wide: a 40dp inset followed by the 20dp icon.
    Icon(
        painter = icon,
        contentDescription = "",
        modifier = Modifier
            .padding(
                start = 40.dp,
                top = 0.dp,
                end = 0.dp,
                bottom = 0.dp
            )
            .size(20.dp), // Set the icon size to 20dp
        tint = iconColor
    )
}
