/*
 * Supplies the label content for a cancel button as an object implementing a composable RowScope
 * lambda, so it can be passed where a button's content slot is expected. Each composition reads
 * the localized cancel string through the activity and the text color resource id that
 * DarkModeUtils picks, then draws one Text that wraps to its content width and ellipsizes after
 * four lines.
 */
package com.lorrenia.analyticsmod.utils

import android.app.Activity
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.R

internal class CancelButtonText(private val activity: Activity) :
	@Composable (RowScope) -> Unit {
	@Composable
	override fun invoke(p1: RowScope) {
		Text(
			activity.getString(R.string.cancel),
			Modifier.wrapContentWidth(),
			colorResource(id = DarkModeUtils.getInstance().getTextColor(activity)),
			fontSize = 14.sp,
			fontWeight = FontWeight.Normal,
			fontFamily = AppFontUtil.openSansFamily,
			overflow = TextOverflow.Ellipsis,
			maxLines = 4,
		)
	}
}
