/*
 * Suspending helpers that animate a sheet closed. The two-argument form clears showSheet before
 * the hide animation, while the one-argument form only runs the animation.
 */
package com.lorrenia.analyticsmod

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideSheet(
    sheetState: SheetState,
    showSheet: MutableState<Boolean>
) {
    showSheet.value = false
    sheetState.hide()
}


@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideSheet(modalBottomSheetState: SheetState) {
    modalBottomSheetState.hide()
}
