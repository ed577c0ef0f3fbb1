/*
 * Decides whether to load the next page from two inputs: the view model's canPaginate flag and the
 * lazy list's scroll position. Both values are logged before the check.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.foundation.lazy.LazyListState
import com.lorrenia.pinmessagemod.viewmodel.PMFellowsListViewModel
import com.lorrenia.resources.logs.ExLog

class ShouldStartPaginate(private val viewModel: PMFellowsListViewModel, private val lazyColumnListState: LazyListState) :
  () -> Boolean {
  /**
   * Example: with 30 items in total, a last visible index of 21 gives 21 >= 21, which is true. An
   * empty layout gives -1 >= -9, which is also true.
   */
  override fun invoke(): Boolean {
    // The logged figures are shifted (last index minus one, total minus nine), so they differ from
    // the values compared below.
    ExLog.ShowELog(
      "shouldStartPaginate",
      "shouldStartPaginate_1 \ncanPaginate ${viewModel.canPaginate}\nvisibleItemsInfo ${lazyColumnListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index?.minus(
        1
      )}\ntotalItemsCount ${lazyColumnListState.layoutInfo.totalItemsCount - 9}"
    )
    // Start paginating once the last visible item is within nine items of the end.
    return viewModel.canPaginate &&
      (lazyColumnListState.layoutInfo.visibleItemsInfo.lastOrNull()
        ?.index ?: -1) >= (lazyColumnListState.layoutInfo.totalItemsCount - 9)
  }
}
