package com.lorrenia.contactsmod.api;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.lordador.network.Volley.VolleyMultipartRequest;

import java.util.Map;

/**
 * The contacts module's multipart/form-data request (fields, then files as DataPart): the app's
 * VolleyMultipartRequest under this module's name.
 */
public class ExConVolleyMultipartRequest extends VolleyMultipartRequest {

    public ExConVolleyMultipartRequest(int method, String url, Map<String, String> params, Map<String, DataPart> byteData,
                                       Map<String, String> headers, Response.Listener<NetworkResponse> listener,
                                       Response.ErrorListener errorListener) {
        super(method, url, params, byteData, headers, listener, errorListener);
    }
}
