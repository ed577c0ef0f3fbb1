/*
 * Turns a list of reward info entries into a row builder for a lazy list, called once per index,
 * which hands each entry and the click callback to EachRow.
 */
package com.lorrenia.rewards.v1.composes.compos

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.lorrenia.models_module.rewards.RewardInfoModel

class ManuelPagingListItem constructor(
    private val items: List<RewardInfoModel>, private val context: Context,
    private val onItemClick: (Any) -> Unit,
) {
    @Composable
    public operator fun invoke(scope: LazyItemScope, index: Int) = with(scope) {
        val item = items[index]
        EachRow(context, item, onItemClick)

    }
}
