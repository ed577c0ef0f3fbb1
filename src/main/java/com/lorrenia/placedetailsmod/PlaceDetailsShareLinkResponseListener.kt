/*
 * Handles the share-link response. Only for TAG_POST_LINK_UPDATE it copies the body's Link value
 * to the clipboard and then opens the link view with the raw response. Every response and error
 * hides loading.
 */
package com.lorrenia.placedetailsmod

import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiTags
import com.lorrenia.resources.utils.ExResUtils
import org.json.JSONObject

/** Copies the shared place link to the clipboard and opens the link view. */
internal class PlaceDetailsShareLinkResponseListener(private val activity: PlaceDetailsActivity) :
    ResponseListener {
    override fun getResponse(response: String?, apiTag: String?) {
        with(activity) {
            viewModel.hideLoading()
            if (apiTag == ExApiTags.TAG_POST_LINK_UPDATE) {
                try {
                    // A null body or invalid JSON is swallowed here, and the link view below still
                    // opens with the raw response.
                    val data = JSONObject(response!!)
                    val link = data.optString("Link")
                    viewModel.copyClipboard(activity, link)
                } catch (e: Exception) {
                }
                ExResUtils.openLinkView(
                    activity, this.javaClass.simpleName,
                    response, "Share Place"
                )
            }
        }
    }

    override fun getResponseError(ResponseError: String?, apiTag: String?) {
        activity.viewModel.hideLoading()
    }
}
