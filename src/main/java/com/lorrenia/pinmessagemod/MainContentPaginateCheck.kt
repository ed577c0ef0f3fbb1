/*
 * Decides whether the list should load its next page from the view model's canPaginate flag and
 * the lazy list's layout, logging the values it reads.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.foundation.lazy.LazyListState

import com.lorrenia.pinmessagemod.viewmodel.PMSummeryListViewModel
import com.lorrenia.resources.logs.ExLog

class MainContentPaginateCheck(
    private val viewModel: PMSummeryListViewModel,
    private val lazyColumnListState: LazyListState
) : () -> Boolean {

    /**
     * Example: 20 items give a threshold of 16, so a last visible index of 16 or more returns
     * true; with nothing laid out the index falls back to -1, which still passes when the count is
     * 0.
     */
    override fun invoke(): Boolean {
        ExLog.ShowELog(
            "shouldStartPaginate", "shouldStartPaginate_1 " +
                    "\ncanPaginate ${viewModel.canPaginate}" +
                    "\nvisibleItemsInfo ${lazyColumnListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index?.minus(
                        1
                    )}" +
                    "\ntotalItemsCount ${lazyColumnListState.layoutInfo.totalItemsCount - 9}"
        )

        // Paginate once the last visible item is within four items of the end
        return if (viewModel.canPaginate) (lazyColumnListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
            ?: -1) >= lazyColumnListState.layoutInfo.totalItemsCount - 4 else false
    }
}
