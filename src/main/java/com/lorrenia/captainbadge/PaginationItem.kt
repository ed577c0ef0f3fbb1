/*
 * Draws the badge result as one lazy-list item. On Success it closes the activity's progress
 * dialog, then shows CaptainBadgeCompose with a 10dp spacer below. Failure and Loading draw
 * nothing.
 */
package com.lorrenia.captainbadge

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorrenia.captainbadge.composes.CaptainBadgeCompose
import com.lorrenia.captainbadge.states.ApiState
import com.lorrenia.captainbadge.viewmodel.ReferralBadgeViewMode

@Composable
fun LazyItemScope.PaginationItem(
    viewModel: ReferralBadgeViewMode,
    activity: CaptainBadgeActivity
) {
    val apiDataState = viewModel._referralBadgeResult.value

    when (apiDataState) {
        is ApiState.Success -> {
            // Runs on each composition that sees Success, which is the point where the dialog from
            // onCreate goes away.
            activity.exDialog?.CancelProgressDialog()
            val value = (apiDataState as ApiState.Success).apiResponse
            CaptainBadgeCompose(activity,viewModel, value)
            Spacer(modifier = Modifier.height(10.dp))
        }

        is ApiState.Failure -> {

        }

        ApiState.Loading -> {

        }

        else -> Unit
    }

}
