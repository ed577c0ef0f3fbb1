/*
 * Builds the Post Insights screen as a Scaffold. Its top bar holds a titled toolbar above a
 * divider, the bottom bar is empty, the background color comes from DarkModeUtils, and the
 * activity's main content is laid out inside the scaffold padding. Calling the instance from a
 * composable draws the screen, and the activity it holds supplies the colors, the view model and
 * the back behaviour.
 */
package com.lorrenia.wallmod.postInsights

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource

import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.ToolbarBackTitle

internal class PostInsightsScaffoldContent(

    private val activity: PostInsightsActivity,

    ) {

    @Composable
    operator fun invoke() {

        Scaffold(

            topBar = {

                Column(

                    verticalArrangement = Arrangement.Top,

                    horizontalAlignment = Alignment.Start

                ) {

                    ToolbarBackTitle(

                        activity,

                        "Post Insights",

                        ) {
                        // Pressing back in the toolbar finishes the activity.
                        activity.finish()
                    }//ToolbarBackTitle


                    // The divider color is looked up for the activity in the same way as the
                    // background.
                    Divider(

                        color = colorResource(

                            id = DarkModeUtils.getInstance()

                                .getDivideLineColor(activity)

                        )

                    )

                }//Column

            },//TopBar

            bottomBar = {},

            backgroundColor = colorResource(

                DarkModeUtils.getInstance().getScreenBgColorV1(activity)

            ),

            content = { paddingValues ->
                activity.mainContent(paddingValues, activity.viewMode)
            },

            )

    }//Composable


}
