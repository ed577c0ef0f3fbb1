/*
 * Handles an unfollow tap on another user's profile in the same way as OtherUserFollowClick.
 * Online, it flips the view model's follow state and reports the change to the listener; offline,
 * it shows the error toast.
 */
package com.lorrenia.profilemod.compose

import android.content.Context
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel
import com.lorrenia.profilemod.viewmodel.ProfileViewModel
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast

internal class OtherUserUnfollowClick(
    private val context: Context,
    private val viewModel: ProfileViewModel,
    private val baseModel: ProfileDetailsResponseModel?,
    private val listener: UserProfileCompose.OnProfileBannerClickListener?
) : () -> Unit {
    override fun invoke() {
        if (ExCheckInternet.isConnectedNetwork(context)) {
            viewModel.fellowStatusState.value = !viewModel.fellowStatusState.value
            // false tells the listener this is an unfollow; the state flip above still happens
            // when the model is null.
            baseModel?.let { listener?.onFollowClick(it, false) }
        } else {
            ExToast.internetConnectionErrorToast(context)
        }
    }
}
