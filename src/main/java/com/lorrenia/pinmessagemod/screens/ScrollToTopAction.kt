/*
 * Jumps the list to its first item without animating; it must be called from a coroutine.
 */
package com.lorrenia.pinmessagemod.screens

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToTopAction(state: LazyListState) {
    state.scrollToItem(0)
}
