package com.lorrenia.placedetailsmod.composes

// Items have no content type; the lookup only checks the index is in range.
private class ItemContentTypeLambda(private val items: List<Any>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Read only so an out-of-range index throws.
        items[index]
        return null
    }
}
