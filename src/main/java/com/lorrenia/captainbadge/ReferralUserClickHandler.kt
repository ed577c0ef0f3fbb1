/*
 * Acts as the click callback for a referral user row. A tap first passes a ClickManager throttle,
 * then is recorded as an analytics event and checked for network access. It then opens the profile
 * activity with the session's token and private key, the tapped user's token, the profile tab
 * hidden and the captain badge screen type.
 */
package com.lorrenia.captainbadge

import android.content.Intent
import com.lorrenia.captainbadge.model.ReferralBadgeBaseDataModel
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast

class ReferralUserClickHandler(
    private val activity: CaptainBadgeActivity
) : (ReferralBadgeBaseDataModel) -> Unit {

    override fun invoke(cb: ReferralBadgeBaseDataModel) {
        // A click rejected under the fixed key returns before any logging or navigation.
        if (!ClickManager.getInstance().isClickable("ReferralsUserClick"))
            return

        ExResUtils.logFirebaseCustomEvent(
            activity,
            ExResUtils.CaptainBadgeEvens.CB_ReferralUser_Click.getAction()
        )

        // Offline taps are still logged, but they stop at the toast and never start the profile
        // screen.
        if (!ExCheckInternet.isNetwork(activity)) {
            ExToast.showToastForInternetError(activity)
            return
        }

        // The target class is looked up by name at run time, and Class.forName throws
        // ClassNotFoundException if that name cannot be loaded.
        val intent = Intent(
            activity,
            Class.forName(AppClassFactoryUtil.APP_PROFILE_CLASS_NAME)
        ).apply {

            putExtra(
                ExIntentKeys.INTENT_USER_TOKEN_KEY,
                ExSession.getInstance(activity).tokenId
            )

            putExtra(
                ExIntentKeys.INTENT_USER_PRIVATE_KEY,
                ExSession.getInstance(activity).privateKey
            )

            putExtra(
                ExIntentKeys.INTENT_FRIEND_TOKEN_KEY,
                cb.userTokenKey
            )

            putExtra(
                ExIntentKeys.INTENT_PROFILE_TAB_VISIBLE,
                false
            )

            putExtra(
                ExIntentKeys.INTENT_SCREEN_TYPE,
                ExPublicEnumVar.ScreenType.captainBadge.toString()
            )
        }

        activity.startActivity(intent)
    }
}
