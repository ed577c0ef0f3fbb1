package com.lorrenia.monetisemod.apply

import com.lorrenia.composemod.models.FellowUserData
import com.lorrenia.monetisemod.apply.viewmodel.EndorseFellowListViewModel

/**
 * Click handler of a user row: selects the clicked user when it has an id.
 */
internal class SelectUserAction(
    private val viewModel: EndorseFellowListViewModel
) : (FellowUserData) -> Unit {

    override fun invoke(clickUser: FellowUserData) {
        // Users without a fellow id are ignored, so clicking them changes no selection.
        clickUser.fellowUserID?.let {
            viewModel.updateSelectedUser(it)
        }
    }
}
