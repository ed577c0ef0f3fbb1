/*
 * Builds the rows of a paginated lazy list of tagged users for the post insights screen. Invoking
 * it on a LazyListScope adds, in order, a leading item, a sticky header, one row per entry of the
 * snapshot list, and a footer keyed by the view model's list state. The footer shows a spinner
 * only while that state is PAGINATING. The same view model and activity are handed to each helper
 * that renders the leading item, the header and the rows.
 */
package com.lorrenia.wallmod.postInsights

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.lorrenia.composemod.states.ListState
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.wallmod.postInsights.viewmodel.PostInsightsViewMode

/**
 * Holds the list data, view model and activity so that the content lambda for the lazy list can be
 * passed around as an object.
 */
class PostInsightsListContent(
    private val data: SnapshotStateList<TagUserDataModel>,
    private val viewModel: PostInsightsViewMode,
    private val activity: PostInsightsActivity
) : Function1<LazyListScope, Unit> {
        /**
         * stickyHeader is an experimental foundation API, so this opt-in is needed for the call
         * below to compile.
         */
        @OptIn(ExperimentalFoundationApi::class)
        override fun invoke(lazyListScope: LazyListScope) {
            // Items are added in the order they are declared, so the leading item always sits
            // above the sticky header and the footer always comes last.
            lazyListScope.apply {
                // The helper returns a function that is invoked with this item scope to render the
                // leading row.
                item {
                    LoadUiDataPaginationItemContent(
                        viewModel,
                        activity
                    )(this)
                }
                // The header stays pinned at the top of the viewport while the tagged-user rows
                // scroll beneath it.
                stickyHeader {
                    LoadUiDataPaginationStickyHeader(
                        data,
                        activity
                    )(this)
                }

                // Each row is keyed by its locally generated uid.
                items(
                    count = data.size,
                    key = { index -> LoadUiDataPaginationUidSelector(data[index]) },
                    itemContent = { index ->
                        val item = data[index]
                        Column(
                            modifier = Modifier.padding(
                                start = 20.dp,
                                top = 0.dp,
                                bottom = 0.dp
                            ),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                            content = {
                                PostTagUserList(
                                    viewModel,
                                    item,
                                    activity,
                                    // Tapping a tagged user opens that user's profile.
                                    LoadUiDataPaginationUserClick(activity),
                                )
                            }
                        )
                    }
                )
                // Keyed by the list state so the footer is recreated when the state changes
                item(key = viewModel.listState) {
                    // The footer item is always added, but it draws content only while paginating;
                    // in any other state it is empty and takes no height.
                    if (viewModel.listState == ListState.PAGINATING) {
                        // A full-width 80dp box centres a thin 30dp spinner tinted with the colour
                        // resource that DarkModeUtils returns for this activity.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(80.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                            content = {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(30.dp),
                                    color = colorResource(
                                        DarkModeUtils.getInstance()
                                            .getSubTextColor(activity)
                                    ),
                                    strokeWidth = 1.dp
                                )
                            }
                        )
                    }
                }
            }
        }
}
