/*
 * Resets the search: empties the field and keyword, resets the view model's data, then reloads the
 * summary list with the now-empty keyword.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity

import androidx.compose.ui.text.input.TextFieldValue

import com.lorrenia.pinmessagemod.viewmodel.PMSummeryListViewModel

class PMSearchClearAction(private val viewModel: PMSummeryListViewModel, private val activity: Activity) :() -> Unit {

    override fun invoke() {
        viewModel.textFieldSearchUserState = TextFieldValue("")
        viewModel.searchKeyword = ""
        viewModel.resetData()
        viewModel.getPMSummeryListResult(activity, searchText = viewModel.searchKeyword)
    }
}
