/*
 * Draws a 20dp trailing icon from a drawable resource id, tinted through DarkModeUtils for the
 * activity: text colour when enabled, search hint colour otherwise.
 */
package com.lorrenia.monetisemod.apply

import android.app.Activity

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.lorrenia.composemod.utils.DarkModeUtils

@Composable
fun VerificationTrailingIcon(itIcon: Int, isEnableIcon: Boolean, activity: Activity) {
    // For example, isEnableIcon false gives the same hint tint that SearchTextFieldTrailingIcon
    // uses for its close icon.
    Icon(
        painterResource(itIcon),
        "",
        Modifier.size(20.dp),
        colorResource(
            if (isEnableIcon) DarkModeUtils.getInstance().getTextColor(activity)
            else DarkModeUtils.getInstance().getSearchHintColor(activity)
        )
    )
}
