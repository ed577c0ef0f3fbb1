package com.lorrenia.monetisemod.earnings

import com.lorrenia.monetisemod.earnings.data.WithdrawalItem

/**
 * Maps a list index to the content type of the item at that index.
 */
class WithdrawalItemContentType(
    private val contentType: (WithdrawalItem) -> Any?,
    private val items: List<WithdrawalItem>
) : (Int) -> Any? {
    /**
     * The index must fall inside this list, or the lookup throws before the content type is
     * computed.
     */
    override fun invoke(idx: Int) = contentType(items[idx])
}
