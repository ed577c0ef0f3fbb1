/*
 * Click callback that launches a coroutine in the given scope, logs the eligibility-country click
 * event, and, when there are at least two pages, retitles the toolbar and moves the shared page
 * index to 1.
 */
package com.lorrenia.monetisemod.apply

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.lorrenia.resources.utils.ExResUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class EligibleCountryClickHandler(
    private val scope: CoroutineScope,
    private val activity: EligibleCountryActivity,
    private val pageCount: Int,
    private val toolbarTitleState: MutableState<String>,
    private val currentPage: MutableIntState
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.MonetizationEvents.MT_Eligibilty_Country_Click.action)
            // With fewer than two pages only the event is logged and the page stays put.
            if (pageCount >= 2) {
                toolbarTitleState.value = "Select City & Country"
                currentPage.intValue = 1
            }
        }
    }
}
