/*
 * Draws the screen's top bar: a toolbar with back button, title and spread icon, then a divider
 * line, both colored for the current dark-mode setting.
 */
package com.lorrenia.captainbadge

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource

import com.lorrenia.captainbadge.composes.ToolbarBackTitleSpread
import com.lorrenia.composemod.utils.DarkModeUtils

internal class OnCreateToolbarContent(private val activity: CaptainBadgeActivity) {

    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The toolbar appears only when viewMode and its isToolbarSpreadIconVisible are both
            // non-null; otherwise only the divider is drawn. Back finishes the activity, and the
            // spread action builds a post preview from the current model, which may be null.
            activity.viewMode?.isToolbarSpreadIconVisible?.let { isVisible ->
                ToolbarBackTitleSpread(
                    activity,
                    true,
                    isVisible,
                    "Captain Badge",
                    { activity.finish() },
                    { CaptainBadgeUtils.makeCaptainBadgePostPreview(activity, activity.viewMode?.referralBadgeBaseDataModel) })
            }

            Divider(
                color = colorResource(DarkModeUtils.getInstance().getDivideLineColor(activity))
            )
        }
    }
}
