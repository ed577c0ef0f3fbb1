package com.lorrenia.placedetailsmod

/** Empty coroutine block; does nothing when run. */
internal class PlaceDetailsActivityOnCreate32 {
    /**
     * Runs and returns at once with no effect.
     */
    suspend fun invoke() {
    }
}
