/*
 * Sets the model's isCalendarBs flag before suspending on SheetState.show(), so anything tied to
 * that flag is ready as the sheet opens.
 */
package com.lorrenia.analyticsmod

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import com.lorrenia.analyticsmod.viewmodels.AnalyticsDetailsViewModel

@OptIn(ExperimentalMaterial3Api::class)
class AnalyticsDetailsSheetShow(private val model: AnalyticsDetailsViewModel, private val state: SheetState) {
    suspend operator fun invoke(){
        model.isCalendarBs = true
        state.show()
    }
}
