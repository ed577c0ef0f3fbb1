package com.lorrenia.monetisemod.apply

import com.lorrenia.composemod.models.FellowUserData

// Maps a list index to the content type of the item at that position.
class ItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<FellowUserData>
) : (Int) -> Any? {
    /**
     * The index must lie within items, or get throws IndexOutOfBoundsException; contentType may
     * receive null items.
     */
    override fun invoke(p1: Int): Any? {
        return contentType(items.get(p1))
    }

}
