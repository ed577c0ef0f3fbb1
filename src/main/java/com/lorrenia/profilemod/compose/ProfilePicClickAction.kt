/*
 * Forwards the profile picture click to onProfilePicClick with the model; with a null listener the
 * tap does nothing.
 */
package com.lorrenia.profilemod.compose

import com.lorrenia.models_module.profile.ProfileDetailsResponseModel

internal class ProfilePicClickAction(
    private val callback: UserProfileCompose.OnProfileBannerClickListener?,
    private val itBaseModel: ProfileDetailsResponseModel
) : Function0<Unit> {
    override fun invoke() {
        callback?.onProfilePicClick(itBaseModel)
    }
}
