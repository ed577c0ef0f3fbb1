/*
 * Declares three Retrofit multipart POST overloads of uploadFile that take the target URL through
 * @Url and return the JSON response as a JsonElement.
 */
package com.lordador.retrofit;

import com.google.gson.JsonElement;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

interface FileUploader_Test$UploadInterface {
   /**
    * Sends one file part with the given Authorization header.
    */
   @Multipart
   @POST
   Call<JsonElement> uploadFile(@Url String url, @Part MultipartBody.Part file, @Header("Authorization") String authorization);

   /**
    * Sends the named media and post fields with one file part.
    */
   @Multipart
   @POST
   Call<JsonElement> uploadFile(@Url String url, @Part("User_TokenKey") RequestBody userTokenKey, @Part("User_Private_Key") RequestBody userPrivateKey, @Part("Media_MIME_Type") RequestBody mediaMimeType, @Part("Media_Serial_No") RequestBody mediaSerialNo, @Part("Post_ID") RequestBody postId, @Part("Temp_Client_Post_ID") RequestBody tempClientPostId, @Part("Media_Type") RequestBody mediaType, @Part("Media_BG_Color") RequestBody mediaBgColor, @Part("Media_Info") RequestBody mediaInfo, @Part MultipartBody.Part file);

   /**
    * Sends the same named fields with a main file part and a thumbnail file part.
    */
   @Multipart
   @POST
   Call<JsonElement> uploadFile(@Url String url, @Part("User_TokenKey") RequestBody userTokenKey, @Part("User_Private_Key") RequestBody userPrivateKey, @Part("Media_MIME_Type") RequestBody mediaMimeType, @Part("Media_Serial_No") RequestBody mediaSerialNo, @Part("Post_ID") RequestBody postId, @Part("Temp_Client_Post_ID") RequestBody tempClientPostId, @Part("Media_Type") RequestBody mediaType, @Part("Media_BG_Color") RequestBody mediaBgColor, @Part("Media_Info") RequestBody mediaInfo, @Part MultipartBody.Part file, @Part MultipartBody.Part thumbFile);
}
