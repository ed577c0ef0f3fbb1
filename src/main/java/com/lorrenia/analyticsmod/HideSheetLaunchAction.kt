/*
 * Non-suspending callback wrapper: each call launches a coroutine in the given scope that runs the
 * two-argument hideSheet, which clears showSheet and then hides the sheet.
 */
package com.lorrenia.analyticsmod

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class HideSheetLaunchAction (
    private val coroutineScope: CoroutineScope,
    private val sheetState: SheetState,
    private val showSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            hideSheet(sheetState, showSheet)
        }
    }
}
