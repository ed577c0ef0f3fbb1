/*
 * Declares the Retrofit calls behind place details and ratings, post reporting, deletion, editing,
 * privacy and listings, friend requests, companion lists, deep links and profile QR codes. Most
 * are form-encoded POSTs under /stageapi/ that send User_TokenKey and User_Private_Key first. A
 * few send a JsonObject or String map as the body through the registered converter, and the @Url
 * GETs take a whole URL from the caller. A leading slash makes each path resolve from the base
 * URL's host root, so any path already in the base URL is dropped.
 */
package com.lorrenia.networking.retrofit.apiservices;

import com.lorrenia.models_module.fellow.FriendResponseBaseModel;
import com.google.gson.JsonObject;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MainAppApiService {

    /**
     * Returns the raw ResponseBody, which the caller reads and must close so that the connection
     * is released.
     */
    @FormUrlEncoded
    @POST("/stageapi/explurgePlaceDetails/")
    Call<ResponseBody> getExplurgePlaceDetailsResult(@Field("User_TokenKey") String User_TokenKey,
                                               @Field("User_Private_Key") String User_Private_Key,
                                               @Field("Place_ID") String Place_ID);

    /**
     * Rating is a String, so a score such as 4.5 is formatted by the caller, for instance as
     * "4.5".
     */
    @FormUrlEncoded
    @POST("/stageapi/placeRatingByLorrenia/")
    Call<ResponseBody> getPlaceRatingByLorreniaResult(@Field("User_TokenKey") String User_TokenKey,
                                               @Field("User_Private_Key") String User_Private_Key,
                                               @Field("Place_ID") String Place_ID,
                                               @Field("Rating") String Rating);

    /**
     * Free text in User_Suggestion is percent-encoded by the form body, so spaces and symbols need
     * no escaping by the caller.
     */
    @FormUrlEncoded
    @POST("/stageapi/placeReviewByUser/")
    Call<ResponseBody> getPlaceReviewByUserResult(@Field("User_TokenKey") String User_TokenKey,
                                               @Field("User_Private_Key") String User_Private_Key,
                                               @Field("Place_ID") String Place_ID,
                                               @Field("User_Suggestion") String User_Suggestion,
                                               @Field("Suggest_Type") String Suggest_Type,
                                               @Field("Category_Type") String Category_Type);

    /**
     * Takes only the session pair, with no post or reason fields.
     */
    @FormUrlEncoded
    @POST("/stageapi/reportPostReason/")
    Call<ResponseBody> getReportPostReasonResult(@Field("User_TokenKey") String User_TokenKey,
                                               @Field("User_Private_Key") String User_Private_Key);

    /**
     * Reason_ID and Reason_Others are sent side by side, and passing null for either leaves it out
     * of the form.
     */
    @FormUrlEncoded
    @POST("/stageapi/reportPost/")
    Call<ResponseBody> getReportPostResult(@Field("User_TokenKey") String User_TokenKey,
                                               @Field("User_Private_Key") String User_Private_Key,
                                               @Field("Post_ID") String Post_ID,
                                               @Field("Reason_ID") String Reason_ID,
                                               @Field("Reason_Others") String Reason_Others);

    /**
     * Sends the same five fields as the bucket-list service's add-remove call, to a path written
     * with a trailing slash.
     */
    @FormUrlEncoded
    @POST("/stageapi/addRemoveBucketList/")
    Call<ResponseBody> getAddRemoveBucketListResult(@Field("User_TokenKey") String User_TokenKey,
                                                          @Field("User_Private_Key") String User_Private_Key,
                                                          @Field("Post_ID") String Post_ID,
                                                          @Field("Place_ID") String Place_ID,
                                                          @Field("Activity_Type") String Activity_Type);

    /**
     * Two overloads share this name. This six-String form includes User_Private_Key, and the
     * five-String form below omits it, so Java chooses between them by argument count.
     */
    @FormUrlEncoded
    @POST("/stageapi/checkPostPrivacy/")
    Call<ResponseBody> getCheckPostPrivacyResult(

            @Field("User_TokenKey") String User_TokenKey,
            @Field("User_Private_Key") String User_Private_Key,
            @Field("Shared_Post_Parent_ID") String Shared_Post_Parent_ID,
            @Field("Post_ID") String Post_ID,
            @Field("Post_User_ID") String Post_User_ID,
            @Field("Shared_User_ID") String Shared_User_ID

    );

    /**
     * Posts to the same path with a JsonObject body written by the converter instead of
     * form-encoded. The body's field names therefore come from whatever the caller puts in the
     * object.
     */
    @POST("/stageapi/checkPostPrivacy/")
    Call<ResponseBody> getCheckPostPrivacyResultV1(@Body JsonObject object
            );


    @FormUrlEncoded
    @POST("/stageapi/checkPostPrivacy/")
    Call<ResponseBody> getCheckPostPrivacyResult(

            @Field("User_TokenKey") String User_TokenKey,
            @Field("Shared_Post_Parent_ID") String Shared_Post_Parent_ID,
            @Field("Post_ID") String Post_ID,
            @Field("Post_User_ID") String Post_User_ID,
            @Field("Shared_User_ID") String Shared_User_ID

    );


    @FormUrlEncoded
    @POST("/stageapi/deletePost/")
    Call<ResponseBody> getDeletePostResult(@Field("User_TokenKey") String User_TokenKey,
                                               @Field("User_Private_Key") String User_Private_Key,
                                               @Field("Post_ID") String Post_ID,
                                               @Field("Post_Position") String Post_Position);
    /**
     * A null Reply_Says_ID drops that field from the form, while Says_ID and Post_ID are still
     * sent.
     */
    @FormUrlEncoded
    @POST("/stageapi/deletePostSaysReplies/")
    Call<ResponseBody> getDeletePostSaysRepliesResult(@Field("User_TokenKey") String User_TokenKey,
                                                          @Field("User_Private_Key") String User_Private_Key,
                                                          @Field("Post_ID") String Post_ID,
                                                          @Field("Says_ID") String Says_ID,
                                                          @Field("Reply_Says_ID") String Reply_Says_ID);

    /**
     * Hash_Tag_Request, Post_Text_Tag and Mention_User_ID are single Strings, so any list of tags
     * or users must be joined into one value by the caller before the call.
     */
    @FormUrlEncoded
    @POST("/stageapi/editPostSaysReplies/")
    Call<ResponseBody> getEditPostSaysRepliesResult(@Field("User_TokenKey") String User_TokenKey,
                                                        @Field("User_Private_Key") String User_Private_Key,
                                                        @Field("Post_ID") String Post_ID,
                                                        @Field("Says_Text") String Says_Text,
                                                        @Field("Says_ID") String Says_ID,
                                                        @Field("Reply_Says_ID") String Reply_Says_ID,
                                                        @Field("Hash_Tag_Request") String Hash_Tag_Request,
                                                        @Field("Post_Text_Tag") String Post_Text_Tag,
                                                        @Field("Mention_User_ID") String Mention_User_ID);

    @FormUrlEncoded
    @POST("/stageapi/postDetails/")
    Call<ResponseBody> getPostDetailsResult(@Field("User_TokenKey") String User_TokenKey,
                                                         @Field("User_Private_Key") String User_Private_Key,
                                                         @Field("Post_ID") String Post_ID);

    /**
     * The map is written by the registered converter rather than form-encoded, so the keys the
     * caller puts in it become the body's field names. Unlike the form version above, nothing is
     * added to it.
     */
    @POST("/stageapi/postDetails/")
    Call<ResponseBody> getPostDetailsResultV1(@Body HashMap<String,String> body);

    /**
     * Privacy_Says, Privacy_Media_Saved and Privacy_Spread travel as three separate Strings in one
     * request.
     */
    @FormUrlEncoded
    @POST("/stageapi/postPrivacyUpdate/")
    Call<ResponseBody> getPostPrivacyUpdateResult(@Field("User_TokenKey") String User_TokenKey,
                                            @Field("User_Private_Key") String User_Private_Key,
                                            @Field("Post_ID") String Post_ID,
                                            @Field("Privacy_Says") String Privacy_Says,
                                            @Field("Privacy_Media_Saved") String Privacy_Media_Saved,
                                            @Field("Privacy_Spread") String Privacy_Spread);

    /**
     * Analytics_Info is a single String, so any structured data must be serialized by the caller
     * first.
     */
    @FormUrlEncoded
    @POST("/stageapi/postEngagementInfo/")
    Call<ResponseBody> getPostEngagementInfoResult(
            @Field("User_TokenKey") String User_TokenKey,
            @Field("User_Private_Key") String User_Private_Key,
            @Field("Post_ID") String Post_ID ,
            @Field("Analytics_Info") String Analytics_Info
    );

    /**
     * Page_No is a String, so page 3 is sent as Page_No=3. The Says and Share list calls below
     * have the same four fields.
     */
    @FormUrlEncoded
    @POST("/stageapi/postKudosList/")
    Call<ResponseBody> getPostKudosListResult(
            @Field("User_TokenKey") String User_TokenKey,
            @Field("User_Private_Key") String User_Private_Key,
            @Field("Post_ID") String Post_ID ,
            @Field("Page_No") String Page_No
    );

    @FormUrlEncoded
    @POST("/stageapi/postSaysList/")
    Call<ResponseBody> getPostSaysListResult(
            @Field("User_TokenKey") String User_TokenKey,
            @Field("User_Private_Key") String User_Private_Key,
            @Field("Post_ID") String Post_ID ,
            @Field("Page_No") String Page_No
    );

    @FormUrlEncoded
    @POST("/stageapi/postShareList/")
    Call<ResponseBody> getPostShareListResult(
            @Field("User_TokenKey") String User_TokenKey,
            @Field("User_Private_Key") String User_Private_Key,
            @Field("Post_ID") String Post_ID ,
            @Field("Page_No") String Page_No
    );

    /**
     * Place_Lat and Place_Long are Strings, so the caller controls the decimal precision, for
     * example "12.9716" and "77.5946".
     */
    @FormUrlEncoded
    @POST("/stageapi/userGroupPlaceList/")
    Call<ResponseBody> getUserGroupPlaceResult(@Field("User_TokenKey") String User_TokenKey,
                                                     @Field("User_Private_Key") String User_Private_Key,
                                                     @Field("Place_Lat") String Place_Lat,
                                                     @Field("Place_Long") String Place_Long);

    @FormUrlEncoded
    @POST("/stageapi/addFriendRequest/")
    Call<ResponseBody> getAddFriendRequestResult(@Field("User_TokenKey") String User_TokenKey,
                                             @Field("User_Private_Key") String User_Private_Key,
                                             @Field("Fellow_UserID") String Fellow_UserID,
                                             @Field("Fellow_Status") String Fellow_Status);

    /**
     * Pairs Search_Type with Page_No, in the same shape as the bucket-list read.
     */
    @FormUrlEncoded
    @POST("/stageapi/getVideoViews/")
    Call<ResponseBody> getVideoViewsResult( @Field("User_TokenKey") String User_TokenKey,
                                            @Field("User_Private_Key") String User_Private_Key,
                                            @Field("Search_Type") String Search_Type,
                                            @Field("Page_No") String Page_No);

    /**
     * The converter parses the reply into FriendResponseBaseModel, and a body that cannot be
     * converted is reported as a call failure rather than a response.
     */
    @FormUrlEncoded
    @POST("/stageapi/userAlongwithList/")
    Call<FriendResponseBaseModel> getAlongWithResult(@Field("User_TokenKey") String User_TokenKey,
                                                     @Field("User_Private_Key") String User_Private_Key,
                                                     @Field("Page_No") String Page_No);

    /**
     * Same path and fields as getAlongWithSearchJsonStrResult below. This one returns the parsed
     * model, and that one returns the raw body.
     */
    @FormUrlEncoded
    @POST("/stageapi/alongwithSearchResult/")
    Call<FriendResponseBaseModel> getAlongWithSearchResult(@Field("User_TokenKey") String User_TokenKey,
                                                     @Field("User_Private_Key") String User_Private_Key,
                                                     @Field("Page_No") String Page_No,
                                                     @Field("Search_Keywords") String Search_Keywords);

    @FormUrlEncoded
    @POST("/stageapi/alongwithSearchResult/")
    Call<ResponseBody> getAlongWithSearchJsonStrResult(@Field("User_TokenKey") String User_TokenKey,
                                                                    @Field("User_Private_Key") String User_Private_Key,
                                                                    @Field("Page_No") String Page_No,
                                                                    @Field("Search_Keywords") String Search_Keywords);

    @GET
    Call<ResponseBody> getRequestResult(@Url String url);


    @GET
    Call<ResponseBody> getNearByPlacesListResult(@Url String url);

    @GET
    Call<ResponseBody> getUserPlaceListByCategory(@Url String url);

    /**
     * Posts to a root path outside /stageapi/, with a JsonObject body written by the converter.
     */
    @POST("/deepLink/")
    Call<ResponseBody> expDeepLink(@Body JsonObject result
                                         );

    /**
     * Sends User_ID and User_TokenKey but no User_Private_Key, plus a lowercase id field.
     */
    @FormUrlEncoded
    @POST("/analytics/generateUserProfileQR/")
    Call<ResponseBody> generateUserProfileQR(@Field("User_ID") String User_ID,
                                       @Field("User_TokenKey") String User_TokenKey,
                                       @Field("id") String id);

    /**
     * Sends a converter-written JsonObject to a separate update path, rather than form fields.
     */
    @POST("/analytics/updateUserProfileQRData/")
    Call<ResponseBody> updateUserProfileQRData(@Body JsonObject body);

    /**
     * Posts the map as a converter-written body instead of form fields. The reply and
     * custom-address calls below follow the same pattern.
     */
    @POST("/stageapi/addPostSays/")
    Call<ResponseBody> getAddPostSaysResultPassBody(
            @Body HashMap<String,String> body
    );

    @POST("/stageapi/addPostSaysReply/")
    Call<ResponseBody> getAddPostSaysReplyResultPassBody(
            @Body HashMap<String,String>body
    );

    @POST("/stageapi/addCustomAddress/")
    Call<ResponseBody> getAddCustomAddressResult(@Body HashMap<String, String> body);

}
