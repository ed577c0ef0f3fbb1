package com.lorrenia.placedetailsmod

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Initial state of the map's camera-moved-once flag. */
internal object PlaceDetailsMapCameraMovedOnce : () -> MutableState<Boolean> {
    /**
     * Starts false so the first camera move can still be detected.
     */
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
