package com.lorrenia.analyticsmod

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideSheet(modalBottomSheetState: SheetState) {
    // Suspends until the sheet's hide animation ends or is cancelled.
    modalBottomSheetState.hide()
}
