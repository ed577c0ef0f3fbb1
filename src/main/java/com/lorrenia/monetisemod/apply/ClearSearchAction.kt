/*
 * Clears the user search by emptying both the field value and the stored keyword on the view
 * model, then runs the network check with the activity.
 */
package com.lorrenia.monetisemod.apply

import android.app.Activity
import androidx.compose.ui.text.input.TextFieldValue
import com.lorrenia.monetisemod.apply.viewmodel.EndorseFellowListViewModel
import com.lorrenia.resources.utils.ExCheckInternet

/**
 * Resets the search field and keyword, then runs a network-presence check.
 */
internal class ClearSearchAction(
    private val viewModel: EndorseFellowListViewModel,
    private val activity: Activity
) : () -> Unit {

    override fun invoke() {
        // An empty TextFieldValue also resets the selection to offset zero.
        viewModel.textFieldSearchUserState = TextFieldValue("")
        viewModel.searchKeyword = ""
        ExCheckInternet.isNetwork(activity)
    }
}
