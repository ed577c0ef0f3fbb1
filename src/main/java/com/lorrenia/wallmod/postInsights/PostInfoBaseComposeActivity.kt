package com.lorrenia.wallmod.postInsights

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.wallmod.postInsights.viewmodel.PostInsightsViewMode

/**
 * Base of the post insights screen: a compose activity (with a fragment manager for the sheets
 * its counts open) whose scaffold body and progress dialog the screen supplies.
 */
abstract class PostInfoBaseComposeActivity : AppCompatActivity() {

    @Composable
    abstract fun mainContent(paddingValues: PaddingValues, viewMode: PostInsightsViewMode?)

    abstract fun getExDialog(): ExDialog?
}
