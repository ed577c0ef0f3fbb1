/*
 * Draws the place-details sheet's bottom bar, but only once the UI state is a success. A box with
 * a vertical gradient holds either the Ask Nivu button or a sticky call-to-action row. The view
 * model's selected tab picks which one is shown, and its bottom sheet state decides whether a
 * divider appears. Before drawing, the place ID and deep link are copied from the view model's
 * response onto the activity's own response object.
 */
package com.lorrenia.placedetailsmod

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorrenia.composemod.states.UiState
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.models_module.placedetails.PlaceDetailsResponse
import com.lorrenia.placedetailsmod.composes.PlaceDetailNivuBtn

/** Bottom bar content of the AnimatedVisibility block, shown once place details have loaded. */
internal class PlaceDetailsBottomBarContent(
    private val activity: PlaceDetailsActivity,
    private val uiStateDelegate: State<UiState<PlaceDetailsResponse?>>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Reading the State's value inside this composable subscribes it to the state, so the bar
        // recomposes when loading finishes or fails.
        val uiState = uiStateDelegate.value
        val isSuccess = uiState is UiState.Success
        // Loading, error or any other non-success state renders nothing. The gradient below has
        // four evenly spaced stops: transparent at 0, then the sheet colour at 1/3, 2/3 and 1. So
        // the fade covers the top third of the box and the rest is solid.
        if (isSuccess) {
            // --- Bottom bar with a gradient fading into the sheet color ---
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                colorResource(DarkModeUtils.getInstance().getBottomSheetColor(activity)),
                                colorResource(DarkModeUtils.getInstance().getBottomSheetColor(activity)),
                                colorResource(DarkModeUtils.getInstance().getBottomSheetColor(activity))
                            ))
                    )
            ) {
                // Copy the place ID and deep link from the view model's response
                try {
                    // The null check means an existing response object is only updated, never
                    // created. Any exception thrown while reading the view model's response is
                    // caught and dropped so the bar still renders. The copy repeats on every
                    // recomposition.
                    if (activity.placeDetailsResponse != null) {
                        // The safe calls re-read the nullable property rather than relying on the
                        // earlier check.
                        activity.placeDetailsResponse?.placeID = activity.viewModel.placeDetailsResponse.placeID
                        activity.placeDetailsResponse?.deepLinkURL = activity.viewModel.placeDetailsResponse.deepLinkURL
                    }
                } catch (e: Exception) {
                }
                // --- Nivu Ask Button ---
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                ) {
                    // Show Ask bar on the Ask Nivu tab
                    if (activity.viewModel.selectedTabBarState.intValue ==
                        PlaceDetailsViewModel.PlaceDetailsTabBarEnum.AskNivu.id
                    ) {
                        // Ask Nivu
                        PlaceDetailNivuBtn(activity, activity.viewModel)
                    } else {
                        // Sticky Bottom CTA button
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(height = 80.dp)
                                .background(
                                    colorResource(id = DarkModeUtils.getInstance().getBottomSheetColor(activity))
                                ),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Divider before sticky button, hidden while the sheet is collapsed (state 4)
                            if (activity.viewModel.bottomSheetBehavior != 4) {
                                // Light gray at 10% alpha gives only a faint line against the
                                // sheet colour.
                                val dividerColor = Color.LightGray.copy(alpha = 0.1f)
                                HorizontalDivider(
                                    color = dividerColor
                                )
                            }

                            // Sticky Bottom CTA button
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 15.dp, vertical = 0.dp),
                            ) {
                                // The button sits inside a column fixed at 80dp tall, with 15dp
                                // horizontal padding and the sheet colour as background.
                                StickBottomButton(
                                    activity,
                                    activity.viewModel
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
