/*
 * Shows the referrals joined header only when the view model reports list data. Its arrow callback
 * either clears or loads the expanded list, then stores the new expanded state.
 */
package com.lorrenia.captainbadge

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.lorrenia.captainbadge.composes.ReferralsJoinedCompose
import com.lorrenia.captainbadge.viewmodel.ReferralBadgeViewMode

@Composable
fun LazyItemScope.ReferralsJoinedHeader(
    viewModel: ReferralBadgeViewMode,
    activity: CaptainBadgeActivity
) {
    if(viewModel.isListDataAvailable) {
            ReferralsJoinedCompose(
                activity,
                baseApiResponse = viewModel.referralBadgeBaseDataModel,
                onArrowClick = { value ->
                    if (!value) {
                        // Collapsing empties the shared cbUserList, which removes the rows that
                        // loadUiDataPagination draws from it.
                        viewModel.cbUserList.clear()
                    } else {
                        viewModel.loadExpandedData()
                    }
                    viewModel.expandedState = value
                }
            )
    }
}
