/*
 * Sends Volley string requests and passes the outcome to a ResponseListener, tagged with the
 * caller's Tag. Both methods build a StringRequest, disable caching, add it to the shared queue
 * from ExApiRequests and set a 15-second retry policy. A successful body goes to getResponse. A
 * VolleyError is mapped to one of the fixed messages by its type and sent to getResponseError. If
 * the listener throws a JSONException while handling the body, that is also sent to
 * getResponseError. The POST variant adds form parameters from a key/value list and one header.
 */
package com.lorrenia.wallmod.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequests;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.ExWallRequestModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ExWallApiRequests {

    /**
     * The requests' timeout in ms.
     */
    public final int VOLLEY_TIME_OUT = 15000;

    public static String NETWORK_ERROR = "Please check your network and try again.";
    public static String TIMEOUT_ERROR = "Time out.Please try again.";
    public static String SERVER_ERROR = "Server Error,Please try again.";
    public static String AUTH_ERROR = "Please try again.";
    public  void MakeGetStrRequest(Context context, final String Tag, String url, final ResponseListener responceLisnter, final String headerKey) {

        ExWallLog.ShowELog("MakeGetStrRequest" + " " + Tag, url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            ExWallLog.ShowELog(Tag, "onResponse" + " " + response);
                            // If the listener throws a JSONException here, it then also gets
                            // getResponseError carrying "Error " plus the exception message. It
                            // can therefore see both calls for one response.
                            responceLisnter.getResponse(response, Tag);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            responceLisnter.getResponseError("Error" + " " + e.getMessage(), Tag);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ExWallLog.ShowELog(Tag, "Error" + " " + error.getMessage());
                // NoConnectionError is a subclass of NetworkError in Volley. Because it is tested
                // here first, a missing connection reports TIMEOUT_ERROR and never NETWORK_ERROR.
                if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                    responceLisnter.getResponseError(TIMEOUT_ERROR, Tag);
                }
                else if (error instanceof AuthFailureError)
                    responceLisnter.getResponseError(AUTH_ERROR, Tag);

                else if (error instanceof ServerError)
                    responceLisnter.getResponseError(SERVER_ERROR, Tag);

                else if (error instanceof NetworkError)
                    responceLisnter.getResponseError(NETWORK_ERROR, Tag);

                else
                    responceLisnter.getResponseError("Error" + " " + error.getMessage(), Tag);

            }
        }
        ) {
        };
        // With caching off, every call goes to the network and Volley never serves it from its
        // cache.
        request.setShouldCache(false);
        ExApiRequests.getRequestQueue(context).add(request);
        request.setRetryPolicy(new DefaultRetryPolicy(VOLLEY_TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public void MakeStrRequest(Context context, final String Tag, String url, final ArrayList<ExWallRequestModel> myJsonArray, final ResponseListener responseListener, final String HeaderKey) {

        ExWallLog.ShowELog("Url", url);
        // myJsonArray must not be null, because it is dereferenced here and again inside
        // getParams.
        ExWallLog.ShowELog("Url Parameter", myJsonArray.toString());

        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            ExWallLog.ShowELog("onResponse ",Tag + " , "+ response);
                            responseListener.getResponse(response, Tag);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            responseListener.getResponseError("Error" + " " + e.getMessage(), Tag);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ExWallLog.ShowELog(Tag, "Error" + " " + error.getMessage());
                if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                    responseListener.getResponseError(TIMEOUT_ERROR, Tag);
                }
                else if (error instanceof AuthFailureError)
                    responseListener.getResponseError(AUTH_ERROR, Tag);

                else if (error instanceof ServerError)
                    responseListener.getResponseError(SERVER_ERROR, Tag);

                else if (error instanceof NetworkError)
                    responseListener.getResponseError(NETWORK_ERROR, Tag);

                else
                    responseListener.getResponseError("Error" + " " + error.getMessage(), Tag);
            }
        }
        ) {
            // Volley calls this when it encodes the POST body. Entries go into a HashMap, so a
            // repeated key keeps the last value: [("a","1"),("a","2")] sends a=2. An empty list
            // sends an empty body.
            public Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                if (myJsonArray.size() > 0) {
                    for (int j = 0; j < myJsonArray.size(); j++) {
                        ExWallLog.ShowELog(myJsonArray.get(j).getKey(), myJsonArray.get(j).getValue());
                        params.put(myJsonArray.get(j).getKey(), myJsonArray.get(j).getValue());
                    }
                }
                return params;
            }

            // Sends exactly one header, named by ExApiKeys.Headerkey and set to the HeaderKey
            // argument. Volley uses this map instead of its default empty one.
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(ExApiKeys.Headerkey, HeaderKey);
                return params;
            }
        };
        request.setShouldCache(false);
        ExApiRequests.getRequestQueue(context).add(request);
        request.setRetryPolicy(new DefaultRetryPolicy(VOLLEY_TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

}
