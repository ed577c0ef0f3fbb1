/*
 * Chooses between requesting the next page of tagged users and loading the post info, and ignores
 * any exception either call throws.
 */
package com.lorrenia.wallmod.postInsights

import androidx.compose.runtime.State
import com.lorrenia.composemod.states.ListState
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.wallmod.postInsights.viewmodel.PostInsightsViewMode

internal class LoadUiDataPaginationCoroutine internal constructor(
	private val viewModel: PostInsightsViewMode,
	private val shouldStartPaginate: State<Boolean>,
	private val activity: PostInsightsActivity
) {
	
    operator fun invoke() {
		ExLog.ShowELog("PostInsightsViewMode", "PostInsightsViewMode Pagination canPaginate ${this.viewModel.canPaginate}");
		try {
			// Paging applies only once post info holds tagged friends and canPaginate is true; a
			// page is then requested only when the scroll trigger is true and the list is IDLE,
			// and otherwise post info is loaded.
			if (viewModel.feedsModel != null && viewModel.feedsModel?.tagFrnds?.isNotEmpty() == true && viewModel.canPaginate) {
				if (shouldStartPaginate.value) {
					if (viewModel.listState == ListState.IDLE) {
						viewModel.getPostTagUserList(activity)
					}
				}
			}else {
				viewModel.getPostInfoResult(activity)
			}
		}catch (ex: Exception){
			// Loading failures are ignored here
		}
	}
}
