/*
 * Renders the fellows list screen in a Scaffold whose top and bottom bars come from
 * PMFellowsListContent and PMFellowsListBottomBar, with isShowBottom shared with the bottom bar.
 * When the device is offline it shows a network-error view whose retry rechecks connectivity and
 * starts the list request through the activity's viewModel. When online it reads the viewModel's
 * API state and, only on success, picks one of three bodies from isNoDataFound. The state it reads
 * and updates is held by the activity and its viewModel.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.lorrenia.composemod.states.ListState
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.NetworkErrorCompose
import com.lorrenia.pinmessagemod.states.ApiState
import com.lorrenia.resources.utils.ExCheckInternet
import kotlinx.coroutines.launch

internal class OnCreateContent(
    private val activity: PMFellowsListActivity,
    private val isShowBottom: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        val refreshScope = rememberCoroutineScope()
        // Retry flag: the tap sets it and the launched coroutine clears it before acting.
        val iSRefreshing = remember { mutableStateOf(false) }

        // Background, container and content colors all use the same dark-mode-aware screen color.
        Scaffold(
            modifier = Modifier
                .background(
                    colorResource(DarkModeUtils.getInstance().getScreenBgColorV1(activity))
                ),
            topBar = { PMFellowsListContent(activity, isShowBottom) },
            bottomBar = { PMFellowsListBottomBar(isShowBottom, activity) },
            containerColor = colorResource(
                DarkModeUtils.getInstance().getScreenBgColorV1(
                    activity
                )
            ),
            contentColor = colorResource(
                DarkModeUtils.getInstance().getScreenBgColorV1(
                    activity
                )
            )
        ) { innerPadding ->
            Box(
                modifier = Modifier
                    .background(
                        colorResource(DarkModeUtils.getInstance().getScreenBgColorV1(activity))
                    ).padding(innerPadding)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {

                // Connectivity is read at composition time, so this branch only changes on
                // recomposition.
                if (!ExCheckInternet.isNetwork(activity)) {
                    Box(
                        modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center
                    ) {
                        // Marks a refresh as pending, then does the check in a coroutine tied to
                        // this composition.
                        NetworkErrorCompose(activity, false, onClick = {
                            iSRefreshing.value = true
                            refreshScope.launch {
                                val needRefresh = iSRefreshing.value
                                if (needRefresh) {
                                    iSRefreshing.value = false
                                    // Connectivity is checked again because it may still be down
                                    // when retry is tapped.
                                    if (ExCheckInternet.isNetwork(activity)) {
                                        activity.viewModel.isDialogShow.value = true
                                        // isCalledApi is set before the call, so later retries do
                                        // not start a second request.
                                        if (!activity.viewModel.isCalledApi) {
                                            activity.viewModel.isCalledApi = true
                                            activity.viewModel.listState = ListState.IDLE
                                            activity.viewModel.getPMFellowUserListResult(activity)
                                        }
                                    } else {
                                        // Still offline: dismisses the activity's progress dialog
                                        // if exDialog exists and clears the retry flag.
                                        activity.exDialog?.CancelProgressDialog()
                                        iSRefreshing.value = false
                                    }
                                }
                            }
                        })
                    }
                } else {
                    // The cast requires the state holder to contain an ApiState; any other value
                    // would throw ClassCastException.
                    val state = activity.viewModel._apiResponseState.value as ApiState
                    // Only Success renders a body; any other state leaves this box empty.
                    if (state is ApiState.Success) {
                        // Shows the bottom bar through the shared flag once data has loaded.
                        isShowBottom.value = true

                        // isNoDataFound selects the body: 1 gives noDataFullScreen, 2 gives
                        // noDataFullScreenLocal, any other value gives mainContent, each with the
                        // Scaffold's innerPadding.
                        if (activity.viewModel.isNoDataFound == 1) {
                            activity.noDataFullScreen(innerPadding, activity, activity.viewModel)
                        } else if (activity.viewModel.isNoDataFound == 2) {
                            activity.noDataFullScreenLocal(innerPadding, activity, activity.viewModel)
                        } else {
                            activity.mainContent(innerPadding, activity, activity.viewModel)
                        }
                    }
                }
            }
        }
    }
}
