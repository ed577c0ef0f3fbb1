/*
 * Declares Retrofit calls for a user's bucket list: adding or removing a post or place, reading a
 * page of the list, and searching within it by keyword. Each call is a form-encoded POST that
 * sends the session pair User_TokenKey and User_Private_Key beside its own fields. Nothing is sent
 * until the returned Call is executed or enqueued.
 */
package com.lorrenia.networking.retrofit.apiservices;

import com.lorrenia.models_module.place.PlaceApiBaseModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BucketListApiService {

    /**
     * The reply stays a raw ResponseBody, which the caller reads and must close, while the two
     * read calls below are parsed into PlaceApiBaseModel by the registered converter.
     */
    @FormUrlEncoded
    @POST("/stageapi/addRemoveBucketList")
    Call<ResponseBody> getAddRemoveBucketList(@Field("User_TokenKey") String User_TokenKey,
                                              @Field("User_Private_Key") String User_Private_Key,
                                              @Field("Post_ID") String Post_ID,
                                              @Field("Place_ID") String Place_ID,
                                              @Field("Activity_Type") String Activity_Type);

    @FormUrlEncoded
    @POST("/stageapi/bucketList/")
    Call<PlaceApiBaseModel> getBucketListResult(@Field("User_TokenKey") String User_TokenKey,
                                                @Field("User_Private_Key") String User_Private_Key,
                                                @Field("Search_Type") String Search_Type,
                                                @Field("Search_Radius") String Search_Radius,
                                                @Field("Current_Lat") String Current_Lat,
                                                @Field("Current_Long") String Current_Long,
                                                @Field("Page_No") String Page_No);

    /**
     * Every field is a String, so the caller formats numbers first, for example page 2 as "2" and
     * a latitude as "12.97". A null argument leaves that field out of the form, while an empty
     * string sends it with no value.
     */
    @FormUrlEncoded
    @POST("/stageapi/bucketSearchResult")
    Call<PlaceApiBaseModel> getBucketSearchResult(@Field("User_TokenKey") String User_TokenKey,
                                                  @Field("User_Private_Key") String User_Private_Key,
                                                  @Field("Search_Keywords") String Search_Keywords,
                                                  @Field("Search_Radius") String Search_Radius,
                                                  @Field("Current_Lat") String Current_Lat,
                                                  @Field("Current_Long") String Current_Long,
                                                  @Field("Search_Type") String Search_Type,
                                                  @Field("Page_No") String Page_No);

}
