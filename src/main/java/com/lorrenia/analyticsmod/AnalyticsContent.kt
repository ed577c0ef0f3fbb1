/*
 * Lays out the analytics screen body as a full-size column. The column is inset by the given
 * padding and painted with the background colour that DarkModeUtils picks for the activity. What
 * it shows depends on the view model's API state. On success it renders AnalyticsScreen and passes
 * it two function objects, OpenBottomSheetAction for the filter control and
 * AnalyticsItemClickAction for item taps. Both are built from the scope and the state holders the
 * caller passes in. While loading it shows a shimmer placeholder, and every other state leaves the
 * column empty.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.analyticsmod

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.lorrenia.analyticsmod.models.AnalyticsItemDataModel
import com.lorrenia.analyticsmod.screens.AnalyticsScreen
import com.lorrenia.analyticsmod.utils.ShimmerAnimation
import com.lorrenia.analyticsmod.viewmodels.AnalyticsViewModel
import com.lorrenia.composemod.states.ApiState
import com.lorrenia.composemod.utils.DarkModeUtils
import kotlinx.coroutines.CoroutineScope

@Composable
fun AnalyticsContent(
    padding: PaddingValues,
    activity: AnalyticsActivity,
    model: AnalyticsViewModel,
    scope: CoroutineScope,
    modalBottomSheetState: SheetState,
    bSheetViewType: MutableIntState,
    showSheet: MutableState<Boolean>,
    analyticsTypeLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    selectedAnalyticsItemDataModel: MutableState<AnalyticsItemDataModel?>,
    showComingSoonSheet: MutableState<Boolean>,
    isCustomSelected: MutableState<Boolean>,
) {
    // The background is a colour resource id resolved per activity, so the colour follows whatever
    // DarkModeUtils reports for that activity.
    Column(
        modifier = Modifier
            .padding(padding)
            .fillMaxSize()
            .background(
                colorResource(
                    DarkModeUtils.getInstance(activity).getScreenBgColorV1(activity)
                )
            ),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // The branch is chosen from the current value of responseAPIState. The two action objects
        // below are not remembered, so each recomposition of the success branch builds new
        // instances over the same state holders.
        when (model.responseAPIState.value) {
            is ApiState.Success -> {

                AnalyticsScreen(
                    pActivity = activity,
                    viewModel = model,
                    onFilterClick = OpenBottomSheetAction(
                        activity,
                        scope,
                        modalBottomSheetState,
                        bSheetViewType,
                        showSheet,
                    ),
                    onClick = AnalyticsItemClickAction(
                        activity,
                        scope,
                        model,
                        analyticsTypeLauncher,
                        selectedAnalyticsItemDataModel,
                        showComingSoonSheet,
                        isCustomSelected
                    )

                )

            }

            is ApiState.Loading -> {

                // Ten shimmer cells in full-view mode fill the column while data loads.
                ShimmerAnimation(isFullView = true, cellCount = 10)
            }


            else -> {
                // other states show nothing
            }


        }


    }
}
