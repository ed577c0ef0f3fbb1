/*
 * Declares one Retrofit POST that sends the token, private key, page number, city and country code
 * as form fields. It returns a Call for a PlaceApiBaseModel, which the caller runs.
 */
package com.lorrenia.popularplaces.viewmodel

import com.lorrenia.models_module.place.PlaceApiBaseModel
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PopularPlacesApiService {
    /**
     * Retrofit leaves out any field whose argument is null.
     */
    @FormUrlEncoded
    @POST("/stageapi/rewards/")
    fun getPopularPlaces(@Field("User_TokenKey") tokenKey: String?,
                         @Field("User_Private_Key") privatePath: String?,
                         @Field("Page_No") pageNo: String?,
                         @Field("City_Name") cityName: String?,
                         @Field("Country_Code") countryCode: String?
    ): Call<PlaceApiBaseModel>

}
