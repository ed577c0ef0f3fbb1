package com.lorrenia.monetisemod.earnings

import com.lorrenia.monetisemod.earnings.data.AccountData
import com.lorrenia.monetisemod.earnings.data.WithdrawalItem

/**
 * Throws when index is outside items; a null result means no specific type.
 */
fun itemContentTypeAt(contentType: (AccountData) -> Any?, items: List<AccountData>, index: Int): Any? {
    return contentType(items[index])
}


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
