package com.lorrenia.analyticsmod

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideComingSoonSheet(
    sheetState: SheetState,
    showComingSoonSheet: MutableState<Boolean>,
    showSheet: MutableState<Boolean>
) {
    // Both flags are cleared before the suspending hide, so composition drops the sheet even if
    // hide is cancelled.
    showComingSoonSheet.value = false
    showSheet.value = false
    sheetState.hide()
}
