/*
 * Closes the bottom sheet when invoked by launching a coroutine on the supplied scope. The
 * coroutine clears the show flag and then suspends on the sheet state's hide().
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.analyticsmod

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SheetCloseAction(
    private val coroutineScope: CoroutineScope,
    private val modalBottomSheetState: SheetState,
    private val showSheetState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        coroutineScope.launch {
            // The flag is cleared first, so it is already false while hide() is still suspended.
            setShowSheet(showSheetState, false)
            modalBottomSheetState.hide()
        }
    }
}
