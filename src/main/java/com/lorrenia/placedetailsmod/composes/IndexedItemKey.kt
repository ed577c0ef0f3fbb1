package com.lorrenia.placedetailsmod.composes

/** Default content type for indexed items: reads the item, every item shares the null type. */
class IndexedItemKey(private val items: List<Any>) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        // Indexing throws for an index outside the list, so an out-of-range index fails here
        // instead of returning null.
        items[index]
        return null
    }
}
