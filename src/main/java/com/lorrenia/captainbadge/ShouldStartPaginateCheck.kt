/*
 * Decides whether the next page should be requested, using the lazy list's current layout info and
 * the view model's canPaginate flag. Layout info is read afresh on each call, so the answer
 * follows the latest measured frame, and the inputs are logged before deciding.
 */
package com.lorrenia.captainbadge

import androidx.compose.foundation.lazy.LazyListState

import com.lorrenia.captainbadge.viewmodel.ReferralBadgeViewMode
import com.lorrenia.resources.logs.ExLog

import kotlin.collections.lastOrNull

/**
 * Returns true when pagination is allowed and the last visible item is within two items of the end of the list.
 */
internal class ShouldStartPaginateCheck(private val lazyColumnListState: LazyListState,
                               private val viewModel: ReferralBadgeViewMode)
    : () -> Boolean {
        override fun invoke(): Boolean {

            val shouldStartPaginate: Boolean
            val lastOrNull = lazyColumnListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
            val totalItemsCount = lazyColumnListState.layoutInfo.totalItemsCount
            ExLog.ShowELog("shouldStartPaginate", "shouldStartPaginate lastOrNull " + lastOrNull + "  totalItemsCount " + totalItemsCount)

            // The fallback and threshold printed here are for the log only; the decision below
            // uses its own.
            ExLog.ShowELog("shouldStartPaginate", "shouldStartPaginate canPaginate " + viewModel.canPaginate +
                    " lastOrNull_2 " + (lazyColumnListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -9) +
                    " >= " + (lazyColumnListState.layoutInfo.totalItemsCount -6) + " viewModel.listState " + viewModel.listState)

            // Example: with 20 items, a last visible index of 18 gives 18 >= 18, true, while 17
            // gives false. With nothing visible, the fallback of -5 never reaches totalItemsCount
            // minus 2, so an empty viewport never starts a page.
            shouldStartPaginate = if(viewModel.canPaginate) {
                (lazyColumnListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                    ?: -5) >= lazyColumnListState.layoutInfo.totalItemsCount-2
            } else {
                false
            }

            return shouldStartPaginate
        }
}
