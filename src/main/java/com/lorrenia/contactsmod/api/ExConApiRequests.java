/*
 * Builds and queues one Volley multipart POST per call and returns at once; Volley calls the
 * listeners later. List entries become form fields in list order, and the single ExConFileModel
 * becomes the one file part. One header is always sent under ExApiKeys.Headerkey. Errors are
 * turned into a text according to their Volley class, and the request skips the cache and allows
 * one retry.
 */
package com.lorrenia.contactsmod.api;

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
import com.lorrenia.contactsmod.listeners.ResponceLisnter;
import com.lorrenia.contactsmod.logs.ExContactLog;
import com.lorrenia.contactsmod.model.ExConRequestModel;
import com.lorrenia.networking.utils.ExApiRequests;
import com.lorrenia.resources.api.ExApiKeys;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The contacts module's uploads (contact sync, invite all): a multipart POST of one file and the
 * list's fields on the shared Volley queue. The answer goes to the listener as (response, tag); a
 * failure as one of the ExConVollyError texts, which callers compare with NETWORK_ERROR and
 * TIMEOUT_ERROR to retry.
 */
public class ExConApiRequests extends ExConVollyError {

    /**
     * Initial socket timeout in ms. With one retry and a backoff multiplier of 1.0, Volley adds
     * the current timeout to itself, so the first attempt waits 60000 ms and the retry waits
     * 120000 ms. A dead upload can therefore take about three minutes before the error listener
     * runs.
     */
    private static final int UPLOAD_TIME_OUT = 60000;

    public void MultipartRequest(Context context, final String tag, String url, ExConFileModel file, ArrayList<ExConRequestModel> list,
                                 final ResponceLisnter listener, String headerKey) {
        ExContactLog.ShowELog("Multipart Url", url);
        // LinkedHashMap keeps the fields in list order; a repeated key keeps its first position
        // but takes the last value.
        Map<String, String> params = new LinkedHashMap<>();
        for (ExConRequestModel model : list)
            params.put(model.getKey(), model.getValue());
        Map<String, ExConVolleyMultipartRequest.DataPart> files = new LinkedHashMap<>();
        files.put(file.getKey(), file.getDataPart());
        Map<String, String> headers = new HashMap<>();
        headers.put(ExApiKeys.Headerkey, headerKey);

        ExConVolleyMultipartRequest request = new ExConVolleyMultipartRequest(Request.Method.POST, url, params, files, headers,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            // The body is decoded as UTF-8 whatever charset the server names. A
                            // JSONException from the listener is only printed, so the caller gets
                            // neither an answer nor an error callback.
                            listener.getResponce(new String(response.data, StandardCharsets.UTF_8), tag);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // NoConnectionError is a subclass of NetworkError, so this test must stay ahead of
                // the NetworkError branch, or lost connections would stop being reported as
                // TIMEOUT_ERROR.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    listener.getResponceError(TIMEOUT_ERROR, tag);
                } else if (error instanceof AuthFailureError) {
                    listener.getResponceError(AUTH_ERROR, tag);
                } else if (error instanceof ServerError) {
                    listener.getResponceError(SERVER_ERROR, tag);
                } else if (error instanceof NetworkError) {
                    listener.getResponceError(NETWORK_ERROR, tag);
                } else {
                    // Other errors, such as ParseError, get their message text, which reads "Error
                    // null" when Volley gave none.
                    listener.getResponceError("Error " + error.getMessage(), tag);
                }
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(UPLOAD_TIME_OUT, 1, 1.0f));
        ExApiRequests.getRequestQueue(context).add(request);
    }
}
