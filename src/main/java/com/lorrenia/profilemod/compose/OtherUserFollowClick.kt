/*
 * Handles a follow tap on another user's profile. Online, it flips the follow state in the view
 * model and reports a follow to the listener; offline, it only shows the error toast.
 */
package com.lorrenia.profilemod.compose

import android.content.Context
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel
import com.lorrenia.profilemod.viewmodel.ProfileViewModel
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast

internal class OtherUserFollowClick(
    private val context: Context,
    private val viewModel: ProfileViewModel,
    private val baseModel: ProfileDetailsResponseModel?,
    private val listener: UserProfileCompose.OnProfileBannerClickListener?
) : () -> Unit {
    override fun invoke() {
        if (ExCheckInternet.isConnectedNetwork(context)) {
            // The state flips locally before the listener acts; a null model still flips it but
            // sends no callback.
            viewModel.fellowStatusState.value = !viewModel.fellowStatusState.value
            // true marks a follow; OtherUserUnfollowClick passes false.
            baseModel?.let { it1 -> listener?.onFollowClick(it1, true) }
        } else {
            ExToast.internetConnectionErrorToast(context)
        }
    }
}
