/*
 * Draws the "Along With:" header above the tagged-user list, but only when that list has at least
 * one entry. The background, divider and text colours come from DarkModeUtils, resolved against
 * the activity, so the header follows the current light or dark setting. The label uses the shared
 * Open Sans family.
 */
package com.lorrenia.wallmod.postInsights

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils

internal class LoadUiDataPaginationStickyHeader internal constructor(
	private val data: SnapshotStateList<TagUserDataModel>,
	private val activity: PostInsightsActivity
) {
	
	@Composable
	operator fun invoke(scope: LazyItemScope) {
		// An empty list emits nothing, so neither the divider nor the label shows until at least
		// one tagged user is present.
		if (data.size > 0) {
			Column(
				modifier = Modifier.background(colorResource(id = DarkModeUtils.getInstance().getScreenBgColorV1(activity))),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				// The 1dp line has no start indent, so it spans the full width and separates the
				// header from the content above it.
				Divider(
					color = colorResource(DarkModeUtils.getInstance().getDivideLineColor(activity)),
					thickness = 1.dp,
					startIndent = 0.dp
				)
				Spacer(modifier = Modifier.height(10.dp))
				// Only the label is inset by 20dp from the start edge, while the divider above
				// stays flush.
				Column(
					modifier = Modifier.padding(start = 20.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
					verticalArrangement = Arrangement.Top,
					horizontalAlignment = Alignment.Start
				) {
					// The label row has a fixed height of 30dp and is only as wide as its text.
					Text(
						text = "Along With:",
						modifier = Modifier
							.wrapContentWidth()
							.height(30.dp),
						color = colorResource(DarkModeUtils.getInstance().getTextColor(activity)),
						fontSize = 16.sp,
						fontWeight = FontWeight.Medium,
						fontFamily = AppFontUtil.openSansFamily,
						textAlign = TextAlign.Center
					)
				}
			}
		}

	}
}
