/*
 * Jumps the list straight to its first item, with no animation, when the view model's page number
 * is 1.
 */
package com.lorrenia.monetisemod.apply

import androidx.compose.foundation.lazy.LazyListState

internal class ScrollToTopOnFirstPage(
	private val activity: EligibleCountryActivity,
	private val listState: LazyListState
) {
	suspend operator fun invoke() {
		if (activity.viewModel.pageNo == 1) {
			listState.scrollToItem(0)
		}
	}
}
