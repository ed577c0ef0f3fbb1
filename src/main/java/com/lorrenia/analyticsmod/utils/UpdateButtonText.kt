/*
 * Supplies the label content for the update button as a composable RowScope lambda, showing the
 * localized update string in the app's blue color resource. It reads isUpdateButtonEnable during
 * composition, so the label dims to 30% opacity while the flag is false and returns to full
 * opacity when it turns true, without the caller redrawing it.
 */
package com.lorrenia.analyticsmod.utils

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

internal class UpdateButtonText(
	private val activity: Activity, private val isUpdateButtonEnable: MutableState<Boolean>
) : @Composable (RowScope) -> Unit {
	@Composable
	override fun invoke(p1: RowScope) {
		Text(
			activity.getString(R.string.update),
			Modifier
				.wrapContentWidth()
				.alpha(if (isUpdateButtonEnable.value) 1f else 0.3f),
			colorResource(id = R.color.app_blue_color),
			fontSize = 14.sp,
			fontWeight = FontWeight.Normal,
			fontFamily = AppFontUtil.openSansFamily,
			overflow = TextOverflow.Ellipsis,
			maxLines = 4,
		)
	}
}
