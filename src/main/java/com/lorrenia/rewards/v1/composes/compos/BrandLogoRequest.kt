/*
 * Wraps a Glide request builder as a function that sets one square user placeholder for both the
 * loading and error states, then loads this reward's brand logo.
 */
package com.lorrenia.rewards.v1.composes.compos

import android.graphics.drawable.Drawable

import com.bumptech.glide.RequestBuilder
import com.lorrenia.models_module.rewards.RewardInfoModel
import com.lorrenia.resources.R

private class BrandLogoRequest constructor(
    private val rewardInfoModel: RewardInfoModel,
) : (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> {
    /**
     * Returns the builder Glide hands back after these calls, so callers keep chaining from it.
     */
    override fun invoke(requestBuilder: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
        return requestBuilder
            .error(R.drawable.placeholder_square_user)
            .placeholder(R.drawable.placeholder_square_user)
            .load(rewardInfoModel.brandLogo)
    }
}
