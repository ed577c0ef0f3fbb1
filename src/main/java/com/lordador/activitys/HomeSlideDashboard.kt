package com.lordador.activitys

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import com.lorrenia.dashboardmod.DashboardCompose
import com.lorrenia.models_module.dashboard.DashboardApiBaseResponse

/**
 * Puts the dashboard (DashboardCompose) into HomeSlideActivity's drawer compose view.
 */
fun showDashboard(composeView: ComposeView, context: Context, response: DashboardApiBaseResponse?, listener: DashboardCompose.OnDashboardClickListener) {
    composeView.setContent {
        DashboardCompose.getInstance().profileSummery(context, response, listener)
    }
}
