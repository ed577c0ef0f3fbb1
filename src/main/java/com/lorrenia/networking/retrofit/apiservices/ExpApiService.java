/*
 * Generic Retrofit calls where the caller passes the endpoint path or a full URL instead of a
 * fixed route. Each @Tag value, an Integer request code and a String page name, is attached to the
 * OkHttp request under its own type, so an interceptor or callback can read it back with
 * tag(Integer.class) or tag(String.class). The six getApiPOSTResult overloads differ only in
 * parameter types and order, so Java picks one from the static types of the arguments.
 */
package com.lorrenia.networking.retrofit.apiservices;

import com.google.gson.JsonObject;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Tag;
import retrofit2.http.Url;

public interface ExpApiService {

    /**
     * With encoded set, the endpoint goes into the path as given, so "feed/list" keeps its slash
     * instead of becoming "feed%2Flist". The JsonObject is written by the registered converter.
     */
    @Headers({"Content-Type: application/json"})
    @POST("{endpoint}")
    Call<ResponseBody> getApiPOSTResult(@Tag Integer requestCode, @Tag String pageName, @Path(value = "endpoint", encoded = true) String endpoint, @Body JsonObject object);

    /**
     * Builds the same request as the overload above; only the argument order differs, with the
     * endpoint first.
     */
    @Headers({"Content-Type: application/json"})
    @POST("{endpoint}")
    Call<ResponseBody> getApiPOSTResult(@Path(value = "endpoint", encoded = true) String endpoint, @Tag Integer requestCode, @Tag String pageName, @Body JsonObject object);

    @POST("{endpoint}")
    Call<ResponseBody> getApiPOSTResult(@Header("Authorization") String authorization,
                                        @Header("Content-Type") String contentType,
                                        @Header("Access-Control-Request-Headers") String access_control_request_headers,
                                        @Tag Integer requestCode, @Tag String pageName, @Path(value = "endpoint", encoded = true) String endpoint);

    @POST("{endpoint}")
    Call<ResponseBody> getApiPOSTResult(@Tag String pageName, @Path(value = "endpoint", encoded = true) String endpoint, @Body HashMap<String, String> param_map );

    /**
     * Carries no tags, so tag(Integer.class) and tag(String.class) find nothing on this request.
     */
    @POST("{endpoint}")
    Call<ResponseBody> getApiPOSTResult(@Path(value = "endpoint", encoded = true) String endpoint, @Body HashMap<String, String> param_map );

    @POST("{endpoint}")
    Call<ResponseBody> getApiPOSTResult( @Tag Integer requestCode, @Tag String pageName , @Path(value = "endpoint", encoded = true) String endpoint, @Body HashMap<String, String> param_map );

    @POST("{endpoint}")
    Call<ResponseBody> getApiPOSTResultV1( @Tag String pageName , @Path(value = "endpoint", encoded = true) String endpoint, @Body HashMap<String, Object> param_map );

    @POST("{endpoint}")
    Call<ResponseBody> getApiPOSTResultV2( @Tag String pageName , @Path(value = "endpoint", encoded = true) String endpoint, @Body RequestBody requestBody );

    @GET
    Call<ResponseBody> getApiGETResult (@Tag String pageName, @Url String endpoint);

    @GET
    Call<ResponseBody> getApiGETResult(@Tag Integer requestCode, @Tag String pageName, @Url String endpoint);

    @DELETE
    Call<ResponseBody> getApiDeleteResult(@Tag Integer requestCode, @Tag String pageName, @Url String endpoint);

}
