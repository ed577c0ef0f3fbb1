/*
 * Draws a 16dp search glyph with horizontal padding, tinted with the sub-text color DarkModeUtils
 * returns for the activity.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.R

@Composable
fun PMSearchLeadingIcon(activity: Activity) {
    // Padding comes before size, so the glyph stays 16dp and the whole icon takes 31dp of width.
    Icon(
        painter = painterResource(id = R.drawable.ic_search_3x),
        contentDescription = "ic_referrals_joined",
        modifier = Modifier
            .padding(start = 10.dp, end = 5.dp)
            .size(16.dp),
        tint = colorResource(
            id = DarkModeUtils.getInstance().getSubTextColor(activity)
        )
    )
}
