/*
 * Renders the body of the analytics details screen and picks what to draw from the view model's
 * responseAPIState. The column takes the scaffold padding and a background colour chosen by
 * DarkModeUtils for the activity. On success it passes the request id and a sheet-opening action
 * to AnalyticsDetailsScreen. On empty it hands drawing to the owner activity's no-data composable,
 * and while loading it shows a shimmer placeholder.
 */
package com.lorrenia.analyticsmod

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.lorrenia.analyticsmod.screens.AnalyticsDetailsScreen
import com.lorrenia.analyticsmod.utils.ShimmerAnimation
import com.lorrenia.analyticsmod.viewmodels.AnalyticsDetailsViewModel
import com.lorrenia.composemod.states.ApiState
import com.lorrenia.composemod.utils.DarkModeUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
class AnalyticsDetailsBody(
    private val activity: AnalyticsDetailsActivity,
    private val model: AnalyticsDetailsViewModel,
    private val requestId: Ref.ObjectRef<String>,
    private val ownerActivity: AnalyticsDetailsActivity,
    private val scope: CoroutineScope,
    private val state: SheetState
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Column(
            modifier = Modifier
                .padding(padding)
                .background(
                    colorResource(
                        DarkModeUtils.getInstance(activity)
                            .getScreenBgColorV1(activity)
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val apiState: ApiState = model.responseAPIState.value
            // Failure and any unlisted state leave the column empty, so only Success, Empty and
            // Loading draw anything.
            when (apiState) {
                is ApiState.Failure -> {}

                is ApiState.Success -> {
                    // requestId is a shared mutable reference read during composition, so a
                    // successful response still draws nothing while its element is null.
                    requestId.element?.let {
                        // A new AnalyticsDetailsOpenSheet is built on each composition and bundles
                        // activity, scope, model and sheet state, so the screen can open the
                        // calendar sheet without holding them.
                        AnalyticsDetailsScreen(
                            activity, model, it, AnalyticsDetailsOpenSheet(
                                activity,
                                scope,
                                model,
                                state
                            )
                        )
                    }
                }

                is ApiState.Empty -> {
                    ownerActivity.noDataFoundCompose(model)
                }

                is ApiState.Loading -> {
                    // Ten placeholder cells stand in for the list until the state leaves Loading.
                    ShimmerAnimation(true, cellCount = 10)
                }

                else -> {}
            }

        }

    }
}
