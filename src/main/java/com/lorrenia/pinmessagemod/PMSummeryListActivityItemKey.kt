package com.lorrenia.pinmessagemod

// Maps an item index to the key of the item at that position
class PMSummeryListActivityItemKey(
    val key: Function1<Any?, Any>,
    val items: List<Any?>
) : Function1<Int, Any> {
    /**
     * The index must be within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
