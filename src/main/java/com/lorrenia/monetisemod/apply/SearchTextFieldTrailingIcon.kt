/*
 * Draws a 25dp close icon for a search field's trailing slot, tinted with the hint colour that
 * DarkModeUtils picks for the given activity.
 */
package com.lorrenia.monetisemod.apply

import android.app.Activity

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.lorrenia.composemod.utils.DarkModeUtils

@Composable
fun SearchTextFieldTrailingIcon(activity: Activity) {
    // colorResource takes a resource id, so getSearchHintColor has to return one.
    Icon(
        Icons.Default.Close,
        "",
        Modifier.size(25.dp),
        colorResource(DarkModeUtils.getInstance().getSearchHintColor(activity))
    )
}
