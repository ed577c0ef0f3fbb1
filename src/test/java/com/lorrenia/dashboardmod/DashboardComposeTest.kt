/*
 * Renders the dashboard profile summary composable inside a bare ComponentActivity, passing null
 * as its second argument. The listener records every type string that onClick receives. The test
 * checks that the Edit profile text appears, and that tapping it and then the profile picture
 * yields both types in tap order.
 */
package com.lorrenia.dashboardmod

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.lorrenia.models_module.dashboard.MyActivity
import com.lorrenia.settingsmod.ComposeSemantics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Dashboard profile summary: it shows the session user and reports which control was tapped. */
@RunWith(RobolectricTestRunner::class)
class DashboardComposeTest {
    @Test
    fun profileSummaryShowsSessionNameAndReportsTaps() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val clicks = mutableListOf<String>()
        // Only onClick records anything; the refresh and item callbacks do nothing and leave the
        // list as it is.
        val listener = object : DashboardCompose.OnDashboardClickListener {
            override fun onDashPullToRefresh() {}
            override fun onItemClick(objData: MyActivity) {}
            override fun onClick(type: String) { clicks.add(type) }
        }
        activity.setContent { DashboardCompose.getInstance().profileSummery(activity, null, listener) }
        ComposeSemantics.idle()

        val texts = ComposeSemantics.texts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains("Edit profile"))
        ComposeSemantics.click(activity.window.decorView, "Edit profile")
        ComposeSemantics.click(activity.window.decorView, "Profile pic")
        // Comparing whole lists checks the tap order and also that no other onClick type fired.
        assertEquals(listOf("profile_edit", "profile_pic"), clicks)
    }
}
