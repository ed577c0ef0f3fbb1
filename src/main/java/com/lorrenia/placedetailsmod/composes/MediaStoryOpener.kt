/*
 * Click handler that starts a media story for the captured page's post, at the captured page
 * index.
 */
package com.lorrenia.placedetailsmod.composes

import android.app.Activity
import com.lorrenia.models_module.placedetails.PlaceMediaResponse
import com.lorrenia.placedetailsmod.PlaceDetailsViewModel

private class MediaStoryOpener(
    private val pageItems: PlaceMediaResponse,
    private val viewModel: PlaceDetailsViewModel,
    private val activity: Activity,
    private val pageIndex: Int,
) : (PlaceMediaResponse) -> Unit {
    override operator fun invoke(it: PlaceMediaResponse) {
        // The clicked item is ignored, and nothing happens when the captured page has no post id.
        pageItems.postId?.let { postId ->
            viewModel.startMediaStory(activity, postId, pageIndex)
        }
    }
}
