/*
 * Declares the form-encoded POST calls for sign-up, password and social sign-in, session
 * validation, password recovery, OTP verification and social profile completion. The sign-up call,
 * both sign-in calls and validateExpUser send no session fields. Forgot-password sends only
 * User_TokenKey, and the other three calls send both User_TokenKey and User_Private_Key. Every
 * reply is a raw ResponseBody, so parsing it and closing it are left to the caller. Field names
 * are fixed by the @Field annotations, so a Java argument's position only has to match the method
 * signature, not the server's order.
 */
package com.lorrenia.networking.retrofit.apiservices;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginSignupApiService {

    /**
     * Sends eighteen fields in one form body. A null argument drops that field from the body,
     * whereas an empty string sends it as "name=" with no value. The combined location field here
     * is User_City_Country, while the social profile update names it City_Country.
     */
    @FormUrlEncoded
    @POST("/stageapi/addUser/")
    Call<ResponseBody> getAddUserResult(@Field("User_Email_Mobile") String User_Email_Mobile,
                                        @Field("User_Password") String User_Password,
                                        @Field("User_Profile_Name") String User_Profile_Name,
                                        @Field("User_Dob") String User_Dob,
                                        @Field("User_Country") String User_Country,
                                        @Field("FCM_Device_Key") String FCM_Device_Key,
                                        @Field("User_SocialKey") String User_SocialKey,
                                        @Field("Device_Unique_Id") String Device_Unique_Id,
                                        @Field("Device_Name") String Device_Name,
                                        @Field("Device_Access_Location") String Device_Access_Location,
                                        @Field("Access_Device_Type") String Access_Device_Type,
                                        @Field("Device_Access_IP") String Device_Access_IP,
                                        @Field("User_Pict_MediaPath") String User_Pict_MediaPath,
                                        @Field("User_Account_Type") String User_Account_Type,
                                        @Field("User_City") String User_City,
                                        @Field("User_Home_Lat_Long") String User_Home_Lat_Long,
                                        @Field("User_Gender") String User_Gender,
                                        @Field("User_City_Country") String User_City_Country);

    /**
     * Shares the loginUser path with getSocialLoginUserResult below, and the two requests differ
     * in their field sets. This one carries User_Email_Mobile and User_Password plus OS_Version,
     * but no app version fields.
     */
    @FormUrlEncoded
    @POST("/stageapi/loginUser/")
    Call<ResponseBody> getLoginUserResult(@Field("User_Email_Mobile") String User_Email_Mobile,
                                          @Field("User_Password") String User_Password,
                                          @Field("Device_Unique_Id") String Device_Unique_Id,
                                          @Field("Device_Name") String Device_Name,
                                          @Field("FCM_Device_Key") String FCM_Device_Key,
                                          @Field("Device_Access_Location") String Device_Access_Location,
                                          @Field("Access_Device_Type") String Access_Device_Type,
                                          @Field("User_Account_Type") String User_Account_Type,
                                          @Field("Device_Access_IP") String Device_Access_IP,
                                          @Field("OS_Version") String OS_Version);



    /**
     * Sends the user's email or mobile with device and version details, and no password or session
     * key. App_Version and OS_Version are plain Strings, so the caller decides how they are
     * formatted.
     */
    @FormUrlEncoded
    @POST("/stageapi/validateExpUser/")
    Call<ResponseBody> getValidateExpUserResult(@Field("User_Email_Mobile") String User_Email_Mobile,
                                                @Field("FCM_Device_Key") String FCM_Device_Key,
                                                @Field("Device_Unique_Id") String Device_Unique_Id,
                                                @Field("Device_Name") String Device_Name,
                                                @Field("Device_Access_Location") String Device_Access_Location,
                                                @Field("Access_Device_Type") String Access_Device_Type,
                                                @Field("Device_Access_IP") String Device_Access_IP,
                                                @Field("App_Version") String App_Version,
                                                @Field("OS_Version") String OS_Version);

    /**
     * Carries User_Verify_Type and Verify_Type as two separate fields. It also sends User_TokenKey
     * without User_Private_Key, unlike the set-new-password call below.
     */
    @FormUrlEncoded
    @POST("/stageapi/userForgotPassword/")
    Call<ResponseBody> getUserForgotPasswordResult(@Field("User_Email_Mobile") String User_Email_Mobile,
                                                   @Field("User_Verify_Type") String User_Verify_Type,
                                                   @Field("FCM_Device_Key") String FCM_Device_Key,
                                                   @Field("User_TokenKey") String User_TokenKey,
                                                   @Field("Verify_Type") String Verify_Type);

    /**
     * Sends the full session pair together with the new password, the address it belongs to and
     * the same Verify_Type field as the recovery call. The password travels as an ordinary form
     * field, percent-encoded by the form body.
     */
    @FormUrlEncoded
    @POST("/stageapi/userSetNewPassword/")
    Call<ResponseBody> getUserSetNewPasswordResult(@Field("User_TokenKey") String User_TokenKey,
                                                   @Field("User_Private_Key") String User_Private_Key,
                                                   @Field("User_New_Password") String User_New_Password,
                                                   @Field("User_Email_Mobile") String User_Email_Mobile,
                                                   @Field("Verify_Type") String Verify_Type);

    /**
     * Ver_OTP and Verify_Status are Strings, so a code such as 042913 must be passed as "042913"
     * to keep its leading zero. A null Ver_OTP would drop the field from the form entirely.
     */
    @FormUrlEncoded
    @POST("/stageapi/userAccountOTPVerifyStatus/")
    Call<ResponseBody> getUserAccountOTPVerifyStatusResult(@Field("User_TokenKey") String User_TokenKey,
                                                            @Field("User_Private_Key") String User_Private_Key,
                                                            @Field("User_Email_Mobile") String User_Email_Mobile,
                                                            @Field("Verify_Status") String Verify_Status,
                                                            @Field("Verify_Type") String Verify_Type,
                                                            @Field("Ver_OTP") String Ver_OTP);
    /**
     * Posts to the same loginUser path as the password sign-in, but names the address field
     * User_Primary_Email and adds Token_Auth_ID, profile details, File_Type and both App_Version
     * and App_Version_Code. That makes twenty fields in all, none of them a password or a session
     * key.
     */
    @FormUrlEncoded
    @POST("/stageapi/loginUser/")
    Call<ResponseBody> getSocialLoginUserResult(@Field("User_Primary_Email") String User_Primary_Email,
                                             @Field("FCM_Device_Key") String FCM_Device_Key,
                                             @Field("User_Primary_Mobile") String User_Primary_Mobile,
                                             @Field("Device_Unique_Id") String Device_Unique_Id,
                                             @Field("Token_Auth_ID") String Token_Auth_ID,
                                             @Field("Device_Name") String Device_Name,
                                             @Field("User_Gender") String User_Gender,
                                             @Field("User_Pict_MediaPath") String User_Pict_MediaPath,
                                             @Field("User_Profile_Name") String User_Profile_Name,
                                             @Field("User_SocialKey") String User_SocialKey,
                                             @Field("Device_Access_Location") String Device_Access_Location,
                                             @Field("Access_Device_Type") String Access_Device_Type,
                                             @Field("User_Account_Type") String User_Account_Type,
                                             @Field("Device_Access_IP") String Device_Access_IP,
                                             @Field("File_Type") String File_Type,
                                             @Field("User_Home_Lat_Long") String User_Home_Lat_Long,
                                             @Field("User_Country") String User_Country,
                                             @Field("User_City") String User_City,
                                             @Field("App_Version") String App_Version,
                                             @Field("App_Version_Code") String App_Version_Code);
    /**
     * Names the combined location field City_Country, whereas sign-up sends User_City_Country, so
     * the two calls are not interchangeable by field name even though both take a city and a
     * country.
     */
    @FormUrlEncoded
    @POST("/stageapi/socialUserProfileUpdate/")
    Call<ResponseBody> getSocialUserProfileUpdateResult(@Field("User_TokenKey") String User_TokenKey,
                                                        @Field("User_Private_Key") String User_Private_Key,
                                                        @Field("User_Country") String User_Country,
                                                        @Field("User_City") String User_City,
                                                        @Field("User_Gender") String User_Gender,
                                                        @Field("User_Profile_Name") String User_Profile_Name,
                                                        @Field("User_Dob") String User_Dob,
                                                        @Field("City_Country") String City_Country);
}
