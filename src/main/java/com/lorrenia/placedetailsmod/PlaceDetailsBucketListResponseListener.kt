/*
 * Handles the result of a bucket-list request from place details. Every outcome hides the view
 * model's loading indicator. A successful response is parsed as JSON, and its message is shown in
 * a toast.
 */
package com.lorrenia.placedetailsmod

import android.app.Activity

import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExToast

import org.json.JSONException
import org.json.JSONObject

class PlaceDetailsBucketListResponseListener(private val viewModel: PlaceDetailsViewModel, private val activity: Activity) : ResponseListener {
    override fun getResponse(response: String?, tag: String?) {
        viewModel.hideLoading()
        try {
            // A malformed body throws JSONException here, which is caught and printed, so no toast
            // is shown.
            val responseJO = JSONObject(response)
            ExLog.ShowDebuggerLog(tag, "Tag $response")
            ExToast.showToast(activity, responseJO.optString(ExApiKeys.Message))
        } catch (e: JSONException) {
            e.printStackTrace()
        } finally {
            viewModel.hideLoading()
        }
    }

    override fun getResponseError(response: String?, tag: String?) {
        viewModel.hideLoading()
    }
}
