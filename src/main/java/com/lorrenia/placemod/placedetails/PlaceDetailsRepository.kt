/*
 * Holds the API service it is built with, plus private LiveData holders for an error message and a
 * PlaceDetailsResponse, both starting with no value set.
 */
package com.lorrenia.placemod.placedetails

import androidx.lifecycle.MutableLiveData
import com.lorrenia.models_module.placedetails.PlaceDetailsResponse

class PlaceDetailsRepository(private var placeDetailsApiService: PlaceDetailsApiService){
    private val errorMessageMD = MutableLiveData<String>()
    private val placeDetailsResponseMD = MutableLiveData<PlaceDetailsResponse>()

}
