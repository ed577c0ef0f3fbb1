/*
 * Callback that sets the flag in the pair's first element to false, then runs the second element's
 * action.
 */
package com.lorrenia.previoustravelogue.ui.screen.results

import androidx.compose.runtime.MutableState

@JvmInline
value class ConfirmDismissDone(
    private val state:
        Pair<
            MutableState<Boolean>,
            () -> Unit,
        >,
) : () -> Unit {
    override operator fun invoke() {
        (state.first).value = false

        // This runs after the flag is cleared, so it already sees false.
        state.second()
    }
}
