/*
 * Handles the result of an activity launched for a result: it logs the result code, and when the
 * result is OK and the account-settings tab is selected, asks the host's view model to reload
 * account settings for the activity.
 */
package com.lorrenia.monetisemod.earnings

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableIntState
import com.lorrenia.monetisemod.utils.MonetizeUtil
import com.lorrenia.resources.logs.ExLog

internal class MonetizeEarningActivityLauncherCallback(
    private val host: MonetizeEarningActivity,
    private val activity: MonetizeEarningActivity,
    private val tabSelectorState: MutableIntState
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        val descriptionField: String = "LauncherForActivityResult"
        ExLog.ShowELog(
            descriptionField,
            "$descriptionField launcherRequestTag " + result.resultCode
        )
        // A cancelled or failed result, or any other selected tab, triggers no reload.
        if (result.resultCode == Activity.RESULT_OK) {
            if (tabSelectorState.intValue == MonetizeUtil.Companion.MonetizeTabBarEnum.AccountSetting.id) {
                host.viewModel.getAccountSettingsData(activity)
            }
        }
    }
}
