/*
 * Renders the localized update label inside a Row in the app's blue colour, dimmed to 30 percent
 * opacity while isUpdateButtonEnable holds false.
 */
package com.lorrenia.monetisemod.models

import android.app.Activity
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.resources.R

@Composable
internal fun RowScope.UpdateButtonText(
    pActivity: Activity,
    isUpdateButtonEnable: MutableState<Boolean>
) {
    // Delegated read of the state, so the label recomposes with the new alpha as soon as the
    // enable flag changes.
    val isUpdateButtonEnableMute by isUpdateButtonEnable
    // Alpha changes only appearance; this Text has no click handling of its own.
    Text(
        text = pActivity.getString(R.string.update),
        modifier = Modifier
            .wrapContentWidth()
            .alpha(if (isUpdateButtonEnableMute) 1f else 0.3f),
        color = colorResource(R.color.app_blue_color),
        fontSize = 14.sp,
        fontFamily = AppFontUtil.openSansFamily,
        fontWeight = FontWeight.Normal,
        overflow = TextOverflow.Ellipsis,
        maxLines = 4,
    )
}
