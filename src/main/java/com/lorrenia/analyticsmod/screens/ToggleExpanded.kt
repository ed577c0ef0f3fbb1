/*
 * Flips a shared Compose boolean state on each call, so successive calls alternate between true
 * and false.
 */
package com.lorrenia.analyticsmod.screens

internal class ToggleExpanded(private val expanded: androidx.compose.runtime.MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = !expanded.value
    }
}
