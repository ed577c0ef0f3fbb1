package com.lorrenia.placedetailsmod

import android.text.Spanned

/** Nivu content of a place, its rendered text and whether it is shown with an animation. */
data class PlaceDetailsNivuData(
    val placeNivuContent: String?,
    val placeNivuSpanned: Spanned?,
    val loadWithAnimation: Boolean,
)
