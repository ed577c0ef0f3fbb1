/*
 * Fills the given ComposeView with one scrolling column from the DashboardCompose singleton: the
 * profile summary first, then the dashboard items, both built from the same response and reporting
 * taps to the same listener.
 */
package com.lordador.activitys

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.lorrenia.dashboardmod.DashboardCompose
import com.lorrenia.models_module.dashboard.DashboardApiBaseResponse

/**
 * Puts the dashboard (DashboardCompose) into HomeSlideActivity's drawer compose view: the profile
 * header, then the rows of its items.
 */
fun showDashboard(composeView: ComposeView, context: Context, response: DashboardApiBaseResponse?, listener: DashboardCompose.OnDashboardClickListener) {
    composeView.setContent {
        // The whole column scrolls as one, so a long item list scrolls the profile summary off the
        // top.
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            DashboardCompose.getInstance().profileSummery(context, response, listener)
            DashboardCompose.getInstance().dashboardItems(context, response, listener)
        }
    }
}
