package com.lorrenia.pinmessagemod

import android.app.Activity

import androidx.compose.ui.text.input.TextFieldValue

import com.lorrenia.pinmessagemod.viewmodel.PMSummeryListViewModel

/**
 * Clears the field and keyword, then reloads with the now empty keyword; reset runs before the
 * fetch.
 */
class PMSearchClearAction(private val viewModel: PMSummeryListViewModel, private val activity: Activity) :() -> Unit {

    override fun invoke() {
        viewModel.setTextFieldSearchUserState(TextFieldValue(""))
        viewModel.setSearchKeyword("")
        viewModel.resetData()
        viewModel.getPMSummeryListResult(activity, searchKeyword = viewModel.getSearchKeyword())
    }
}
