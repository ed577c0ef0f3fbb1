/*
 * Sends authenticated GET and form-POST requests through one shared Volley queue backed by an
 * OkHttp stack, and hands each result to a ResponseListener along with the caller's tag. Both
 * request methods build a StringRequest the same way: they log the call, attach a Bearer token
 * read from the session, turn off response caching, enqueue the request and set a 15-second retry
 * policy. Successful bodies go to getResponse. Listener parse failures and Volley errors both end
 * in getResponseError, with each Volley error type mapped to one of the fixed messages held in the
 * static fields. The static queue is created on first use and shared by every instance.
 */
package com.lorrenia.networking.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExRequestModel;
import com.lorrenia.resources.api.OkHttpStack;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ExApiRequests {
  /**
   * Initial timeout in milliseconds for each request's retry policy. With Volley's default of one
   * retry and a backoff multiplier of 1, the retry waits 30000 ms (15000 + 15000 × 1).
   */
  public final int VOLLEY_TIME_OUT = 15000;
  /**
   * Created lazily by getRequestQueue and never reset here, so every ExApiRequests instance and
   * both request methods share one queue.
   */
  private static RequestQueue mRequestQueue;
  public static String HeaderKey = "";
  /**
   * These messages are static and not final, so any code can change the text a listener receives
   * for its error type.
   */
  public static String NETWORK_ERROR = "Please check your network and try again.";
  public static String SERVER_ERROR = "Server Error,Please try again.";
  public static String TIMEOUT_ERROR = "Time out.Please try again.";
  public static String AUTH_ERROR = "Please try again.";

  /**
   * Returns the shared queue, building it with the given context and an OkHttpStack on the first
   * call. The cache is cleared on every call, so nothing Volley stored earlier carries into a new
   * request. Any exception from the clear is swallowed and the queue is still returned.
   */
  public static RequestQueue getRequestQueue(Context context) {
    if (mRequestQueue == null) {
      mRequestQueue = Volley.newRequestQueue(context, new OkHttpStack());
    }

    try {
      mRequestQueue.getCache().clear();
    } catch (Exception e) {
      // a failed cache clear is ignored
    }
    return mRequestQueue;
  }


  public void MakeGetStrRequest(final Context context, final String Tag, String url, final ResponseListener responceLisnter, String serverError) {

    ExLog.ShowELog("MakeGetStrRequest " + Tag, url);


    StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
      @Override
      public void onResponse(String response) {
        try {
          ExLog.ShowELog(Tag, "onResponse " + response);
          // getResponse can throw JSONException while the listener parses the body; that failure
          // is sent to getResponseError as "Error " plus the exception message, so a parse failure
          // still reaches the listener through the error path.
          responceLisnter.getResponse(response, Tag);

        } catch (JSONException e) {
          e.printStackTrace();
          responceLisnter.getResponseError("Error " + e.getMessage(), Tag);
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        ExLog.ShowELog(Tag, "Error " + error.getMessage());
        // Order matters here: in Volley, NoConnectionError is a subclass of NetworkError, so it is
        // tested first and a lost connection reports TIMEOUT_ERROR rather than NETWORK_ERROR.
        // Types not matched fall through to the raw Volley message, which can be null and then
        // gives "Error null".
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
          responceLisnter.getResponseError(TIMEOUT_ERROR, Tag);
        } else if (error instanceof AuthFailureError) {
          responceLisnter.getResponseError(AUTH_ERROR, Tag);
        } else if (error instanceof ServerError) {
          responceLisnter.getResponseError(SERVER_ERROR, Tag);
        } else if (error instanceof NetworkError) {
          responceLisnter.getResponseError(NETWORK_ERROR, Tag);
        } else {
          responceLisnter.getResponseError("Error " + error.getMessage(), Tag);
        }

      }
    }) {

      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer " + ExSession.getInstance(context).getString(ExSessionKeys.chat_auth_token));
        return headers;
      }

    };
    // Responses are not written to the cache, which agrees with the cache clear in
    // getRequestQueue.
    request.setShouldCache(false);
    getRequestQueue(context).add(request);
    // Uses 15000 ms for the first attempt plus Volley's default retry count and backoff
    // multiplier; VOLLEY_TIME_OUT shows the derived retry timeout.
    request.setRetryPolicy(new DefaultRetryPolicy(VOLLEY_TIME_OUT,
      DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
      DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
  }


  /**
   * Sends a form-encoded POST whose fields come from list. The list must not be null, because the
   * toString log below dereferences it before any request is built. Responses, errors and headers
   * are handled as in MakeGetStrRequest.
   */
  public void MakeStrRequest(final Context context, final String Tag, String url, final ArrayList<ExRequestModel> list, final ResponseListener responceLisnter, String serverError) {
    ExLog.ShowELog("Url", url);
    ExLog.ShowELog("Url Parameter", list.toString());
    StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
      @Override
      public void onResponse(String response) {
        try {
          ExLog.ShowELog("onResponse ", Tag + " , " + response);
          responceLisnter.getResponse(response, Tag);

        } catch (JSONException e) {
          e.printStackTrace();
          responceLisnter.getResponseError("Error " + e.getMessage(), Tag);
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        ExLog.ShowELog(Tag, "Error " + error.getMessage());
        // Uses the same error mapping as the GET path, so both methods give the same message for
        // each Volley error type.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
          responceLisnter.getResponseError(TIMEOUT_ERROR, Tag);
        } else if (error instanceof AuthFailureError) {
          responceLisnter.getResponseError(AUTH_ERROR, Tag);
        } else if (error instanceof ServerError) {
          responceLisnter.getResponseError(SERVER_ERROR, Tag);
        } else if (error instanceof NetworkError) {
          responceLisnter.getResponseError(NETWORK_ERROR, Tag);
        } else {
          responceLisnter.getResponseError("Error " + error.getMessage(), Tag);
        }

      }
    }) {
      @Override
      public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        if (list.size() > 0) {
          for (int i = 0; i < list.size(); i++) {
            ExLog.ShowELog(list.get(i).getKey(), list.get(i).getValue());
            params.put(list.get(i).getKey(), list.get(i).getValue());
          }
        }

        return params;
      }

      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        // Sets the same Bearer header as the GET path, read from the session when Volley sends the
        // request.
        headers.put("Authorization", "Bearer " + ExSession.getInstance(context).getString(ExSessionKeys.chat_auth_token));
        return headers;
      }
    };
    request.setShouldCache(false);
    getRequestQueue(context).add(request);
    request.setRetryPolicy(new DefaultRetryPolicy(VOLLEY_TIME_OUT,
      DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
      DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
  }


}
