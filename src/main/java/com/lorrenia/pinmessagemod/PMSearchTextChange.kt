package com.lorrenia.pinmessagemod

import android.app.Activity

import androidx.compose.ui.text.input.TextFieldValue

import com.lorrenia.pinmessagemod.viewmodel.PMSummeryListViewModel

/**
 * Handles each search field edit; unchanged text, such as a cursor-only move, only moves the
 * cursor or selection.
 */
class PMSearchTextChange(
    private val viewModel: PMSummeryListViewModel,
    private val activity: Activity
) : (TextFieldValue) -> Unit {

    override fun invoke(newText: TextFieldValue) {
        if (viewModel.textFieldSearchUserState.text != newText.text) {
            // Stored text stays within the max limit and must match searchRegex; other
            // edits leave the field unchanged.
            if (newText.text.length <= viewModel.searchTextMaxLimit
                && newText.text.matches(PMUtil.searchRegex)
            ) {
                viewModel.textFieldSearchUserState = newText
            }
            // Auto api call after type text
            if ((viewModel.searchTextMinLimit <= newText.text.length)
                && (viewModel.searchTextMaxLimit >= newText.text.length)
                && newText.text.matches(PMUtil.searchRegex)
            ) {
                // Stored text of at least the min length triggers a search, unless the text matches
                // searchValidateRegex.
                if (!newText.text.matches(PMUtil.searchValidateRegex)) {
                    viewModel.searchKeyword = newText.text
                    viewModel.onSearchData(activity)
                }
            } else if (newText.text.isEmpty()) {
                viewModel.searchKeyword = ""
                viewModel.resetData()
                viewModel.getPMSummeryListResult(activity, searchText = viewModel.searchKeyword)
            }
        } else {
            viewModel.textFieldSearchUserState = newText
        }
    }
}
