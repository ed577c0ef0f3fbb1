/*
 * Builds the top of the details screen: an optional toolbar, followed by the sticky header. Back
 * clicks go to FinishActivityAction for the owner activity, and info clicks go to
 * ShowInfoIconAction for the model. The header's action opens the sheet through the same
 * AnalyticsDetailsOpenSheet path as the body, so the connectivity check applies there too.
 */
package com.lorrenia.analyticsmod

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.lorrenia.analyticsmod.screens.DetailsStickyHeader
import com.lorrenia.analyticsmod.viewmodels.AnalyticsDetailsViewModel
import com.lorrenia.composemod.utils.ToolbarBackTitleWithInfo
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
class AnalyticsDetailsTopContent(
    private val title: String?,
    private val activity: AnalyticsDetailsActivity,
    private val model: AnalyticsDetailsViewModel,
    private val ownerActivity: AnalyticsDetailsActivity,
    private val scope: CoroutineScope,
    private val state: SheetState
) {
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With a null title the whole toolbar is skipped, and only the header is drawn.
            title?.let {
                ToolbarBackTitleWithInfo(
                    context = activity,
                    title = it,
                    isInfoBtnShow = model.isSummeryInfoShow,
                    onBackClick = FinishActivityAction(ownerActivity),
                    onInfoClick = ShowInfoIconAction(model)
                )
            }
            DetailsStickyHeader(
                context = activity,
                model = model,
                action = { AnalyticsDetailsOpenSheet(activity, scope, model, state)() }
            )
        }

    }

}
