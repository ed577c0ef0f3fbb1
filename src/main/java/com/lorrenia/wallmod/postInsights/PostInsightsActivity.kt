/*
 * Hosts the post-insights screen: onCreate copies intent extras and the shared feeds model into
 * the view model, creates the progress dialog and left-edge swipe, then sets Compose content. The
 * composed tree is themed, and mainContent swaps between a network-error panel and a lazily
 * paginated list. Pull-to-refresh and the error panel's retry both go through one local refresh
 * helper. Pagination runs in a LaunchedEffect keyed on a derived flag built from the view model
 * and the list's scroll state.
 */
package com.lorrenia.wallmod.postInsights

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.lorrenia.animation.slidr.Slidr
import com.lorrenia.composemod.ui.theme.LorreniaAndroidTheme
import com.lorrenia.composemod.utils.NetworkErrorCompose
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.wallmod.ExWall
import com.lorrenia.wallmod.postInsights.viewmodel.PostInsightsViewMode
import kotlinx.coroutines.launch

class PostInsightsActivity : PostInfoBaseComposeActivity() {

    val viewMode: PostInsightsViewMode by viewModels(factoryProducer = PostInsightsViewModeFactory)
    private var exDialog: ExDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exception here is swallowed, and the assignments after the failing one are skipped.
        try {

            viewMode.feedsModel = ExWall.getInstance().feedsModel
            // A missing extra gives a null String?, and toString() turns it into the literal text
            // "null", not a null value.
            viewMode.postImagePath = intent.getStringExtra(ExIntentKeys.INTENT_DATA1).toString()
            viewMode.postId = intent.getStringExtra(ExIntentKeys.INTENT_DATA2).toString()
            viewMode.fragmentManager = supportFragmentManager

        } catch (_: Exception) {

        }

        // Kept in its own try so the analytics value is still read if the block above failed.
        try {

            viewMode.analyticsInfoData.value = intent.getStringExtra(ExApiKeys.Analytics_Info).toString()

        } catch (_: Exception) {

        }

        ExLog.ShowELog(
            "PostInsightsActivity",
            " PostInsightsActivity postImagePath " + intent.getStringExtra(ExIntentKeys.INTENT_DATA1)
                .toString() + "   INTENT_DATA2  " + intent.getStringExtra(ExIntentKeys.INTENT_DATA2).toString()
        )

        exDialog = ExDialog(this@PostInsightsActivity)

        Slidr.attachForLeftEdgeSwipe(this@PostInsightsActivity)
        setContent {

            // Assigned inside the content lambda rather than before setContent, so it runs when
            // that lambda composes and again on any recomposition of it.
            viewMode.sUserId = intent.getStringExtra(ExIntentKeys.INTENT_FELLOW_USER_ID).toString()

            LorreniaAndroidTheme {

                PostInsightsContent()
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun mainContent(paddingValues: PaddingValues, viewMode: PostInsightsViewMode?) {
        var isReceivedError by remember { mutableStateOf(false) }
        var showScrollToTop by remember { mutableStateOf(false) }
        val scrollState = rememberScrollState()
        // Keyed on the flag. Setting it to true scrolls to the top and then resets it to false,
        // which relaunches the effect with false and does nothing.
        LaunchedEffect(showScrollToTop) {
            if (showScrollToTop) {
                scrollState.animateScrollTo(0)
                showScrollToTop = false
            }
        }
        val scope = rememberCoroutineScope()
        val refreshingState = remember { mutableStateOf(false) }
        var isRefreshing by refreshingState

        // Builds a new RefreshOnToggle on each call and invokes it with true, sharing
        // refreshingState with the pull indicator below.
        fun refresh() = RefreshOnToggle(refreshingState, scope, this@PostInsightsActivity, viewMode)(true)

        val state = rememberPullRefreshState(
            refreshing = isRefreshing,
            onRefresh = { refresh() }
        )
        // Pulling is disabled while a refresh is in progress, so no second pull can start until
        // isRefreshing is false.
        Box(modifier = Modifier.pullRefresh(state, enabled = !isRefreshing)) {
            // The network check runs only when this Box recomposes, so a change in connectivity
            // alone does not swap the panels. When offline, the progress dialog is cancelled first
            // so it does not stay over the error panel.
            if (!ExCheckInternet.isNetwork(this@PostInsightsActivity) && !isReceivedError) {
                exDialog?.CancelProgressDialog()

                // The error panel takes 20% of the available height.
                Column(
                    modifier = Modifier
                        .fillMaxHeight(0.2f)
                        .semantics { },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    NetworkErrorCompose(activity = this@PostInsightsActivity) {
                        refresh()
                    }
                }
            } else {

                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(0.dp)
                        .semantics { },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                    // With a null view model the column stays empty.
                    viewMode?.let { loadUiDataPagination(it) }
                }
            }
        }
    }

    @Composable
    private fun loadUiDataPagination(viewMode: PostInsightsViewMode){

        val listState = rememberLazyListState()
        val coroutineScope = rememberCoroutineScope()
        // The derived state is remembered once and re-evaluated when the states it reads change,
        // such as the list's scroll position.
        val shouldStartPaginate = remember { derivedStateOf(PostInsightsShouldStartPaginate(viewMode, listState)) }
        val dataList: SnapshotStateList<TagUserDataModel> = viewMode.tagUserList

        // Restarts each time the derived value flips, including true to false, which cancels a
        // still-running coroutine from the previous key.
        LaunchedEffect(key1 = shouldStartPaginate.value) {
            LoadUiDataPaginationCoroutine(viewMode, shouldStartPaginate, this@PostInsightsActivity)()
        }

        LazyColumn(state = listState) {

            // Applies the item builder to this LazyListScope, so the items come from
            // viewMode.tagUserList.
            PostInsightsListContent(dataList, viewMode, this@PostInsightsActivity)(this)
        }

    }

    @Composable
    fun PostInsightsContent() {
        PostInsightsScaffoldContent(this)()
    }

    /**
     * Returns null until onCreate has created the dialog.
     */
    override fun getExDialog(): ExDialog? {

        return exDialog
    }
}
