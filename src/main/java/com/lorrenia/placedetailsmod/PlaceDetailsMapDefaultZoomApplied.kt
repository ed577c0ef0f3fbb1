package com.lorrenia.placedetailsmod

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Initial state of the map's default-zoom-applied flag. */
internal object PlaceDetailsMapDefaultZoomApplied : () -> MutableState<Boolean> {
    /**
     * Starts false so the default zoom is applied only once.
     */
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
