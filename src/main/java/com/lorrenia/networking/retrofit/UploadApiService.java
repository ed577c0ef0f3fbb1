/*
 * Declares multipart POST uploads whose absolute target comes from the @Url argument, so each call
 * overrides the Retrofit base URL. Each @Part("name") RequestBody becomes a form part with that
 * name, while each MultipartBody.Part argument carries its own name and file headers; responses
 * are parsed into a Gson JsonElement.
 */
package com.lorrenia.networking.retrofit;

import com.google.gson.JsonElement;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

interface UploadApiService {
    @Multipart
    @POST
    Call<JsonElement> uploadVerifyAttachments(@Url String url
            , @Part("User_TokenKey") RequestBody User_TokenKey
            , @Part("Account_Type") RequestBody Account_Type
            , @Part("Profile_Name") RequestBody Profile_Name
            , @Part("Full_Name") RequestBody Full_Name
            , @Part("Email_ID") RequestBody Email_ID
            , @Part("Category") RequestBody Category
            , @Part("SM_Account_Link") RequestBody SM_Account_Link
            , @Part MultipartBody.Part imageFile
            , @Part MultipartBody.Part imageFile2
            , @Part MultipartBody.Part imageFile3
            , @Part MultipartBody.Part imageFile4);

    @Multipart
    @POST
    Call<JsonElement> uploadVerifyAttachments(@Url String url
            , @Part("User_TokenKey") RequestBody User_TokenKey
            , @Part("Account_Type") RequestBody Account_Type
            , @Part("Profile_Name") RequestBody Profile_Name
            , @Part("Full_Name") RequestBody Full_Name
            , @Part("Email_ID") RequestBody Email_ID
            , @Part("Category") RequestBody Category
            , @Part("SM_Account_Link") RequestBody SM_Account_Link
            , @Part MultipartBody.Part imageFile
            , @Part MultipartBody.Part imageFile2
            , @Part MultipartBody.Part imageFile3
            , @Part MultipartBody.Part imageFile4
            , @Part MultipartBody.Part imageFile5);


    /**
     * Sends one file part alongside seven named text parts.
     */
    @Multipart
    @POST
    public Call<JsonElement> uploadProfilePhoto(@Url String url
            , @Part("User_TokenKey") RequestBody User_TokenKey
            , @Part("User_Private_Key") RequestBody User_Private_Key
            , @Part("Media_Type") RequestBody Media_Type
            , @Part("Media_BG_Color") RequestBody Media_BG_Color
            , @Part("Media_Info") RequestBody Media_Info
            , @Part("Post_Request") RequestBody Post_Request
            , @Part("Post_Info") RequestBody Post_Info
            , @Part MultipartBody.Part imageFile);

    /**
     * Sends the image as a file part and Map_Photo as a text part; uploadPlaceMapFile below sends
     * Place_Photo as the text part instead.
     */
    @Multipart
    @POST
    Call<JsonElement> uploadPlacePhotoFile(@Url String url
            , @Part("User_TokenKey") RequestBody User_TokenKey
            , @Part("User_Private_Key") RequestBody User_Private_Key
            , @Part("Place_ID") RequestBody Place_ID
            , @Part("Map_Photo") RequestBody Map_Photo
            , @Part MultipartBody.Part imageFile);

    @Multipart
    @POST
    Call<JsonElement> uploadPlaceMapFile(@Url String url
            , @Part("User_TokenKey") RequestBody User_TokenKey
            , @Part("User_Private_Key") RequestBody User_Private_Key
            , @Part("Place_ID") RequestBody Place_ID
            , @Part("Place_Photo") RequestBody Place_Photo
            , @Part MultipartBody.Part imageFile);

    /**
     * Here both Map_Photo and Place_Photo are file parts, so the part names on the wire come from
     * how the caller built each MultipartBody.Part, not from these parameter names.
     */
    @Multipart
    @POST
    Call<JsonElement> uploadPlacePhotoMapBothFile(@Url String url
            , @Part("User_TokenKey") RequestBody User_TokenKey
            , @Part("User_Private_Key") RequestBody User_Private_Key
            , @Part("Place_ID") RequestBody Place_ID
            , @Part MultipartBody.Part Map_Photo
            , @Part MultipartBody.Part Place_Photo);
}
