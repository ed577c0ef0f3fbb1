/*
 * Opens the following list when the following count is tapped, in the same way as the followers
 * click. It checks ClickManager, then checks the network, then builds analytics data and asks
 * ProfileLibrary to open the list. Without a network it shows the connection-error toast instead.
 * The counts live in shared Ref holders and are read only when the tap happens.
 */
package com.lorrenia.profilemod.compose

import android.app.Activity
import android.content.Context
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel
import com.lorrenia.profilemod.listeners.ProfileLibrary
import com.lorrenia.profilemod.viewmodel.ProfileViewModel
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.utils_module.ExAnalyticsUtil
import kotlin.jvm.internal.Ref

private class FollowingListClick(
    private val mFollowingCount: Ref.ObjectRef<String>,
    private val pContext: Context,
    private val viewModel: ProfileViewModel,
    private val model: ProfileDetailsResponseModel,
    private val mFollowsCount: Ref.ObjectRef<String>
) : Function0<Unit> {
    override fun invoke() {
        // The key is the "following" prefix plus the current following count, so a count of "7"
        // gives "following7".
        if (!ClickManager.getInstance()
                .isClickable("following" + mFollowingCount.element)
        ) return
        if (ExCheckInternet.isConnectedNetwork(pContext)) {
            val analyticsData = viewModel.getAnalyticsData(
                pContext,
                model,
                ExAnalyticsUtil.PROFILE_ACTIVITY_Following_LIst_Clicked.toString()
            )
            // Only the "Following" title differs from the followers call. A null myProfile skips
            // the call, and a non-Activity context makes the cast throw.
            ProfileLibrary.myProfile?.openProfileFellowUser(
                pContext as Activity,
                "Following",
                model.userFirstName,
                mFollowingCount.element,
                mFollowsCount.element,
                model.fellowUserID,
                model.userTokenkey,
                analyticsData
            )
        } else ExToast.internetConnectionErrorToast(pContext)
    }
}
