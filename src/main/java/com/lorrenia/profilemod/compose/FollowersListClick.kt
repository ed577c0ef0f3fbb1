/*
 * Opens the followers list when the followers count is tapped. A ClickManager key built from the
 * count guards against repeat taps. If the device has a network, it builds analytics data through
 * the view model and asks ProfileLibrary to open the list; if not, it shows the no-internet toast.
 * Both counts are read from Ref holders at tap time, so values set after construction are used.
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

private class FollowersListClick(
    private val mFollowsCount: Ref.ObjectRef<String>,
    private val pContext: Context,
    private val viewModel: ProfileViewModel,
    private val model: ProfileDetailsResponseModel,
    private val mFollowingCount: Ref.ObjectRef<String>
) : Function0<Unit> {
    override fun invoke() {
        // The key is the "follow_count" prefix plus the current followers count, so a count of
        // "12" gives "follow_count12".
        if (!ClickManager.getInstance()
                .isClickable("follow_count" + mFollowsCount.element)
        ) return
        if (ExCheckInternet.isConnectedNetwork(pContext)) {
            val analyticsData = viewModel.getAnalyticsData(
                pContext,
                model,
                ExAnalyticsUtil.PROFILE_ACTIVITY_Following_LIst_Clicked.toString()
            )
            // The following count comes first and the followers count second. The call is skipped
            // when myProfile is null, and pContext must be an Activity or the cast throws.
            ProfileLibrary.myProfile?.openProfileFellowUser(
                pContext as Activity,
                "Followers",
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
