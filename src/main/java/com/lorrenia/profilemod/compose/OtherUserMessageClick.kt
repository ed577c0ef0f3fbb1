/*
 * Handles the message tap on another user's profile. Online, it passes the profile model to the
 * listener's message callback; offline, it shows the internet error toast.
 */
package com.lorrenia.profilemod.compose

import android.content.Context
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast

internal class OtherUserMessageClick(
    private val context: Context,
    private val baseModel: ProfileDetailsResponseModel?,
    private val listener: UserProfileCompose.OnProfileBannerClickListener?
) : () -> Unit {
    override fun invoke() {
        if (ExCheckInternet.isConnectedNetwork(context)) {
            // While online, a null model or null listener makes the tap do nothing.
            baseModel?.let { it1 -> listener?.onMessageClick(it1) }
        } else {
            ExToast.internetConnectionErrorToast(context)
        }
    }
}
