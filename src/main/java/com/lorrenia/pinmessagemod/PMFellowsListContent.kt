package com.lorrenia.pinmessagemod

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import com.lorrenia.composemod.utils.ToolbarBackTitle

/**
 * Top content column for the fellows picker (toolbar + search field).
 *
 *  - toolbar with a back action and the title "Send To";
 *  - search field shown only while the bottom bar is shown and the "no data found" flag is not 1.
 */
@Composable
internal fun PMFellowsListContent(
    activity: PMFellowsListActivity,
    showBottomBar: MutableState<Boolean>
) {
    // The toolbar is always drawn first; the search field below it reads isNoDataFound and the
    // bottom-bar state on every recomposition, so it appears or disappears as either changes.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Toolbar (back action + title "Send To")
        ToolbarBackTitle(
            context = activity,
            title = "Send To",
            onBackClick = FinishActivityAction(activity)
        )

        // Search view (only while the bottom bar is shown and "no data found" is not 1)
        if (activity.viewModel.isNoDataFound != 1 && isBottomShown(showBottomBar)) {
            // A new PMSearchCallback is created on each recomposition that shows the field.
            PMSearchViewCompose(activity, activity.viewModel, PMSearchNoOpCallback)
        }
    }
}
