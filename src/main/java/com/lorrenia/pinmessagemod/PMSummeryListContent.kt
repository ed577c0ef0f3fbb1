/*
 * Draws the summary list header as a top-aligned Column. It holds a back toolbar titled from the
 * view model's Heading_Text and, below it, the search and sort bar. Tapping sort opens the modal
 * bottom sheet through the given scope and sheet state.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.lorrenia.composemod.utils.ToolbarBackTitle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PMSummeryListContent(
    private val activity: PMSummeryListActivity,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The back press goes through PMSummeryListCloseAction, which finishes the activity.
            ToolbarBackTitle(
                context = activity,
                title = activity.viewModel.Heading_Text,
                onBackClick = PMSummeryListCloseAction(activity)
            )
            // The search and sort bar is hidden only when isNoDataFound is 1; any other value
            // shows it.
            if (activity.viewModel.isNoDataFound != 1) {
                // The trailing lambda is the sort callback. show() suspends, so it is launched in
                // the supplied scope rather than called during composition.
                activity.PMSearchViewCompose(activity, activity.viewModel) {// on sortBy CLicked
                    scope.launch { state.show() }
                }
            }
        }
    }
}
