package com.lorrenia.models_module.placedetails

/**
 * A page of a place's media: the items (mediaList) and page_count, the number of items the place has.
 */
class PlaceMediaApiBaseData(
    val status: Boolean = false,
    val code: Int = 0,
    val page_count: Int? = 0,
    plcMedia: List<PlaceMediaResponse?> = emptyList()
) {
    val mediaList: List<PlaceMediaResponse>? = plcMedia.filterNotNull()
}
