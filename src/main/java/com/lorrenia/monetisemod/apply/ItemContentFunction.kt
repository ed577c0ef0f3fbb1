package com.lorrenia.monetisemod.apply

import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.lorrenia.composemod.models.FellowUserData
import com.lorrenia.monetisemod.apply.viewmodel.EndorseFellowListViewModel

// Renders one row of the fellow list for the item at the given index.
class ItemContentFunction(
    private val items: List<FellowUserData>,
    private val pActivity: Activity,
    private val viewModel: EndorseFellowListViewModel
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, i: Int) {
        // The index must be valid for items, or get throws IndexOutOfBoundsException.
        val data = items.get(i)
        // Each composition builds a new callback around the same viewModel, so the row's
        // actions always reach the shared list state.
        UserEachRow(
            pActivity,
            data
        ) { viewModel.updateSelectedUser(it.fellowUserID.toString()) }
    }
}
