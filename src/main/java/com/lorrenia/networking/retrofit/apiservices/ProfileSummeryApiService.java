/*
 * Declares Retrofit calls for a user's profile summaries: spread, month-year miles and continent
 * summaries, paged keyword searches, and paged summary lists over countries, cities, kudos, places
 * and fellow users. Every method form-encodes the same three identity fields, User_TokenKey,
 * User_Private_Key and User_Request_TokenKey, and returns a Call of raw ResponseBody for the
 * caller to parse. The first three calls send nothing more. The search calls add Page_No and
 * Search_Keywords, and the list calls add Page_No and Load_More_Data. A returned Call does nothing
 * until execute() or enqueue() runs it and can be run only once, so a retry needs clone().
 */
package com.lorrenia.networking.retrofit.apiservices;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ProfileSummeryApiService {
    /**
     * Only the three identity fields are sent, so the client asks for no paging or filtering on
     * this summary.
     */
    @FormUrlEncoded
    @POST("/stageapi/lorreniaSpreadSummary/")
    Call<ResponseBody> getLorreniaSpreadSummaryResult(@Field("User_TokenKey") String token,
                                                       @Field("User_Private_Key") String privateKey,
                                                       @Field("User_Request_TokenKey") String userRequestToken);

    /**
     * Despite its name, this request carries no month or year argument, unlike
     * userMonthMilesExplurgedList1 in ProfileApiService, which sends Month_Year_Search.
     */
    @FormUrlEncoded
    @POST("/stageapi/monthYearMilesFilter/")
    Call<ResponseBody> getMonthYearMilesFilterResult( @Field("User_TokenKey") String token,
                                                      @Field("User_Private_Key") String privateKey,
                                                      @Field("User_Request_TokenKey") String userRequestToken );

    /**
     * Same three-field shape as the spread and month-year calls; only the path differs.
     */
    @FormUrlEncoded
    @POST("/stageapi/userContinentSummary/")
    Call<ResponseBody> getUserContinentSummaryResult( @Field("User_TokenKey") String token,
                                                      @Field("User_Private_Key") String privateKey,
                                                      @Field("User_Request_TokenKey") String userRequestToken );

    /**
     * Search_Keywords is sent as typed. Form encoding escapes spaces and reserved characters, so a
     * phrase with spaces arrives as one field value. Page_No is a String, so the caller formats
     * the number, for example String.valueOf(2) gives "2".
     */
    @FormUrlEncoded
    @POST("/stageapi/countryExplurgedSearchSummary/")
    Call<ResponseBody> getCountryExplurgedSearchSummaryResult( @Field("User_TokenKey") String token,
                                                               @Field("User_Private_Key") String privateKey,
                                                               @Field("User_Request_TokenKey") String userRequestToken,
                                                               @Field("Page_No") String pageNo,
                                                               @Field("Search_Keywords") String searchKeywords );

    /**
     * Same fields in the same order as the country search. Only the path differs, so swapping the
     * two methods changes which list is searched, not the shape of the request.
     */
    @FormUrlEncoded
    @POST("/stageapi/cityExplurgedSearchSummary/")
    Call<ResponseBody> getCityExplurgedSearchSummaryResult( @Field("User_TokenKey") String token,
                                                            @Field("User_Private_Key") String privateKey,
                                                            @Field("User_Request_TokenKey") String userRequestToken,
                                                            @Field("Page_No") String pageNo,
                                                            @Field("Search_Keywords") String searchKeywords);

    /**
     * The kudos, place and fellow-profile searches below repeat this five-field shape, so one
     * helper can drive all of them and vary only the method it calls.
     */
    @FormUrlEncoded
    @POST("/stageapi/usersKudosSearchSummary/")
    Call<ResponseBody> getUsersKudosSearchSummaryResult( @Field("User_TokenKey") String token,
                                                         @Field("User_Private_Key") String privateKey,
                                                         @Field("User_Request_TokenKey") String userRequestToken,
                                                         @Field("Page_No") String pageNo,
                                                         @Field("Search_Keywords") String searchKeywords );

    @FormUrlEncoded
    @POST("/stageapi/userProfilePlaceSearchSummary/")
    Call<ResponseBody> getUserProfilePlaceSearchSummaryResult( @Field("User_TokenKey") String token,
                                                               @Field("User_Private_Key") String privateKey,
                                                               @Field("User_Request_TokenKey") String userRequestToken,
                                                               @Field("Page_No") String pageNo,
                                                               @Field("Search_Keywords") String searchKeywords );

    /**
     * This is the search variant for fellow users; the paged, non-search list of fellows is
     * getUserProfileFellowExplurgersResult below, which takes Load_More_Data in place of
     * Search_Keywords.
     */
    @FormUrlEncoded
    @POST("/stageapi/userFellowProfileSearch/")
    Call<ResponseBody> getUserFellowProfileSearchResult( @Field("User_TokenKey") String token,
                                                         @Field("User_Private_Key") String privateKey,
                                                         @Field("User_Request_TokenKey") String userRequestToken,
                                                         @Field("Page_No") String pageNo,
                                                         @Field("Search_Keywords") String searchKeywords );

    /**
     * Load_More_Data travels as a string next to Page_No. Nothing in this interface derives one
     * from the other, so the caller supplies both values independently.
     */
    @FormUrlEncoded
    @POST("/stageapi/userProfileFellowExplurgers/")
    Call<ResponseBody> getUserProfileFellowExplurgersResult( @Field("User_TokenKey") String token,
                                                             @Field("User_Private_Key") String privateKey,
                                                             @Field("User_Request_TokenKey") String userRequestToken,
                                                             @Field("Page_No") String pageNo,
                                                             @Field("Load_More_Data") String loadMoreData );

    /**
     * The kudos, places, country and city summary lists share this exact field set with the
     * fellow-explurgers list, so identical arguments work for each and only the method chosen
     * decides the endpoint.
     */
    @FormUrlEncoded
    @POST("/stageapi/usersKudosSummaryList/")
    Call<ResponseBody> getUsersKudosSummaryListResult( @Field("User_TokenKey") String token,
                                                       @Field("User_Private_Key") String privateKey,
                                                       @Field("User_Request_TokenKey") String userRequestToken,
                                                       @Field("Page_No") String pageNo,
                                                       @Field("Load_More_Data") String loadMoreData );

    @FormUrlEncoded
    @POST("/stageapi/usersPlacesSummaryList/")
    Call<ResponseBody> getUsersPlacesSummaryListResult( @Field("User_TokenKey") String token,
                                                        @Field("User_Private_Key") String privateKey,
                                                        @Field("User_Request_TokenKey") String userRequestToken,
                                                        @Field("Page_No") String pageNo,
                                                        @Field("Load_More_Data") String loadMoreData );

    @FormUrlEncoded
    @POST("/stageapi/countryExplurgedSummaryList/")
    Call<ResponseBody> getCountryExplurgedSummaryListResult( @Field("User_TokenKey") String token,
                                                             @Field("User_Private_Key") String privateKey,
                                                             @Field("User_Request_TokenKey") String userRequestToken,
                                                             @Field("Page_No") String pageNo,
                                                             @Field("Load_More_Data") String loadMoreData );

    @FormUrlEncoded
    @POST("/stageapi/cityExplurgedSummaryList/")
    Call<ResponseBody> getCityExplurgedSummaryListResult(@Field("User_TokenKey") String token,
                                                         @Field("User_Private_Key") String privateKey,
                                                         @Field("User_Request_TokenKey") String userRequestToken,
                                                         @Field("Page_No") String pageNo,
                                                         @Field("Load_More_Data") String loadMoreData);
}
