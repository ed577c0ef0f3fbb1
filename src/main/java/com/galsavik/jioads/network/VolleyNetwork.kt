/*
 * Sends HTTP requests through a Volley queue owned by one shared instance and reports each result
 * to a NetworkTaskListener. sendRequest wraps the method, URL, headers and body in a
 * VolleyStringRequest, sets a retry policy from a timeout given in seconds, and queues the
 * request. Volley parses the reply into a pair of trimmed body text and response headers, then
 * passes it to deliverSuccess. A failure reaches deliverError, which reports the HTTP status and
 * raw bytes, or zero and the error message when no response came back. The queue is created lazily
 * the first time it is read.
 */
package com.galsavik.jioads.network

import android.annotation.SuppressLint
import android.content.Context
import android.util.Pair
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.Volley
import com.galsavik.jioads.util.AdLogger
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class VolleyNetwork private constructor(private val context: Context) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: VolleyNetwork? = null

        /**
         * Synchronized so that concurrent first calls create only one instance; any context passed
         * after the first call is ignored.
         */
        @Synchronized
        fun getInstance(applicationContext: Context): VolleyNetwork? {
            if (instance == null) {
                instance = VolleyNetwork(applicationContext)
            }
            return instance
        }

        private fun deliverSuccess(listener: NetworkTaskListener?, response: Pair<String?, Map<String, String>?>) {
            listener?.onSuccess(response.first, response.second)
        }

        private fun deliverError(listener: NetworkTaskListener?, error: VolleyError) {
            listener?.let {
                // A network response means the server answered, so its status code and raw bytes
                // are passed on; with no response, such as on a timeout, status 0 and the error
                // message are reported instead.
                error.networkResponse?.let {e->
                    it.onError(e.statusCode, e.data)

                } ?: run {
                    it.onError(0, error.message)
                }
            }
        }

        /**
         * Checks the classpath so that callers can pick another network path when Volley is not
         * bundled.
         */
        fun isVolleyAvailable(): Boolean {
            try {
                Class.forName("com.android.volley.toolbox.Volley")
                AdLogger.logDebug("Volley library is available")
                return true
            } catch (e: ClassNotFoundException) {
                AdLogger.logDebug("Using Default network library for network call")
                return false
            }
        }
    }

    /**
     * The queue is built from the application context on the first read, and every later read
     * returns that same queue.
     */
    var requestQueue: RequestQueue? = null
        get() {
            if (field == null) {
                field = Volley.newRequestQueue(context.applicationContext)
            }
            return field
        }
        private set

    init {
        this.requestQueue = requestQueue
    }

    private fun <T> addToRequestQueue(req: Request<T>) {
        requestQueue?.add(req) ?: kotlin.run {
            return
        }
    }

    fun sendRequest(method: Int, url: String?, body: String?, headers: Map<String, String>?, timeout: Int?, listener: NetworkTaskListener?) {

        val stringRequest = VolleyStringRequest(
            method, url,
            headers, body,
            Response.Listener { response ->
                deliverSuccess(listener, response)

            },
            Response.ErrorListener {
                deliverError(listener, it)
            }
        )

        // timeout is given in seconds; missing or zero falls back to 20 s
        val retryPolicy: RetryPolicy = DefaultRetryPolicy(
            if (timeout == 0) {
                20000
            } else {
                timeout?.times(1000)
            } ?: 20000,
            1,
            1.0f
        )

        stringRequest.setRetryPolicy(retryPolicy)
        addToRequestQueue(stringRequest)

    }


    inner class VolleyStringRequest(
        method: Int,
        url: String?,
        private val headers: Map<String, String>?,
        private val body: String?,
        private var listener: Response.Listener<Pair<String?, Map<String, String>?>>,
        errorListener: Response.ErrorListener?
    ) : Request<Pair<String?, Map<String, String>?>>(
        method,
        url,
        errorListener
    ) {

        override fun deliverResponse(response: Pair<String?, Map<String, String>?>) {
            notifyResponse(response)
        }

        public fun notifyResponse(response: Pair<String?, Map<String, String>?>){
            listener.onResponse(response)
        }

        /**
         * A null body sends no payload; any other body is sent as UTF-8 bytes.
         */
        override fun getBody(): ByteArray? {
            return if (body == null) null else body.toByteArray(StandardCharsets.UTF_8)
        }

        override fun getHeaders(): Map<String, String> {
            return headers ?: HashMap()
        }

        override fun parseNetworkResponse(response: NetworkResponse): Response<Pair<String?, Map<String, String>?>> {

            return try {

                // parseCharset falls back to Volley's default when the Content-Type header names
                // no charset. An unknown charset name makes Charset.forName throw, and the catch
                // turns that into a ParseError.
                val charset: String = HttpHeaderParser.parseCharset(response.headers)
                val result0 = String(response.data, Charset.forName(charset)).trim()

                // The cache entry built from the response headers lets Volley's cache serve this
                // reply again when those headers allow it.
                Response.success(
                    Pair(result0, response.headers),
                    HttpHeaderParser.parseCacheHeaders(response)
                )

            } catch (e: Exception) {
                Response.error(ParseError(e))
            }
        }

    }
}
