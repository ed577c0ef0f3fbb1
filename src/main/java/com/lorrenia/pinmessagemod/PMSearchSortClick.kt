/*
 * Runs onClickSort only while the view model's isSortByIconEnable flag is true; otherwise the
 * click is ignored.
 */
package com.lorrenia.pinmessagemod

import com.lorrenia.pinmessagemod.viewmodel.PMSummeryListViewModel

class PMSearchSortClick(
    private val viewModel: PMSummeryListViewModel,
    private val onClickSort: () -> Unit
) : () -> Unit {

    override fun invoke() {
        if (viewModel.isSortByIconEnable) {
            onClickSort()
        }
    }
}
