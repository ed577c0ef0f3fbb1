/*
 * Debounces search text: each change cancels the job held in the shared state and schedules a new
 * one that calls the view model search after 600 ms.
 */
package com.lorrenia.monetisemod.apply

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class EligibleCountrySearchHandler(
    private val scope: CoroutineScope,
    private val searchJob: MutableState<Job?>,
    private val activity: EligibleCountryActivity
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        // Debounce: drop the pending search and start a new delayed one
        searchJob.value?.cancel()
        searchJob.value = (scope.launch {
            // A cancel arriving during this delay stops the job before the search call runs.
            delay(600)
            activity.viewModel.searchApiCall(newValue)
        })
    }
}
