/*
 * Handles a tap on the profile name, doing nothing unless the model's badge counts as a captain
 * badge. In that case it notifies the banner listener, records an analytics event, and may open
 * the captain badge bottom sheet. The sheet gets its heading, text and button label from the
 * model, plus the session user id, through a Bundle.
 */
package com.lorrenia.profilemod.compose

import android.content.Context
import android.os.Bundle
import com.lorrenia.captainbadge.BSheetCaptainBadgeFragment
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel
import com.lorrenia.profilemod.ExUserProfileActivity
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExSpanUtils
import com.lorrenia.utils_module.ExAnalyticsUtil

internal class CaptainBadgeNameClickAction(
    private val itBaseModel: ProfileDetailsResponseModel,
    private val callback: UserProfileCompose.OnProfileBannerClickListener?,
    private val pContext: Context
) : Function0<Unit> {
    override fun invoke() {
        if(ExSpanUtils.isCaptainBadge(itBaseModel.profileBadge)){
            callback?.onCaptionProfileNameClick(itBaseModel)
            // Analytics failures are swallowed, so an error here does not stop the sheet below;
            // the listener call has already run.
            try {
                val data = ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Profile,
                    ExAnalyticsUtil.Analytics_Type_ENG,
                    ExAnalyticsUtil.Analytics_Screen_Profile,
                    ExAnalyticsUtil.Content_Type_Others, itBaseModel.user_ID,
                    itBaseModel.fellowStatus,
                    "0",
                    "",
                    ExAnalyticsUtil.PROFILE_ACTIVITY_Captain_Badge)
                ExAnalyticsUtil.getInstance().AnalyticsCapture(pContext, data)
            } catch (e: Exception) {
            }
            // The custom event and the sheet only follow when isClickable returns false for the
            // "profile_name_click" key.
            if (!ClickManager.getInstance().isClickable("profile_name_click")) {
                ExResUtils.logFirebaseCustomEvent(pContext, ExResUtils.CaptainBadgeEvens.CB_UserProfile_Click.action)

                val fragment = BSheetCaptainBadgeFragment().newInstance(CaptainBadgeBottomSheetCallback())
                val data = Bundle()
                data.putString(ExIntentKeys.INTENT_DATA1, itBaseModel.captainBadgeHeading)
                data.putString(ExIntentKeys.INTENT_DATA2, itBaseModel.captainBadgeText)
                data.putString(ExIntentKeys.INTENT_DATA3, itBaseModel.captainBadgeBtn)
                data.putString(ExIntentKeys.INTENT_DATA4, ExSession.getInstance(pContext).userId)
                fragment.arguments = data
                // The cast throws ClassCastException unless pContext is an ExUserProfileActivity,
                // so this action must be built with that activity.
                fragment.show((pContext as ExUserProfileActivity).supportFragmentManager, fragment.tag)
            }
        }
    }
}
