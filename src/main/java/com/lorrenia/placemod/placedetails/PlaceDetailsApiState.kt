/*
 * Sealed set of request states; Empty is the view model's starting value.
 */
package com.lorrenia.placemod.placedetails

sealed class PlaceDetailsApiState(){
    object Empty: PlaceDetailsApiState()
}
