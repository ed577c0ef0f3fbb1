/*
 * Starts SwitchAccountTypeActivity from a given activity and passes the session's tokenId under
 * INTENT_DATA1. Callers reach it through one shared instance in the companion object. The second
 * overload also passes a caller-supplied screen string under INTENT_SCREEN_TYPE.
 */
package com.lorrenia.businessmod.utils

import android.app.Activity
import android.content.Intent

import com.lorrenia.businessmod.SwitchAccountTypeActivity
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExIntentKeys

class SwitchAccountUtil {

    companion object {
        /**
         * Created when the companion is first initialized, although the public constructor still
         * allows other instances.
         */
        val instance: SwitchAccountUtil = SwitchAccountUtil()
    }

    fun openSwitchAccountScreen(activity: Activity) {

        val intent = Intent(activity, SwitchAccountTypeActivity::class.java)
        // The token is read from the session at launch time, so the new screen gets the value held
        // at that moment.
        intent.putExtra(ExIntentKeys.INTENT_DATA1, ExSession.getInstance(activity).tokenId)
        activity.startActivity(intent)
    }

    fun openSwitchAccountScreen(activity: Activity, requestScreenFrom: String) {

        val intent = Intent(activity, SwitchAccountTypeActivity::class.java)
        intent.putExtra(ExIntentKeys.INTENT_DATA1, ExSession.getInstance(activity).tokenId)
        intent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, requestScreenFrom)
        activity.startActivity(intent)
    }
}
