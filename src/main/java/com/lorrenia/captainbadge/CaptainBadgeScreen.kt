/*
 * Draws the captain badge screen as a Scaffold with a toolbar, a bottom button and a
 * pull-to-refresh body. The body shows either an offline retry view or the paginated content. The
 * caller owns scrollToTop and isDataLoaded and passes them in. isRefreshing is local to the body
 * and shared by the pull gesture and the retry action. Both of them go through refresh().
 */
package com.lorrenia.captainbadge

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.lorrenia.captainbadge.composes.NetworkErrorCompose
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.utils.ComposeResourceId
import com.lorrenia.resources.utils.ExCheckInternet
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements the composable function type, so the caller can invoke an instance like any
 * composable; the constructor only stores the activity and the caller's state holders.
 */
class CaptainBadgeScreen(
    private val activity: CaptainBadgeActivity,
    private val scrollState: ScrollState,
    private val scrollToTop: MutableState<Boolean>,
    private val isDataLoaded: MutableState<Boolean>
) : @Composable () -> Unit {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun invoke() {
        Scaffold(
            topBar = { OnCreateToolbarContent(activity)() },
            bottomBar = { CaptainBadgeButtonContent(activity) },
            backgroundColor = colorResource(DarkModeUtils.getInstance().getCardColor(activity)),
            content = {
                LaunchedEffect(key1 = scrollToTop.value) {
                    // The effect is keyed on scrollToTop.value, so any change to the flag, in
                    // either direction, cancels the running effect and starts it again with the
                    // current scroll state.
                    scrollToTopEffect(scrollState, scrollToTop)
                }

                val coroutineScope = rememberCoroutineScope()
                val isRefreshing = remember { mutableStateOf(false) }

                // Used both by pull-to-refresh and by the retry action of the offline view
                fun refresh() = RefreshingToggleHandler(isRefreshing, coroutineScope, activity)(true)

                val pullRefreshState = rememberPullRefreshState(isRefreshing.value, ::refresh)

                Box(
                    modifier = Modifier.pullRefresh(pullRefreshState, isRefreshing.value),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Offline view only while nothing has been loaded yet
                    if (!ExCheckInternet.isNetwork(activity) && !isDataLoaded.value) {
                        // Called every time this offline branch composes, not only once; when
                        // exDialog is null the safe call does nothing.
                        activity.exDialog?.CancelProgressDialog()
                        Column(
                            modifier = Modifier
                                .fillMaxHeight(20f)
                                .semantics {
                                    // The offline column and the content column set the same
                                    // contentDescription, so both states are reached through one
                                    // semantics label.
                                    contentDescription =
                                        ComposeResourceId.CaptainBadge.cb_mainContainer.action
                                },
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Retry reuses refresh(), so a tap here sets the same isRefreshing
                            // flag that drives the pull indicator.
                            NetworkErrorCompose(activity) {
                                refresh()
                            }
                        }
                    }
                    else {
                        // This branch is taken when the network is up, or when data was already
                        // loaded. Losing the connection after a successful load therefore keeps
                        // the content instead of switching to the offline view.
                        Column(
                            modifier = Modifier
                                .fillMaxHeight()
                                .padding(start = 20.dp, top = 0.dp, bottom = 80.dp)
                                .semantics {
                                    contentDescription =
                                        ComposeResourceId.CaptainBadge.cb_mainContainer.action
                                },
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // When activity.viewMode is null, nothing is loaded and the column
                            // stays empty.
                            activity.viewMode?.let { viewModel ->
                                activity.loadUiDataPagination(viewModel)
                            }
                        }
                    }
                }
            }
        )
    }
}
