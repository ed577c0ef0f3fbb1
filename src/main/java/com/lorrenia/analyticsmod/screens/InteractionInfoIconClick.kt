/*
 * Click handler for an info icon that logs the interaction-type info-click analytics event, then
 * hands the icon data to the view model so the screen can react.
 */
package com.lorrenia.analyticsmod.screens

import com.lorrenia.analyticsmod.models.AnalyticsInfoIconData
import com.lorrenia.resources.utils.ExResUtils

internal class InteractionInfoIconClick(
    private val activity: android.app.Activity,
    private val viewModel: com.lorrenia.analyticsmod.viewmodels.AnalyticsDetailsViewModel
) : (AnalyticsInfoIconData) -> Unit {
    override fun invoke(itInfoData: AnalyticsInfoIconData) {
        try {
            ExResUtils.logFirebaseCustomEvent(
                activity,
                com.lorrenia.resources.utils.ExResUtils.AnalyticsEvents.AI_InteractionType_Info_Click.action
            )
        } catch (e: Exception) {
        }
        // Runs even when logging throws, because that exception is caught above.
        viewModel.isClickInfoIcon = itInfoData
    }
}
