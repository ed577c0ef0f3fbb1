/*
 * Click handler for one place media item that opens its story through startMediaStory with the
 * activity, postId and index. It returns early when offline, when postId is null, or when that
 * index's load status is false.
 */
package com.lorrenia.placedetailsmod.composes

import android.app.Activity
import com.lorrenia.models_module.placedetails.PlaceMediaResponse
import com.lorrenia.placedetailsmod.PlaceDetailsViewModel
import com.lorrenia.resources.utils.ExCheckInternet

internal class PlaceDetailsPhotoStartStory(
    private val activity: Activity,
    private val item: PlaceMediaResponse,
    private val viewModel: PlaceDetailsViewModel,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        if (!ExCheckInternet.isNetwork(activity)) return

        val postId = item.postId ?: return
        val model = viewModel
        val i = index
        val coreActivity = activity
        // Status is read from the list, not the captured item, so a later load error is seen.
        val loadStatus = model.placeMediaMutableStateList[i].isPlaceMediaLoadStatus
        if (loadStatus) model.startMediaStory(coreActivity, postId, i)
    }
}
