/*
 * Closes the bottom sheet from a coroutine launched on the given scope, so the flag changes after
 * this call returns.
 */
package com.lorrenia.monetisemod

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun LaunchHideSheetAction(
    coroutineScope: CoroutineScope,
    showSheet: MutableState<Boolean>
) {
    coroutineScope.launch {
        showSheet.value = false
    }
}
