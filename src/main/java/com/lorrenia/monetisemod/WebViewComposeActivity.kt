/*
 * Shows one web view under a toolbar with a back action. The toolbar title comes from the
 * INTENT_DATA1 string extra and the web content from INTENT_DATA2. Tapping the toolbar's back
 * action finishes the activity.
 */
package com.lorrenia.monetisemod

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.composemod.utils.WebAndroidViewCompose
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.resources.utils.ExIntentKeys

/**
 * Shows the web content handed in INTENT_DATA2 under a toolbar titled with INTENT_DATA1 (policy,
 * "how it works" and breakdown links of the monetisation screens).
 */
class WebViewComposeActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so the screen still opens, with a blank title
        // or blank web content, rather than failing on null.
        val title = intent.getStringExtra(ExIntentKeys.INTENT_DATA1) ?: ""
        val webContent = intent.getStringExtra(ExIntentKeys.INTENT_DATA2) ?: ""
        setContent {
            ExpMonetizeTheme {
                Scaffold(
                    topBar = {
                        ToolbarBackTitle(this, title) {
                            finish()
                        }
                    },
                ) { innerPadding ->
                    Box(modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)) {
                        // The activity itself is passed as the context, and the view fills the box
                        // inside the scaffold's padding so it does not sit under the toolbar.
                        WebAndroidViewCompose(this@WebViewComposeActivity, webContent = webContent)
                    }
                }
            }
        }
    }
}
