/*
 * Opens the same PaymentSeeMoreActivity used for account summaries, this time for one withdrawal
 * history. It sends its title, the Withdrawal request-type id and the history serialized to JSON.
 */
package com.lorrenia.monetisemod.earnings.screen

import android.app.Activity
import android.content.Intent
import com.lorrenia.monetisemod.earnings.PaymentSeeMoreActivity
import com.lorrenia.monetisemod.earnings.data.WithdrawalHistory
import com.lorrenia.monetisemod.utils.MonetizeUtil
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExJsonUtil

internal class WalletOpenWithdrawalHistoryAction(
    private val activity: Activity,
    private val history: WithdrawalHistory,
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(activity, PaymentSeeMoreActivity::class.java).apply {
            putExtra(ExIntentKeys.INTENT_SCREEN_TITLE, history.title)
            putExtra(
                ExIntentKeys.INTENT_SCREEN_TYPE,
                MonetizeUtil.Companion.PaymentSummaryRequestType.Withdrawal.id
            )
            // INTENT_DATA1 is the same key the account-summary action uses, so the receiver must
            // read it according to the screen type sent above.
            putExtra(ExIntentKeys.INTENT_DATA1, ExJsonUtil.convertModelToJson(history))
        }
        activity.startActivity(intent)
    }
}
