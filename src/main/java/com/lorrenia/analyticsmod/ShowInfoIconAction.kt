/*
 * Prepares the info bottom sheet. When the model holds info icon data, it clears the calendar flag
 * and stores that data for the info view. With null data nothing changes, and it never shows the
 * sheet itself.
 */
package com.lorrenia.analyticsmod

import androidx.compose.material3.ExperimentalMaterial3Api
import com.lorrenia.analyticsmod.models.AnalyticsInfoIconData
import com.lorrenia.analyticsmod.viewmodels.AnalyticsDetailsViewModel

@OptIn(ExperimentalMaterial3Api::class)
internal class ShowInfoIconAction(
    private val model: AnalyticsDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        val clickInfoIcon: AnalyticsInfoIconData? = model.analyticsInfoIconData.value
        if (clickInfoIcon != null) {

            model.isCalendarBs = false
            model.isClickInfoIcon = clickInfoIcon
        }
    }
}
