/*
 * Reports whether another page should be requested: the view model must allow paging, and the last
 * visible row's index must reach the total item count minus two.
 */
package com.lorrenia.wallmod.postInsights

import androidx.compose.foundation.lazy.LazyListState

import com.lorrenia.wallmod.postInsights.viewmodel.PostInsightsViewMode

class PostInsightsShouldStartPaginate (
    private val viewModel: PostInsightsViewMode,
    private val lazyColumnListState: LazyListState
) : Function0<Boolean> {
        override fun invoke(): Boolean {


            // With 20 items, a last visible index of 18 or 19 qualifies; with nothing visible, the
            // fallback of -5 never does.
            return viewModel.canPaginate &&
                    (lazyColumnListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                        ?: -5) >= (lazyColumnListState.layoutInfo.totalItemsCount - 2)
        }
}
