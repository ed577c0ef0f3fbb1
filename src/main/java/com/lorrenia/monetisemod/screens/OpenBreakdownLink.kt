/*
 * Opens the in-app web view screen for a breakdown. The breakdown heading and the string passed
 * when the object is called go in as intent extras.
 */
package com.lorrenia.monetisemod.screens

import android.app.Activity
import android.content.Intent
import com.lorrenia.monetisemod.WebViewComposeActivity
import com.lorrenia.monetisemod.models.BreakdownsData
import com.lorrenia.resources.utils.ExIntentKeys

class OpenBreakdownLink(
    private val pActivity: Activity,
    private val breakdownsData: BreakdownsData
) : Function1<String, Unit> {

    override fun invoke(it: String) {
        // Any exception from building or starting the intent is discarded, so a failed launch
        // leaves the user on the current screen.
        try {
            val mIntent = Intent(pActivity, WebViewComposeActivity::class.java)
            mIntent.putExtra(ExIntentKeys.INTENT_DATA1, breakdownsData.heading)
            mIntent.putExtra(ExIntentKeys.INTENT_DATA2, it)
            pActivity.startActivity(mIntent)
        } catch (_: Exception) {
        }
    }
}
