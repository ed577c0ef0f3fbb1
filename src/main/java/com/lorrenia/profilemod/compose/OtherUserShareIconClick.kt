/*
 * Handles the share icon tap on a profile. The tap first passes through ClickManager under the key
 * share_profile_icon. After that, a connectivity check chooses between the listener's icon share
 * callback and the error toast.
 */
package com.lorrenia.profilemod.compose

import android.content.Context
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast

internal class OtherUserShareIconClick(
    private val context: Context,
    private val baseModel: ProfileDetailsResponseModel?,
    private val listener: UserProfileCompose.OnProfileBannerClickListener?
) : () -> Unit {
    override fun invoke() {
        // When ClickManager reports the key as not clickable, the tap is dropped silently, before
        // any connectivity check or toast.
        if (ClickManager.instance?.isClickable("share_profile_icon") as Boolean) {
            if (ExCheckInternet.isConnectedNetwork(context)) {
                baseModel?.let { it1 -> listener?.onIconShareProfileClick(it1) }
            } else {
                ExToast.internetConnectionErrorToast(context)
            }
        }
    }
}
