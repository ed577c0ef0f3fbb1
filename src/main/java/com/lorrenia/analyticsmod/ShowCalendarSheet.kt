/*
 * Switches the sheet to calendar content and then shows it. The flag is set first so the sheet
 * opens on the picker.
 */
package com.lorrenia.analyticsmod

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import com.lorrenia.analyticsmod.viewmodels.AnalyticsDetailsViewModel

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun showCalendarSheet(
    model: AnalyticsDetailsViewModel,
    sheetState: SheetState
) {
    model.isCalendarBs = true
    sheetState.show()
}
