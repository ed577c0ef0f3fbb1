/*
 * Handles the response to a submitted other reason from the place menu. On success it cancels the
 * input dialog, shows the server's Message as a toast, clears the reason field and dismisses the
 * menu sheet. On error it only resets PLACE_REVIEW_BY_USER_API_CALLING and hides loading.
 */
package com.lorrenia.placedetailsmod

import android.widget.EditText
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.utils.ExToast
import org.json.JSONException
import org.json.JSONObject

/** Handles the response after the other reason from the place menu has been submitted. */
internal class PlaceDetailsOtherReasonResponseListener(
    private val activity: PlaceDetailsActivity,
    private val editOtherReason: EditText,
) : ResponseListener {
    override fun getResponse(response: String?, apiTag: String?) {
        with(activity) {
            viewModel.hideLoading()
            // Reset before parsing, so the flag is cleared even when the body is not valid JSON.
            PLACE_REVIEW_BY_USER_API_CALLING = false
            try {
                try {
                    mBottomSheetInputAlertDialog?.cancel()
                    val jsonObject = JSONObject(response)
                    val mes = jsonObject.optString(ExApiKeys.Message)
                    ExToast.showToast(activity, mes)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    viewModel.hideLoading()
                }
            } catch (th: Throwable) {
                viewModel.hideLoading()
                editOtherReason.setText("")
                bsPlaceDetailMenu?.dismiss()
                throw th
            }
            viewModel.hideLoading()
            editOtherReason.setText("")
            bsPlaceDetailMenu?.dismiss()
        }
    }

    override fun getResponseError(ResponseError: String?, apiTag: String?) {
        activity.PLACE_REVIEW_BY_USER_API_CALLING = false
        activity.viewModel.hideLoading()
    }
}
