/*
 * Draws the screen header: a toolbar with a back title that finishes the activity, a create button
 * shown only on tab 2, and a tab bar with a divider beneath it when the view model has tab data.
 * The selected tab lives in the shared int state. Reading that state decides whether the button
 * shows and which tab is highlighted. Tapping a tab writes the index back through
 * TabSelectorAction, so the header recomposes with the new selection.
 */
package com.lorrenia.monetisemod

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.monetisemod.models.TabBarData
import com.lorrenia.monetisemod.viewmodel.MyMonetizeViewModel

/**
 * Holds the view model, activity, title and shared tab index, so the header composable takes no
 * parameters.
 */
internal class TabBarContent(
	private val viewModel: MyMonetizeViewModel,
	private val activity: MyMonetizeActivity,
	private val title: String,
	private val tabSelectorState: MutableIntState
) {
	@Composable
	operator fun invoke() {
		Column(
			modifier = Modifier,
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			// The box lets the create button overlay the toolbar, aligned to its end edge.
			Box(
				modifier = Modifier
					.fillMaxWidth(),
				contentAlignment = Alignment.TopStart
			) {
				ToolbarBackTitle(
					context = activity,
					title = title,
					onBackClick = FinishActivityAction(activity)
				)
				// The create button is only offered on the Endorsement tab (2)
				if (tabSelectorState.intValue == 2) {
					TextButton(
						onClick = StartCreateEndorseAction(activity),
						modifier = Modifier
							.width(80.dp)
							.height(30.dp)
							.align(Alignment.CenterEnd),
						shape = RoundedCornerShape(20.dp),
						colors = ButtonDefaults.buttonColors(
							backgroundColor = Color.Transparent,
							disabledBackgroundColor = Color.Transparent,
							disabledContentColor = Color.Transparent
						),
						contentPadding = PaddingValues(4.dp),
						content = { CreateEndorseButtonLabel() }
					)
				}
			}
			val tabListBar: SnapshotStateList<TabBarData> = viewModel.tabBarDataState
			// With no tabs, neither the bar nor the divider is drawn.
			if (tabListBar.size > 0) {
				val selectedTab: Int = tabSelectorState.intValue
				// Remembered once; it writes to the state object it holds, so it never goes stale.
				val onTabSelected = remember {
					TabSelectorAction(tabSelectorState)
				}
				MonetizeTabBar(
					activity = activity,
					tabs = tabListBar,
					selectedTab = selectedTab,
					onTabSelected = onTabSelected
				)
				// The line colour comes from DarkModeUtils and is resolved against the activity.
				HorizontalDivider(
					color = colorResource(
						id = DarkModeUtils.getInstance().getToolbarBottomLineColor(
							activity
						)
					)
				)
			}
		}
	}
}
