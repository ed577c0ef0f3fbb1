/*
 * States of the place details request: not started, loading, a parsed response, or a failure with
 * a code and a message.
 */
package com.lorrenia.placedetailsmod.states

import com.lorrenia.models_module.placedetails.PlaceDetailsResponse

sealed class ApiStatePlaceDetails {

    object Empty : ApiStatePlaceDetails()

    object Loading : ApiStatePlaceDetails()

    class Success(val placeDetailsResponse: PlaceDetailsResponse) : ApiStatePlaceDetails()

    class Failure(val resCode : Int, val msg: String) : ApiStatePlaceDetails()

}
