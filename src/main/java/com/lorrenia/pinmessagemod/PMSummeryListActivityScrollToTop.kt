/*
 * Consumes a one-shot scroll-to-top request from the view model and jumps the list to its first
 * item.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.foundation.lazy.LazyListState

import com.lorrenia.pinmessagemod.viewmodel.PMSummeryListViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun scrollToTopIfRequested(
    viewModel: PMSummeryListViewModel,
    scope: CoroutineScope,
    listState: LazyListState
) {
    if (viewModel.scrollToTopState) {
        // Cleared first so one request scrolls only once.
        viewModel.scrollToTopState = false
        scope.launch {
            listState.scrollToItem(0)
        }
    }
}
