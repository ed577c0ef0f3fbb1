/*
 * Sets up a Glide request for a user row image. The square user placeholder shows while loading
 * and also when loading fails, and mediaUrl is the source.
 */
package com.lorrenia.pinmessagemod

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.lorrenia.resources.R

class PMUserEachRowImageRequest(private val mediaUrl: String) :
    Function1<RequestBuilder<Drawable>, RequestBuilder<Drawable>> {
    override fun invoke(
        RequestBuilder: RequestBuilder<Drawable>,
    ): RequestBuilder<Drawable> {
        return RequestBuilder
            .error(R.drawable.ex_placeholder_square_user)
            .placeholder(R.drawable.ex_placeholder_square_user)
            .load(mediaUrl)
    }
}
