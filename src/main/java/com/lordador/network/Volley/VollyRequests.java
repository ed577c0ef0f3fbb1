/*
 * Sends the app's HTTP calls through Volley as form-encoded POSTs, plain GETs and multipart
 * uploads. Each request gets the same header map and goes through send, which turns off caching,
 * sets a retry policy and adds the request to the queue fetched with the application context.
 * Every request reports through two callbacks built per call. onResponse hands the body text and
 * the caller's tag to the ResponseListener. onError maps Volley's failure type to one of the
 * VollyError texts. Multipart answers arrive as raw bytes and are decoded as UTF-8 before they
 * reach the same response callback.
 */
package com.lordador.network.Volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordador.Logs.MyLog;
import com.lordador.Models.ImageTypeModel;
import com.lordador.activitys.ApplicationClass;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequests;
import com.lorrenia.resources.api.ExApiKeys;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's Volley calls to its own API: form POSTs, GETs and multipart uploads on the shared
 * queue. Each answer, or the text for its failure (VollyError), goes to the listener under the
 * caller's tag; the header key is sent under ExApiKeys.Headerkey.
 */
public class VollyRequests {

    /**
     * Initial socket timeout in milliseconds for POSTs and GETs.
     */
    private static final int VOLLEY_TIME_OUT = 15000;
    /**
     * Initial timeout in milliseconds used only by MultipartRequestList.
     */
    private static final int UPLOAD_TIME_OUT = 60000;

    private Context getContext() {
        return ApplicationClass.getInstance();
    }

    /**
     * Builds a fresh one-entry map on every call, and getHeaders calls it each time Volley asks,
     * so no map is shared between requests.
     */
    private Map<String, String> headers(String headerKey) {
        Map<String, String> headers = new HashMap<>();
        headers.put(ExApiKeys.Headerkey, headerKey);
        return headers;
    }

    /**
     * Copies the models into an insertion-ordered map, so the fields go out in list order, and
     * logs each pair. A null list gives an empty map. A repeated key keeps its first position but
     * takes the later value.
     */
    private static Map<String, String> params(List<RequestModel> list) {
        Map<String, String> params = new LinkedHashMap<>();
        if (list != null) {
            for (RequestModel model : list) {
                MyLog.ShowELog(model.getKey(), model.getValue());
                params.put(model.getKey(), model.getValue());
            }
        }
        return params;
    }

    /**
     * On success the body text and tag go to listener.getResponse. If that throws JSONException,
     * the same tag gets getResponseError with "Error " plus the exception message, so the caller
     * hears back either way.
     */
    private Response.Listener<String> onResponse(final String tag, final ResponseListener listener) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MyLog.ShowELog("onResponse ", tag + " , " + response);
                try {
                    listener.getResponse(response, tag);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.getResponseError("Error " + e.getMessage(), tag);
                }
            }
        };
    }

    /**
     * A lost connection is reported like a timeout; NoConnectionError is a NetworkError, so it is
     * tested first.
     */
    private Response.ErrorListener onError(final String tag, final ResponseListener listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyLog.ShowELog(tag, "Error " + error.getMessage());
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    listener.getResponseError(VollyError.TIMEOUT_ERROR, tag);
                } else if (error instanceof AuthFailureError) {
                    listener.getResponseError(VollyError.AUTH_ERROR, tag);
                } else if (error instanceof ServerError) {
                    listener.getResponseError(VollyError.SERVER_ERROR, tag);
                } else if (error instanceof NetworkError) {
                    listener.getResponseError(VollyError.NETWORK_ERROR, tag);
                } else {
                    // Any other VolleyError is passed on as "Error " plus its message; a null
                    // message reads "Error null".
                    listener.getResponseError("Error " + error.getMessage(), tag);
                }
            }
        };
    }

    /**
     * Applies the settings every request shares, then enqueues the request. Volley performs it off
     * the main thread and calls the listeners back. DefaultRetryPolicy(timeout, 1, 1.0f) allows
     * one retry, and the multiplier adds the timeout to itself: a GET waits 15000 ms, then 30000
     * ms on the retry, before onError sees a TimeoutError.
     */
    private void send(Request<?> request, int timeout) {
        // Requests skip Volley's cache both ways, so each call goes to the network.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(timeout, 1, 1.0f));
        ExApiRequests.getRequestQueue(getContext()).add(request);
    }

    /**
     * Form-encoded POST of the list's key/value pairs.
     */
    public void MakeStrRequest(final String tag, String url, final ArrayList<RequestModel> list, ResponseListener listener, final String headerKey) {
        MyLog.ShowELog("Url", url);
        // The params are built once, before the request exists, and the same map is returned each
        // time Volley calls getParams.
        final Map<String, String> params = params(list);
        StringRequest request = new StringRequest(Request.Method.POST, url, onResponse(tag, listener), onError(tag, listener)) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                // Volley calls getHeaders when it performs the request, so the header key is read
                // then from the captured argument.
                return headers(headerKey);
            }
        };
        send(request, VOLLEY_TIME_OUT);
    }

    public void MakeGetStrRequest(final String tag, String url, ResponseListener listener, final String headerKey) {
        // A GET sends no parameters, so any query values must already be part of url.
        MyLog.ShowELog("MakeGetStrRequest " + tag, url);
        StringRequest request = new StringRequest(Request.Method.GET, url, onResponse(tag, listener), onError(tag, listener)) {
            @Override
            public Map<String, String> getHeaders() {
                return headers(headerKey);
            }
        };
        send(request, VOLLEY_TIME_OUT);
    }

    /**
     * Multipart POST of one file plus the list's fields.
     */
    public void MultipartRequest(String tag, String url, ImageTypeModel image, ArrayList<RequestModel> list, ResponseListener listener, String headerKey) {
        // Wraps the single file in a one-item list so both upload paths share
        // MultipartRequestList.
        ArrayList<ImageTypeModel> images = new ArrayList<>();
        images.add(image);
        MultipartRequestList(tag, url, images, list, listener, headerKey);
    }

    /**
     * Same upload as MultipartRequest; only the name differs.
     */
    public void MultipartRequestV1(String tag, String url, ImageTypeModel image, ArrayList<RequestModel> list, ResponseListener listener, String headerKey) {
        MultipartRequest(tag, url, image, list, listener, headerKey);
    }

    /**
     * Multipart POST of several files, each under its own field, plus the list's fields.
     */
    public void MultipartRequestList(final String tag, String url, ArrayList<ImageTypeModel> images, ArrayList<RequestModel> list, final ResponseListener listener, String headerKey) {
        MyLog.ShowELog("Multipart Url", url);
        // Files are keyed by each image's field name in list order. Two images with the same key
        // leave only the later file under that field.
        Map<String, VolleyMultipartRequest.DataPart> files = new LinkedHashMap<>();
        for (ImageTypeModel image : images) {
            files.put(image.getKey(), image.getDataPart());
        }
        // The shared string callback is built once and reused inside the byte-level listener
        // below, so uploads get the same tag and the same JSONException handling.
        final Response.Listener<String> onResponse = onResponse(tag, listener);
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST, url, params(list), files, headers(headerKey),
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The bytes are decoded as UTF-8 whatever charset the response declares.
                        onResponse.onResponse(new String(response.data, StandardCharsets.UTF_8));
                    }
                }, onError(tag, listener));
        // Uploads wait 60000 ms on the first attempt and 120000 ms on the single retry.
        send(request, UPLOAD_TIME_OUT);
    }
}
