/*
 * Glide request customizer that loads the given URL and shows the cover placeholder while loading
 * and on error.
 */
package com.lorrenia.pinmessagemod.screens

import android.graphics.drawable.Drawable

import com.bumptech.glide.RequestBuilder
import com.lorrenia.resources.R

internal class MediaImageRequestBuilder(
    private val mediaUrl: String
) : (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> {
    override fun invoke(it: RequestBuilder<Drawable>): RequestBuilder<Drawable> =
        it.error(R.drawable.cover_placeholder).placeholder(R.drawable.cover_placeholder)
            .load(mediaUrl)
}
