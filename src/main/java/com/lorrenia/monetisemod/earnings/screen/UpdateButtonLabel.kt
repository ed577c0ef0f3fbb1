/*
 * Renders the localized update label for the sheet header's update button in the app blue colour
 * and Open Sans, and dims it to 30% opacity whenever isUpdateButtonEnable is false.
 */
package com.lorrenia.monetisemod.earnings.screen

import android.app.Activity
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.resources.R

class UpdateButtonLabel(
    private val activity: Activity,
    private val isUpdateButtonEnable: MutableState<Boolean>
) {
    
    @Composable
    fun RowScope.Content() {
        // The string is read from the activity's resources and the alpha from
        // isUpdateButtonEnable.value on each composition, so toggling the flag redraws the label
        // at 1 or 0.3.
        Text(
            text = activity.resources.getString(R.string.update),
            modifier = Modifier
                .wrapContentWidth()
                .alpha(alpha = if (isUpdateButtonEnable.value) 1f else 0.3f),
            color = colorResource(R.color.app_blue_color),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFontUtil.openSansFamily,
            overflow = TextOverflow.Ellipsis,
            maxLines = 4
        )
    }
}
