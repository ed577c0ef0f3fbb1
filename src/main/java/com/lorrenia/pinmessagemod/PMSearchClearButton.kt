/*
 * Shows a clear button with the close icon only while the search field holds text; tapping it runs
 * PMSearchClearAction with the same view model and activity.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

import com.lorrenia.pinmessagemod.viewmodel.PMSummeryListViewModel

@Composable
fun PMSearchClearButton(
    viewModel: PMSummeryListViewModel,
    activity: Activity
) {
    if (viewModel.textFieldSearchUserState.text.isNotEmpty()) {
        IconButton(
            onClick = PMSearchClearAction(viewModel, activity = activity),
        ) {
            PMSearchClearIcon(activity)
        }
    }
}
