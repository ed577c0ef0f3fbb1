package com.lorrenia.monetisemod.earnings

import com.lorrenia.monetisemod.earnings.data.AccountData

/**
 * Throws IndexOutOfBoundsException when index is outside items.
 */
fun itemKeyAt(key: (AccountData) -> Any, items: List<AccountData>, index: Int): Any {
    return key(items[index])
}
