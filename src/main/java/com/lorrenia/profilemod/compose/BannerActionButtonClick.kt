/*
 * Works as a no-argument click handler for a profile banner button. When invoked with a profile
 * model, it checks connectivity. If online, it passes the model to one of three listener
 * callbacks, chosen by the button's notify type ID. If offline, it shows the internet error toast.
 */
package com.lorrenia.profilemod.compose

import android.content.Context
import com.lorrenia.models_module.profile.ProfileButtonResModel
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExToast

internal class BannerActionButtonClick(
    private val baseModel: ProfileDetailsResponseModel?,
    private val context: Context,
    private val itBtnData: ProfileButtonResModel,
    private val listener: UserProfileCompose.OnProfileBannerClickListener?
) : () -> Unit {
    override fun invoke() {
        // A null profile model returns here, before the connectivity check, so it produces neither
        // a callback nor a toast.
        val it = baseModel ?: return
        if (ExCheckInternet.isConnectedNetwork(context)) {
            // notify_Type_ID is compared as text, so each action value is converted to its string
            // form first; an ID that matches none of the three actions does nothing, as does a
            // null listener.
            if (itBtnData.notify_Type_ID == "" + ExCommonVar.NotifyPushType.openEditProfile.action) {
                listener?.onEditProfileClick(it)
            } else if (itBtnData.notify_Type_ID == "" + ExCommonVar.NotifyPushType.profileShare.action) {
                listener?.onShareProfileClick(it)
            } else if (itBtnData.notify_Type_ID == "" + ExCommonVar.NotifyPushType.openAnalytics.action) {
                listener?.onAnalyticsClick(it)
            }
        } else {
            ExToast.internetConnectionErrorToast(context)
        }
    }
}
