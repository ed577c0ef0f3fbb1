/*
 * Click handler for one filter tab that marks it as selected and reports its category.
 */
package com.lorrenia.popularplaces

import androidx.compose.runtime.MutableIntState

import com.lorrenia.models_module.data.CategoryData

internal class PlaceFilterTabClick(
    private val index: Int,
    private val onClick: (CategoryData) -> Unit,
    private val itData: CategoryData,
    private val selectedTabIndexState: MutableIntState
) : Function0<Unit> {
    override fun invoke() {
        // The index is set before onClick, so the callback already sees the new selection.
        selectedTabIndexState.intValue = index
        onClick(itData)
    }
}
