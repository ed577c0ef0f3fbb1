/*
 * Wraps a view-model selection toggle as a per-user callback; toggling any single user first
 * clears the select-all flag.
 */
package com.lorrenia.pinmessagemod

import com.lorrenia.composemod.models.UserModelData
import com.lorrenia.pinmessagemod.viewmodel.PMFellowsListViewModel

class PMFellowSelectionToggle(
    private val viewModel: PMFellowsListViewModel,
) : Function1<UserModelData, Unit> {
    override fun invoke(it: UserModelData) {
        viewModel.isSelectedAll = false
        viewModel.toggleSelection(it)
    }
}
