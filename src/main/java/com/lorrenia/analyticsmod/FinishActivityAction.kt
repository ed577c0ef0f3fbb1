/*
 * Callback object that closes the analytics details activity when invoked.
 */
package com.lorrenia.analyticsmod

internal class FinishActivityAction(
    private val activity: AnalyticsDetailsActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
