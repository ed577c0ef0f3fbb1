package com.lorrenia.monetisemod.earnings

import com.lorrenia.monetisemod.earnings.data.AccountData
import com.lorrenia.monetisemod.earnings.data.WithdrawalItem

/**
 * Throws IndexOutOfBoundsException when index is outside items.
 */
fun itemKeyAt(key: (AccountData) -> Any, items: List<AccountData>, index: Int): Any {
    return key(items[index])
}


/**
 * Maps a list index to the key of the item at that index.
 */
class WithdrawalItemKey(
    private val key: (WithdrawalItem) -> Any,
    private val items: List<WithdrawalItem>
) : (Int) -> Any {
    /**
     * Throws for an index outside the list; the index must come from the same list.
     */
    override fun invoke(idx: Int) = key(items[idx])
}
