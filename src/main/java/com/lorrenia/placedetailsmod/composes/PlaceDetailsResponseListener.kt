/*
 * Handles replies for the place details screen: it shows a JSON reply's message in a snackbar and
 * closes the screen's progress dialog whether the call succeeds, fails or returns bad JSON.
 */
package com.lorrenia.placedetailsmod.composes

import android.app.Activity
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.placedetailsmod.PlaceDetailsActivity
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExToast
import org.json.JSONException
import org.json.JSONObject

/**
 * The given activity must be a PlaceDetailsActivity, or the casts below throw.
 */
class PlaceDetailsResponseListener(
    private val activity: Activity
) : ResponseListener {

    override fun getResponse(response: String, Tag: String) {
        try {
            val jObj = JSONObject(response)
            ExLog.ShowDebuggerLog(Tag, "Tag $response")
            ExToast.custSnackbar(
                activity, jObj.optString(ExApiKeys.Message)
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        } finally {
            (activity as PlaceDetailsActivity).exDialog?.CancelProgressDialog()
        }
    }

    /**
     * Errors only close the dialog and show nothing to the user.
     */
    override fun getResponseError(Tag: String, error: String) {
        (activity as PlaceDetailsActivity).exDialog?.CancelProgressDialog()
    }

}
