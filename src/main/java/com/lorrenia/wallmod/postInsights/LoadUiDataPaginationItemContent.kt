/*
 * Renders the post insights list item from the post-info API state. Success shows the screen with
 * the response, loading shows it without one, and success and failure both close the activity's
 * progress dialog.
 */
package com.lorrenia.wallmod.postInsights

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.lorrenia.wallmod.postInsights.states.ApiStatePostInfo
import com.lorrenia.wallmod.postInsights.viewmodel.PostInsightsViewMode

internal class LoadUiDataPaginationItemContent internal constructor(
	private val viewModel: PostInsightsViewMode,
	private val activity: PostInsightsActivity
) {
	
	@Composable
	operator fun invoke(scope: LazyItemScope) {
		when (val state = viewModel._postInfoApiDataState.value) {
			is ApiStatePostInfo.Success -> {
				activity.getExDialog()?.CancelProgressDialog()
				Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
					PostInsightsScreen(activity,viewModel,state.apiResponse)
				}
			}
			
			is ApiStatePostInfo.Failure -> {
				activity.getExDialog()
					?.CancelProgressDialog()
			}
			
			is ApiStatePostInfo.Loading -> {
				// The screen is composed with no response while the request runs, and the progress
				// dialog is left open.
				PostInsightsScreen(activity,viewModel,null)
			}
			
			else -> Unit
		}
	}
}
