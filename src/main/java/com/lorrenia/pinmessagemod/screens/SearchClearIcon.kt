/*
 * Composable close icon, 25 dp in size, tinted with the sub-text color resource that DarkModeUtils
 * returns for the activity.
 */
package com.lorrenia.pinmessagemod.screens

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

/**
 * Declared as a composable function type, so an instance can be passed directly wherever a
 * composable lambda slot is expected.
 */
internal class SearchClearIcon(
    private val activity: Activity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "ic_tf_trailing_icon",
            modifier =
                Modifier
                    .size(25.dp),
            tint = colorResource(DarkModeUtils.getInstance().getSubTextColor(activity)),
        )
    }
}
