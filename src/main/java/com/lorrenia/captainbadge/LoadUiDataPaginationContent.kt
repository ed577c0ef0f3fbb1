/*
 * Builds the content of a lazy column from a snapshot list of referral models and the view model's
 * list state. When it is invoked with a LazyListScope, it adds, in order, a pagination item, a
 * sticky header, one row per model and a trailing footer. The header therefore sticks above the
 * rows as they scroll. The footer reads viewModel.listState, so it shows a spinner only while a
 * further page is loading.
 */
package com.lorrenia.captainbadge

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.lorrenia.captainbadge.composes.ReferralsJoinedUserList
import com.lorrenia.captainbadge.model.ReferralBadgeBaseDataModel
import com.lorrenia.composemod.states.ListState
import com.lorrenia.captainbadge.viewmodel.ReferralBadgeViewMode
import com.lorrenia.composemod.utils.DarkModeUtils

/**
 * Implements the one-argument function type, so an instance can be passed wherever a LazyListScope
 * builder lambda is expected.
 */
internal class LoadUiDataPaginationContent(private val data: SnapshotStateList<ReferralBadgeBaseDataModel>,
                                  private val viewModel: ReferralBadgeViewMode,
                                  private val activity: CaptainBadgeActivity)
    :  (LazyListScope) -> Unit {
        @OptIn(ExperimentalFoundationApi::class)
        override fun invoke(lazyColumn: LazyListScope) {

            lazyColumn.item {
                PaginationItem(viewModel, activity)
            }

            lazyColumn.stickyHeader {
                ReferralsJoinedHeader(viewModel, activity)
            }

            val items1 = data

            // The row count is taken from the list size at this call, and each key comes from
            // ReferralUserIdKey. Keys must stay distinct across the whole lazy list, since
            // duplicates are rejected. A contentType of null puts every row in one type.
            lazyColumn.items(
                items1.size,
                key = { index1 ->
                    ReferralUserIdKey(items1[index1])
                },
                contentType = { null }
            ) { ind ->
                ReferralsJoinedUserList(viewModel, items1[ind], activity, ReferralUserClickHandler(activity))
            }


            // Footer keyed by the list state; shows a progress indicator while the next page loads.
            lazyColumn.item(key = viewModel.listState) {
                val state1 = viewModel.listState
                // Only PAGINATING draws anything; LOADING and every other state leave the footer
                // empty.
                when (state1) {
                    ListState.LOADING -> {}

                    ListState.PAGINATING -> {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(80.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            CircularProgressIndicator(
                                modifier = Modifier.size(30.dp),
                                color = colorResource(DarkModeUtils.getInstance().getSubTextColor(activity)),
                                strokeWidth = 1.dp
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
}
