/*
 * Declares the Retrofit endpoints behind the profile screens: post lists, place, continent,
 * country and kudos summaries, single-post actions, following lists and friend requests. Each
 * method builds a form-encoded POST whose keys are the @Field names and returns an unexecuted Call
 * of raw ResponseBody, so the caller reads and parses the body itself. Every method sends
 * User_TokenKey and User_Private_Key. The paged lists add Page_No as a string, and the longer list
 * calls also add a Device_Info JsonObject.
 */
package com.lorrenia.networking.retrofit.apiservices;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ProfileApiService
{
    /**
     * The path starts with a slash, so Retrofit resolves it against the host of the base URL and
     * drops any path the base URL carries; the same holds for every path in this file. Device_Info
     * is a JsonObject, so Retrofit turns it into a form value through its string conversion, which
     * falls back to toString() when no converter supplies one.
     */
    @FormUrlEncoded @POST("/stageapi/userProfilePostsList1/")
    Call<ResponseBody> getUserProfilePostsList1Result(@Field("User_TokenKey") String tokenKey, @Field("User_Private_Key") String privateKey, @Field("User_Request_TokenKey") String requestTokenKey, @Field("Page_No") String pageNo, @Field("Post_ID") String postId, @Field("Request_Type") String requestType, @Field("Device_Info") JsonObject deviceInfo);

    /**
     * Unlike the neighbouring list calls, this one keys the list by Place_ID, sends no
     * User_Request_TokenKey and adds an Analytics_Info string.
     */
    @FormUrlEncoded @POST("/stageapi/popularExpExplurgesList1/")
    Call<ResponseBody> getPopularExpExplurgesList1Result(@Field("User_TokenKey") String tokenKey, @Field("User_Private_Key") String privateKey, @Field("Place_ID") String placeId, @Field("Request_Type") String requestType, @Field("Page_No") String pageNo, @Field("Analytics_Info") String analyticsInfo, @Field("Device_Info") JsonObject deviceInfo);

    /**
     * Month_Year_Search and Search_Type are passed through exactly as the caller formats them;
     * nothing here checks or builds their format.
     */
    @FormUrlEncoded @POST("/stageapi/userMonthMilesExplurgedList1/")
    Call<ResponseBody> getUserMonthMilesExplurgedList1Result(@Field("User_TokenKey") String tokenKey, @Field("User_Private_Key") String privateKey, @Field("User_Request_TokenKey") String requestTokenKey, @Field("Month_Year_Search") String monthYearSearch, @Field("Search_Type") String searchType, @Field("Page_No") String pageNo, @Field("Device_Info") JsonObject deviceInfo);

    /**
     * Country_List is a single string field, so a caller sending several countries has to join
     * them into one value before calling.
     */
    @FormUrlEncoded @POST("/stageapi/continentExplurgesList1/")
    Call<ResponseBody> getContinentExplurgesList1Result(@Field("User_TokenKey") String userTokenKey, @Field("User_Private_Key") String userPrivateKey, @Field("User_Request_TokenKey") String userRequestTokenKey, @Field("Country_List") String CountryList, @Field("Page_No") String pageNo, @Field("Device_Info") JsonObject deviceInfo);

    @FormUrlEncoded @POST("/stageapi/countryCityExplurgesList1/")
    Call<ResponseBody> getCountryCityExplurgesList1Result(@Field("User_TokenKey") String userTokenKey, @Field("User_Private_Key") String userPrivateKey, @Field("User_Request_TokenKey") String userRequestTokenKey, @Field("Country_Code") String CountryCode, @Field("City_ID") String cityID, @Field("Search_Type") String searchType, @Field("Page_No") String pageNo, @Field("Device_Info") JsonObject deviceInfo);

    @FormUrlEncoded @POST("/stageapi/placesExplurgedSummaryResult1/")
    Call<ResponseBody> getPlacesExplurgedSummaryResult1Result(@Field("User_TokenKey") String userTokenKey, @Field("User_Private_Key") String userPrivateKey, @Field("User_Request_TokenKey") String userRequestTokenKey, @Field("Page_No") String pageNo, @Field("Place_ID") String placeID, @Field("Device_Info") JsonObject deviceInfo);

    @FormUrlEncoded @POST("/stageapi/KudosSummaryResult1/")
    Call<ResponseBody> getKudosSummaryResult1Result(@Field("User_TokenKey") String userTokenKey, @Field("User_Private_Key") String userPrivateKey, @Field("User_Request_TokenKey") String userRequestTokenKey, @Field("Kudos_Request_TokenKey") String kudosRequestTokenKey, @Field("Page_No") String pageNo, @Field("Device_Info") JsonObject deviceInfo);

    /**
     * The post detail, delete and untag calls share one shape: the two credentials plus Post_ID,
     * with no paging and no device info.
     */
    @FormUrlEncoded @POST("/stageapi/postDetails/")
    Call<ResponseBody> getPostDetailsResult(@Field("User_TokenKey") String token, @Field("User_Private_Key") String privateKey, @Field("Post_ID") String postId);

    @FormUrlEncoded @POST("/stageapi/deletePost/")
    Call<ResponseBody> getDeletePostResult(@Field("User_TokenKey") String token, @Field("User_Private_Key") String privateKey, @Field("Post_ID") String postId);

    @FormUrlEncoded @POST("/stageapi/postUserUnTagged/")
    Call<ResponseBody> getPostUserUnTaggedResult(@Field("User_TokenKey") String token, @Field("User_Private_Key") String privateKey, @Field("Post_ID") String postId);

    @FormUrlEncoded @POST("/stageapi/followingUsers/")
    Call<ResponseBody> getFollowingUsersResult(@Field("User_TokenKey") String token, @Field("User_Private_Key") String privateKey, @Field("Page_No") String pageNo, @Field("Fellow_UserID") String fellowUserId);

    /**
     * Fellow_Status is sent verbatim; no set of allowed values is enforced on the client.
     */
    @FormUrlEncoded @POST("/stageapi/addFriendRequest/")
    Call<ResponseBody> getAddFriendRequestResult(@Field("User_TokenKey") String token, @Field("User_Private_Key") String privateKey, @Field("Fellow_UserID") String fellowUserId, @Field("Fellow_Status") String fellowStatus);

    /**
     * The requested profile is named by User_Friends_TokenKey here, not by the
     * User_Request_TokenKey that the list calls use.
     */
    @FormUrlEncoded @POST("/stageapi/userProfileDetails/")
    Call<ResponseBody> getProfileDetailResult(@Field("User_TokenKey") String token, @Field("User_Private_Key") String privateKey, @Field("User_Friends_TokenKey") String userFriendsToken);

    @FormUrlEncoded @POST("/stageapi/userSpreadPostsList1/")
    Call<ResponseBody> getUserSpreadPostsList1Result(@Field("User_TokenKey") String tokenKey, @Field("User_Private_Key") String privateKey, @Field("User_Request_TokenKey") String requestTokenKey, @Field("Post_ID") String postId, @Field("Page_No") String pageNo, @Field("Device_Info") JsonObject deviceInfo);

    @FormUrlEncoded @POST("/stageapi/lorreniaSummaryLists/")
    Call<ResponseBody> getExpSummaryListsResult(@Field("User_TokenKey") String token, @Field("User_Private_Key") String privateKey, @Field("User_Request_TokenKey") String userRequestTokenKey);
}
