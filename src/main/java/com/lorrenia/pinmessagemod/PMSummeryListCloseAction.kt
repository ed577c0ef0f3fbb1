/*
 * Back-button callback that finishes the summary list activity when invoked.
 */
package com.lorrenia.pinmessagemod

class PMSummeryListCloseAction(private val activity: PMSummeryListActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
