/*
 * Animates the lazy list to the item at position, with a 1-pixel scroll offset.
 */
package com.lorrenia.rewards.v1.composes.compos

import androidx.compose.foundation.lazy.LazyListState

private suspend fun CategoryScrollToItem(listState: LazyListState, position: Int) {
    listState.animateScrollToItem(position, 1)
}
