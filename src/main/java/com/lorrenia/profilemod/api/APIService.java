/*
 * Declares Retrofit endpoints that Retrofit implements, sending each call as a form-encoded POST
 * whose @Field names become form keys and returning an RxJava Observable that makes the request
 * when subscribed. Every method sends User_TokenKey and User_Private_Key. The list calls add
 * User_Request_TokenKey and Page_No, all but apiProfilePostList also sending Load_More_Data, while
 * apiProfileLorreniaSummery and apiProfileDetails take User_Friends_TokenKey instead.
 */
package com.lorrenia.profilemod.api;

import com.lorrenia.models_module.profile.ProfileDetailsBaseModel;
import com.lorrenia.profilemod.models.CityLorreniaBaseApiResponse;
import com.lorrenia.profilemod.models.ContinentsSummeryBaseApiResponse;
import com.lorrenia.profilemod.models.CountryLorreniaBaseApiResponse;
import com.lorrenia.profilemod.models.LorreniaSummaryBaseModel;
import com.lorrenia.profilemod.models.KudosExplurgedBaseAPIResponse;
import com.lorrenia.profilemod.models.MilesBaseApiResponse;
import com.lorrenia.models_module.PlaceExplurgedBaseAPIResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface APIService
{

    /**
     * The boolean and int travel as form text, such as true or 2 for page two; a null String
     * argument drops that key from the body rather than sending an empty value.
     */
    @FormUrlEncoded
    @POST("cityExplurgedSummaryList/")
    Observable<CityLorreniaBaseApiResponse> apiCityExplurgedSummery(@Field("User_TokenKey") String userToken, @Field("User_Private_Key") String userPrivateKey, @Field("User_Request_TokenKey") String userRequestTokenKey, @Field("Load_More_Data") boolean load, @Field("Page_No") int pageNum);

    @FormUrlEncoded
    @POST("userContinentSummary/")
    Observable<ContinentsSummeryBaseApiResponse> apiContinentExplurgedSummery(@Field("User_TokenKey") String userToken, @Field("User_Private_Key") String userPrivateKey, @Field("User_Request_TokenKey") String userRequestTokenKey, @Field("Load_More_Data") boolean load, @Field("Page_No") int pageNum);

    @FormUrlEncoded
    @POST("userContinentSummary/")
    Observable<CountryLorreniaBaseApiResponse> apiCountryExplurgedSummery(@Field("User_TokenKey") String userToken, @Field("User_Private_Key") String userPrivateKey, @Field("User_Request_TokenKey") String userRequestTokenKey, @Field("Load_More_Data") boolean load, @Field("Page_No") int pageNum);

    /**
     * With Object as the response type, the converter alone decides what concrete type the body
     * becomes, so subscribers must inspect or cast the result themselves.
     */
    @FormUrlEncoded
    @POST("userProfileFellowExplurgers/")
    Observable<Object> apiFellowExplurgedSummery(@Field("User_TokenKey") String userToken, @Field("User_Private_Key") String userPrivateKey, @Field("User_Request_TokenKey") String userRequestTokenKey, @Field("Load_More_Data") boolean load, @Field("Page_No") int pageNum);

    @FormUrlEncoded
    @POST("usersKudosSummaryList/")
    Observable<KudosExplurgedBaseAPIResponse> apiKudosExplurgedSummery(@Field("User_TokenKey") String userToken, @Field("User_Private_Key") String userPrivateKey, @Field("User_Request_TokenKey") String userRequestTokenKey, @Field("Load_More_Data") boolean load, @Field("Page_No") int pageNum);

    @FormUrlEncoded
    @POST("usersPlacesSummaryList/")
    Observable<PlaceExplurgedBaseAPIResponse> apiPlaceExplurgedSummery(@Field("User_TokenKey") String userToken, @Field("User_Private_Key") String userPrivateKey, @Field("User_Request_TokenKey") String userRequestTokenKey, @Field("Load_More_Data") boolean load, @Field("Page_No") int pageNum);

    /**
     * Takes no paging fields, so each call asks for one summary, keyed by the friend token in
     * place of User_Request_TokenKey.
     */
    @FormUrlEncoded
    @POST("lorreniaSummaryLists/")
    Observable<LorreniaSummaryBaseModel> apiProfileLorreniaSummery(@Field("User_TokenKey") String userToken, @Field("User_Private_Key") String userPrivateKey, @Field("User_Friends_TokenKey") String userFriendTokenKey);

    @FormUrlEncoded
    @POST("milesExplurgedList/")
    Observable<MilesBaseApiResponse> apiProfileMilesSummery(@Field("User_TokenKey") String userToken, @Field("User_Private_Key") String userPrivateKey, @Field("User_Request_TokenKey") String userRequestTokenKey, @Field("Load_More_Data") boolean load, @Field("Page_No") int pageNum);

    /**
     * Unlike the other list calls it sends no Load_More_Data flag, only Page_No, and its body is
     * left as Object.
     */
    @FormUrlEncoded
    @POST("userProfilePostsList/")
    Observable<Object> apiProfilePostList(@Field("User_TokenKey") String userToken, @Field("User_Private_Key") String userPrivateKey, @Field("User_Request_TokenKey") String userRequestTokenKey, @Field("Page_No") int pageNum);

    /**
     * Sends the same three fields as apiProfileLorreniaSummery, so the same values can feed both
     * calls; the body is converted into ProfileDetailsBaseModel.
     */
    @FormUrlEncoded
    @POST("userProfileDetails/")
    Observable<ProfileDetailsBaseModel> apiProfileDetails(@Field("User_TokenKey") String userToken, @Field("User_Private_Key") String userPrivateKey, @Field("User_Friends_TokenKey") String userFriendsTokenKey);
}
