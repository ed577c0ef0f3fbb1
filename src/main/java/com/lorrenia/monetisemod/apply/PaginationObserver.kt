/*
 * Loads the next eligible-country page as the list nears its end, by watching the first visible
 * index through a snapshot flow and launching a delayed fetch in the given scope.
 */
package com.lorrenia.monetisemod.apply

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class PaginationObserver(
	private val listState: LazyListState,
	private val activity: EligibleCountryActivity,
	private val scope: CoroutineScope
) {
	suspend operator fun invoke() {
		snapshotFlow { listState.firstVisibleItemIndex }
			.map {
				// Emits the last visible index and the total count; with 20 items, a last visible
				// index of 17 or more starts a fetch.
				Pair(
					listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0,
					listState.layoutInfo.totalItemsCount
				)
			}
			.distinctUntilChanged()
			.collect { (lastVisibleIndex, totalItemsCount) ->
				if (activity.viewModel.canPaginate &&
					lastVisibleIndex >= (totalItemsCount - 3) && totalItemsCount >= 20
				) {
					// isCalledApi blocks repeat launches until something clears it, such as
					// CalledApiResetter after a success.
					if (!activity.viewModel.isCalledApi) {
						activity.viewModel.isCalledApi = true
						scope.launch {
							delay(200)
							activity.viewModel.pageNo++
							activity.viewModel.getEligibleCountryData(activity, 1)
						}
					}
				}
			}
	}
}
