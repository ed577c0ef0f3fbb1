/*
 * Handles a tap on a tagged user by opening that user's profile screen, after a click-throttle
 * check and an analytics event. The profile activity class is loaded by name from
 * AppClassFactoryUtil. The intent carries the session's token and private key, along with the
 * tapped user's token.
 */
package com.lorrenia.wallmod.postInsights

import android.content.Intent
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast

internal class LoadUiDataPaginationUserClick internal constructor(
	private val activity: PostInsightsActivity
) : (TagUserDataModel) -> Unit {
	
	override operator fun invoke(it: TagUserDataModel) {
		// Clicks that ClickManager rejects are dropped without logging an event.
		if (ClickManager.getInstance().isClickable("ReferralsUserClick")) {
			ExResUtils.logFirebaseCustomEvent(
				activity,
				ExResUtils.CaptainBadgeEvens.CB_ReferralUser_Click.action
			)
			// The event is already logged at this point, so it is recorded even when there is no
			// network and only the error toast follows.
			if (ExCheckInternet.isNetwork(activity)) {
				val intent =
					Intent(activity, Class.forName(AppClassFactoryUtil.APP_PROFILE_CLASS_NAME))
				intent.putExtra(
					ExIntentKeys.INTENT_USER_TOKEN_KEY, ExSession.getInstance(activity).getTokenId()
				)
				intent.putExtra(
					ExIntentKeys.INTENT_USER_PRIVATE_KEY,
					ExSession.getInstance(activity).getPrivateKey()
				)
				intent.putExtra(ExIntentKeys.INTENT_FRIEND_TOKEN_KEY, it.getUserTokenKey())
				// The profile opens with its tabs hidden and its screen type set to captainBadge.
				intent.putExtra(ExIntentKeys.INTENT_PROFILE_TAB_VISIBLE, false)
				intent.putExtra(
					ExIntentKeys.INTENT_SCREEN_TYPE,
					ExPublicEnumVar.ScreenType.captainBadge.toString()
				)
				activity.startActivity(intent)
			} else {
				ExToast.showToastForInternetError(activity)
			}
		}
	}
}
