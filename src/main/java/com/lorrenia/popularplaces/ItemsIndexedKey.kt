/*
 * Turns a key function that takes an index and a place into a per-index key by looking up
 * items[index].
 */
package com.lorrenia.popularplaces

import com.lorrenia.models_module.data.PlaceData

class ItemsIndexedKey(
    private val key: ((index: Int, item: PlaceData) -> Any),
    private val items: List<PlaceData>
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(index, items[index])
}
