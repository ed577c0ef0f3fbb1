/*
 * Two overloads close the coming-soon sheet. The one-argument version only clears the flag through
 * setShowComingSoonSheet. The three-argument version clears both flags and then suspends until the
 * sheet state finishes hiding.
 */
package com.lorrenia.analyticsmod

import androidx.compose.runtime.MutableState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

internal suspend fun hideComingSoonSheet(
    showComingSoonSheet: MutableState<Boolean>,

    ) {
    setShowComingSoonSheet(showComingSoonSheet, false)
}


@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideComingSoonSheet(
    sheetState: SheetState,
    showComingSoonSheet: MutableState<Boolean>,
    showSheet: MutableState<Boolean>
) {
    showComingSoonSheet.value = false
    showSheet.value = false
    sheetState.hide()
}
