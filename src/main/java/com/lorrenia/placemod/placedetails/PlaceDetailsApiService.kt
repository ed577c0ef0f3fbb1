/*
 * Declared with no members; the repository receives an instance through its constructor.
 */
package com.lorrenia.placemod.placedetails

class PlaceDetailsApiService
