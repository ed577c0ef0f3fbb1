/*
 * Draws the status row of the summary list from the view model's list state. It shows a tall
 * centered spinner during the first load, a shorter padded spinner while paginating, and nothing
 * in any other state. The spinner colour follows the sub-text colour that DarkModeUtils picks for
 * the activity.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.lorrenia.composemod.states.ListState
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.pinmessagemod.viewmodel.PMSummeryListViewModel

/**
 * Declared on LazyItemScope, so it can only be called inside a lazy list item.
 */
@Composable
internal fun LazyItemScope.PMSummeryListActivityStatusItem(
    viewModel: PMSummeryListViewModel,
    listActivity: PMSummeryListActivity
) {
    when (viewModel.listState) {
        // The 250dp block gives the first-load spinner a large area to centre in.
        ListState.LOADING -> {
            // Initial loading state
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(250.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // getSubTextColor returns a colour resource id, which colorResource resolves; the
                // size and stroke match the pagination spinner.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(30.dp),
                    color = colorResource(
                        DarkModeUtils.getInstance().getSubTextColor(listActivity)
                    ),
                    strokeWidth = 1.dp
                )
            }
        }

        // Because padding is applied after height, the 100dp row with 10dp padding leaves an
        // 80dp-tall area for the spinner.
        ListState.PAGINATING -> {
            // Pagination loading state at the bottom
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .padding(10.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(30.dp),
                    color = colorResource(
                        DarkModeUtils.getInstance().getSubTextColor(listActivity)
                    ),
                    strokeWidth = 1.dp
                )
            }
        }

        // The exhausted state and every other state emit no content, so the item takes no height.
        ListState.PAGINATION_EXHAUST -> {
            // Nothing is shown once the list is exhausted
        }

        else -> {
            // No additional loading state UI needed for IDLE
        }
    }
}
