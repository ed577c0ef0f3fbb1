package com.lorrenia.placedetailsmod

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.google.android.gms.maps.model.LatLng

/** Initial state of the map's last applied position. */
internal object PlaceDetailsMapLastAppliedLatLng : () -> MutableState<LatLng?> {
    /**
     * Null until a position has been applied, so the first position always counts as new.
     */
    override fun invoke(): MutableState<LatLng?> = mutableStateOf<LatLng?>(null)
}
