/*
 * Sets up one shared Retrofit and OkHttp stack for the app's form-encoded POST endpoints and
 * declares those endpoints as Retrofit interfaces. getClient builds the HTTP client and the
 * Retrofit instance once and keeps them in static fields. getWallPostApi then builds a WallPostApi
 * proxy from that Retrofit instance, so getClient must have run first. Each request passes through
 * a logging application interceptor and then a network interceptor, which adds fixed headers, logs
 * the request and rewrites the response's caching header to a short max-age.
 */
package com.lorrenia.resources.retrofit;

import android.content.Context;

import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public abstract class ExApiClient
{
    private static Retrofit retrofit;
    private static OkHttpClient client;
    private static WallPostApi wallPostApi;

    /**
     * CALL API WITH CACHING
     **/
    private static int maxCacheAge = 20;

    public static Retrofit getClient(Context context) {

        // The client and Retrofit instance are built only on the first call, and later calls
        // return the same instance.
        if (retrofit == null) {

            // Connect, write and read timeouts are each 240 seconds. Proxy.NO_PROXY makes
            // connections go direct, ignoring any system proxy setting.
            client = new OkHttpClient.Builder()
                    .connectTimeout(240, TimeUnit.SECONDS)
                    .writeTimeout(240, TimeUnit.SECONDS)
                    .readTimeout(240, TimeUnit.SECONDS)
                    .addInterceptor(offlineInterceptor())
                    .addNetworkInterceptor(networkInterceptor())
                    .proxy(Proxy.NO_PROXY)
                    .build();

            // The endpoint paths below start with "/", so Retrofit resolves them against the host
            // of BaseUrl and drops any path part of BaseUrl.
            retrofit = new Retrofit.Builder()
                    .baseUrl(ExApiUrls.BaseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * ----------------------------------------------------------------------------------------
     * | ---------------------FOR WALL POST FRAGMENT API --------------------------------------
     * ----------------------------------------------------------------------------------------
     */
    public interface WallPostApi
    {
        @FormUrlEncoded
        @POST("/stageapi/allPostsList1/")
        Call<ResponseBody> getPosts(
                @Field("User_TokenKey") String tokenKey,
                @Field("User_Private_Key") String privateKey,
                @Field("Page_No") String pageNo,
                @Field("Post_ID") String postId,
                @Field("Screen_Type") String screenType,
                @Field("Device_Type") String deviceType,
                @Field("Country_Code") String countryCode,
                @Field("Account_Type") String accountType,
                @Field("Request_Type") String requestType,
                @Field("App_Version_Name") String appVersionName,
                @Field("App_Version_Code") String appVersionCode,
                @Field("City_Name") String cityName,
                @Field("Advertising_ID") String hashVal,
                @Field("New_User") String isNewUser,
                @Field("Request_Screen") String requestScreen
        );

        @FormUrlEncoded
        @POST("/stageapi/addUpdateKudos/")
        Call<ResponseBody> sendPostKudos(
                @Field("User_TokenKey") String tokenKey,
                @Field("User_Private_Key") String privateKey,
                @Field("Kudos_Count") String kudosCount,
                @Field("Post_ID") String postId,
                @Field("Reference_User_TokenKey") String referenceUserTokenKey,
                @Field("Shared_Post_ID") String sharedPostId,
                @Field("Request_Type") String requestType
        );
    }

    /**
     * Lazily creates and caches the proxy. It reads the static retrofit field, which stays null
     * until getClient has run.
     */
    public static WallPostApi getWallPostApi() {
        if (wallPostApi == null) {
            wallPostApi = retrofit.create(WallPostApi.class);
        }
        return wallPostApi;
    }

    public interface TrendPostApi {
        @FormUrlEncoded
        @POST("/stageapi/trendingPosts/")
        Call<ResponseBody> getTrendPosts(
                @Field("Request_Data") String requestData,
                @Field("Page_No") String pageNo
        );

        @FormUrlEncoded
        @POST("/stageapi/trendingPostDetails1/")
        Call<ResponseBody> getTrendPostsDetails(
                @Field("Request_Data") String requestData
        );
    }


    /**
     * ----------------------------------------------------------------------------------------
     * | ---------------------Ad Engagement Impression --------------------------------------
     * ----------------------------------------------------------------------------------------
     */
    public interface AdsApi
    {
        /**
         * Reports an ad engagement or impression, with the kind given by Request_Type. The
         * response is returned unparsed.
         */
        @FormUrlEncoded
        @POST("/stageapi/ExpAdEngagementImpression/")
        Call<ResponseBody> sendAdEngagementImpression(
                @Field("User_TokenKey") String tokenKey,
                @Field("Ad_ID") String adId,
                @Field("Ad_Type") String adType,
                @Field("Request_Type") String requestType,
                @Field("Device_Info") String DeviceInfo,
                @Field("Country_Code") String countryCode
        );
    }


    /**
     * As a network interceptor, this runs only for requests that actually go to the network, not
     * for responses served from a cache.
     */
    private static Interceptor networkInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request originalRequest = chain.request();
                // If building the modified request throws, the empty catch keeps the unmodified
                // request, so the call proceeds without the extra headers.
                try {
                    originalRequest = originalRequest.newBuilder()
                            .addHeader("exp-api-version", "P4mx3AnBmp")
                            .addHeader("exp-build-version", "4.57")
                            .addHeader("exp-device-type", "2")
                            .build();
                } catch (Exception e) {
                }
                try {
                    ExLog.ShowELog(ExApiClient.class.getSimpleName(), "networkInterceptor " + originalRequest.url());
                    ExLog.ShowELog(ExApiClient.class.getSimpleName(), "networkInterceptor " + originalRequest.toString());
                } catch (Exception e) {
                }

                Response response = chain.proceed(originalRequest);
                CacheControl cacheControl = new CacheControl.Builder()
                        .maxAge(maxCacheAge, TimeUnit.SECONDS)
                        .build();
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", cacheControl.toString())
                        .build();
            }
        };
    }

    /**
     * Registered as an application interceptor, so it runs once per call before the network
     * interceptor and also sees calls that a cache answers.
     */
    private static Interceptor offlineInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                // For an application interceptor chain.connection() is null, so the log shows
                // "null" there. The body is read through request().body(), so this line expects a
                // request with a body, which holds for the form POSTs declared here.
                ExLog.ShowELog("ExApiClient", "ExApiClient offlineInterceptor...... " + chain.connection() + " " + chain.request().body().toString());
                originalRequest.body();

                // The request is passed on unchanged.
                return chain.proceed(originalRequest);
            }
        };
    }
}
