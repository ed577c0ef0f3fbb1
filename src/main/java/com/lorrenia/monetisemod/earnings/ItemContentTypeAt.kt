package com.lorrenia.monetisemod.earnings

import com.lorrenia.monetisemod.earnings.data.AccountData

/**
 * Throws when index is outside items; a null result means no specific type.
 */
fun itemContentTypeAt(contentType: (AccountData) -> Any?, items: List<AccountData>, index: Int): Any? {
    return contentType(items[index])
}
