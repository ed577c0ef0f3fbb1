/*
 * Returns the index of the last visible list item, or null when no item is laid out.
 */
package com.lorrenia.popularplaces

import androidx.compose.foundation.lazy.LazyListState

internal class PlaceMainScreenIndex(private val lazyColumnListState: LazyListState) :
    Function0<Int?> {
    override fun invoke(): Int? {
        return lazyColumnListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
    }

}
