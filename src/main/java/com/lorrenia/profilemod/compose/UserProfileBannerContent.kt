/*
 * Renders the profile banner from the view model's summary state. Until the summary carries a user
 * token it shows a shimmer placeholder. After that it shows a column with the summary, a divider
 * and, for unlocked non-business profiles, the journey section. Colors come from DarkModeUtils for
 * the current activity, and the click listener is passed down to the summary and journey parts.
 */
package com.lorrenia.profilemod.compose

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.profilemod.viewmodel.ProfileViewModel
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExCommonVar

internal class UserProfileBannerContent(
    private val profileViewModel: ProfileViewModel,
    private val compose: UserProfileCompose,
    private val activity: Activity, private val callback: UserProfileCompose.OnProfileBannerClickListener?
) {
    @Composable
    operator fun invoke() {
        val profileSummeryModelState = profileViewModel.profileSummeryModelState
        val profileExpSummeryModelState = profileViewModel.profileExpSummeryModelState
        // No token yet means the profile is still loading
        if(profileSummeryModelState.userTokenkey.isNullOrEmpty()) {
            ExLog.ShowELog("setBannerContent", "setBannerContent If")
            compose.profileSummeryShimmer(activity)

        }else{
            ExLog.ShowELog("setBannerContent", "setBannerContent Else")
            // Height is clamped between 150 and 1500 dp, so the banner keeps a minimum size while
            // loaded content cannot grow past the upper bound.
            Column(
                modifier = Modifier
                    .background(colorResource(
                        DarkModeUtils.getInstance(activity).getScreenBgColor(activity)
                    ))
                    .heightIn(min = 150.dp, max = 1500.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                compose.profileSummery(activity,  profileViewModel, callback)


                Divider(color = colorResource(
                    DarkModeUtils.getInstance(activity).getDivideLineColor(activity)
                ))
                // The journey section is left out when the profile is locked or its type equals
                // the business ProfileType action; a business profile, for example, shows only the
                // summary and the divider.
                if(!profileViewModel.isProfileLockedState.value
                    && profileSummeryModelState.profileType != ExCommonVar.ProfileType.business.action)
                    compose.profileJourneySoFar(activity,  profileSummeryModelState, profileExpSummeryModelState, callback)
            }
        }
    }
}
