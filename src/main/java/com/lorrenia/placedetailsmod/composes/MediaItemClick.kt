/*
 * Adapts a two-argument click callback into a one-argument one by supplying a fixed index next to
 * the clicked media.
 */
package com.lorrenia.placedetailsmod.composes

import com.lorrenia.models_module.placedetails.PlaceMediaResponse

internal class MediaItemClick(
    private val onClick: Function2<PlaceMediaResponse, Int, Unit>,
    private val index: Int
) : Function1<PlaceMediaResponse, Unit> {
    override fun invoke(mediaData: PlaceMediaResponse) {
        onClick(mediaData, index)
    }
}
