/*
 * Declares Retrofit POST calls whose whole relative path is supplied by the caller; each returns
 * an unexecuted Call of the raw body, differing only in name and body nullability.
 */
package com.lorrenia.networking.retrofit.apiservices

import java.util.HashMap
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

interface PostSaveApiService {

    /**
     * encoded = true leaves slashes in endpoint unescaped, so v1/save stays two path segments.
     */
    @POST("{endpoint}")
    fun getApiPOSTResult(
        @Tag screenName: String?,
        @Path(value = "endpoint", encoded = true)
        endpoint: String?,
        @Body body: HashMap<String, String>?
    ): Call<ResponseBody>

    @POST("{endpoint}")
    fun getCollection(
        @Tag screenName: String?,
        @Path(value = "endpoint", encoded = true)
        endpoint: String?,
        @Body body: HashMap<String, String>
    ): Call<ResponseBody>

    @POST("{endpoint}")
    fun getCollection1(
        @Tag screenName: String?,
        @Path(value = "endpoint", encoded = true)
        endpoint: String?,
        @Body body: HashMap<String, String>
    ): Call<ResponseBody>
}
