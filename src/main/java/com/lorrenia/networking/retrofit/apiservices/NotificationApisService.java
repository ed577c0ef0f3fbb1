/*
 * Declares three form-encoded POST calls for a user's notifications: fetching a page, marking an
 * item read or unread, and deleting an item. Each call sends the session pair and returns the raw
 * body.
 */
package com.lorrenia.networking.retrofit.apiservices;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NotificationApisService {

    /**
     * Country_Code and Version_Data ride along with the page number, and passing null for either
     * leaves it out of the form.
     */
    @FormUrlEncoded
    @POST("/stageapi/userNotificationList/")
    Call<ResponseBody> getUserNotificationListResult(@Field("User_TokenKey") String User_TokenKey,
                                                     @Field("User_Private_Key") String User_Private_Key,
                                                     @Field("Page_No") String Page_No, @Field("Country_Code") String countryCode, @Field("Version_Data") String version_data);

    /**
     * Identifies the item by Notify_Type_ID and Post_ID, while the delete call below also sends
     * Notifi_ID.
     */
    @FormUrlEncoded
    @POST("/stageapi/notificationReadUnread/")
    Call<ResponseBody> getNotificationReadUnreadResult(@Field("User_TokenKey") String User_TokenKey,
                                                       @Field("User_Private_Key") String User_Private_Key,
                                                       @Field("Notify_Type_ID") String Notify_Type_ID,
                                                       @Field("Post_ID") String Post_ID);

    /**
     * All three identifiers are Strings, so numeric ids are passed as text, for example "1024".
     */
    @FormUrlEncoded
    @POST("/stageapi/notificationItemDelete/")
    Call<ResponseBody> getNotificationItemDeleteResult(@Field("User_TokenKey") String User_TokenKey,
                                                       @Field("User_Private_Key") String User_Private_Key,
                                                       @Field("Notify_Type_ID") String Notify_Type_ID,
                                                       @Field("Notifi_ID") String Notifi_ID,
                                                       @Field("Post_ID") String Post_ID);

}
