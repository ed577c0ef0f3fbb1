/*
 * Renders one bottom-sheet list row. The element at the given index is cast to PMDataModel and its
 * id is looked up in the view model's deleted-id list. The row is shown through
 * BottomsheetItemDetail inside an AnimatedVisibility that expands and shrinks vertically. A row
 * hides when its id is in that list, and items itself is left unchanged.
 */
package com.lorrenia.pinmessagemod.screens

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import com.lorrenia.pinmessagemod.model.PMDataModel
import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel

internal class BottomsheetItemContent(
    private val items: List<*>,
    private val viewModel: PinMessageViewModel,
    private val column: ColumnScope,
    private val activity: Activity,
    private val fragmentManager: FragmentManager,
    private val onMenuClick: (PMDataModel) -> Unit,
    private val context: Activity,
    private val onItemClick: (PMDataModel) -> Unit,
): LazyItemContent{
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if the element at index is not a PMDataModel, and index must lie within items.
        val pmItems = items[index] as PMDataModel
        val isDeleted = pmItems.id.let{
            viewModel.pmDeletedListState.contains(it)
        }
        // Runs inside the given ColumnScope so that the column-scoped AnimatedVisibility is used.
        // The exit shrink lasts 600 ms, and the enter animation uses the default timing.
        with(column) {
            // Deleted items collapse away and lose their vertical padding
            AnimatedVisibility(
                visible = isDeleted != true,
                modifier = Modifier.padding(
                    start = 5.dp,
                    top = if (!isDeleted) 6.dp else 0.dp,
                    end = 5.dp,
                    bottom = if (!isDeleted) 6.dp else 0.dp
                ),
                enter = expandVertically(),
                exit = shrinkVertically(tween(600))
            ) {
                // Both activity and context are Activity values, and they are passed through in
                // this order.
                BottomsheetItemDetail(
                    activity,
                    fragmentManager,
                    viewModel,
                    pmItems,
                    onMenuClick,
                    context,
                    onItemClick
                )
            }
        }
    }
}
