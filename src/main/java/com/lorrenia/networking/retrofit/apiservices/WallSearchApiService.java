/*
 * Declares Retrofit calls behind wall search: user search, suggested friends, tag keywords and
 * popular places. userSearchResult and suggestedFriendList are each declared twice on the same
 * path, once parsed into UserApiModel and once as raw ResponseBody, so callers choose typed or raw
 * handling by the method they invoke. The last method is a GET whose whole address comes from its
 * @Url argument.
 */
package com.lorrenia.networking.retrofit.apiservices;

import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.place.PlaceApiBaseModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface WallSearchApiService
{

    @FormUrlEncoded @POST("/stageapi/userSearchResult/")
    Call<UserApiModel> getUserSearchResultResult(@Field("User_TokenKey") String token, @Field("User_Private_Key") String privateKey, @Field("Search_Keywords") String keyWords, @Field("Page_No") String pageNo, @Field("Search_Type") String searchType);

    /**
     * Same request as the typed method above; only the return type changes, so no converter runs
     * on the body.
     */
    @FormUrlEncoded @POST("/stageapi/userSearchResult/")
    Call<ResponseBody> getUserSearchResultJSONResult(@Field("User_TokenKey") String token, @Field("User_Private_Key") String privateKey, @Field("Search_Keywords") String keyWords, @Field("Page_No") String pageNo, @Field("Search_Type") String searchType);

    @FormUrlEncoded @POST("/stageapi/suggestedFriendList/")
    Call<UserApiModel> getSuggestedFriendListResult(@Field("User_TokenKey") String token, @Field("User_Private_Key") String privateKey, @Field("Page_No") String pageNo);

    @FormUrlEncoded @POST("/stageapi/suggestedFriendList/")
    Call<ResponseBody> getSuggestedFriendListJSONResult(@Field("User_TokenKey") String token, @Field("User_Private_Key") String privateKey, @Field("Page_No") String pageNo);

    /**
     * getTagKeywordSearchResult is overloaded. This version posts Post_ID as a form field, while
     * the one-argument version below fetches a URL; Java picks between them by argument count.
     */
    @FormUrlEncoded @POST("/stageapi/TagKeywordSearch/")
    Call<ResponseBody> getTagKeywordSearchResult(@Field("User_TokenKey") String token, @Field("User_Private_Key") String privateKey, @Field("Post_ID") String postID);

    /**
     * Takes the same eleven fields in the same order as popularExplurgesList but returns raw
     * ResponseBody. Current_Lat and Current_Long are strings, so the caller formats the
     * coordinates.
     */
    @FormUrlEncoded @POST("/stageapi/popularExplurgesCategories/")
    Call<ResponseBody> getPopularExpCategoriesResult(@Field("User_TokenKey") String token, @Field("User_Private_Key") String privateKey, @Field("Search_Type") String searchType, @Field("Search_Radius") String searchRadius, @Field("Current_Lat") String currentLat, @Field("Current_Long") String currentLong, @Field("Category_Type") String categoryType, @Field("Search_Keywords") String searchKeywords, @Field("Sort_By") String sortBy, @Field("Page_No") String pageNo, @Field("Other_Location") String otherLocation);

    @FormUrlEncoded @POST("/stageapi/popularExplurgesList/")
    Call<PlaceApiBaseModel> getPopularExplurgesListResult(@Field("User_TokenKey") String token, @Field("User_Private_Key") String privateKey, @Field("Search_Type") String searchType, @Field("Search_Radius") String searchRadius, @Field("Current_Lat") String currentLat, @Field("Current_Long") String currentLong, @Field("Category_Type") String categoryType, @Field("Search_Keywords") String searchKeywords, @Field("Sort_By") String sortBy, @Field("Page_No") String pageNo, @Field("Other_Location") String otherLocation);

    @GET
    Call<ResponseBody> getTagKeywordSearchResult(@Url String stringUrl);

}
