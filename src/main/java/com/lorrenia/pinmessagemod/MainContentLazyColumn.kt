/*
 * Builds the lazy column in three parts: a sticky header, one row per user in data, then a single
 * footer item. Each row's key and content type are read by index from the same data list. The row
 * count is taken from data.size each time this builder runs.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.foundation.ExperimentalFoundationApi

import android.app.Activity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.lorrenia.composemod.models.UserModelData
import com.lorrenia.pinmessagemod.viewmodel.PMFellowsListViewModel

@OptIn(ExperimentalFoundationApi::class)
class MainContentLazyColumn(private val data: SnapshotStateList<UserModelData>,
                            private val viewModel: PMFellowsListViewModel,
                            private val activity: Activity,
                            private val listActivity: PMFellowsListActivity) : (LazyListScope) -> Unit {
  override fun invoke(lazyColumn: LazyListScope) {
    lazyColumn.stickyHeader {
      PMFellowsStickyHeader(viewModel, activity, data, listActivity)
    }

    // Lazy lists reject duplicate keys, so the keys produced for data must be unique.
    lazyColumn.items(
      data.size,
      key = PMFellowUserKey.let {
        ItemsKeyAt(
          it, data
        )
      },
      contentType = ItemsNullContentType.let {
        ItemsContentTypeAt(
          it, data
        )
      },
      itemContent = { ItemsContent(data, viewModel, activity).apply { Content(it) } }
    )

    // Keying the footer by listState gives it a new item identity whenever the state changes.
    lazyColumn.item(key = viewModel.listState,
      content = { MainContentFooter(viewModel, listActivity).apply { Content() } })
  }
}
