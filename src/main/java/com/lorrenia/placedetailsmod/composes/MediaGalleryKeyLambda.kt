/*
 * Keys a media item by its uid alone, so the index argument is ignored.
 */
package com.lorrenia.placedetailsmod.composes

import com.lorrenia.models_module.placedetails.PlaceMediaResponse

private object MediaGalleryKeyLambda : Function2<Int, PlaceMediaResponse, Any> {
    override fun invoke(index: Int, item: PlaceMediaResponse): Any {
        return item.uid
    }
}
