/*
 * Flips a shared boolean state on each call, so two calls restore the original value.
 */
package com.lorrenia.businessmod.fragments

import androidx.compose.runtime.MutableState

internal class ExpandToggle(private val expanded: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        expanded.value = !expanded.value
    }
}
