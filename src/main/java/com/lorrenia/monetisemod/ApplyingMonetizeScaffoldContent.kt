/*
 * Renders the body of a scaffold from the view model's API state: a shimmer placeholder while
 * loading, nothing for states other than loading or success, and on success a crossfade between
 * two pages chosen by currentPage. Page 0 shows pageContent inside a pull-to-refresh container.
 * Page 1 shows the detail data for the current applying step, sets the toolbar title from it, and
 * rebuilds that content whenever the form version changes. All mutable state comes in through the
 * constructor, so the caller and this class read and write the same holders. A pull to refresh
 * here only sets isRefreshing to true.
 */
package com.lorrenia.monetisemod

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.lorrenia.composemod.states.ApiState
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.models.ApplyingStepsData
import com.lorrenia.monetisemod.models.EligibilityStepData
import com.lorrenia.monetisemod.apply.screens.ApplyingStepDetailsScreen
import com.lorrenia.monetisemod.utils.MonetizeShimmerAnimation
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlinx.coroutines.CoroutineScope

/**
 * Both activity and mActivity are ApplyingMonetizeActivity instances. The view model is read only
 * through activity, while mActivity is handed to child composables and to the colour lookup.
 */
class ApplyingMonetizeScaffoldContent(
    private val activity: ApplyingMonetizeActivity,
    private val currentPage: MutableIntState,
    private val bgColor: Color,
    private val mActivity: ApplyingMonetizeActivity,
    private val isRefreshing: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val selectedApplyingStepsData: MutableState<ApplyingStepsData>,
    private val toolbarTitleState: MutableState<String>,
    private val selectedRequestTag: MutableState<EligibilityStepData?>,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val launcherRequestTag: MutableIntState,
    private val showSheet: MutableState<Boolean>,
) {
    /**
     * The invoke operator lets an instance be called like a composable function, taking the
     * scaffold's inner padding.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The else branch leaves the column empty for any state other than Loading or Success.
            when (activity.viewModel.responseAPIState.value) {
                is ApiState.Loading -> {
                    MonetizeShimmerAnimation(1, 10)
                }
                is ApiState.Success -> {
                    // The crossfade animates whenever currentPage.intValue changes. A value other
                    // than 0 or 1 renders nothing inside it.
                    Crossfade(
                        targetState = currentPage.intValue
                    ) { targetPage ->
                        when (targetPage) {
                            0 -> {
                                // This refresh state starts as false, and nothing in this class
                                // changes it.
                                val state = rememberSwipeRefreshState(false)
                                SwipeRefresh(
                                    state = state,
                                    modifier = Modifier.background(bgColor),
                                    onRefresh = remember { { isRefreshing.value = true } },
                                ) {
                                    // pageContent receives currentPage as well as the shared
                                    // selection and title holders, so it can write those values.
                                    pageContent(
                                        mActivity,
                                        activity,
                                        scope,
                                        selectedApplyingStepsData,
                                        toolbarTitleState,
                                        currentPage
                                    )
                                }

                            }

                            1 -> {
                                // The background colour comes from DarkModeUtils for mActivity
                                // instead of bgColor.
                                Column(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .background(colorResource(DarkModeUtils.getInstance().getScreenBgColorV1(mActivity))),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // When the detail state is null, page 1 shows only the empty
                                    // coloured column.
                                    activity.viewModel.applyingStepsDetailDataState?.let { data ->

                                        when {
                                            // The first matching branch wins. With no next step,
                                            // the title is cleared even if a screen name is
                                            // present. With a next step, a non-empty screen, and
                                            // currentStepId equal to data.step, the title becomes
                                            // that screen name. In every other case the title
                                            // keeps its previous value.
                                            !data.isNextStepAvailable -> {
                                                toolbarTitleState.value = ""
                                            }

                                            !data.screen.isNullOrEmpty()
                                                && activity.viewModel.currentStepId == data.step -> {
                                                toolbarTitleState.value = data.screen
                                            }
                                        }


                                        // The form version is read on each composition and used as
                                        // the key below. A changed value throws away everything
                                        // remembered inside the block, including the refresh state
                                        // and the lambda.
                                        val formKey = activity.viewModel.formVersion

                                        // Rebuild the step content whenever the form version changes
                                        key(formKey) {
                                            // With no next step, the details screen is shown
                                            // without a pull-to-refresh wrapper.
                                            if (!data.isNextStepAvailable) {

                                                ApplyingStepDetailsScreen(
                                                    mActivity,
                                                    data
                                                )
                                            } else {
                                                // This state is created inside the keyed block, so
                                                // it starts again as false after each form version
                                                // change.
                                                val state = rememberSwipeRefreshState(false)

                                                SwipeRefresh(
                                                    state = state,
                                                    modifier = Modifier.background(bgColor),
                                                    onRefresh = remember { { isRefreshing.value = true } },
                                                ) {
                                                    // This branch receives the launcher,
                                                    // launcherRequestTag, selectedRequestTag, showSheet
                                                    // and selectedApplyingStepsData holders, so it can
                                                    // read and write the same values as the caller.
                                                    applyingStepsContent(
                                                        mActivity,
                                                        activity,
                                                        data,
                                                        selectedRequestTag,
                                                        launcher,
                                                        launcherRequestTag,
                                                        showSheet,
                                                        selectedApplyingStepsData
                                                    )
                                                }
                                            }
                                        }

                                    }


                                }

                            }


                        }
                    }
                }
                else -> {}
            }
        }
    }
}
