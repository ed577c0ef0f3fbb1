/*
 * Turns a list of reward categories into a row builder for a lazy list, called once per index.
 * Each row gets its category, a flag saying whether it is selected, the shared list state, the
 * coroutine scope and the click callback.
 */
package com.lorrenia.rewards.v1.composes.compos

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.lorrenia.models_module.rewards.RewardsCategoryDataModel
import kotlinx.coroutines.CoroutineScope

internal class CategoryItem(
    private val context: Context,
    private val catData: List<RewardsCategoryDataModel>,
    private val selectedCategory : String,
    private val listState: LazyListState,
    private val coroutineScope: CoroutineScope,
    private val onItemClick: (String) -> Unit,
) {
    @Composable
    internal operator fun invoke(scope: LazyItemScope, index: Int) = with(scope) {
        // The index must lie inside catData, or this throws.
        val catItem = catData[index];

        CategoryEachRow(
            context,
            catItem ,
            selectedCategory == catData[index].rewardCategoryID ,
            listState,
            coroutineScope,
            index ,
            onItemClick,
        )

    }
}
