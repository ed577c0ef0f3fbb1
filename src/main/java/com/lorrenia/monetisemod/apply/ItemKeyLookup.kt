package com.lorrenia.monetisemod.apply

/**
 * Maps an item index of the lazy list to the key of the item at that index.
 */
class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        // Throws if index is outside items; the key function decides the key of null items.
        return key(items[index])
    }
}
