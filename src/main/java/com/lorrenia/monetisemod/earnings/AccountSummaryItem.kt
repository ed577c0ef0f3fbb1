/*
 * Draws one account row by taking the entry at index and passing it to AccountSummaryEachRow.
 */
package com.lorrenia.monetisemod.earnings

import android.app.Activity

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.lorrenia.monetisemod.earnings.data.AccountData

@Composable
fun LazyItemScope.AccountSummaryItem(
    items: List<AccountData>,
    index: Int,
    activity: Activity,
) {
    // An index outside the list throws IndexOutOfBoundsException, so callers must pass a valid
    // position.
    val obj = items[index]
    AccountSummaryEachRow(activity, obj)
}
