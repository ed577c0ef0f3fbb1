/*
 * Supplies a lazy column's body as a function object: one row per entry of the observable user
 * list, then one trailing status item.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.lorrenia.composemod.models.UserModelData
import com.lorrenia.pinmessagemod.viewmodel.PMSummeryListViewModel

class MainContentLazyColumnContent(
    private val data: SnapshotStateList<UserModelData>,
    private val viewModel: PMSummeryListViewModel,
    private val owner: PMSummeryListActivity,
    private val activity: Activity
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(
            count = data.size,
            key = PMSummeryListActivityItemKey({ PMSummeryListActivityUserKey(it as UserModelData) }, data),
            contentType = PMSummeryListActivityItemContentType(PMSummeryListActivityNullKey, data),
            itemContent = { index -> PMSummeryListActivityItemContent(data, owner, viewModel, activity, index) }
        )

        // Keyed by viewModel.listState, so a change of that state gives the trailing item a new
        // key and Compose treats it as a new item.
        lazyColumn.item(
            key = viewModel.listState,
            content = { PMSummeryListActivityStatusItem(viewModel, owner) }
        )
    }
}
