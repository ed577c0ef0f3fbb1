/*
 * Draws the search field's close icon as a 25 dp Icon. Its tint is looked up on each composition
 * from the activity's current sub-text color.
 */
package com.lorrenia.monetisemod.apply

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
 * Trailing close icon of the search field, tinted with the current sub-text color.
 */
internal class TrailingCloseIcon(
    private val activity: Activity
) {

    @Composable
    operator fun invoke() {
        // The helper's result is passed to colorResource as a color resource id, and the content
        // description is a fixed string.
        Icon(
            modifier = Modifier.size(25.dp),
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "ic_tf_trailing_icon",
            tint = colorResource(
                DarkModeUtils.getInstance().getSubTextColor(activity)
            )
        )
    }
}
