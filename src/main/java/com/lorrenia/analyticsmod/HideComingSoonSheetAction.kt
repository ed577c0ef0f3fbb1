/*
 * Callback that closes the coming-soon sheet. Each call launches a coroutine in the given scope
 * and passes the sheet state and both visibility flags to the suspending hideComingSoonSheet. This
 * lets it be handed to non-suspending callers.
 */
package com.lorrenia.analyticsmod

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class HideComingSoonSheetAction(
    private val coroutineScope: CoroutineScope,
    private val sheetState: SheetState,
    private val showComingSoonSheet: MutableState<Boolean>,
    private val showSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            hideComingSoonSheet(
                sheetState,
                showComingSoonSheet,
                showSheet
            )
        }
    }
}
