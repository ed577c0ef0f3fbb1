/*
 * Callback pair that receives an API's response text or error text along with the request's tag.
 */
package com.lorrenia.networking.listeners;

import org.json.JSONException;

public interface ResponseListener {
   void getResponse(String response, String apiTag) throws JSONException;

   void getResponseError(String error, String apiTag);
}
