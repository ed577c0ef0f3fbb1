/*
 * Opens PaymentSeeMoreActivity for one account summary. The intent carries the summary title, the
 * Account request-type id and the whole summary serialized to JSON.
 */
package com.lorrenia.monetisemod.earnings.screen

import android.app.Activity
import android.content.Intent
import com.lorrenia.monetisemod.earnings.PaymentSeeMoreActivity
import com.lorrenia.monetisemod.earnings.data.AccountSummary
import com.lorrenia.monetisemod.utils.MonetizeUtil
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExJsonUtil

internal class WalletOpenAccountSummaryAction(
    private val activity: Activity,
    private val summary: AccountSummary,
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(activity, PaymentSeeMoreActivity::class.java).apply {
            putExtra(ExIntentKeys.INTENT_SCREEN_TITLE, summary.title)
            // The type id lets the shared see-more screen tell which kind of payload INTENT_DATA1
            // holds; the withdrawal-history action sends Withdrawal under the same key.
            putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, MonetizeUtil.Companion.PaymentSummaryRequestType.Account.id)
            putExtra(ExIntentKeys.INTENT_DATA1, ExJsonUtil.convertModelToJson(summary))
        }
        activity.startActivity(intent)
    }
}
