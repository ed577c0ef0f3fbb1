/*
 * Declares the calls for dashboard data: counts, notices, the FCM key update, suggested friends
 * and the companion list. All but one are form-encoded POSTs sending the session pair.
 * getMasterBucketListResult is a GET whose full URL the caller builds.
 */
package com.lorrenia.networking.retrofit.apiservices;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MasterDataApiService {

    /**
     * Country_Code travels beside the session pair, and the reply comes back as a raw body for the
     * caller to parse and close.
     */
    @FormUrlEncoded
    @POST("/stageapi/masterDataCount/")
    Call<ResponseBody> getMasterDataCountResult(@Field("User_TokenKey") String User_TokenKey,
                                                @Field("User_Private_Key") String User_Private_Key,
                                                @Field("Country_Code") String Country_Code);

    @FormUrlEncoded
    @POST("/stageapi/dashboardNotice2/")
    Call<ResponseBody> getDashboardNoticeResult(@Field("User_TokenKey") String User_TokenKey,
                                                @Field("User_Private_Key") String User_Private_Key,
                                                @Field("Device_Info") String Device_Info,
                                                @Field("Country_Code") String Country_Code);

    /**
     * An absolute URL replaces the base URL, so any query parameters must already be encoded into
     * it.
     */
    @GET
    Call<ResponseBody> getMasterBucketListResult(@Url String url);

    /**
     * Identifies the user by User_ID instead of User_TokenKey, and sends it along with
     * User_Private_Key, the new FCM_Device_Key and Device_Unique_Id.
     */
    @FormUrlEncoded
    @POST("/stageapi/updateUserFCMDeviceKey/")
    Call<ResponseBody> getUpdateUserFCMDeviceKeyResult(@Field("User_ID") String User_ID,
                                                       @Field("User_Private_Key") String User_Private_Key,
                                                       @Field("FCM_Device_Key") String FCM_Device_Key,
                                                       @Field("Device_Unique_Id") String Device_Unique_Id);

    @FormUrlEncoded
    @POST("/stageapi/suggestedFriendList/")
    Call<ResponseBody> getSuggestedFriendListResult(@Field("User_TokenKey") String User_TokenKey,
                                                    @Field("User_Private_Key") String User_Private_Key,
                                                    @Field("Page_No") String Page_No);

    /**
     * Same path and fields as MainAppApiService.getAlongWithResult, but returns the raw body
     * instead of a parsed FriendResponseBaseModel.
     */
    @FormUrlEncoded
    @POST("/stageapi/userAlongwithList/")
    Call<ResponseBody> getUserAlongWithListResult(@Field("User_TokenKey") String User_TokenKey,
                                                  @Field("User_Private_Key") String User_Private_Key,
                                                  @Field("Page_No") String Page_No);
}
