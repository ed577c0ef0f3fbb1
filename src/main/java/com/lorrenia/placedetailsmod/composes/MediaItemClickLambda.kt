/*
 * Forwards a media item click to the view model, which starts a media story at the given index; an
 * item without a post ID is ignored.
 */
package com.lorrenia.placedetailsmod.composes

import android.app.Activity

import com.lorrenia.models_module.placedetails.PlaceMediaResponse
import com.lorrenia.placedetailsmod.PlaceDetailsViewModel

class MediaItemClickLambda(private val viewModel: PlaceDetailsViewModel, private val activity: Activity) : Function2<PlaceMediaResponse, Int, Unit> {
    override fun invoke(placeDetailsResponse: PlaceMediaResponse, index:Int) {
        placeDetailsResponse.postId?.let { viewModel.startMediaStory(activity, it, index) }
    }
}
