/*
 * Calls the summary click handler with the tag, or with 0 when the tag is null.
 */
package com.lorrenia.profilemod.compose

private class JourneySummaryClick(private val onClickSummery: (Int) -> Unit, private val tag: Int?) : Function0<Unit> {
    override fun invoke() {
        onClickSummery(if (tag == null) 0 else tag)
    }
}
