/*
 * Load phases of a paged list, with separate idle and loaded states for media.
 */
package com.lorrenia.placedetailsmod.states

enum class ListState {

    IDLE, IDLE_FOR_MEDIA, LOADING, PAGINATING, ERROR, PAGINATION_EXHAUST, NO_DATA, DATA_LOADED,
    MEDIAL_LOADED

}
