package com.lorrenia.analyticsmod

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns a callback that event handlers can call without being suspend functions.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun hideSheetLauncher(coroutineScope: CoroutineScope, modalBottomSheetState: SheetState): () -> Unit {
    return {
        // Each call starts a new coroutine in the given scope, so hiding stops if that scope is
        // cancelled.
        coroutineScope.launch {
            hideSheet(modalBottomSheetState)
        }
    }
}
