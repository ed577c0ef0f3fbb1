/*
 * Draws the title of one date filter tab as a single ellipsized line. It reads
 * selectedTabIndexState during composition, so a change of the selected index recomposes it: the
 * selected tab's title is white, and the others use the text color DarkModeUtils gives for the
 * activity.
 */
package com.lorrenia.analyticsmod.utils

import android.app.Activity
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.lorrenia.analyticsmod.models.DateRangeCategoryModel
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.R

/**
 * index is this tab's position, compared with the shared selected index to choose its color.
 */
internal class DateFilterTabTitle(
	private val itData: DateRangeCategoryModel, private val index: Int,
	private val activity: Activity, private val selectedTabIndexState: MutableState<Int>
) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		Text(
			itData.title.toString(), style = TextStyle(
				fontSize = 13.sp,
				fontFamily = AppFontUtil.openSansFamily,
				fontWeight = if (selectedTabIndexState.value == index) FontWeight.Normal
				else FontWeight.Normal, color = colorResource(
					id = if (selectedTabIndexState.value == index) R.color.white else DarkModeUtils.getInstance(
						activity
					).getTextColor(activity)
				)
			), overflow = TextOverflow.Ellipsis, maxLines = 1
		)
	}
}
