/*
 * Handles the server reply to a rating request. After any reply or error, it hides the view
 * model's loading indicator. On a success status, it copies the new totals into the shared
 * PlaceDetailsResponse and publishes RatedBy through the view model's flow.
 */
package com.lorrenia.placedetailsmod.composes

import android.app.Activity

import com.lorrenia.models_module.placedetails.PlaceDetailsResponse
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.placedetailsmod.PlaceDetailsViewModel
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.utils.ExToast

import org.json.JSONObject

class PlaceDetailsRatingResponseListener(
    private val activity: Activity, private val placeDetails: PlaceDetailsResponse, private val viewModel: PlaceDetailsViewModel
) :
    ResponseListener {
    override fun getResponse(response: String, api: String) {
        try {
            val jsonObject = JSONObject(response)
            // The toast shows before the status check, so it appears for failures too. A missing
            // Message key jumps to the catch and skips every update.
            ExToast.showToast(activity, jsonObject.getString(ExApiKeys.Message))
            if (jsonObject.getBoolean(ExApiKeys.Key_status)) {
                val data = jsonObject.getJSONObject(ExApiKeys.Data)
                placeDetails.placeRating = data.getString("Total_Rating")
                placeDetails.rateByLorrenia = data.getString("Rating")
                placeDetails.ratedBy = data.getString("RatedBy")

                viewModel._uiStateFlowRatedBy.value = data.getString("RatedBy")

                if (placeDetails.placeRating!= null) {
                    placeDetails.placeRating!!.toFloat()
                }
            }
        } catch (e: Exception) {
        } finally {
            viewModel.hideLoading()
        }
    }

    override fun getResponseError(exception: String, api: String) {
        viewModel.hideLoading()
    }
}
