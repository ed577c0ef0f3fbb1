/*
 * Renders the withdrawal row at a lazy list index by looking up its item and passing it to
 * WithdrawalEachRow.
 */
package com.lorrenia.monetisemod.earnings

import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.lorrenia.monetisemod.earnings.data.WithdrawalItem

class WithdrawalItemContent(
    private val items: List<WithdrawalItem>,
    private val activity: Activity
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, idx: Int) {
        // The index must lie within the items list, or the lookup throws.
        val item = items[idx]
        WithdrawalEachRow(activity, item)
    }
}
