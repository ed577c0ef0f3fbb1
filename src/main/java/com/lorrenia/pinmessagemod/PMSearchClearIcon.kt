/*
 * Draws the 25dp close icon used by the search clear button, tinted with the sub-text color that
 * DarkModeUtils picks for the given activity.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity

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
fun PMSearchClearIcon(activity: Activity) {
    // The tint resource id is looked up from DarkModeUtils for the activity on each composition.
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = "ic_tf_trailing_icon",
        modifier = Modifier
            .size(25.dp),
        tint = colorResource(
            id = DarkModeUtils.getInstance().getSubTextColor(activity)
        )
    )
}
