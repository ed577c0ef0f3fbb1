/*
 * Draws one lazy-list row: it fetches the user at an index and hands it to PMUserList along with a
 * PMFellowSelectionToggle click handler.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.lorrenia.composemod.models.UserModelData
import com.lorrenia.pinmessagemod.viewmodel.PMFellowsListViewModel

class ItemsContent(private val items: List<UserModelData>, private val viewModel: PMFellowsListViewModel, private val activity: Activity) {
  @Composable
  fun LazyItemScope.Content(index: Int) {
    // The index must lie within items, or the lookup throws.
    val item = items[index]
    PMUserList(viewMode = viewModel,
      data = item, activity = activity, onClick = PMFellowSelectionToggle(viewModel)
    )
  }
}
