package com.lorrenia.placedetailsmod.composes

import com.lorrenia.models_module.placedetails.PlaceMediaResponse

/**
 * Content type lambda for a photo item.
 * Reads the item at the given index and always returns null.
 */
internal class PlaceDetailsPhotoItemKey (
    private val items: List<PlaceMediaResponse>,
) : Function1<Int, Any?> {
    /**
     * Only the index bound is enforced: items[index] throws IndexOutOfBoundsException for an
     * out-of-range index, and the value read is discarded, so every item gets the same null
     * content type.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
