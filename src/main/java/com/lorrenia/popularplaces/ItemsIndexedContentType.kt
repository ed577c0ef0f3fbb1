package com.lorrenia.popularplaces

import com.lorrenia.models_module.data.PlaceData

class ItemsIndexedContentType(private val items: List<PlaceData>) : (Int) -> Any? {
    // Place rows share no content type.
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an out-of-range index, although every row reports a null
        // content type.
        items[index]
        return null
    }
}
