/*
 * Builds one shared Retrofit and OkHttp stack, hands out API service proxies that are created on
 * first use, and routes raw-body calls through a common callback. getClient must run once with a
 * Context before the getters can build anything, and it keeps that Context in a static field that
 * the interceptors and getters read later. Each request passes an offline interceptor that accepts
 * stale cached answers when there is no network. It also passes a network interceptor that adds
 * version, device and optional bearer headers and rewrites the response Cache-Control so the disk
 * cache stores it. enqueueCallback gives a ResponseListener either the body text or one of three
 * error messages, together with the caller's tag.
 */
package com.lorrenia.networking.retrofit;

import android.content.Context;

import com.lorrenia.networking.ExpCheckInternet;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.apiservices.BucketListApiService;
import com.lorrenia.networking.retrofit.apiservices.ExpApiService;
import com.lorrenia.networking.retrofit.apiservices.MainAppApiService;
import com.lorrenia.networking.retrofit.apiservices.MasterDataApiService;
import com.lorrenia.networking.retrofit.apiservices.NotificationApisService;
import com.lorrenia.networking.retrofit.apiservices.PostSaveApiService;
import com.lorrenia.networking.retrofit.apiservices.ProfileApiService;
import com.lorrenia.networking.retrofit.apiservices.ProfileSummeryApiService;
import com.lorrenia.networking.retrofit.apiservices.RewardsApiService;
import com.lorrenia.networking.retrofit.apiservices.WallSearchApiService;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ExpApiClient {

    /**
     * Built once by getClient and shared by every service getter; while it is null, the getters
     * try to build it from mContext.
     */
    public static Retrofit retrofit;
    private static OkHttpClient client;

    //Caching
    private static long cacheSize = 10 * 1024 * 1024; // 10 MB
    /**
     * Default max-age in seconds written into cached responses when a request carries no Integer
     * tag.
     */
    private static int maxCacheAge = 20;
    /**
     * Number of days a cached response may be served past its expiry while the device is offline.
     */
    private static int maxCacheStale = 1;

    /**
     * Each service proxy below is created from retrofit by its getter on the first request and
     * reused afterwards; it stays null while retrofit cannot be built.
     */
    private static ExpApiService expAPiService;
    private static BucketListApiService bucketListApiService;
    private static WallSearchApiService wallSearchApiService;
    private static MainAppApiService mainAppApiService;

    private static MasterDataApiService masterDataApiService;
    private static ProfileSummeryApiService profileSummeryApiService;
    private static NotificationApisService notificationApisService;

    private static PostSaveApiService postSaveApiService;
    private static ProfileApiService profileApiService;
    private static RewardsApiService rewardsApiService;
    /**
     * Overwritten by every getClient call, even after retrofit exists; the offline and network
     * interceptors and the service getters all read the latest value.
     */
    static Context mContext;

    /**
     * Create and return a {@link Retrofit} object configured with the {@link OkHttpClient} with the
     * interceptors.
     */
    public static Retrofit getClient(Context context) {
        // Stored before the null check so later calls refresh the Context that the interceptors
        // use, while the client itself is built only on the first call.
        mContext = context;
        if (retrofit == null) {
            Cache cache = getCache(context);
            // Application interceptors run in the order added, logging first and then the offline
            // rewrite, before OkHttp consults the cache. The network interceptor runs only for
            // requests that actually go to the server, after the cache, so its Cache-Control
            // rewrite decides what gets stored. NO_PROXY makes connections ignore any system
            // proxy, and connect, write and read each time out after 240 seconds.
            client = new OkHttpClient.Builder()
                    .connectTimeout(240, TimeUnit.SECONDS)
                    .writeTimeout(240, TimeUnit.SECONDS)
                    .readTimeout(240, TimeUnit.SECONDS)
                    .cache(cache)
                    .addInterceptor(httpLoggingInterceptor())
                    .addNetworkInterceptor(networkInterceptor())
                    .addInterceptor(offlineInterceptor())
                    .proxy(Proxy.NO_PROXY)
                    .build();

            Gson gson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create();
            retrofit = new Retrofit.Builder()
                    .baseUrl(ExApiUrls.BaseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }

    /**
     * Creates Cache Object
     *
     * @param context
     * @return Cache
     */
    public static Cache getCache(Context context) {
        // Places the cache in an "apicache" subfolder of the app's cache directory; cacheSize is
        // 10 * 1024 * 1024 = 10,485,760 bytes, and beyond that OkHttp evicts the least recently
        // used entries.
        File root = context.getCacheDir();
        File dir = new File(root, "apicache");
        ExLog.ShowELog(API_CLIENT_TAG, "Cache File Path: " + dir.getAbsolutePath());
        return new Cache(dir, cacheSize);
    }

    private static Interceptor offlineInterceptor() {
        return new Interceptor() {

            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {

                Request request = chain.request();
                RequestBody response = request.body();
                if (!ExpCheckInternet.isNetwork(mContext)) {
                    CacheControl cacheControl = new CacheControl.Builder()
                            .maxStale(maxCacheStale, TimeUnit.DAYS)
                            .build();

                    request = request.newBuilder()
                            .removeHeader("Pragma")
                            .removeHeader("Cache-Control")
                            .cacheControl(cacheControl)
                            .build();
                }
                return chain.proceed(request);
            }
        };
    }

    /**
     * Serializes a request body into an okio Buffer and reads it back as UTF-8 text for logging; a
     * null body gives "", and an IOException while writing gives "did not work" instead of
     * propagating.
     */
    public static String bodyToString(final RequestBody request) {
        try {
            final RequestBody copy = request;
            final Buffer buffer = new Buffer();
            if (copy != null)
                copy.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    /**
     * Network interceptor that adds the API headers and rewrites the cache headers of the response.
     */
    private static Interceptor networkInterceptor() {
        return new Interceptor() {

            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                //Get Request.
                Request request = chain.request();
                // Any exception while building headers, for instance while reading the session, is
                // swallowed, and the request goes on without the added headers.
                try {
                    // A request with no String tag takes the else branch below and still gets the
                    // version and device headers.
                    if ("message_mod".equals(request.tag(String.class))) {
                        // Requests tagged "message_mod" get the same three headers plus a bearer
                        // token read from the session under chat_auth_token, unless the URL
                        // contains ExApiUrls.Api_generateTokenNew, in which case no Authorization
                        // header is added.
                        if (request.url().toString().contains(ExApiUrls.Api_generateTokenNew)) {
                            request = request.newBuilder()
                                    .addHeader("exp-api-version", "P4mx3AnBmp")
                                    .addHeader("exp-build-version", "4.57")
                                    .addHeader("exp-device-type", "2")
                                    .build();
                        } else {
                            request = request.newBuilder()
                                    .addHeader("Authorization", "Bearer " + ExSession.getInstance(mContext).getString(ExSessionKeys.chat_auth_token))
                                    .addHeader("exp-api-version", "P4mx3AnBmp")
                                    .addHeader("exp-build-version", "4.57")
                                    .addHeader("exp-device-type", "2")
                                    .build();
                        }
                    } else {
                        request = request.newBuilder()
                                .addHeader("exp-api-version", "P4mx3AnBmp")
                                .addHeader("exp-build-version", "4.57")
                                .addHeader("exp-device-type", "2")
                                .build();

                    }
                } catch (Exception e) {
                }
                try {
                    // Wrapped so that a logging failure cannot stop the request.
                    ExLog.ShowELog(ExpApiClient.class.getSimpleName(), "networkInterceptor " + request.url());
                    ExLog.ShowELog(ExpApiClient.class.getSimpleName(), "networkInterceptor " + request.toString());
                } catch (Exception e) {
                }

                //Pass to get the response from new request.
                okhttp3.Response originalResponse = chain.proceed(request);

                //Cache the response.
                int maxCache = maxCacheAge;
                int maxAge = 0;
                try {
                    // request.tag(Integer.class) returns null when no Integer tag was set, and
                    // unboxing that null throws, so the catch falls back to maxCacheAge. An
                    // untagged request gets max-age=20, and a request tagged with Integer 60 gets
                    // max-age=60.
                    maxAge = request.tag(Integer.class);
                } catch (Exception e) {
                    maxAge = maxCache;
                }

                // re-write response header to force use of cache
                CacheControl cacheControl = new CacheControl.Builder()
                        .maxAge(maxAge, TimeUnit.SECONDS)
                        .build();

                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", cacheControl.toString())
                        .build();
            }
        };
    }

    private static HttpLoggingInterceptor httpLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        });
        // BODY level hands the request and response lines, headers and full bodies to the Logger
        // passed in above.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    /**
     * These three messages are what listeners receive; enqueueCallback and getErrorBody choose
     * among them.
     */
    public static String SERVER_ERROR = "Server Error,Please try again.";
    public static String NETWORK_ERROR = "Please check your network and try again.";
    public static String AUTH_ERROR = "Please try again.";

    /**
     * Every service getter follows this pattern: if retrofit is missing, it is rebuilt from the
     * last stored Context with any exception ignored, then the proxy is created once and cached.
     * Before the first getClient call mContext is null, so the getter returns null.
     */
    public static PostSaveApiService getPostSaveApiService() {
        try {
            if (retrofit == null && mContext != null) {
                getClient(mContext);
            }
        } catch (Exception e) {
        }
        if (postSaveApiService == null && retrofit != null) {
            postSaveApiService = retrofit.create(PostSaveApiService.class);
        }
        return postSaveApiService;
    }

    public static MainAppApiService getMainAppApiService() {

        try {
            if (retrofit == null && mContext != null) {
                getClient(mContext);
            }
        } catch (Exception e) {
        }
        // Once created, the proxy stays bound to the Retrofit instance it came from, even if the
        // public retrofit field is later reassigned.
        if (mainAppApiService == null && retrofit != null) {
            mainAppApiService = retrofit.create(MainAppApiService.class);
        }
        return mainAppApiService;
    }

    public static ProfileApiService getProfileApiService() {

        try {
            if (retrofit == null && mContext != null) {
                getClient(mContext);
            }
        } catch (Exception e) {
        }
        if (profileApiService == null && retrofit != null) {
            profileApiService = retrofit.create(ProfileApiService.class);
        }
        return profileApiService;
    }

    public static WallSearchApiService getWallSearchApiService() {
        try {
            if (retrofit == null && mContext != null) {
                getClient(mContext);
            }
        } catch (Exception e) {
        }
        if (wallSearchApiService == null && retrofit != null) {
            wallSearchApiService = retrofit.create(WallSearchApiService.class);
        }
        return wallSearchApiService;
    }

    public static BucketListApiService getBucketListApiService() {
        try {
            if (retrofit == null && mContext != null) {
                getClient(mContext);
            }
        } catch (Exception e) {
        }
        if (bucketListApiService == null && retrofit != null) {
            bucketListApiService = retrofit.create(BucketListApiService.class);
        }
        return bucketListApiService;
    }


    public static MasterDataApiService getMasterDataApiService() {
        try {
            if (retrofit == null && mContext != null) {
                getClient(mContext);
            }
        } catch (Exception e) {
        }
        if (masterDataApiService == null && retrofit != null) {
            masterDataApiService = retrofit.create(MasterDataApiService.class);
        }
        return masterDataApiService;
    }

    public static RewardsApiService getRewardsApiService() {
        try {
            if (retrofit == null && mContext != null) {
                getClient(mContext);
            }
        } catch (Exception e) {
        }
        if (rewardsApiService == null && retrofit != null) {
            rewardsApiService = retrofit.create(RewardsApiService.class);
        }
        return rewardsApiService;
    }

    public static ProfileSummeryApiService getProfileSummeryApiService() {
        try {
            if (retrofit == null && mContext != null) {
                getClient(mContext);
            }
        } catch (Exception e) {
        }
        if (profileSummeryApiService == null && retrofit != null) {
            profileSummeryApiService = retrofit.create(ProfileSummeryApiService.class);
        }
        return profileSummeryApiService;
    }

    public static NotificationApisService getNotificationApisService() {
        try {
            if (retrofit == null && mContext != null) {
                getClient(mContext);
            }
        } catch (Exception e) {
        }
        if (notificationApisService == null && retrofit != null) {
            notificationApisService = retrofit.create(NotificationApisService.class);
        }
        return notificationApisService;
    }

    public static ExpApiService getExpAPiService() {
        try {
            if (retrofit == null && mContext != null) {
                getClient(mContext);
            }
        } catch (Exception e) {
        }
        if (expAPiService == null && retrofit != null) {
            expAPiService = retrofit.create(ExpApiService.class);
        }
        return expAPiService;
    }

    public static String API_CLIENT_TAG = "RetrofitExpApiClient";

    /**
     * Logs the URL and any body, then enqueues the call asynchronously; the results reach the
     * listener together with requestApiTag, so one listener can tell concurrent calls apart. An
     * exception while setting up the call is swallowed, and the listener then hears nothing.
     */
    public static void enqueueCallback(Call<ResponseBody> call, final String requestApiTag, final ResponseListener responseListener) {
        try {
            ExLog.ShowELog(API_CLIENT_TAG, requestApiTag + " API_REQ_URL " + call.request().url());
            try {
                if (call.request().body() != null)
                    ExLog.ShowELog(API_CLIENT_TAG, requestApiTag + " API_REQ bodyToString " + bodyToString(call.request().body()));
            } catch (Exception e) {
            }
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final retrofit2.Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful()) {
                            // string() reads the whole body and closes it, so the body can be
                            // consumed only here; a null body throws and ends in the generic catch
                            // as NETWORK_ERROR.
                            String res = response.body().string();
                            ExLog.ShowELog(API_CLIENT_TAG, requestApiTag + " API_RES " + res);
                            responseListener.getResponse(res, requestApiTag);
                        } else {
                            try {
                                ExLog.ShowELog(API_CLIENT_TAG, requestApiTag + " API_RES_ERROR " + response.code());
                            } catch (Exception e) {
                            }
                            // Non-2xx codes are mapped by getErrorBody: for example, 404 gives
                            // NETWORK_ERROR and 503 gives SERVER_ERROR.
                            getErrorBody(response.code(), responseListener, requestApiTag);
                        }
                    } catch (JSONException e) {
                        ExLog.ShowELog(API_CLIENT_TAG, "API_ERROR " + requestApiTag + " " + e.getMessage());
                        responseListener.getResponseError(NETWORK_ERROR, requestApiTag);
                    } catch (IOException e) {
                        ExLog.ShowELog(API_CLIENT_TAG, "API_ERROR " + requestApiTag + " " + e.getMessage());
                        responseListener.getResponseError(NETWORK_ERROR, requestApiTag);
                    } catch (Exception e) {
                        ExLog.ShowELog(API_CLIENT_TAG, "API_ERROR " + requestApiTag + " " + e.getMessage());
                        responseListener.getResponseError(NETWORK_ERROR, requestApiTag);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ExLog.ShowELog(API_CLIENT_TAG, requestApiTag + " API_ERROR ");
                    // Connection-level failures such as timeouts arrive as IOException and give
                    // NETWORK_ERROR; any other throwable gives SERVER_ERROR.
                    if (t instanceof IOException) {
                        responseListener.getResponseError(NETWORK_ERROR, requestApiTag);
                    } else {
                        responseListener.getResponseError(SERVER_ERROR, requestApiTag);
                    }
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * A 2xx code returns without notifying the listener. 401 and other 4xx codes give
     * NETWORK_ERROR, 5xx codes give SERVER_ERROR, and anything else, such as 302, gives
     * NETWORK_ERROR. From enqueueCallback only non-2xx codes arrive here.
     */
    public static void getErrorBody(int responseCode, ResponseListener responseListener, String requestApiTag) {
        if (responseCode >= 200 && responseCode < 300) {
            return;
        } else if (responseCode == 401) {
            responseListener.getResponseError(NETWORK_ERROR, requestApiTag);
        } else if (responseCode >= 400 && responseCode < 500) {
            responseListener.getResponseError(NETWORK_ERROR, requestApiTag);
        } else if (responseCode >= 500 && responseCode < 600) {
            responseListener.getResponseError(SERVER_ERROR, requestApiTag);
        } else {
            responseListener.getResponseError(NETWORK_ERROR, requestApiTag);
        }
    }

    /**
     * String form of the same mapping, except that every non-2xx code, 5xx included, yields
     * NETWORK_ERROR, and a 2xx code yields "".
     */
    public static String getErrorBody(int responseCode) {
        if (responseCode >= 200 && responseCode < 300) {
            return "";
        } else if (responseCode == 401) {
            return NETWORK_ERROR;
        } else if (responseCode >= 400 && responseCode < 500) {
            return NETWORK_ERROR;
        } else if (responseCode >= 500 && responseCode < 600) {
            return NETWORK_ERROR;
        } else {
            return NETWORK_ERROR;
        }
    }

    /**
     * Makes the same choice as onFailure: an IOException gives NETWORK_ERROR, and anything else
     * gives SERVER_ERROR.
     */
    public static String getOnFailureResponseSMS(Throwable t) {
        if (t instanceof IOException) {
            return NETWORK_ERROR;
        } else {
            return SERVER_ERROR;
        }
    }

}
