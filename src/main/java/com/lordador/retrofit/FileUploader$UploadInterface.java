/*
 * Declares Retrofit multipart POST calls for uploading media and its details, each returning the
 * raw JSON response as a Gson JsonElement. Every method takes the full target URL through @Url.
 * Each @Part with a name becomes a form field with that name, while a MultipartBody.Part argument
 * carries its own field name and content. The methods differ only in which fields and files they
 * send.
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

interface FileUploader$UploadInterface {
   /**
    * Sends one file part with the given Authorization header and no other form fields.
    */
   @Multipart
   @POST
   Call<JsonElement> uploadFile(@Url String url, @Part MultipartBody.Part file, @Header("Authorization") String authorization);

   /**
    * Sends the token, key, media details and post identifiers as named fields together with one
    * file part.
    */
   @Multipart
   @POST
   Call<JsonElement> uploadFile(@Url String url, @Part("User_TokenKey") RequestBody userTokenKey, @Part("User_Private_Key") RequestBody userPrivateKey, @Part("Media_MIME_Type") RequestBody mediaMimeType, @Part("Media_Serial_No") RequestBody mediaSerialNo, @Part("Post_ID") RequestBody postId, @Part("Temp_Client_Post_ID") RequestBody tempClientPostId, @Part("Media_Type") RequestBody mediaType, @Part("Media_BG_Color") RequestBody mediaBgColor, @Part("Media_Info") RequestBody mediaInfo, @Part MultipartBody.Part file);

   /**
    * Sends the same fields plus Media_FilePath as a text field instead of a file part.
    */
   @Multipart
   @POST
   Call<JsonElement> uploadFileNew(@Url String url, @Part("User_TokenKey") RequestBody userTokenKey, @Part("User_Private_Key") RequestBody userPrivateKey, @Part("Media_MIME_Type") RequestBody mediaMimeType, @Part("Media_Serial_No") RequestBody mediaSerialNo, @Part("Post_ID") RequestBody postId, @Part("Temp_Client_Post_ID") RequestBody tempClientPostId, @Part("Media_Type") RequestBody mediaType, @Part("Media_BG_Color") RequestBody mediaBgColor, @Part("Media_Info") RequestBody mediaInfo, @Part("Media_FilePath") RequestBody mediaFilePath);

   /**
    * Like uploadFileNew, with an added thumbnail file part.
    */
   @Multipart
   @POST
   Call<JsonElement> uploadThumbFile(@Url String url, @Part("User_TokenKey") RequestBody userTokenKey, @Part("User_Private_Key") RequestBody userPrivateKey, @Part("Media_MIME_Type") RequestBody mediaMimeType, @Part("Media_Serial_No") RequestBody mediaSerialNo, @Part("Post_ID") RequestBody postId, @Part("Temp_Client_Post_ID") RequestBody tempClientPostId, @Part("Media_Type") RequestBody mediaType, @Part("Media_BG_Color") RequestBody mediaBgColor, @Part("Media_Info") RequestBody mediaInfo, @Part("Media_FilePath") RequestBody mediaFilePath, @Part MultipartBody.Part thumbFile);

   /**
    * Sends the media fields with both a main file part and a thumbnail file part.
    */
   @Multipart
   @POST
   Call<JsonElement> uploadFile(@Url String url, @Part("User_TokenKey") RequestBody userTokenKey, @Part("User_Private_Key") RequestBody userPrivateKey, @Part("Media_MIME_Type") RequestBody mediaMimeType, @Part("Media_Serial_No") RequestBody mediaSerialNo, @Part("Post_ID") RequestBody postId, @Part("Temp_Client_Post_ID") RequestBody tempClientPostId, @Part("Media_Type") RequestBody mediaType, @Part("Media_BG_Color") RequestBody mediaBgColor, @Part("Media_Info") RequestBody mediaInfo, @Part MultipartBody.Part file, @Part MultipartBody.Part thumbFile);

   /**
    * Sends only the token, key, post identifiers and Media_Info, with no file.
    */
   @Multipart
   @POST
   Call<JsonElement> uploadFileNewV1(@Url String url, @Part("User_TokenKey") RequestBody userTokenKey, @Part("User_Private_Key") RequestBody userPrivateKey, @Part("Post_ID") RequestBody postId, @Part("Temp_Client_Post_ID") RequestBody tempClientPostId, @Part("Media_Info") RequestBody mediaInfo);

}
