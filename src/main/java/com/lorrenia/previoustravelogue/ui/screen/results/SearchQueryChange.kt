/*
 * Callback that writes each new search text into shared string state, replacing the previous
 * value.
 */
package com.lorrenia.previoustravelogue.ui.screen.results

import androidx.compose.runtime.MutableState

@JvmInline
value class SearchQueryChange(private val state: MutableState<String>) : (String) -> Unit {
    override operator fun invoke(it: String) {
        (state).value = it
    }
}
