/*
 * Clears the search field and reruns the search with an empty query.
 */
package com.lorrenia.pinmessagemod.screens

import android.app.Activity

import androidx.compose.ui.text.input.TextFieldValue

import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel

internal class SearchClearAction(
    private val viewModel: PinMessageViewModel,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {

        // The listener flag stays false during the reset and is set back to true afterwards.
        viewModel.isActiveTextFieldListner = false
        viewModel.textFieldSearchUserState = TextFieldValue("")
        viewModel.onSearchData(activity,"")
        viewModel.isActiveTextFieldListner = true
    }
}
